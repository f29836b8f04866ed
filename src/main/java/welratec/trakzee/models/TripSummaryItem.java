/*
 * Holds one vehicle's trip summary read from JSON through Gson's @SerializedName keys: trip count,
 * distance, speeds, alert and overspeed counts, running time and driver. getTableRowData turns it
 * into nine text cells, and the Companion's getTitleItems builds the nine matching headers from
 * Context string resources. Distance is formatted to two decimals in English number style before
 * it reaches the table. String properties with non-null getters throw
 * UninitializedPropertyAccessException while their field is null, and their setters reject null.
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
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

public final class TripSummaryItem implements Serializable, TableRowData {
    /**
     * Shared instance whose getTitleItems serves callers that hold no TripSummaryItem; the static
     * method above forwards to it.
     */
    public static final Companion Companion = new Companion(null);
    /** Static form of Companion.getTitleItems, the way Kotlin callers call it. */
    public static ArrayList<ReportRow> getTitleItems(Context context) {
        return Companion.getTitleItems(context);
    }

    /**
     * alerts, avg, max, overSpeed, totalTrips and vehicleId are ints: any of them missing from the
     * JSON stays 0 and prints as "0", and Gson rejects a fractional JSON number for an int field.
     */
    @SerializedName("alerts")
    private int alerts;

    @SerializedName("avg")
    private int avg;

    @SerializedName("distance")
    private double distance;

    @SerializedName("driver")
    public String driverName;

    @SerializedName("duration")
    public String duration;

    @SerializedName("max")
    private int max;

    @SerializedName("overspeed")
    private int overSpeed;

    @SerializedName("running_time")
    public String runningTime;

    /**
     * Unlike the other strings it has no null guard: getSpedUnit returns null when the key is
     * absent, and setSpedUnit accepts null.
     */
    @SerializedName("sped_unit")
    private String spedUnit;

    @SerializedName("total_trips")
    private int totalTrips;

    @SerializedName("vehicle_id")
    private int vehicleId;

    @SerializedName("vehicle_no")
    public String vehicleNo;

    @SerializedName("vehicle_type")
    public String vehicleType;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Builds a fresh list of nine headers in the order of getTableRowData's cells: object,
         * trip count, distance, running, average, maximum, overspeed, alert, driver. The first two
         * pass 0 as the second argument, the others 80 or 120.
         */
        public final ArrayList<ReportRow> getTitleItems(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            ArrayList<ReportRow> arrayList = new ArrayList<>();
            String string = context.getString(R.string.master_object);
            Intrinsics.checkExpressionValueIsNotNull((Object) string, "context.getString(R.string.master_object)");
            arrayList.add(new ReportRow(string, 0, false, 0, 14, null));
            String string2 = context.getString(R.string.master_no_trip);
            Intrinsics.checkExpressionValueIsNotNull((Object) string2, "context.getString(R.string.master_no_trip)");
            arrayList.add(new ReportRow(string2, 0, false, 8388613, 6, null));
            String string3 = context.getString(R.string.master_distance);
            Intrinsics.checkExpressionValueIsNotNull((Object) string3, "context.getString(R.string.master_distance)");
            arrayList.add(new ReportRow(string3, 80, false, 8388613, 4, null));
            String string4 = context.getString(R.string.running);
            Intrinsics.checkExpressionValueIsNotNull((Object) string4, "context.getString(R.string.running)");
            arrayList.add(new ReportRow(string4, 80, false, 0, 12, null));
            String string5 = context.getString(R.string.master_avg);
            Intrinsics.checkExpressionValueIsNotNull((Object) string5, "context.getString(R.string.master_avg)");
            arrayList.add(new ReportRow(string5, 120, false, 0, 12, null));
            String string6 = context.getString(R.string.master_max);
            Intrinsics.checkExpressionValueIsNotNull((Object) string6, "context.getString(R.string.master_max)");
            arrayList.add(new ReportRow(string6, 120, false, 0, 12, null));
            String string7 = context.getString(R.string.master_overspeed_only);
            Intrinsics.checkExpressionValueIsNotNull((Object) string7, "context.getString(R.string.master_overspeed_only)");
            arrayList.add(new ReportRow(string7, 120, false, 0, 12, null));
            String string8 = context.getString(R.string.master_alert);
            Intrinsics.checkExpressionValueIsNotNull((Object) string8, "context.getString(R.string.master_alert)");
            arrayList.add(new ReportRow(string8, 80, false, 8388613, 4, null));
            String string9 = context.getString(R.string.driver);
            Intrinsics.checkExpressionValueIsNotNull((Object) string9, "context.getString(R.string.driver)");
            arrayList.add(new ReportRow(string9, 120, false, 0, 12, null));
            return arrayList;
        }
    }

    public final int getAlerts() {
        return this.alerts;
    }

    public final int getAvg() {
        return this.avg;
    }

    /**
     * Formats with "%.2f" under Locale.ENGLISH so the decimal mark stays a dot whatever the device
     * locale: 7.0 gives "7.00" and 3.14159 gives "3.14", where a German locale would give "3,14".
     * The text is rebuilt on each call and the stored double is left unchanged.
     */
    public final String getDistance() {
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        Locale locale = Locale.ENGLISH;
        Intrinsics.checkExpressionValueIsNotNull(locale, "Locale.ENGLISH");
        Object[] objArr = {Double.valueOf(this.distance)};
        String format = String.format(locale, "%.2f", Arrays.copyOf(objArr, objArr.length));
        Intrinsics.checkExpressionValueIsNotNull((Object) format, "java.lang.String.format(locale, format, *args)");
        return format;
    }

    public final String getDriverName() {
        String str = this.driverName;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("driverName");
        throw null;
    }

    /**
     * duration and vehicleType are required only through their getters; the table row never reads
     * them.
     */
    public final String getDuration() {
        String str = this.duration;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("duration");
        throw null;
    }

    public final int getMax() {
        return this.max;
    }

    public final int getOverSpeed() {
        return this.overSpeed;
    }

    public final String getRunningTime() {
        String str = this.runningTime;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("runningTime");
        throw null;
    }

    public final String getSpedUnit() {
        return this.spedUnit;
    }

    /**
     * Reads vehicleNo, totalTrips, the formatted distance, runningTime, avg, max, overSpeed,
     * alerts and driverName into nine cells matching getTitleItems. It throws at the first null
     * among vehicleNo, runningTime and driverName; duration, vehicleType, vehicleId and spedUnit
     * do not appear in the row.
     */
    @Override // com.welratec.report.overview.interfaces.TableRowData
    public ArrayList<String> getTableRowData() {
        String[] strArr = new String[9];
        String str = this.vehicleNo;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vehicleNo");
            throw null;
        }
        strArr[0] = str;
        strArr[1] = String.valueOf(this.totalTrips);
        // Uses the formatted getter rather than the raw double, so the table shows two decimals,
        // e.g. 12.3 as "12.30".
        strArr[2] = getDistance();
        String str2 = this.runningTime;
        if (str2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("runningTime");
            throw null;
        }
        strArr[3] = str2;
        // Speeds and counts are printed as plain integers with String.valueOf, with no unit
        // attached.
        strArr[4] = String.valueOf(this.avg);
        strArr[5] = String.valueOf(this.max);
        strArr[6] = String.valueOf(this.overSpeed);
        strArr[7] = String.valueOf(this.alerts);
        String str3 = this.driverName;
        if (str3 != null) {
            strArr[8] = str3;
            return CollectionsKt.arrayListOf(strArr);
        }
        Intrinsics.throwUninitializedPropertyAccessException("driverName");
        throw null;
    }

    public final int getTotalTrips() {
        return this.totalTrips;
    }

    public final int getVehicleId() {
        return this.vehicleId;
    }

    public final String getVehicleNo() {
        String str = this.vehicleNo;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("vehicleNo");
        throw null;
    }

    public final String getVehicleType() {
        String str = this.vehicleType;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("vehicleType");
        throw null;
    }

    public final void setAlerts(int alerts) {
        this.alerts = alerts;
    }

    public final void setAvg(int avg) {
        this.avg = avg;
    }

    public final void setDistance(double distance) {
        this.distance = distance;
    }

    public final void setDriverName(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.driverName = str;
    }

    public final void setDuration(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.duration = str;
    }

    public final void setMax(int max) {
        this.max = max;
    }

    public final void setOverSpeed(int overSpeed) {
        this.overSpeed = overSpeed;
    }

    public final void setRunningTime(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.runningTime = str;
    }

    public final void setSpedUnit(String str) {
        this.spedUnit = str;
    }

    public final void setTotalTrips(int totalTrips) {
        this.totalTrips = totalTrips;
    }

    public final void setVehicleId(int vehicleId) {
        this.vehicleId = vehicleId;
    }

    /**
     * Rejects null before storing, which keeps the first cell of getTableRowData from failing
     * through this path; the public field can still be set to null directly.
     */
    public final void setVehicleNo(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.vehicleNo = str;
    }

    public final void setVehicleType(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.vehicleType = str;
    }
}
