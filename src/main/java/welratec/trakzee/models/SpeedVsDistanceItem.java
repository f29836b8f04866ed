/*
 * Models one row of a speed-versus-distance report read from JSON by Gson: a vehicle, its driver,
 * the total distance and ten speed-band amounts. getTableRowData renders the row as thirteen
 * cells, and Companion.getTitleItems builds thirteen headers from resources in the same order, so
 * the table lines up cell i with header i. vehicleId is carried and settable but appears in
 * neither list. Unlike ScheduleCommandItem and ScheduleCommandHistoryItem, this class is not
 * Serializable.
 */
package welratec.trakzee.models;

import android.content.Context;

import com.dlsagroinfraventure.dlstracker.R;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.welratec.report.overview.interfaces.TableRowData;
import com.welratec.report.overview.model.ReportRow;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Fields are mutable through getters and setters; string setters reject null, and double setters
 * accept any value.
 */
public final class SpeedVsDistanceItem implements TableRowData {

    /**
     * Shared Companion instance; the static getTitleItems above forwards to it.
     */
    public static final Companion Companion = new Companion(null);
    /** Static form of Companion.getTitleItems, the way Kotlin callers call it. */
    public static ArrayList<ReportRow> getTitleItems(Context context) {
        return Companion.getTitleItems(context);
    }

    @Expose
    @SerializedName("vehicle_number")
    private String vehicleNumber = "";

    @Expose
    @SerializedName("driver_name")
    private String driverName = "";

    /**
     * totalDistance and every speed band have no initializer, so each reads 0.0 when its JSON key
     * is absent.
     */
    @Expose
    @SerializedName("total_distance")
    private double totalDistance;

    /**
     * Each of the ten bands has its own JSON key and is stored as sent; nothing here checks that
     * the ten values add up to totalDistance.
     */
    @Expose
    @SerializedName("speed_0_20")
    private double speed_0_20;

    @Expose
    @SerializedName("speed_21_40")
    private double speed_21_40;

    @Expose
    @SerializedName("speed_41_60")
    private double speed_41_60;

    @Expose
    @SerializedName("speed_61_80")
    private double speed_61_80;

    @Expose
    @SerializedName("speed_81_100")
    private double speed_81_100;

    @Expose
    @SerializedName("speed_101_120")
    private double speed_101_120;

    @Expose
    @SerializedName("speed_121_140")
    private double speed_121_140;

    @Expose
    @SerializedName("speed_141_160")
    private double speed_141_160;

    @Expose
    @SerializedName("speed_161_180")
    private double speed_161_180;

    @Expose
    @SerializedName("speed_181_200")
    private double speed_181_200;

    /**
     * vehicleId defaults to empty and stays available to callers, but getTableRowData and
     * getTitleItems both leave it out, so it never shows as a column.
     */
    @Expose
    @SerializedName("vehicle_id")
    private String vehicleId = "";

    public final String getDriverName() {
        return this.driverName;
    }

    public final double getSpeed_0_20() {
        return this.speed_0_20;
    }

    public final double getSpeed_101_120() {
        return this.speed_101_120;
    }

    public final double getSpeed_121_140() {
        return this.speed_121_140;
    }

    public final double getSpeed_141_160() {
        return this.speed_141_160;
    }

    public final double getSpeed_161_180() {
        return this.speed_161_180;
    }

    public final double getSpeed_181_200() {
        return this.speed_181_200;
    }

    public final double getSpeed_21_40() {
        return this.speed_21_40;
    }

    public final double getSpeed_41_60() {
        return this.speed_41_60;
    }

    public final double getSpeed_61_80() {
        return this.speed_61_80;
    }

    public final double getSpeed_81_100() {
        return this.speed_81_100;
    }

    /**
     * String.valueOf always prints a decimal part and switches to exponent form from ten million
     * up. For example, 12.0 shows as "12.0", 0.5 as "0.5", and 12345678.0 as "1.2345678E7". Cells
     * follow the header order: vehicle number, driver, distance, then the bands from 0-20 to
     * 181-200.
     */
    @Override
    public ArrayList<String> getTableRowData() {
        return CollectionsKt.arrayListOf(
                new String[]{
                        this.vehicleNumber,
                        this.driverName,
                        String.valueOf(this.totalDistance),
                        String.valueOf(this.speed_0_20),
                        String.valueOf(this.speed_21_40),
                        String.valueOf(this.speed_41_60),
                        String.valueOf(this.speed_61_80),
                        String.valueOf(this.speed_81_100),
                        String.valueOf(this.speed_101_120),
                        String.valueOf(this.speed_121_140),
                        String.valueOf(this.speed_141_160),
                        String.valueOf(this.speed_161_180),
                        String.valueOf(this.speed_181_200)
                }
        );
    }

    public final double getTotalDistance() {
        return this.totalDistance;
    }

    public final String getVehicleId() {
        return this.vehicleId;
    }

    public final String getVehicleNumber() {
        return this.vehicleNumber;
    }

    /**
     * Throws immediately when given null, leaving the old value in place.
     */
    public final void setDriverName(String driverName) {
        Intrinsics.checkParameterIsNotNull(driverName, "<set-?>");
        this.driverName = driverName;
    }

    /**
     * Speed-band setters store any double as given, including negative, NaN or infinite values; a
     * NaN later prints as "NaN" in the table.
     */
    public final void setSpeed_0_20(double speed_0_20) {
        this.speed_0_20 = speed_0_20;
    }

    public final void setSpeed_101_120(double speed_101_120) {
        this.speed_101_120 = speed_101_120;
    }

    public final void setSpeed_121_140(double speed_121_140) {
        this.speed_121_140 = speed_121_140;
    }

    public final void setSpeed_141_160(double speed_141_160) {
        this.speed_141_160 = speed_141_160;
    }

    public final void setSpeed_161_180(double speed_161_180) {
        this.speed_161_180 = speed_161_180;
    }

    public final void setSpeed_181_200(double speed_181_200) {
        this.speed_181_200 = speed_181_200;
    }

    public final void setSpeed_21_40(double speed_21_40) {
        this.speed_21_40 = speed_21_40;
    }

    public final void setSpeed_41_60(double speed_41_60) {
        this.speed_41_60 = speed_41_60;
    }

    public final void setSpeed_61_80(double speed_61_80) {
        this.speed_61_80 = speed_61_80;
    }

    public final void setSpeed_81_100(double speed_81_100) {
        this.speed_81_100 = speed_81_100;
    }

    public final void setTotalDistance(double totalDistance) {
        this.totalDistance = totalDistance;
    }

    /**
     * The only way to change vehicleId after parsing; like the other string setters, it rejects
     * null.
     */
    public final void setVehicleId(String vehicleId) {
        Intrinsics.checkParameterIsNotNull(vehicleId, "<set-?>");
        this.vehicleId = vehicleId;
    }

    public final void setVehicleNumber(String vehicleNumber) {
        Intrinsics.checkParameterIsNotNull(vehicleNumber, "<set-?>");
        this.vehicleNumber = vehicleNumber;
    }

    /**
     * Holds the header builder. Its no-arg constructor is private, so outside code reaches an
     * instance through the static Companion field, which is created through the marker constructor
     * below.
     */
    public static final class Companion {

        private Companion() {
        }

        /**
         * Reads thirteen header texts from resources and checks each non-null, which throws if a
         * lookup returned null. All thirteen ReportRow calls pass the same 0, false, 0, 14, null
         * after the title, so the columns differ only in text. To change one column's look, change
         * that column's own arguments.
         */
        public final ArrayList<ReportRow> getTitleItems(Context context) {
            // Fails at once on a null context, before any resource is read.
            Intrinsics.checkParameterIsNotNull(context, "context");
            ArrayList<ReportRow> items = new ArrayList<>();
            String string = context.getString(R.string.master_object);
            Intrinsics.checkExpressionValueIsNotNull(string, "context.getString(R.string.master_object)");
            items.add(new ReportRow(string, 0, false, 0, 14, null));
            String string2 = context.getString(R.string.master_driver);
            Intrinsics.checkExpressionValueIsNotNull(string2, "context.getString(R.string.master_driver)");
            items.add(new ReportRow(string2, 0, false, 0, 14, null));
            String string3 = context.getString(R.string.master_distance);
            Intrinsics.checkExpressionValueIsNotNull(string3, "context.getString(R.string.master_distance)");
            items.add(new ReportRow(string3, 0, false, 0, 14, null));
            String string4 = context.getString(R.string.master_speed_0_20);
            Intrinsics.checkExpressionValueIsNotNull(string4, "context.getString(R.string.master_speed_0_20)");
            items.add(new ReportRow(string4, 0, false, 0, 14, null));
            String string5 = context.getString(R.string.master_speed_21_40);
            Intrinsics.checkExpressionValueIsNotNull(string5, "context.getString(R.string.master_speed_21_40)");
            items.add(new ReportRow(string5, 0, false, 0, 14, null));
            String string6 = context.getString(R.string.master_speed_41_60);
            Intrinsics.checkExpressionValueIsNotNull(string6, "context.getString(R.string.master_speed_41_60)");
            items.add(new ReportRow(string6, 0, false, 0, 14, null));
            String string7 = context.getString(R.string.master_speed_61_80);
            Intrinsics.checkExpressionValueIsNotNull(string7, "context.getString(R.string.master_speed_61_80)");
            items.add(new ReportRow(string7, 0, false, 0, 14, null));
            String string8 = context.getString(R.string.master_speed_81_100);
            Intrinsics.checkExpressionValueIsNotNull(string8, "context.getString(R.string.master_speed_81_100)");
            items.add(new ReportRow(string8, 0, false, 0, 14, null));
            String string9 = context.getString(R.string.master_speed_101_120);
            Intrinsics.checkExpressionValueIsNotNull(string9, "context.getString(R.string.master_speed_101_120)");
            items.add(new ReportRow(string9, 0, false, 0, 14, null));
            String string10 = context.getString(R.string.master_speed_121_140);
            Intrinsics.checkExpressionValueIsNotNull(string10, "context.getString(R.string.master_speed_121_140)");
            items.add(new ReportRow(string10, 0, false, 0, 14, null));
            String string11 = context.getString(R.string.master_speed_141_160);
            Intrinsics.checkExpressionValueIsNotNull(string11, "context.getString(R.string.master_speed_141_160)");
            items.add(new ReportRow(string11, 0, false, 0, 14, null));
            String string12 = context.getString(R.string.master_speed_161_180);
            Intrinsics.checkExpressionValueIsNotNull(string12, "context.getString(R.string.master_speed_161_180)");
            items.add(new ReportRow(string12, 0, false, 0, 14, null));
            String string13 = context.getString(R.string.master_speed_181_200);
            Intrinsics.checkExpressionValueIsNotNull(string13, "context.getString(R.string.master_speed_181_200)");
            items.add(new ReportRow(string13, 0, false, 0, 14, null));
            // A new list is built on every call, so a caller may change it without affecting later
            // calls.
            return items;
        }

        /**
         * Used by the static Companion field initializer; the marker argument is ignored, and the
         * call only chains to the private constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
