/*
 * Holds one vehicle's row of an AC on/off report, which Gson fills from the reply keys named in
 * the @SerializedName tags, and turns that row into table cells. Text fields start as "--" and
 * counts as 0, so a key missing from the reply shows as a dash or a zero in the table.
 * getTableRowData gives twelve cells and the companion's getTitleItems gives twelve headers, and
 * the two lists are matched by position. A column added, removed or moved must therefore change
 * both lists at the same index. Serializable lets whole rows be written out with Java
 * serialization.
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
import kotlin.text.StringsKt;

/*
*   AC Report
* */
public final class AcSummaryItem implements Serializable, TableRowData {
    /**
     * Single shared instance that builds the column headers. It keeps no state, so one instance
     * serves every row.
     */
    public static final Companion Companion = new Companion(null);
    /** Static form of Companion.getTitleItems, the way Kotlin callers call it. */
    public static ArrayList<ReportRow> getTitleItems(Context context) {
        // Lets Java callers write AcSummaryItem.getTitleItems(context) instead of going through
        // Companion; each call builds a new list.
        return Companion.getTitleItems(context);
    }
    /**
     * The reply key "object" lands here, and this value fills the first column.
     */
    @SerializedName("object")
    private String vehicleNo = "--";
    @SerializedName("vehicle_id")
    private int vehicleId;
    @SerializedName("on_distance")
    private String onDistance = "--";
    @SerializedName("on_duration")
    private String onDuration = "--";
    @SerializedName("on_times")
    private int onTimes;
    @SerializedName("off_distance")
    private String offDistance = "--";
    @SerializedName("off_duration")
    private String offDuration = "--";
    @SerializedName("off_times")
    private int offTimes;
    @SerializedName("duration")
    private String duration = "--";
    @SerializedName("running")
    private String running = "--";
    @SerializedName("idle")
    private String idle = "--";
    @SerializedName("driver")
    private String driver = "--";
    /**
     * Numeric, so it has no dash default: a missing key shows as "0" in the IMEI column.
     */
    @SerializedName("imei_no")
    private long imeiNo;
    @SerializedName("current_status")
    private String currentStatus = "--";


    /**
     * Gives the status cell, turning "NODATA", "--" or "" in any letter case into "na". For
     * example, "NoData" becomes "na", while "ON" is returned as it is. It overwrites the field, so
     * after the first table render getCurrentStatus also returns "na". A null status matches none
     * of the three and comes back as null.
     */
    private String getPortStatus() {
        if (StringsKt.equals(currentStatus, "NODATA", true) || StringsKt.equals(currentStatus, "--", true) || StringsKt.equals(currentStatus, "", true))
            currentStatus = "na";
        return currentStatus;
    }

    public final String getCurrentStatus() {
        return currentStatus;
    }

    public final void setCurrentStatus(String currentStatus) {
        // Text setters throw at once on a null argument. This guard only covers calls made through
        // the setters, because Gson writes the fields directly.
        Intrinsics.checkParameterIsNotNull(currentStatus, "<set-?>");
        this.currentStatus = currentStatus;
    }

    public final String getDriver() {
        return driver;
    }

    public final void setDriver(String driver) {
        Intrinsics.checkParameterIsNotNull(driver, "<set-?>");
        this.driver = driver;
    }

    public final String getDuration() {
        return duration;
    }

    public final void setDuration(String duration) {
        Intrinsics.checkParameterIsNotNull(duration, "<set-?>");
        this.duration = duration;
    }

    public final String getIdle() {
        return idle;
    }

    public final void setIdle(String idle) {
        Intrinsics.checkParameterIsNotNull(idle, "<set-?>");
        this.idle = idle;
    }

    public final long getImeiNo() {
        return imeiNo;
    }

    public final void setImeiNo(long imeiNo) {
        this.imeiNo = imeiNo;
    }

    public final String getOffDistance() {
        return offDistance;
    }

    public final void setOffDistance(String offDistance) {
        Intrinsics.checkParameterIsNotNull(offDistance, "<set-?>");
        this.offDistance = offDistance;
    }

    public final String getOffDuration() {
        return offDuration;
    }

    public final void setOffDuration(String offDuration) {
        Intrinsics.checkParameterIsNotNull(offDuration, "<set-?>");
        this.offDuration = offDuration;
    }

    public final int getOffTimes() {
        return offTimes;
    }

    public final void setOffTimes(int offTimes) {
        this.offTimes = offTimes;
    }

    public final String getOnDistance() {
        return onDistance;
    }

    public final void setOnDistance(String onDistance) {
        Intrinsics.checkParameterIsNotNull(onDistance, "<set-?>");
        this.onDistance = onDistance;
    }

    public final String getOnDuration() {
        return onDuration;
    }

    public final void setOnDuration(String onDuration) {
        Intrinsics.checkParameterIsNotNull(onDuration, "<set-?>");
        this.onDuration = onDuration;
    }

    public final int getOnTimes() {
        return onTimes;
    }

    public final void setOnTimes(int onTimes) {
        this.onTimes = onTimes;
    }

    public final String getRunning() {
        return running;
    }

    public final void setRunning(String running) {
        Intrinsics.checkParameterIsNotNull(running, "<set-?>");
        this.running = running;
    }

    public final int getVehicleId() {
        return vehicleId;
    }

    public final void setVehicleId(int vehicleId) {
        this.vehicleId = vehicleId;
    }

    public final String getVehicleNo() {
        return vehicleNo;
    }

    public final void setVehicleNo(String vehicleNo) {
        Intrinsics.checkParameterIsNotNull(vehicleNo, "<set-?>");
        this.vehicleNo = vehicleNo;
    }

    @Override
    public ArrayList<String> getTableRowData() {
        // Cells follow header order: vehicle, on distance, on duration, times on, off distance,
        // off duration, times off, running, idle, driver, IMEI, status. Numbers go through
        // String.valueOf, so an onTimes of 3 becomes "3". The status cell goes through
        // getPortStatus, which may rewrite currentStatus.
        return CollectionsKt.arrayListOf(new String[]{vehicleNo, onDistance, onDuration, String.valueOf(onTimes), offDistance, offDuration, String.valueOf(offTimes),  running, idle, driver, String.valueOf(imeiNo),  getPortStatus()});
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        this();
        }

        /**
         * Builds the twelve headers in the same order as getTableRowData, one ReportRow per
         * column, with each title read from string resources. The numeric and boolean arguments
         * after each title go to ReportRow as they stand and differ from column to column. A fresh
         * list is made on each call, so a caller may change it freely.
         */
        public final ArrayList<ReportRow> getTitleItems(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            ArrayList<ReportRow> list = new ArrayList<>();
            // getString returns the text for the Context's current locale, so the headers follow
            // the app language.
            String objectTitle = context.getString(R.string.master_object);
            Intrinsics.checkExpressionValueIsNotNull(objectTitle, "context.getString(R.string.master_object)");
            list.add(new ReportRow(objectTitle, 0, false, 0, 14, null));
            String onDistanceTitle = context.getString(R.string.ac_on_distance);
            Intrinsics.checkExpressionValueIsNotNull(onDistanceTitle, "context.getString(R.string.ac_on_distance)");
            list.add(new ReportRow(onDistanceTitle, 0, false, 5, 6, null));
            String onDurationTitle = context.getString(R.string.ac_on_duration);
            Intrinsics.checkExpressionValueIsNotNull(onDurationTitle, "context.getString(R.string.ac_on_duration)");
            list.add(new ReportRow(onDurationTitle, 0, false, 0, 14, null));
            String timesOnTitle = context.getString(R.string.no_of_times_on);
            Intrinsics.checkExpressionValueIsNotNull(timesOnTitle, "context.getString(R.string.no_of_times_on)");
            list.add(new ReportRow(timesOnTitle, 0, false, 5, 6, null));
            String offDistanceTitle = context.getString(R.string.ac_off_distance);
            Intrinsics.checkExpressionValueIsNotNull(offDistanceTitle, "context.getString(R.string.ac_off_distance)");
            list.add(new ReportRow(offDistanceTitle, 0, false, 3, 6, null));
            String offDurationTitle = context.getString(R.string.ac_off_duration);
            Intrinsics.checkExpressionValueIsNotNull(offDurationTitle, "context.getString(R.string.ac_off_duration)");
            list.add(new ReportRow(offDurationTitle, 0, false, 0, 14, null));
            String timesOffTitle = context.getString(R.string.no_of_times_off);
            Intrinsics.checkExpressionValueIsNotNull(timesOffTitle, "context.getString(R.string.no_of_times_off)");
            list.add(new ReportRow(timesOffTitle, 0, false, 5, 6, null));
            String runningTitle = context.getString(R.string.running);
            Intrinsics.checkExpressionValueIsNotNull(runningTitle, "context.getString(R.string.running)");
            list.add(new ReportRow(runningTitle, 0, false, 0, 14, null));
            String idleTitle = context.getString(R.string.idle);
            Intrinsics.checkExpressionValueIsNotNull(idleTitle, "context.getString(R.string.idle)");
            list.add(new ReportRow(idleTitle, 0, false, 0, 14, null));
            String driverTitle = context.getString(R.string.driver);
            Intrinsics.checkExpressionValueIsNotNull(driverTitle, "context.getString(R.string.driver)");
            list.add(new ReportRow(driverTitle, 200, false, 0, 12, null));
            String imeiTitle = context.getString(R.string.imei_number);
            Intrinsics.checkExpressionValueIsNotNull(imeiTitle, "context.getString(R.string.imei_number)");
            list.add(new ReportRow(imeiTitle, 0, false, 3, 6, null));
            String statusTitle = context.getString(R.string.current_status);
            Intrinsics.checkExpressionValueIsNotNull(statusTitle, "context.getString(R.string.current_status)");
            // The last header pairs with the getPortStatus cell at the end of each row.
            list.add(new ReportRow(statusTitle, 80, false, 0, 12, null));

            return list;
        }
    }
}
