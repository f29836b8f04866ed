/*
 * Represents one fuel fill or drain event from a Gson-parsed response and turns it into a ten-cell
 * report row. The five text fields are final and set to "" by the constructor, so missing keys
 * give empty cells. The numeric fields have getters but no setters. The companion's getTitleItems
 * lists ten headers in the same order as getTableRowData, from date and time through event type.
 */
package welratec.trakzee.models;

import android.content.Context;

import com.dlsagroinfraventure.dlstracker.R;
import com.google.gson.annotations.SerializedName;
import com.welratec.report.overview.interfaces.TableRowData;
import com.welratec.report.overview.model.ReportRow;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FuelFillDrainDetailItem implements TableRowData {
    public static final Companion Companion = new Companion(null);
    /** Static form of Companion.getTitleItems, the way Kotlin callers call it. */
    public static ArrayList<ReportRow> getTitleItems(Context context) {
        return Companion.getTitleItems(context);
    }
    /**
     * The fuel levels after and before the event fill the eighth and seventh cells. Diff is read
     * as sent rather than computed from them.
     */
    @SerializedName("after_event_fuel_level")
    private double afterFuelEvent;
    @SerializedName("before_event_fuel_level")
    private double beforeFuelEvent;
    @SerializedName("date_time")
    private final String dateTime;
    @SerializedName("diff")
    private double diff;
    @SerializedName("distance")
    private double distance;
    @SerializedName("event_type")
    private final String eventType;
    /**
     * Shown under the fuel consumed header as the sixth cell.
     */
    @SerializedName("fuel_consumed")
    private double fuelConsumed;
    @SerializedName("idle")
    private final String idle;
    @SerializedName("location")
    private final String location;
    @SerializedName("running")
    private final String running;

    public final double getAfterFuelEvent() {
        return this.afterFuelEvent;
    }

    public final double getBeforeFuelEvent() {
        return this.beforeFuelEvent;
    }

    public final String getDateTime() {
        return this.dateTime;
    }

    public final double getDiff() {
        return this.diff;
    }

    public final double getDistance() {
        return this.distance;
    }

    public final String getEventType() {
        return this.eventType;
    }

    public final double getFuelConsumed() {
        return this.fuelConsumed;
    }

    public final String getIdle() {
        return this.idle;
    }

    public final String getLocation() {
        return this.location;
    }

    public final String getRunning() {
        return this.running;
    }

    /**
     * Because the class has this no-argument constructor, keys missing from the response leave
     * these "" values in place, and the numeric fields stay 0.0.
     */
    public FuelFillDrainDetailItem() {
        this.running = "";
        this.eventType = "";
        this.dateTime = "";
        this.idle = "";
        this.location = "";
    }

    @Override // com.welratec.report.overview.interfaces.TableRowData
    public ArrayList<String> getTableRowData() {
        // Cell order is date/time and location, then running and idle, then five doubles, then
        // event type. The doubles are rendered with String.valueOf, so 4.25 becomes "4.25" and 3
        // becomes "3.0".
        return CollectionsKt.arrayListOf(this.dateTime, this.location, this.running, this.idle, String.valueOf(this.distance), String.valueOf(this.fuelConsumed), String.valueOf(this.beforeFuelEvent), String.valueOf(this.afterFuelEvent), String.valueOf(this.diff), this.eventType);
    }

    public static final class Companion {
        /**
         * The public overload that takes the unused DefaultConstructorMarker just forwards here.
         */
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final ArrayList<ReportRow> getTitleItems(Context context) {
            // Returns a new list on each call, built from the given Context's strings.
            Intrinsics.checkParameterIsNotNull(context, "context");
            ArrayList<ReportRow> arrayList = new ArrayList<>();
            String string = context.getString(R.string.master_date_time);
            Intrinsics.checkExpressionValueIsNotNull(string, "context.getString(R.string.master_date_time)");
            // Several headers here pass a nonzero second argument (160, 200 or 80) with their own
            // trailing values. Keep each header's argument set intact when reordering.
            arrayList.add(new ReportRow(string, 160, false, 0, 12, null));
            String string2 = context.getString(R.string.master_location);
            Intrinsics.checkExpressionValueIsNotNull(string2, "context.getString(R.string.master_location)");
            // Location is the only header passing 8388611; the others pass 0 or 8388613.
            arrayList.add(new ReportRow(string2, 200, false, 8388611, 4, null));
            String string3 = context.getString(R.string.running);
            Intrinsics.checkExpressionValueIsNotNull(string3, "context.getString(R.string.running)");
            arrayList.add(new ReportRow(string3, 80, false, 0, 12, null));
            String string4 = context.getString(R.string.master_idle);
            Intrinsics.checkExpressionValueIsNotNull(string4, "context.getString(R.string.master_idle)");
            arrayList.add(new ReportRow(string4, 80, false, 0, 12, null));
            String string5 = context.getString(R.string.master_distance);
            Intrinsics.checkExpressionValueIsNotNull(string5, "context.getString(R.string.master_distance)");
            arrayList.add(new ReportRow(string5, 80, false, 8388613, 4, null));
            String string6 = context.getString(R.string.master_fuel_consumed);
            Intrinsics.checkExpressionValueIsNotNull(string6, "context.getString(R.string.master_fuel_consumed)");
            arrayList.add(new ReportRow(string6, 0, false, 8388613, 6, null));
            String string7 = context.getString(R.string.master_before_fuel_event);
            Intrinsics.checkExpressionValueIsNotNull(string7, "context.getString(R.stri…master_before_fuel_event)");
            arrayList.add(new ReportRow(string7, 0, false, 8388613, 6, null));
            String string8 = context.getString(R.string.master_after_fuel_event);
            Intrinsics.checkExpressionValueIsNotNull(string8, "context.getString(R.stri….master_after_fuel_event)");
            arrayList.add(new ReportRow(string8, 0, false, 8388613, 6, null));
            String string9 = context.getString(R.string.master_diff);
            Intrinsics.checkExpressionValueIsNotNull(string9, "context.getString(R.string.master_diff)");
            arrayList.add(new ReportRow(string9, 80, false, 8388613, 4, null));
            String string10 = context.getString(R.string.master_event_type);
            Intrinsics.checkExpressionValueIsNotNull(string10, "context.getString(R.string.master_event_type)");
            // Event type comes last, matching the final cell of getTableRowData.
            arrayList.add(new ReportRow(string10, 80, false, 0, 12, null));
            return arrayList;
        }
    }
}
