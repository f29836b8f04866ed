/*
 * Holds one vehicle's fuel usage totals, read by Gson from JSON, and produces an eight-column
 * table row. startFuel, endingFuel, fuelUsed, distance and fuelMileage are doubles that become
 * text in getTableRowData, while idle and fuelHour arrive already as text. The Companion's
 * getTitleItems builds the matching header list, and both lists keep one order. vehicleId is kept
 * but never displayed.
 */
package welratec.trakzee.models;

import android.content.Context;

import com.dlsagroinfraventure.dlstracker.R;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.welratec.report.overview.interfaces.TableRowData;
import com.welratec.report.overview.model.ReportRow;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class FuelUsageSummaryItem implements Serializable, TableRowData {

    /**
     * The only Companion instance, since its constructor is private; the static getTitleItems
     * forwards to it.
     */
    public static final Companion Companion = new Companion();
    /** Static form of Companion.getTitleItems, the way Kotlin callers call it. */
    public static ArrayList<ReportRow> getTitleItems(Context context) {
        return Companion.getTitleItems(context);
    }

    /**
     * Stored as a double here, whereas FuelUsageDetailItem keeps start_fuel as a String; when the
     * key is absent the value reads 0.0.
     */
    @Expose
    @SerializedName("start_fuel")
    private double startFuel;

    /**
     * Initialized to "", so a JSON reply without this key leaves it empty. It is not part of the
     * table row.
     */
    @Expose
    @SerializedName("vehicle_id")
    private String vehicleId = "";

    @Expose
    @SerializedName("vehicle_number")
    private String vehicleNumber = "";

    @Expose
    @SerializedName("ending_fuel")
    private double endingFuel;

    @Expose
    @SerializedName("distance")
    private double distance;

    @Expose
    @SerializedName("idle")
    private String idle = "";

    @Expose
    @SerializedName("fuel_mileage")
    private double fuelMileage;

    @Expose
    @SerializedName("fuel_hour")
    private String fuelHour = "";

    @Expose
    @SerializedName("fuel_used")
    private double fuelUsed;

    public final String getVehicleNumber() {
        return vehicleNumber;
    }

    public final void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public final String getVehicleId() {
        return vehicleId;
    }

    public final void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public final double getStartFuel() {
        return startFuel;
    }

    /**
     * Setters store values as given; a null String passed here goes straight into the row list.
     */
    public final void setStartFuel(double startFuel) {
        this.startFuel = startFuel;
    }

    public final double getEndingFuel() {
        return endingFuel;
    }

    public final void setEndingFuel(double endingFuel) {
        this.endingFuel = endingFuel;
    }

    public final double getFuelUsed() {
        return fuelUsed;
    }

    public final void setFuelUsed(double fuelUsed) {
        this.fuelUsed = fuelUsed;
    }

    public final double getDistance() {
        return distance;
    }

    public final void setDistance(double distance) {
        this.distance = distance;
    }

    public final String getIdle() {
        return idle;
    }

    public final void setIdle(String idle) {
        this.idle = idle;
    }

    public final double getFuelMileage() {
        return fuelMileage;
    }

    public final void setFuelMileage(double fuelMileage) {
        this.fuelMileage = fuelMileage;
    }

    public final String getFuelHour() {
        return fuelHour;
    }

    public final void setFuelHour(String fuelHour) {
        this.fuelHour = fuelHour;
    }

    @Override
    public ArrayList<String> getTableRowData() {
        // startFuel 50.0 and endingFuel 42.5 print as "50.0" and "42.5". fuelUsed is read from its
        // own field, not worked out from those two.
        return CollectionsKt.arrayListOf(vehicleNumber,
                String.valueOf(startFuel),
                String.valueOf(endingFuel),
                String.valueOf(fuelUsed),
                String.valueOf(distance),
                idle,
                String.valueOf(fuelMileage),
                fuelHour);
    }

    public static final class Companion {
        private Companion() {}

        /**
         * Eight headers paired by index with getTableRowData, with a new list made on each call. A
         * column added to the row needs its header at the same position here.
         */
        public final ArrayList<ReportRow> getTitleItems(Context context) {
            ArrayList<ReportRow> list = new ArrayList<>();
            // 8388613 is Gravity.END
            list.add(new ReportRow(context.getString(R.string.master_object), 0, false, 0, 14, null));
            list.add(new ReportRow(context.getString(R.string.master_start_fuel), 0, false, 8388613, 6, null));
            list.add(new ReportRow(context.getString(R.string.master_end_fuel), 0, false, 8388613, 6, null));
            list.add(new ReportRow(context.getString(R.string.master_fuel_used), 0, false, 8388613, 6, null));
            list.add(new ReportRow(context.getString(R.string.master_distance), 0, false, 8388613, 6, null));
            // Idle is built with the same arguments as the object column, unlike the six headers
            // around it that pass 8388613 and 6.
            list.add(new ReportRow(context.getString(R.string.master_idle), 0, false, 0, 14, null));
            list.add(new ReportRow(context.getString(R.string.master_fuel_mileage), 0, false, 8388613, 6, null));
            list.add(new ReportRow(context.getString(R.string.master_fuel_hour), 0, false, 8388613, 6, null));
            return list;
        }

    }
}
