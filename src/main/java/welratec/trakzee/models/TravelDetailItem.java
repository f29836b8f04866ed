/*
 * Holds one dated travel-detail record mapped from JSON by Gson's @SerializedName keys and renders
 * it as a ten-cell report row. getTitleItems builds ten ReportRow headers from string resources in
 * the order getTableRowData fills its cells, so both must change together. Null public String
 * fields make their getters and getTableRowData throw UninitializedPropertyAccessException.
 * Strings initialized to empty, the floats and the long are returned as stored. Average and
 * maximum speed arrive as text and are shown rounded to whole numbers, while distance goes through
 * String.valueOf of a float.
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

/**
 * Unlike TravelAndStopSummaryItem, it implements only TableRowData and not Serializable.
 */
public final class TravelDetailItem implements TableRowData {
    public static final Companion Companion = new Companion(null);
    /** Static form of Companion.getTitleItems, the way Kotlin callers call it. */
    public static ArrayList<ReportRow> getTitleItems(Context context) {
        return Companion.getTitleItems(context);
    }
    /**
     * Kept as the raw JSON text; getAvgspeed parses and rounds it on each call. No setter exists
     * for it.
     */
    @SerializedName("AVGSPEED")
    private String AVGSPEED;

    @SerializedName("MAXSPEED")
    private String MAXSPEED;

    /**
     * Float distance that is 0 when never filled; no setter exists, and the row shows it through
     * String.valueOf rather than a fixed number of decimals.
     */
    @SerializedName("RUNNINGDISTANCE")
    private float RUNNINGDISTANCE;
    @SerializedName("ALERT")
    public String alert;

    @SerializedName("COMPANY")
    public String company;

    @SerializedName("DATE")
    public String date;

    /**
     * The location and ignition strings start empty rather than null, and their getters return
     * them unchecked.
     */
    @SerializedName("end_location")
    private String endLocation = "";

    @SerializedName("end_odometer")
    private float endOdometer;

    /**
     * The JSON key here is IDLETIME, while the field and its accessors keep the ideltime spelling.
     */
    @SerializedName("IDLETIME")
    public String ideltime;

    @SerializedName("ignition_off_time")
    private String ignitionOff = "";

    @SerializedName("ignition_on_time")
    private String ignitionOn = "";

    @SerializedName("INACTIVETIME")
    public String inactivetime;

    /**
     * Primitive long that is 0 unless filled or set; not used in the table row.
     */
    @SerializedName("MILLISECOND")
    private long millisecond;

    @SerializedName("RUNNINGTIME")
    public String runningtime;

    @SerializedName("start_location")
    private String startLocation = "";

    @SerializedName("start_odometer")
    private float startOdometer;

    @SerializedName("STOPTIME")
    public String stoptime;

    /**
     * A String here, while TravelAndStopSummaryItem reads the same VEHICLE_ID key into an int.
     */
    @SerializedName("VEHICLE_ID")
    public String vehicleId;

    @SerializedName("VEHICLE_NUMBER")
    public String vehicleNumber;

    /**
     * Starts empty, so getVehicleType returns it with no null guard.
     */
    @SerializedName("VEHICLE_TYPE")
    private String vehicleType = "";

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Ten headers in order: date, ignition on, distance, running, idle, stop, inactive,
         * average, maximum, ignition off. Labels come from Context.getString, and a new list is
         * built on each call. Header i labels cell i of getTableRowData.
         */
        public final ArrayList<ReportRow> getTitleItems(Context context) {
            ArrayList<ReportRow> arrayList = new ArrayList<>();
            String string = context.getString(R.string.master_date);
            ReportRow reportRow = new ReportRow(string, 0, false, 0, 14, null);
            arrayList.add(reportRow);

            String string2 = context.getString(R.string.ignition_on);
            // Both ignition headers pass 200 as the second argument, where the metric headers pass
            // 80.
            ReportRow reportRow2 = new ReportRow(string2, 200, false, 0, 12, null);
            arrayList.add(reportRow2);

            String string3 = context.getString(R.string.master_distance);
            ReportRow reportRow3 = new ReportRow(string3, 80, false, 8388613, 4, null);
            arrayList.add(reportRow3);

            String string4 = context.getString(R.string.running);
            ReportRow reportRow4 = new ReportRow(string4, 80, false, 0, 12, null);
            arrayList.add(reportRow4);

            String string5 = context.getString(R.string.master_idle);
            ReportRow reportRow5 = new ReportRow(string5, 80, false, 0, 12, null);
            arrayList.add(reportRow5);

            String string6 = context.getString(R.string.master_stop);
            ReportRow reportRow6 = new ReportRow(string6, 80, false, 0, 12, null);
            arrayList.add(reportRow6);

            String string7 = context.getString(R.string.master_inactive);
            ReportRow reportRow7 = new ReportRow(string7, 80, false, 0, 12, null);
            arrayList.add(reportRow7);

            String string8 = context.getString(R.string.master_avg);
            // Average and maximum use the same argument set as the distance header, unlike the
            // time headers.
            ReportRow reportRow8 = new ReportRow(string8, 80, false, 8388613, 4, null);
            arrayList.add(reportRow8);

            String string9 = context.getString(R.string.master_max);
            ReportRow reportRow9 = new ReportRow(string9, 80, false, 8388613, 4, null);
            arrayList.add(reportRow9);

            String string10 = context.getString(R.string.ignition_off);
            ReportRow reportRow10 = new ReportRow(string10, 200, false, 0, 12, null);
            arrayList.add(reportRow10);

            return arrayList;
        }
    }

    public final String getAlert() {
        String value = this.alert;
        if (value != null) {
            return value;
        }
        Intrinsics.throwUninitializedPropertyAccessException("alert");
        throw null;
    }

    /**
     * Parses the stored text as a float and rounds it to the nearest int, with ties going up:
     * "42.6" gives "43" and "42.5" gives "43". Text that is not a number makes Float.parseFloat
     * throw NumberFormatException, and a null field throws UninitializedPropertyAccessException
     * naming AVGSPEED. The parse runs on every call, including once per getTableRowData.
     */
    public final String getAvgspeed() {
        String value = this.AVGSPEED;
        if (value != null) {
            return String.valueOf(kotlin.math.MathKt.roundToInt(Float.parseFloat(value)));
        }
        Intrinsics.throwUninitializedPropertyAccessException("AVGSPEED");
        throw null;
    }

    public final String getCompany() {
        String value = this.company;
        if (value != null) {
            return value;
        }
        Intrinsics.throwUninitializedPropertyAccessException("company");
        throw null;
    }

    public final String getDate() {
        String value = this.date;
        if (value != null) {
            return value;
        }
        Intrinsics.throwUninitializedPropertyAccessException("date");
        throw null;
    }

    public final String getEndLocation() {
        return this.endLocation;
    }

    public final float getEndOdometer() {
        return this.endOdometer;
    }

    public final String getIdeltime() {
        String value = this.ideltime;
        if (value != null) {
            return value;
        }
        Intrinsics.throwUninitializedPropertyAccessException("ideltime");
        throw null;
    }

    public final String getIgnitionOff() {
        return this.ignitionOff;
    }

    public final String getIgnitionOn() {
        return this.ignitionOn;
    }

    public final String getInactivetime() {
        String value = this.inactivetime;
        if (value != null) {
            return value;
        }
        Intrinsics.throwUninitializedPropertyAccessException("inactivetime");
        throw null;
    }

    /**
     * Same parse and round as getAvgspeed, applied to MAXSPEED: "79.4" gives "79".
     */
    public final String getMaxspeed() {
        String value = this.MAXSPEED;
        if (value != null) {
            return String.valueOf(kotlin.math.MathKt.roundToInt(Float.parseFloat(value)));
        }
        Intrinsics.throwUninitializedPropertyAccessException("MAXSPEED");
        throw null;
    }

    public final long getMillisecond() {
        return this.millisecond;
    }

    /**
     * Returns RUNNINGDISTANCE as the raw float.
     */
    public final float getRunningdistance() {
        return this.RUNNINGDISTANCE;
    }

    public final String getRunningtime() {
        String value = this.runningtime;
        if (value != null) {
            return value;
        }
        Intrinsics.throwUninitializedPropertyAccessException("runningtime");
        throw null;
    }

    public final String getStartLocation() {
        return this.startLocation;
    }

    public final float getStartOdometer() {
        return this.startOdometer;
    }

    public final String getStoptime() {
        String value = this.stoptime;
        if (value != null) {
            return value;
        }
        Intrinsics.throwUninitializedPropertyAccessException("stoptime");
        throw null;
    }

    @Override
    public ArrayList<String> getTableRowData() {
        // Fills ten cells in header order. date, runningtime, ideltime, stoptime and inactivetime
        // are checked in that order, and the first null throws, while the ignition strings go in
        // unchecked. Distance uses String.valueOf(float), so 12.5 shows as "12.5" and 3 as "3.0",
        // with no fixed decimal count, unlike the two-decimal summary row.
        String[] rowData = new String[10];
        String date = this.date;
        if (date != null) {
            rowData[0] = date;
            rowData[1] = this.ignitionOn;
            rowData[2] = String.valueOf(getRunningdistance());
            String runningtime = this.runningtime;
            if (runningtime != null) {
                rowData[3] = runningtime;
                String ideltime = this.ideltime;
                if (ideltime != null) {
                    rowData[4] = ideltime;
                    String stoptime = this.stoptime;
                    if (stoptime != null) {
                        rowData[5] = stoptime;
                        String inactivetime = this.inactivetime;
                        if (inactivetime != null) {
                            rowData[6] = inactivetime;
                            // The speed cells call the rounding getters, so a null or non-numeric
                            // speed makes the whole row throw.
                            rowData[7] = getAvgspeed();
                            rowData[8] = getMaxspeed();
                            rowData[9] = this.ignitionOff;
                            // Copies the ten strings into a new ArrayList for the caller.
                            return CollectionsKt.arrayListOf(rowData);
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("inactivetime");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("stoptime");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("ideltime");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("runningtime");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("date");
        throw null;
    }

    public final String getVehicleId() {
        String value = this.vehicleId;
        if (value != null) {
            return value;
        }
        Intrinsics.throwUninitializedPropertyAccessException("vehicleId");
        throw null;
    }

    public final String getVehicleNumber() {
        String value = this.vehicleNumber;
        if (value != null) {
            return value;
        }
        Intrinsics.throwUninitializedPropertyAccessException("vehicleNumber");
        throw null;
    }

    public final String getVehicleType() {
        return this.vehicleType;
    }

    /**
     * Setters store any value, null included; none exist for AVGSPEED, MAXSPEED or
     * RUNNINGDISTANCE.
     */
    public final void setAlert(String alert) {
        this.alert = alert;
    }

    public final void setCompany(String company) {
        this.company = company;
    }

    public final void setDate(String date) {
        this.date = date;
    }

    public final void setEndLocation(String endLocation) {
        this.endLocation = endLocation;
    }

    public final void setEndOdometer(float endOdometer) {
        this.endOdometer = endOdometer;
    }

    public final void setIdeltime(String ideltime) {
        this.ideltime = ideltime;
    }

    public final void setIgnitionOff(String ignitionOff) {
        this.ignitionOff = ignitionOff;
    }

    public final void setIgnitionOn(String ignitionOn) {
        this.ignitionOn = ignitionOn;
    }

    public final void setInactivetime(String inactivetime) {
        this.inactivetime = inactivetime;
    }

    public final void setMillisecond(long millisecond) {
        this.millisecond = millisecond;
    }

    public final void setRunningtime(String runningtime) {
        this.runningtime = runningtime;
    }

    public final void setStartLocation(String startLocation) {
        this.startLocation = startLocation;
    }

    public final void setStartOdometer(float startOdometer) {
        this.startOdometer = startOdometer;
    }

    public final void setStoptime(String stoptime) {
        this.stoptime = stoptime;
    }

    public final void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public final void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public final void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }
}
