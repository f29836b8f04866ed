/*
 * Holds one tank's fuel summary for a vehicle from a Gson-parsed response and presents it as a
 * mutable, Serializable report row. The text fields (tank capacity, refill, pilferage, running,
 * idle and the vehicle name) start as "--", so omitted keys show that placeholder, and their
 * setters reject null. getTableRowData and the companion's getTitleItems each produce eleven
 * entries in matching order, from vehicle name to idle time. A change to one list needs the same
 * change in the other.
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

public final class FuelEventSummaryItem implements Serializable, TableRowData {
    public static final Companion Companion = new Companion(null);
    /** Static form of Companion.getTitleItems, the way Kotlin callers call it. */
    public static ArrayList<ReportRow> getTitleItems(Context context) {
        return Companion.getTitleItems(context);
    }
    @SerializedName("distance")
    private double distance;
    @SerializedName("ending_fuel")
    private double endingFuel;
    @SerializedName("fuel_mileage")
    private double fuelMileage;
    /**
     * Idle, refill and running arrive as text rather than numbers, so the response's own
     * formatting reaches the table unchanged.
     */
    @SerializedName("idle")
    private String idle = "--";
    /**
     * The JSON key "pilfrage" must match the response exactly, while the header text comes from
     * the pilferage string resource.
     */
    @SerializedName("pilfrage")
    private String pilfrage = "--";
    @SerializedName("refill")
    private String refill = "--";
    @SerializedName("running")
    private String running = "--";
    @SerializedName("starting_fuel")
    private double startingFuel;
    /**
     * Tank capacity is text, but starting and ending fuel are doubles, so only the doubles go
     * through String.valueOf.
     */
    @SerializedName("tank_capacity")
    private String tankCapacity = "--";
    /**
     * Printed as the second cell, right after the vehicle name.
     */
    @SerializedName("tank_no")
    private int tankNo;
    @SerializedName("vehicle_id")
    private int vehicleId;
    /**
     * The vehicle name comes from the "object" key and fills the first column.
     */
    @SerializedName("object")
    private String vehicleNo = "--";

    public final double getDistance() {
        return this.distance;
    }

    public final double getEndingFuel() {
        return this.endingFuel;
    }

    public final double getFuelMileage() {
        return this.fuelMileage;
    }

    public final String getIdle() {
        return this.idle;
    }

    public final String getPilfrage() {
        return this.pilfrage;
    }

    public final String getRefill() {
        return this.refill;
    }

    public final String getRunning() {
        return this.running;
    }

    public final double getStartingFuel() {
        return this.startingFuel;
    }

    public final String getTankCapacity() {
        return this.tankCapacity;
    }

    public final int getTankNo() {
        return this.tankNo;
    }

    public final int getVehicleId() {
        return this.vehicleId;
    }

    public final String getVehicleNo() {
        return this.vehicleNo;
    }

    /**
     * The numeric setters accept any value, including negatives or NaN, with no checks.
     */
    public final void setDistance(double distance) {
        this.distance = distance;
    }

    public final void setEndingFuel(double endingFuel) {
        this.endingFuel = endingFuel;
    }

    public final void setFuelMileage(double fuelMileage) {
        this.fuelMileage = fuelMileage;
    }

    public final void setIdle(String idle) {
        // Kotlin's null check throws on null. The other String setters do the same, so these
        // fields stay non-null once set.
        Intrinsics.checkParameterIsNotNull(idle, "<set-?>");
        this.idle = idle;
    }

    public final void setPilfrage(String pilfrage) {
        Intrinsics.checkParameterIsNotNull(pilfrage, "<set-?>");
        this.pilfrage = pilfrage;
    }

    public final void setRefill(String refill) {
        Intrinsics.checkParameterIsNotNull(refill, "<set-?>");
        this.refill = refill;
    }

    public final void setRunning(String running) {
        Intrinsics.checkParameterIsNotNull(running, "<set-?>");
        this.running = running;
    }

    public final void setStartingFuel(double startingFuel) {
        this.startingFuel = startingFuel;
    }

    public final void setTankCapacity(String tankCapacity) {
        Intrinsics.checkParameterIsNotNull(tankCapacity, "<set-?>");
        this.tankCapacity = tankCapacity;
    }

    public final void setTankNo(int tankNo) {
        this.tankNo = tankNo;
    }

    public final void setVehicleId(int vehicleId) {
        this.vehicleId = vehicleId;
    }

    public final void setVehicleNo(String vehicleNo) {
        Intrinsics.checkParameterIsNotNull(vehicleNo, "<set-?>");
        this.vehicleNo = vehicleNo;
    }

    @Override // com.welratec.report.overview.interfaces.TableRowData
    public ArrayList<String> getTableRowData() {
        // Eleven cells, with text fields passed through as stored, "--" included. For example,
        // startingFuel 12.0 shows as "12.0" and tankNo 2 shows as "2".
        return CollectionsKt.arrayListOf(this.vehicleNo, String.valueOf(this.tankNo), this.tankCapacity, String.valueOf(this.startingFuel), String.valueOf(this.endingFuel), this.refill, this.pilfrage, String.valueOf(this.distance), String.valueOf(this.fuelMileage), this.running, this.idle);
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
            // Builds a fresh eleven-entry list on each call from the Context's strings.
            Intrinsics.checkParameterIsNotNull(context, "context");
            ArrayList<ReportRow> arrayList = new ArrayList<>();
            String string = context.getString(R.string.master_object);
            Intrinsics.checkExpressionValueIsNotNull(string, "context.getString(R.string.master_object)");
            arrayList.add(new ReportRow(string, 0, false, 0, 14, null));
            String string2 = context.getString(R.string.master_tank_number);
            Intrinsics.checkExpressionValueIsNotNull(string2, "context.getString(R.string.master_tank_number)");
            // The nine headers from tank number through fuel mileage all pass 8388613 and 6.
            // Object, running and idle pass 0 and 14 instead.
            arrayList.add(new ReportRow(string2, 0, false, 8388613, 6, null));
            String string3 = context.getString(R.string.master_tank_capacity);
            Intrinsics.checkExpressionValueIsNotNull(string3, "context.getString(R.string.master_tank_capacity)");
            arrayList.add(new ReportRow(string3, 0, false, 8388613, 6, null));
            String string4 = context.getString(R.string.starting_fuel);
            Intrinsics.checkExpressionValueIsNotNull(string4, "context.getString(R.string.starting_fuel)");
            arrayList.add(new ReportRow(string4, 0, false, 8388613, 6, null));
            String string5 = context.getString(R.string.ending_fuel);
            Intrinsics.checkExpressionValueIsNotNull(string5, "context.getString(R.string.ending_fuel)");
            arrayList.add(new ReportRow(string5, 0, false, 8388613, 6, null));
            String string6 = context.getString(R.string.re_fill);
            Intrinsics.checkExpressionValueIsNotNull(string6, "context.getString(R.string.re_fill)");
            arrayList.add(new ReportRow(string6, 0, false, 8388613, 6, null));
            String string7 = context.getString(R.string.pilferage);
            Intrinsics.checkExpressionValueIsNotNull(string7, "context.getString(R.string.pilferage)");
            arrayList.add(new ReportRow(string7, 0, false, 8388613, 6, null));
            String string8 = context.getString(R.string.distance);
            Intrinsics.checkExpressionValueIsNotNull(string8, "context.getString(R.string.distance)");
            arrayList.add(new ReportRow(string8, 0, false, 8388613, 6, null));
            String string9 = context.getString(R.string.fuel_mileage);
            Intrinsics.checkExpressionValueIsNotNull(string9, "context.getString(R.string.fuel_mileage)");
            arrayList.add(new ReportRow(string9, 0, false, 8388613, 6, null));
            String string10 = context.getString(R.string.running);
            Intrinsics.checkExpressionValueIsNotNull(string10, "context.getString(R.string.running)");
            // Running and idle close the list, matching the last two cells of getTableRowData.
            arrayList.add(new ReportRow(string10, 0, false, 0, 14, null));
            String string11 = context.getString(R.string.idle);
            Intrinsics.checkExpressionValueIsNotNull(string11, "context.getString(R.string.idle)");
            arrayList.add(new ReportRow(string11, 0, false, 0, 14, null));
            return arrayList;
        }
    }
}
