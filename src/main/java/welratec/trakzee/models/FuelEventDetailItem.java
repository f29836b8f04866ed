/*
 * Models one fuel event from a Gson-parsed response: an action, a time, a place, start and end
 * readings, and their differences. It is a mutable, Serializable report row. String fields start
 * as "--" and their setters refuse null, so any text the response leaves out shows as "--".
 * getTableRowData emits nine cells in the order of the first nine headers from the companion's
 * getTitleItems. That header list ends with a tenth, map header, which has no matching cell, and
 * lat and lng are left out of the row.
 */
package welratec.trakzee.models;

import android.content.Context;

import com.dlsagroinfraventure.dlstracker.R;
import com.google.gson.annotations.SerializedName;
import com.welratec.report.overview.interfaces.TableRowData;
import com.welratec.report.overview.model.ReportRow;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FuelEventDetailItem implements Serializable, TableRowData {
    public static final Companion Companion = new Companion(null);
    /** Static form of Companion.getTitleItems, the way Kotlin callers call it. */
    public static ArrayList<ReportRow> getTitleItems(Context context) {
        return Companion.getTitleItems(context);
    }
    /**
     * The "--" placeholder survives only when the response omits "action". dateTime and location
     * below follow the same rule.
     */
    @SerializedName("action")
    private String action = "--";
    @SerializedName("date_time")
    private String dateTime = "--";
    /**
     * The percentages are ints, while the raw start, end and difference readings below are
     * doubles.
     */
    @SerializedName("diff_percentage")
    private int diffPercentage;
    @SerializedName("difference")
    private double difference;
    @SerializedName("end_percentage")
    private int endPercentage;
    @SerializedName("end_val")
    private double endVal;
    /**
     * The coordinates are stored but never placed in getTableRowData, so they are reached only
     * through their getters and setters.
     */
    @SerializedName("lat")
    private double lat;
    @SerializedName("lng")
    private double lng;
    @SerializedName("location")
    private String location = "--";
    @SerializedName("start_percentage")
    private int startPercentage;
    @SerializedName("start_val")
    private double startVal;

    public final String getAction() {
        return this.action;
    }

    public final String getDateTime() {
        return this.dateTime;
    }

    public final int getDiffPercentage() {
        return this.diffPercentage;
    }

    public final double getDifference() {
        return this.difference;
    }

    public final int getEndPercentage() {
        return this.endPercentage;
    }

    public final double getEndVal() {
        return this.endVal;
    }

    public final double getLat() {
        return this.lat;
    }

    public final double getLng() {
        return this.lng;
    }

    public final String getLocation() {
        return this.location;
    }

    public final int getStartPercentage() {
        return this.startPercentage;
    }

    public final double getStartVal() {
        return this.startVal;
    }

    public final void setAction(String action) {
        // Kotlin's check throws on a null argument, so these setters never leave the field null.
        // setDateTime and setLocation repeat the same check.
        Intrinsics.checkParameterIsNotNull(action, "<set-?>");
        this.action = action;
    }

    public final void setDateTime(String dateTime) {
        Intrinsics.checkParameterIsNotNull(dateTime, "<set-?>");
        this.dateTime = dateTime;
    }

    public final void setDiffPercentage(int diffPercentage) {
        // The numeric setters accept any value without checks, so negative or over-100 percentages
        // go straight into the row.
        this.diffPercentage = diffPercentage;
    }

    public final void setDifference(double difference) {
        this.difference = difference;
    }

    public final void setEndPercentage(int endPercentage) {
        this.endPercentage = endPercentage;
    }

    public final void setEndVal(double endVal) {
        this.endVal = endVal;
    }

    public final void setLat(double lat) {
        this.lat = lat;
    }

    public final void setLng(double lng) {
        this.lng = lng;
    }

    public final void setLocation(String location) {
        Intrinsics.checkParameterIsNotNull(location, "<set-?>");
        this.location = location;
    }

    public final void setStartPercentage(int startPercentage) {
        this.startPercentage = startPercentage;
    }

    public final void setStartVal(double startVal) {
        this.startVal = startVal;
    }

    @Override // com.welratec.report.overview.interfaces.TableRowData
    public ArrayList<String> getTableRowData() {
        // Cells run text first (action, time, location), then the three int percentages, then the
        // three double readings. For example, a percentage of 7 renders as "7" and a reading of
        // 3.0 renders as "3.0".
        return CollectionsKt.arrayListOf(this.action, this.dateTime, this.location, String.valueOf(this.startPercentage), String.valueOf(this.endPercentage), String.valueOf(this.diffPercentage), String.valueOf(this.startVal), String.valueOf(this.endVal), String.valueOf(this.difference));
    }

    public static final class Companion {
        /**
         * The public overload with the unused DefaultConstructorMarker argument just forwards
         * here.
         */
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final ArrayList<ReportRow> getTitleItems(Context context) {
            // Builds a new ten-entry list on each call from the given Context's strings. Each
            // entry is checked to be non-null.
            Intrinsics.checkParameterIsNotNull(context, "context");
            ArrayList<ReportRow> arrayList = new ArrayList<>();
            String string = context.getString(R.string.action);
            Intrinsics.checkExpressionValueIsNotNull(string, "context.getString(R.string.action)");
            arrayList.add(new ReportRow(string, 0, false, 0, 14, null));
            String string2 = context.getString(R.string.master_date_time);
            Intrinsics.checkExpressionValueIsNotNull(string2, "context.getString(R.string.master_date_time)");
            arrayList.add(new ReportRow(string2, 0, false, 0, 14, null));
            String string3 = context.getString(R.string.location);
            Intrinsics.checkExpressionValueIsNotNull(string3, "context.getString(R.string.location)");
            arrayList.add(new ReportRow(string3, 0, false, 0, 14, null));
            String string4 = context.getString(R.string.start_values);
            Intrinsics.checkExpressionValueIsNotNull(string4, "context.getString(R.string.start_values)");
            // From here through difference, the numeric headers pass 8388613 and 6 where the text
            // headers pass 0 and 14. Keep that pair together when adding or moving a numeric
            // column.
            arrayList.add(new ReportRow(string4, 0, false, 8388613, 6, null));
            String string5 = context.getString(R.string.end_values);
            Intrinsics.checkExpressionValueIsNotNull(string5, "context.getString(R.string.end_values)");
            arrayList.add(new ReportRow(string5, 0, false, 8388613, 6, null));
            String string6 = context.getString(R.string.difference_percentage);
            Intrinsics.checkExpressionValueIsNotNull(string6, "context.getString(R.string.difference_percentage)");
            arrayList.add(new ReportRow(string6, 0, false, 8388613, 6, null));
            String string7 = context.getString(R.string.start_value);
            Intrinsics.checkExpressionValueIsNotNull(string7, "context.getString(R.string.start_value)");
            arrayList.add(new ReportRow(string7, 0, false, 8388613, 6, null));
            String string8 = context.getString(R.string.end_value);
            Intrinsics.checkExpressionValueIsNotNull(string8, "context.getString(R.string.end_value)");
            arrayList.add(new ReportRow(string8, 0, false, 8388613, 6, null));
            String string9 = context.getString(R.string.difference);
            Intrinsics.checkExpressionValueIsNotNull(string9, "context.getString(R.string.difference)");
            arrayList.add(new ReportRow(string9, 0, false, 8388613, 6, null));
            String string10 = context.getString(R.string.map);
            Intrinsics.checkExpressionValueIsNotNull(string10, "context.getString(R.string.map)");
            // This tenth header has no counterpart in getTableRowData, whose list stops after
            // difference.
            arrayList.add(new ReportRow(string10, 0, false, 0, 14, null));
            return arrayList;
        }
    }
}
