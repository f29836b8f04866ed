/*
 * Models one summary entry from a JSON report, with total, longest and average durations, a number
 * of times, a driver and an IMEI number, and renders it as a seven-cell table row. Gson maps JSON
 * keys to fields by @SerializedName, including "object" into vehicleNo; there is no @Expose. The
 * Companion builds seven headers whose positions match getTableRowData, so the cell filled from
 * lngDuration sits under the longest duration title only because both are fourth.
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

/**
 * String fields start at "--" and numbers at 0, and because the class has only the implicit
 * no-argument constructor, Gson keeps these values for absent keys.
 */
public final class AcMisusedSummaryItem implements Serializable, TableRowData {
    public static final Companion Companion = new Companion(null);
    /** Static form of Companion.getTitleItems, the way Kotlin callers call it. */
    public static ArrayList<ReportRow> getTitleItems(Context context) {
        return Companion.getTitleItems(context);
    }
    @SerializedName("avg_duration")
    private String avgDuration = "--";
    @SerializedName("driver")
    private String driver = "--";
    /**
     * Held as a long and shown through String.valueOf, so a 15-digit value prints as those 15
     * digits with no grouping, and a missing key prints "0".
     */
    @SerializedName("imei_no")
    private long imeiNo;
    @SerializedName("lng_duration")
    private String lngDuration = "--";
    @SerializedName("no_of_times")
    private String noOfTimes = "--";
    @SerializedName("total_duration")
    private String totalDuration = "--";
    /**
     * Deserialized and reachable through its getter and setter, but not shown in the table.
     */
    @SerializedName("vehicle_id")
    private int vehicleId;
    /**
     * Read from the JSON key "object"; the value fills the first cell, under the master_object
     * title.
     */
    @SerializedName("object")
    private String vehicleNo = "--";

    public static final class Companion {
        private Companion() {
        }

        // Constructor used for the static instance
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Builds seven header cells in getTableRowData's order, with titles from the context's
         * resources, each checked non-null. The no-of-times column alone passes 5 as its fourth
         * argument; driver and IMEI pass 200 as their second, and all numbers go to ReportRow
         * unchanged.
         */
        public final ArrayList<ReportRow> getTitleItems(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            ArrayList<ReportRow> titleItems = new ArrayList<>();
            String objectTitle = context.getString(R.string.master_object);
            Intrinsics.checkExpressionValueIsNotNull(objectTitle, "context.getString(R.string.master_object)");
            titleItems.add(new ReportRow(objectTitle, 0, false, 0, 14, null));
            String totalDurationTitle = context.getString(R.string.total_duration);
            Intrinsics.checkExpressionValueIsNotNull(totalDurationTitle, "context.getString(R.string.total_duration)");
            titleItems.add(new ReportRow(totalDurationTitle, 0, false, 0, 14, null));
            String noOfTimesTitle = context.getString(R.string.no_of_times);
            Intrinsics.checkExpressionValueIsNotNull(noOfTimesTitle, "context.getString(R.string.no_of_times)");
            titleItems.add(new ReportRow(noOfTimesTitle, 0, false, 5, 6, null));
            String longestDurationTitle = context.getString(R.string.longest_duration);
            Intrinsics.checkExpressionValueIsNotNull(longestDurationTitle, "context.getString(R.string.longest_duration)");
            titleItems.add(new ReportRow(longestDurationTitle, 0, false, 0, 14, null));
            String averageDurationTitle = context.getString(R.string.average_duration);
            Intrinsics.checkExpressionValueIsNotNull(averageDurationTitle, "context.getString(R.string.average_duration)");
            titleItems.add(new ReportRow(averageDurationTitle, 0, false, 0, 14, null));
            String driverTitle = context.getString(R.string.driver);
            Intrinsics.checkExpressionValueIsNotNull(driverTitle, "context.getString(R.string.driver)");
            titleItems.add(new ReportRow(driverTitle, 200, false, 0, 12, null));
            String imeiNumberTitle = context.getString(R.string.imei_number);
            Intrinsics.checkExpressionValueIsNotNull(imeiNumberTitle, "context.getString(R.string.imei_number)");
            titleItems.add(new ReportRow(imeiNumberTitle, 200, false, 0, 12, null));
            return titleItems;
        }
    }

    /**
     * Returns a new list on each call; noOfTimes is already text, so imeiNo is the only value
     * converted.
     */
    @Override
    public ArrayList<String> getTableRowData() {
        return CollectionsKt.arrayListOf(new String[]{this.vehicleNo, this.totalDuration, this.noOfTimes, this.lngDuration, this.avgDuration, this.driver, String.valueOf(this.imeiNo)});
    }

    public final String getAvgDuration() {
        return this.avgDuration;
    }

    public final String getDriver() {
        return this.driver;
    }

    public final long getImeiNo() {
        return this.imeiNo;
    }

    public final String getLngDuration() {
        return this.lngDuration;
    }

    public final String getNoOfTimes() {
        return this.noOfTimes;
    }

    public final String getTotalDuration() {
        return this.totalDuration;
    }

    public final int getVehicleId() {
        return this.vehicleId;
    }

    public final String getVehicleNo() {
        return this.vehicleNo;
    }

    public final void setAvgDuration(String avgDuration) {
        Intrinsics.checkParameterIsNotNull(avgDuration, "<set-?>");
        this.avgDuration = avgDuration;
    }

    public final void setDriver(String driver) {
        Intrinsics.checkParameterIsNotNull(driver, "<set-?>");
        this.driver = driver;
    }

    /**
     * Changes the last cell of the next getTableRowData result.
     */
    public final void setImeiNo(long imeiNo) {
        this.imeiNo = imeiNo;
    }

    public final void setLngDuration(String lngDuration) {
        Intrinsics.checkParameterIsNotNull(lngDuration, "<set-?>");
        this.lngDuration = lngDuration;
    }

    public final void setNoOfTimes(String noOfTimes) {
        Intrinsics.checkParameterIsNotNull(noOfTimes, "<set-?>");
        this.noOfTimes = noOfTimes;
    }

    public final void setTotalDuration(String totalDuration) {
        Intrinsics.checkParameterIsNotNull(totalDuration, "<set-?>");
        this.totalDuration = totalDuration;
    }

    public final void setVehicleId(int vehicleId) {
        this.vehicleId = vehicleId;
    }

    public final void setVehicleNo(String vehicleNo) {
        Intrinsics.checkParameterIsNotNull(vehicleNo, "<set-?>");
        this.vehicleNo = vehicleNo;
    }
}
