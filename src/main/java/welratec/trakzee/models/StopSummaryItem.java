/*
 * Models one vehicle's stop summary row, which Gson fills from upper-case JSON keys and which a
 * report table shows through the TableRowData contract. The companion's getTitleItems builds six
 * column headers from string resources. getTableRowData returns six cells for this item, in the
 * same order as those headers. Most String fields are public and start as null; their getters and
 * getTableRowData throw UninitializedPropertyAccessException naming the first null field they
 * meet. maxStop starts as "" and is returned without a check.
 */
package welratec.trakzee.models;

import android.content.Context;

import com.dlsagroinfraventure.dlstracker.R;
import com.welratec.report.overview.interfaces.TableRowData;
import com.welratec.report.overview.model.ReportRow;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.collections.CollectionsKt;

public final class StopSummaryItem implements Serializable, TableRowData {
    /**
     * This single shared instance is a static field, so it is not part of an item's serialized
     * state.
     */
    public static final Companion Companion = new Companion(null);
    /** Static form of Companion.getTitleItems, the way Kotlin callers call it. */
    public static ArrayList<ReportRow> getTitleItems(Context context) {
        return Companion.getTitleItems(context);
    }
    /**
     * Public String fields like this one stay null until Gson or the setter fills them, and the
     * getter throws while they are null.
     */
    @SerializedName("ALERT")
    public String alert;
    @SerializedName("AVGSPEED")
    public String avgspeed;
    @SerializedName("COMPANY")
    public String company;
    @SerializedName("DATE")
    public String date;
    @SerializedName("IDELTIME")
    public String ideltime;
    @SerializedName("INACTIVETIME")
    public String inactivetime;
    @SerializedName("MAXSPEED")
    public String maxspeed;
    /**
     * Primitive, so a missing RUNNINGDISTANCE key leaves 0.0 rather than null;
     * getRoundRunningDistance formats it for display.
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
     * Also primitive, defaulting to 0; it has no column in getTableRowData.
     */
    @SerializedName("VEHICLE_ID")
    private int vehicleID;
    @SerializedName("VEHICLE_NUMBER")
    public String vehicleNumber;
    @SerializedName("VEHICLE_TYPE")
    public String vehicleType;
    /**
     * Starts as "", so a JSON object without max_stop still gives an empty fourth cell instead of
     * a throw.
     */
    @SerializedName("max_stop")
    private String maxStop = "";

    /**
     * The marker constructor just delegates to the private one; the outer class creates the one
     * instance it uses.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Builds the header list in display order: object, number of stops, stop, maximum
         * stoppage, max, and alert. A null context throws at once. Each getString result is
         * checked and throws if it is null. Every row passes false, 0 and null in the same places,
         * and the remaining values are forwarded to ReportRow unchanged.
         */
        public final ArrayList<ReportRow> getTitleItems(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            ArrayList<ReportRow> titleItems = new ArrayList();
            // Header text comes from string resources, so renaming a column means editing the
            // resource, not this code.
            String string = context.getString(R.string.master_object);
            Intrinsics.checkExpressionValueIsNotNull(string, "context.getString(R.string.master_object)");
            // Only the first header passes 0 and 14; every later header passes a non-zero second
            // value and 12.
            titleItems.add(new ReportRow(string, 0, false, 0, 14, null));
            string = context.getString(R.string.master_no_of_Stops);
            Intrinsics.checkExpressionValueIsNotNull(string, "context.getString(R.string.master_no_of_Stops)");
            titleItems.add(new ReportRow(string, 80, false, 0, 12, null));
            string = context.getString(R.string.stop);
            Intrinsics.checkExpressionValueIsNotNull(string, "context.getString(R.string.stop)");
            titleItems.add(new ReportRow(string, 80, false, 0, 12, null));
            string = context.getString(R.string.max_stoppage);
            Intrinsics.checkExpressionValueIsNotNull(string, "context.getString(R.string.max_stoppage)");
            titleItems.add(new ReportRow(string, 120, false, 0, 12, null));
            string = context.getString(R.string.master_max);
            Intrinsics.checkExpressionValueIsNotNull(string, "context.getString(R.string.master_max)");
            titleItems.add(new ReportRow(string, 120, false, 0, 12, null));
            string = context.getString(R.string.alert);
            Intrinsics.checkExpressionValueIsNotNull(string, "context.getString(R.string.alert)");
            titleItems.add(new ReportRow(string, 80, false, 0, 12, null));
            return titleItems;
        }
    }

    /**
     * Like the other checked getters, returns the field or throws
     * UninitializedPropertyAccessException naming it while it is still null.
     */
    public final String getAlert() {
        String alert = this.alert;
        if (alert != null) {
            return alert;
        }
        Intrinsics.throwUninitializedPropertyAccessException("alert");
        throw null;
    }

    public final String getAvgspeed() {
        String avgspeed = this.avgspeed;
        if (avgspeed != null) {
            return avgspeed;
        }
        Intrinsics.throwUninitializedPropertyAccessException("avgspeed");
        throw null;
    }

    public final String getCompany() {
        String company = this.company;
        if (company != null) {
            return company;
        }
        Intrinsics.throwUninitializedPropertyAccessException("company");
        throw null;
    }

    public final String getDate() {
        String date = this.date;
        if (date != null) {
            return date;
        }
        Intrinsics.throwUninitializedPropertyAccessException("date");
        throw null;
    }

    public final String getIdeltime() {
        String ideltime = this.ideltime;
        if (ideltime != null) {
            return ideltime;
        }
        Intrinsics.throwUninitializedPropertyAccessException("ideltime");
        throw null;
    }

    public final String getInactivetime() {
        String inactivetime = this.inactivetime;
        if (inactivetime != null) {
            return inactivetime;
        }
        Intrinsics.throwUninitializedPropertyAccessException("inactivetime");
        throw null;
    }

    /**
     * No null check, unlike the neighbouring getters, because the field starts as "" and
     * setMaxStop refuses null.
     */
    public final String getMaxStop() {
        return this.maxStop;
    }

    public final String getMaxspeed() {
        String maxspeed = this.maxspeed;
        if (maxspeed != null) {
            return maxspeed;
        }
        Intrinsics.throwUninitializedPropertyAccessException("maxspeed");
        throw null;
    }

    /**
     * Formats runningdistance with two decimals in the default locale, so the result is never
     * null. For example, 3.14159 gives "3.14" and 0.0 gives "0.00"; a comma-decimal locale gives
     * "3,14".
     */
    public final String getRoundRunningDistance() {
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        Object[] args = new Object[]{Double.valueOf(this.runningdistance)};
        String format = String.format("%.2f", Arrays.copyOf(args, args.length));
        Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
        return format;
    }

    public final double getRunningdistance() {
        return this.runningdistance;
    }

    public final String getRunningtime() {
        String runningtime = this.runningtime;
        if (runningtime != null) {
            return runningtime;
        }
        Intrinsics.throwUninitializedPropertyAccessException("runningtime");
        throw null;
    }

    public final String getSpeedunit() {
        String speedunit = this.speedunit;
        if (speedunit != null) {
            return speedunit;
        }
        Intrinsics.throwUninitializedPropertyAccessException("speedunit");
        throw null;
    }

    public final String getStoptime() {
        String stoptime = this.stoptime;
        if (stoptime != null) {
            return stoptime;
        }
        Intrinsics.throwUninitializedPropertyAccessException("stoptime");
        throw null;
    }

    @Override
    public ArrayList<String> getTableRowData() {
        String[] row = new String[6];
        String value = this.vehicleNumber;
        if (value != null) {
            row[0] = value;
            value = this.totalstop;
            if (value != null) {
                row[1] = value;
                value = this.stoptime;
                if (value != null) {
                    row[2] = value;
                    // Copied unchecked, because maxStop begins as "" rather than null.
                    row[3] = this.maxStop;
                    value = this.maxspeed;
                    if (value != null) {
                        row[4] = value;
                        value = this.alert;
                        if (value != null) {
                            row[5] = value;
                            // arrayListOf spreads the six array elements into a new list as
                            // separate entries.
                            return CollectionsKt.arrayListOf(row);
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("alert");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("maxspeed");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("stoptime");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("totalstop");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("vehicleNumber");
        throw null;
    }

    public final String getTotalstop() {
        String totalstop = this.totalstop;
        if (totalstop != null) {
            return totalstop;
        }
        Intrinsics.throwUninitializedPropertyAccessException("totalstop");
        throw null;
    }

    public final int getVehicleID() {
        return this.vehicleID;
    }

    public final String getVehicleNumber() {
        String vehicleNumber = this.vehicleNumber;
        if (vehicleNumber != null) {
            return vehicleNumber;
        }
        Intrinsics.throwUninitializedPropertyAccessException("vehicleNumber");
        throw null;
    }

    public final String getVehicleType() {
        String vehicleType = this.vehicleType;
        if (vehicleType != null) {
            return vehicleType;
        }
        Intrinsics.throwUninitializedPropertyAccessException("vehicleType");
        throw null;
    }

    /**
     * Every String setter rejects null, so a field set this way can no longer make its getter
     * throw.
     */
    public final void setAlert(String alert) {
        Intrinsics.checkParameterIsNotNull(alert, "<set-?>");
        this.alert = alert;
    }

    public final void setAvgspeed(String avgspeed) {
        Intrinsics.checkParameterIsNotNull(avgspeed, "<set-?>");
        this.avgspeed = avgspeed;
    }

    public final void setCompany(String company) {
        Intrinsics.checkParameterIsNotNull(company, "<set-?>");
        this.company = company;
    }

    public final void setDate(String date) {
        Intrinsics.checkParameterIsNotNull(date, "<set-?>");
        this.date = date;
    }

    public final void setIdeltime(String ideltime) {
        Intrinsics.checkParameterIsNotNull(ideltime, "<set-?>");
        this.ideltime = ideltime;
    }

    public final void setInactivetime(String inactivetime) {
        Intrinsics.checkParameterIsNotNull(inactivetime, "<set-?>");
        this.inactivetime = inactivetime;
    }

    public final void setMaxStop(String maxStop) {
        Intrinsics.checkParameterIsNotNull(maxStop, "<set-?>");
        this.maxStop = maxStop;
    }

    public final void setMaxspeed(String maxspeed) {
        Intrinsics.checkParameterIsNotNull(maxspeed, "<set-?>");
        this.maxspeed = maxspeed;
    }

    /**
     * Primitive setters accept any value, including negatives or NaN, without checks.
     */
    public final void setRunningdistance(double runningdistance) {
        this.runningdistance = runningdistance;
    }

    public final void setRunningtime(String runningtime) {
        Intrinsics.checkParameterIsNotNull(runningtime, "<set-?>");
        this.runningtime = runningtime;
    }

    public final void setSpeedunit(String speedunit) {
        Intrinsics.checkParameterIsNotNull(speedunit, "<set-?>");
        this.speedunit = speedunit;
    }

    public final void setStoptime(String stoptime) {
        Intrinsics.checkParameterIsNotNull(stoptime, "<set-?>");
        this.stoptime = stoptime;
    }

    public final void setTotalstop(String totalstop) {
        Intrinsics.checkParameterIsNotNull(totalstop, "<set-?>");
        this.totalstop = totalstop;
    }

    public final void setVehicleID(int vehicleID) {
        this.vehicleID = vehicleID;
    }

    public final void setVehicleNumber(String vehicleNumber) {
        Intrinsics.checkParameterIsNotNull(vehicleNumber, "<set-?>");
        this.vehicleNumber = vehicleNumber;
    }

    public final void setVehicleType(String vehicleType) {
        Intrinsics.checkParameterIsNotNull(vehicleType, "<set-?>");
        this.vehicleType = vehicleType;
    }
}
