/*
 * Holds the latest fuel reading for one vehicle tank, mapped from JSON by Gson, and turns it into
 * a nine-column table row. Every field has a public getter and setter, but getTableRowData and the
 * Companion's getTitleItems use only nine of them; vehicleId, vehicleType and lastDataTimeMilli
 * stay out of the table. The header list and the row list keep one order, so any new column has to
 * be added to both at the same index.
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

public final class FuelStatusItem implements TableRowData {

    /**
     * The only Companion instance, because its constructor is private; the static getTitleItems
     * below forwards to it.
     */
    public static final Companion Companion = new Companion();
    /** Static form of Companion.getTitleItems, the way Kotlin callers call it. */
    public static ArrayList<ReportRow> getTitleItems(Context context) {
        return Companion.getTitleItems(context);
    }

    @Expose
    @SerializedName(value = "last_data_time")
    private String lastDataTime;

    @Expose
    @SerializedName(value = "port")
    private String port;

    @Expose
    @SerializedName(value = "status")
    private String status;

    @Expose
    @SerializedName(value = "location")
    private String location;

    @Expose
    @SerializedName(value = "vehicle_number")
    private String vehicleNumber;

    /**
     * Kept as a String here, unlike the int vehicleId of FuelFillDrainSummaryItem; it is never
     * shown in the table row.
     */
    @Expose
    @SerializedName(value = "vehicle_id")
    private String vehicleId;

    @Expose
    @SerializedName(value = "vehicle_type")
    private String vehicleType;

    /**
     * The numeric time is kept beside the text lastDataTime, and only the text form reaches
     * getTableRowData.
     */
    @Expose
    @SerializedName(value = "last_data_time_milli")
    private long lastDataTimeMilli;

    @Expose
    @SerializedName(value = "fuel_level")
    private double fuelLevel;

    @Expose
    @SerializedName(value = "approx_fuel")
    private double approxFuel;

    @Expose
    @SerializedName(value = "tank_capacity")
    private int tankCapacity;

    @Expose
    @SerializedName(value = "tank_number")
    private int tankNumber;

    /**
     * The seven String fields start as "", so absent JSON keys leave them empty rather than null;
     * int, long and double fields keep 0 or 0.0.
     */
    public FuelStatusItem() {
        lastDataTime = "";
        port = "";
        status = "";
        location = "";
        vehicleNumber = "";
        vehicleId = "";
        vehicleType = "";
    }

    public final String getLastDataTime() {
        return lastDataTime;
    }

    public final String getPort() {
        return port;
    }

    /**
     * Setters store the value as given, with no check, so passing null puts null into the list
     * that getTableRowData returns.
     */
    public final void setPort(String port) {
        this.port = port;
    }

    public final String getStatus() {
        return status;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final String getLocation() {
        return location;
    }

    public final void setLocation(String location) {
        this.location = location;
    }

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

    public final String getVehicleType() {
        return vehicleType;
    }

    public final void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public final int getTankCapacity() {
        return tankCapacity;
    }

    public final void setTankCapacity(int tankCapacity) {
        this.tankCapacity = tankCapacity;
    }

    public final int getTankNumber() {
        return tankNumber;
    }

    public final void setTankNumber(int tankNumber) {
        this.tankNumber = tankNumber;
    }

    public final void setLastDataTime(String lastDataTime) {
        this.lastDataTime = lastDataTime;
    }

    public final long getLastDataTimeMilli() {
        return lastDataTimeMilli;
    }

    public final void setLastDataTimeMilli(long lastDataTimeMilli) {
        this.lastDataTimeMilli = lastDataTimeMilli;
    }

    public final double getFuelLevel() {
        return fuelLevel;
    }

    public final void setFuelLevel(double fuelLevel) {
        this.fuelLevel = fuelLevel;
    }

    public final double getApproxFuel() {
        return approxFuel;
    }

    public final void setApproxFuel(double approxFuel) {
        this.approxFuel = approxFuel;
    }

    @Override
    public ArrayList<String> getTableRowData() {
        // tankNumber and tankCapacity are ints, so 2 and 150 become "2" and "150". fuelLevel and
        // approxFuel are doubles and always print with a decimal point, for example 45.0 as
        // "45.0".
        return CollectionsKt.arrayListOf(vehicleNumber, status, location, port,
                String.valueOf(tankNumber),
                String.valueOf(tankCapacity),
                lastDataTime,
                String.valueOf(fuelLevel),
                String.valueOf(approxFuel));
    }

    public static final class Companion {
        private Companion() {}

        /**
         * Nine headers, one for each value of getTableRowData and in the same order. The texts are
         * read from resources through context on every call, so each call returns a new list.
         */
        public final ArrayList<ReportRow> getTitleItems(Context context) {
            ArrayList<ReportRow> list = new ArrayList<>();
            list.add(new ReportRow(context.getString(R.string.master_object), 0, false, 0, 14, null));
            list.add(new ReportRow(context.getString(R.string.master_status), 80, false, 0, 12, null));
            list.add(new ReportRow(context.getString(R.string.master_location), 200, false, 0, 12, null));
            list.add(new ReportRow(context.getString(R.string.master_port), 0, false, 0, 14, null));
            list.add(new ReportRow(context.getString(R.string.master_tank_number), 0, false, 0, 14, null));
            list.add(new ReportRow(context.getString(R.string.master_tank_capacity), 0, false, 0, 14, null));
            list.add(new ReportRow(context.getString(R.string.master_last_data_time), 160, false, 0, 12, null));
            list.add(new ReportRow(context.getString(R.string.master_fuel_level), 0, false, 0, 14, null));
            list.add(new ReportRow(context.getString(R.string.master_approx_fuel), 0, false, 0, 14, null));
            return list;
        }

    }
}
