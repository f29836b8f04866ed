/*
 * Holds one per-vehicle row of an ignition summary report, filled by Gson from the annotated JSON
 * keys. Text fields default to "--" and numeric fields to 0. getTableRowData lays the item out as
 * ten strings, and the companion's getTitleItems returns the ten header ReportRow objects in the
 * same order. Building a row also normalises the stored current status: a missing-data value is
 * rewritten as "na" in the field itself, not just in the cell.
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
import kotlin.text.StringsKt;

public final class IgnitionSummaryItem implements Serializable, TableRowData {
    public final static Companion Companion = new Companion(null);
    /** Static form of Companion.getTitleItems, the way Kotlin callers call it. */
    public static ArrayList<ReportRow> getTitleItems(Context context) {
        return Companion.getTitleItems(context);
    }
    /**
     * vehicleId is kept for callers but does not appear in the table row.
     */
    @SerializedName("vehicle_id")
    private int vehicleId;

    /**
     * Read from the JSON key object and shown in the first cell.
     */
    @SerializedName("object")
    private String vehicleNo = "--";

    @SerializedName("on_duration")
    private String onDuration = "--";

    @SerializedName("off_duration")
    private String offDuration = "--";

    @SerializedName("running")
    private String running = "--";

    @SerializedName("idle")
    private String idle = "--";

    @SerializedName("driver")
    private String driver = "--";

    @SerializedName("current_status")
    private String currentStatus = "--";

    /**
     * The counts and imeiNo are numbers, so a missing key leaves 0. It then shows in the row as
     * "0" rather than as dashes.
     */
    @SerializedName("on_times")
    private int onTimes;

    @SerializedName("off_times")
    private int offTimes;

    @SerializedName("imei_no")
    private long imeiNo;


    public final int getVehicleId() {
        return vehicleId;
    }

    public final String getVehicleNo() {
        return vehicleNo;
    }

    public final int getOnTimes() {
        return onTimes;
    }

    public final int getOffTimes() {
        return offTimes;
    }

    public final long getImeiNo() {
        return imeiNo;
    }

    public final String getIdle() {
        return idle;
    }

    public final String getOffDuration() {
        return offDuration;
    }

    public final String getOnDuration() {
        return onDuration;
    }

    public final String getRunning() {
        return running;
    }

    public final String getDriver() {
        return driver;
    }

    public final String getCurrentStatus() {
        return currentStatus;
    }

    public final void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }

    public final void setDriver(String driver) {
        this.driver = driver;
    }

    public final void setImeiNo(long imeiNo) {
        this.imeiNo = imeiNo;
    }

    public final void setOffDuration(String offDuration) {
        this.offDuration = offDuration;
    }

    public final void setOnDuration(String onDuration) {
        this.onDuration = onDuration;
    }

    public final void setRunning(String running) {
        this.running = running;
    }

    public final void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public final void setIdle(String idle) {
        this.idle = idle;
    }

    public final void setOffTimes(int offTimes) {
        this.offTimes = offTimes;
    }

    public final void setOnTimes(int onTimes) {
        this.onTimes = onTimes;
    }

    public final void setVehicleId(int vehicleId) {
        this.vehicleId = vehicleId;
    }

    /**
     * Normalises a missing status before it is shown. The test ignores case, so "NODATA",
     * "nodata", "--" and an empty string all become "na". A null status matches none of these and
     * comes back as null. "na" is written back into currentStatus, so after the first call
     * getCurrentStatus also returns "na".
     */
    private final String getPortStatus() {
        /*
        * if data not available then set the port status as "na"
        * */
        if (StringsKt.equals(currentStatus, "NODATA", true) ||
                StringsKt.equals(currentStatus, "--", true) ||
                StringsKt.equals(currentStatus, "", true)) {
            currentStatus = "na";
        }
        return currentStatus;
    }

    /**
     * Ten cells in the order of the ten headers from getTitleItems: vehicle number, on duration
     * and count, off duration and count, running, idle, driver, IMEI, and status last. Calling it
     * can change currentStatus through getPortStatus.
     */
    @Override
    public ArrayList<String> getTableRowData() {
        String[] row = new String[10];
        row[0] = this.vehicleNo;
        row[1] = this.onDuration;
        row[2] = String.valueOf(this.onTimes);
        row[3] = this.offDuration;
        row[4] = String.valueOf(this.offTimes);
        row[5] = this.running;
        row[6] = this.idle;
        row[7] = this.driver;
        row[8] = String.valueOf(this.imeiNo);
        row[9] = getPortStatus();
        return CollectionsKt.arrayListOf(row);
    }

    public static final class Companion {
        private Companion() {
        }

        // The last two constructor arguments are the default-argument mask and marker.
        public final ArrayList<ReportRow> getTitleItems(Context context) {
            ArrayList<ReportRow> arrayList = new ArrayList();
            String string = context.getString(R.string.master_object);
            // Mask 14 is binary 1110, so ReportRow uses its own defaults for the width, the
            // boolean and the following number. Only the title counts.
            arrayList.add(new ReportRow(string, 0, false, 0, 14, null));
            string = context.getString(R.string.on_duration);
            arrayList.add(new ReportRow(string, 0, false, 0, 14, null));
            string = context.getString(R.string.on_times);
            // Mask 6 is binary 110, which defaults only the width and the boolean. The 8388613 is
            // passed to ReportRow as given; the off-times header below does the same.
            arrayList.add(new ReportRow(string, 0, false, 8388613, 6, null));
            string = context.getString(R.string.off_duration);
            arrayList.add(new ReportRow(string, 0, false, 0, 14, null));
            string = context.getString(R.string.off_times);
            arrayList.add(new ReportRow(string, 0, false, 8388613, 6, null));
            string = context.getString(R.string.running);
            arrayList.add(new ReportRow(string, 0, false, 0, 14, null));
            string = context.getString(R.string.idle);
            arrayList.add(new ReportRow(string, 0, false, 0, 14, null));
            string = context.getString(R.string.driver);

            // The driver and IMEI headers also use mask 6. Their 8388611 is kept, while the width
            // and boolean fall back to defaults.
            arrayList.add(new ReportRow(string, 0, false, 8388611, 6, null));
            string = context.getString(R.string.imei_number);
            arrayList.add(new ReportRow(string, 0, false, 8388611, 6, null));
            string = context.getString(R.string.current_status);
            arrayList.add(new ReportRow(string, 0, false, 0, 14, null));
            return arrayList;
        }

        /**
         * The marker argument is unused and only separates this constructor from the private one.
         * null is passed for the shared instance.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
