/*
 * Holds one vehicle's travel-and-stop summary record, mapped from JSON keys by Gson's
 * @SerializedName, and turns it into one report table row. getTitleItems builds nine ReportRow
 * headers from string resources, and getTableRowData returns nine cell strings in the same column
 * order, so the two must be changed together. Most String fields are public and null until filled
 * or set. Their getters, and getTableRowData, throw Kotlin's UninitializedPropertyAccessException
 * when a needed field is still null. driverName and maxStoppage start as empty strings and are
 * returned unchecked, and runningdistance is a double shown with two decimals.
 */
package welratec.trakzee.models;

import android.content.Context;

import com.dlsagroinfraventure.dlstracker.R;
import com.google.gson.annotations.SerializedName;
import com.welratec.report.overview.interfaces.TableRowData;
import com.welratec.report.overview.model.ReportRow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Serializable means every instance field, all Strings and primitives here, must stay
 * serializable; the static Companion is not part of that state. TableRowData is the contract met
 * by getTableRowData.
 */
public final class TravelAndStopSummaryItem implements Serializable, TableRowData {
    /**
     * Single shared Companion instance; the null argument picks the public constructor taking a
     * DefaultConstructorMarker, which only delegates to the private one.
     */
    public static final Companion Companion = new Companion(null);
    /** Static form of Companion.getTitleItems, the way Kotlin callers call it. */
    public static ArrayList<ReportRow> getTitleItems(Context context) {
        return Companion.getTitleItems(context);
    }
    /**
     * Public fields with no initializer stay null until filled or set. alert, company, date,
     * speedunit, totalstop and vehicleType are reachable only through their getters and are not
     * part of the table row.
     */
    @SerializedName("ALERT")
    public String alert;

    @SerializedName("AVGSPEED")
    public String avgspeed;

    @SerializedName("COMPANY")
    public String company;

    @SerializedName("DATE")
    public String date;

    /**
     * Starts as an empty string rather than null. getDriverName and the last table cell use it
     * with no null check, so a null passed to setDriverName flows straight through to both.
     */
    @SerializedName("driver")
    private String driverName = "";

    /**
     * The JSON key is IDELTIME, spelled the same as the field; this value fills the idle column of
     * the row.
     */
    @SerializedName("IDELTIME")
    public String ideltime;

    @SerializedName("INACTIVETIME")
    public String inactivetime;

    /**
     * Starts empty and is not used in the table row.
     */
    @SerializedName("max_stoppage")
    private String maxStoppage = "";

    @SerializedName("MAXSPEED")
    public String maxspeed;

    /**
     * Primitive double, so it is 0.0 when never filled rather than null; the table shows it
     * through getRoundRunningDistance.
     */
    @SerializedName("RUNNINGDISTANCE")
    private double runningdistance;

    @SerializedName("RUNNINGTIME")
    public String runningtime;

    @SerializedName("SPEEDUNIT")
    public String speedunit;

    @SerializedName("STOPTIME")
    public String stoptime;

    @SerializedName("TOTALSTOP")
    public String totalstop;

    /**
     * Primitive int that defaults to 0; not shown in the table.
     */
    @SerializedName("VEHICLE_ID")
    private int vehicleID;

    @SerializedName("VEHICLE_NUMBER")
    public String vehicleNumber;

    @SerializedName("VEHICLE_TYPE")
    public String vehicleType;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Builds the nine column headers in display order: object, distance, running, idle, stop,
         * inactive, average, maximum, driver. Each label comes from Context.getString, so it
         * follows the app's current resource locale, and a new list is built on each call. Header
         * i labels cell i of getTableRowData, so adding, removing or reordering a header needs the
         * matching change there.
         */
        public final ArrayList<ReportRow> getTitleItems(Context context) {
            ArrayList<ReportRow> arrayList = new ArrayList<>();
            String string = context.getString(R.string.master_object);
            ReportRow reportRow = new ReportRow(string, 0, false, 0, 14, null);
            arrayList.add(reportRow);

            String string2 = context.getString(R.string.master_distance);
            ReportRow reportRow2 = new ReportRow(string2, 80, false, 8388613, 4, null);
            arrayList.add(reportRow2);

            String string3 = context.getString(R.string.running);
            ReportRow reportRow3 = new ReportRow(string3, 80, false, 0, 12, null);
            arrayList.add(reportRow3);

            String string4 = context.getString(R.string.master_idle);
            ReportRow reportRow4 = new ReportRow(string4, 80, false, 0, 12, null);
            arrayList.add(reportRow4);

            String string5 = context.getString(R.string.master_stop);
            ReportRow reportRow5 = new ReportRow(string5, 80, false, 0, 12, null);
            arrayList.add(reportRow5);

            String string6 = context.getString(R.string.master_inactive);
            ReportRow reportRow6 = new ReportRow(string6, 80, false, 0, 12, null);
            arrayList.add(reportRow6);

            String string7 = context.getString(R.string.master_avg);
            // The two speed headers pass 120 as the second argument, where the distance and time
            // headers pass 80 and the first and last pass 0.
            ReportRow reportRow7 = new ReportRow(string7, 120, false, 0, 12, null);
            arrayList.add(reportRow7);

            String string8 = context.getString(R.string.master_max);
            ReportRow reportRow8 = new ReportRow(string8, 120, false, 0, 12, null);
            arrayList.add(reportRow8);

            String string9 = context.getString(R.string.driver);
            ReportRow reportRow9 = new ReportRow(string9, 0, false, 0, 14, null);
            arrayList.add(reportRow9);

            return arrayList;
        }
    }

    /**
     * Like every guarded getter here, it returns the field or throws
     * UninitializedPropertyAccessException naming the field while it is null, so it never returns
     * null.
     */
    public final String getAlert() {
        String value = this.alert;
        if (value != null) {
            return value;
        }
        Intrinsics.throwUninitializedPropertyAccessException("alert");
        throw null;
    }

    public final String getAvgspeed() {
        String value = this.avgspeed;
        if (value != null) {
            return value;
        }
        Intrinsics.throwUninitializedPropertyAccessException("avgspeed");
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

    /**
     * Unguarded: returns an empty string by default, or null if setDriverName(null) was called.
     */
    public final String getDriverName() {
        return this.driverName;
    }

    public final String getIdeltime() {
        String value = this.ideltime;
        if (value != null) {
            return value;
        }
        Intrinsics.throwUninitializedPropertyAccessException("ideltime");
        throw null;
    }

    public final String getInactivetime() {
        String value = this.inactivetime;
        if (value != null) {
            return value;
        }
        Intrinsics.throwUninitializedPropertyAccessException("inactivetime");
        throw null;
    }

    public final String getMaxStoppage() {
        return this.maxStoppage;
    }

    public final String getMaxspeed() {
        String value = this.maxspeed;
        if (value != null) {
            return value;
        }
        Intrinsics.throwUninitializedPropertyAccessException("maxspeed");
        throw null;
    }

    /**
     * Formats the distance with exactly two decimals, so 7.5 becomes "7.50" and 3.14159 becomes
     * "3.14". Locale.ENGLISH keeps '.' as the separator, so the cell reads the same on devices
     * whose locale uses a comma. Arrays.copyOf only passes the one-element argument array to
     * String.format.
     */
    public final String getRoundRunningDistance() {
        Locale locale = Locale.ENGLISH;
        String format = String.format(locale, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(this.runningdistance)}, 1));
        return format;
    }

    /**
     * Raw unrounded distance; use getRoundRunningDistance for display.
     */
    public final double getRunningdistance() {
        return this.runningdistance;
    }

    public final String getRunningtime() {
        String value = this.runningtime;
        if (value != null) {
            return value;
        }
        Intrinsics.throwUninitializedPropertyAccessException("runningtime");
        throw null;
    }

    public final String getSpeedunit() {
        String value = this.speedunit;
        if (value != null) {
            return value;
        }
        Intrinsics.throwUninitializedPropertyAccessException("speedunit");
        throw null;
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
        String[] rowData = new String[9];
        String vehicleNumber = this.vehicleNumber;
        if (vehicleNumber != null) {
            rowData[0] = vehicleNumber;
            rowData[1] = getRoundRunningDistance();
            String runningtime = this.runningtime;
            if (runningtime != null) {
                rowData[2] = runningtime;
                String ideltime = this.ideltime;
                if (ideltime != null) {
                    rowData[3] = ideltime;
                    String stoptime = this.stoptime;
                    if (stoptime != null) {
                        rowData[4] = stoptime;
                        String inactivetime = this.inactivetime;
                        if (inactivetime != null) {
                            rowData[5] = inactivetime;
                            String avgspeed = this.avgspeed;
                            if (avgspeed != null) {
                                rowData[6] = avgspeed;
                                String maxspeed = this.maxspeed;
                                if (maxspeed != null) {
                                    rowData[7] = maxspeed;
                                    // driverName is not checked, so this last cell may be an empty
                                    // string or null.
                                    rowData[8] = this.driverName;
                                    // Copies the nine strings into a new ArrayList for the caller.
                                    return CollectionsKt.arrayListOf(rowData);
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("maxspeed");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("avgspeed");
                            throw null;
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
        // Reached when vehicleNumber is null, before any other field is read.
        Intrinsics.throwUninitializedPropertyAccessException("vehicleNumber");
        throw null;
    }

    public final String getTotalstop() {
        String value = this.totalstop;
        if (value != null) {
            return value;
        }
        Intrinsics.throwUninitializedPropertyAccessException("totalstop");
        throw null;
    }

    public final int getVehicleID() {
        return this.vehicleID;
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
        String value = this.vehicleType;
        if (value != null) {
            return value;
        }
        Intrinsics.throwUninitializedPropertyAccessException("vehicleType");
        throw null;
    }

    /**
     * Setters store any value, null included, with no check; a null then makes the matching getter
     * throw, and getTableRowData too for the row fields.
     */
    public final void setAlert(String alert) {
        this.alert = alert;
    }

    public final void setAvgspeed(String avgspeed) {
        this.avgspeed = avgspeed;
    }

    public final void setCompany(String company) {
        this.company = company;
    }

    public final void setDate(String date) {
        this.date = date;
    }

    public final void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public final void setIdeltime(String ideltime) {
        this.ideltime = ideltime;
    }

    public final void setInactivetime(String inactivetime) {
        this.inactivetime = inactivetime;
    }

    public final void setMaxStoppage(String maxStoppage) {
        this.maxStoppage = maxStoppage;
    }

    public final void setMaxspeed(String maxspeed) {
        this.maxspeed = maxspeed;
    }

    /**
     * Replaces the raw distance; the two-decimal rounding happens only when
     * getRoundRunningDistance is called.
     */
    public final void setRunningdistance(double runningdistance) {
        this.runningdistance = runningdistance;
    }

    public final void setRunningtime(String runningtime) {
        this.runningtime = runningtime;
    }

    public final void setSpeedunit(String speedunit) {
        this.speedunit = speedunit;
    }

    public final void setStoptime(String stoptime) {
        this.stoptime = stoptime;
    }

    public final void setTotalstop(String totalstop) {
        this.totalstop = totalstop;
    }

    public final void setVehicleID(int vehicleID) {
        this.vehicleID = vehicleID;
    }

    public final void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public final void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }
}
