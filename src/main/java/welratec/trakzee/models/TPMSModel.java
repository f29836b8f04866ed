/*
 * Holds the TPMS state of one vehicle: axle and vehicle ids, flag strings such as status and
 * live_data_available, the IMEI number and a list of TPMSWheel readings, mapped from snake_case
 * JSON keys. Every field is final and is set once in the constructor, and the getters return the
 * stored values unchanged. A second constructor takes a bit mask that lets tpmsWheels be left out,
 * putting a new empty list in its place.
 */
package welratec.trakzee.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TPMSModel {
    /**
     * axleId and vehicleId are ints, so they hold 0 rather than null when never given a value.
     */
    @SerializedName("axle_id")
    private final int axleId;
    @SerializedName("current_date")
    private final String currentDate;
    @SerializedName("live_data_available")
    private final String liveDataAvailable;
    @SerializedName("status")
    private final String status;
    @SerializedName("tire_management_available")
    private final String tireManagementAvailable;
    @SerializedName("tpms_wheels")
    private final ArrayList<TPMSWheel> tpmsWheels;
    @SerializedName("vehicle_id")
    private final int vehicleId;
    @SerializedName("vehicle_imei_number")
    private final String vehicleImeiNumber;
    @SerializedName("vehicle_support_tpms_device")
    private final String vehicleSupportTpmsDevice;

    /**
     * Checks every reference argument for null before storing any field, so a null argument throws
     * before the object is returned.
     */
    public TPMSModel(int axleId, String currentDate, String liveDataAvailable, String status, String tireManagementAvailable, ArrayList<TPMSWheel> tpmsWheels, int vehicleId, String vehicleImeiNumber, String vehicleSupportTpmsDevice) {
        Intrinsics.checkParameterIsNotNull(currentDate, "currentDate");
        Intrinsics.checkParameterIsNotNull(liveDataAvailable, "liveDataAvailable");
        Intrinsics.checkParameterIsNotNull(status, "status");
        Intrinsics.checkParameterIsNotNull(tireManagementAvailable, "tireManagementAvailable");
        Intrinsics.checkParameterIsNotNull(tpmsWheels, "tpmsWheels");
        Intrinsics.checkParameterIsNotNull(vehicleImeiNumber, "vehicleImeiNumber");
        Intrinsics.checkParameterIsNotNull(vehicleSupportTpmsDevice, "vehicleSupportTpmsDevice");
        this.axleId = axleId;
        this.currentDate = currentDate;
        this.liveDataAvailable = liveDataAvailable;
        this.status = status;
        this.tireManagementAvailable = tireManagementAvailable;
        this.tpmsWheels = tpmsWheels;
        this.vehicleId = vehicleId;
        this.vehicleImeiNumber = vehicleImeiNumber;
        this.vehicleSupportTpmsDevice = vehicleSupportTpmsDevice;
    }

    // Bit 0x20 of defaultsMask means tpmsWheels falls back to an empty list
    public /* synthetic */ TPMSModel(int axleId, String currentDate, String liveDataAvailable, String status, String tireManagementAvailable, ArrayList tpmsWheels, int vehicleId, String vehicleImeiNumber, String vehicleSupportTpmsDevice, int defaultsMask, DefaultConstructorMarker defaultConstructorMarker) {
        // Other mask bits are ignored, as is the marker argument, and every other value passes
        // through as given.
        this(axleId, currentDate, liveDataAvailable, status, tireManagementAvailable, (defaultsMask & 32) != 0 ? new ArrayList() : tpmsWheels, vehicleId, vehicleImeiNumber, vehicleSupportTpmsDevice);
    }

    public final int getAxleId() {
        return this.axleId;
    }

    public final String getCurrentDate() {
        return this.currentDate;
    }

    public final String getLiveDataAvailable() {
        return this.liveDataAvailable;
    }

    public final String getStatus() {
        return this.status;
    }

    public final String getTireManagementAvailable() {
        return this.tireManagementAvailable;
    }

    /**
     * Returns the stored list itself, so changes made by a caller show in this model.
     */
    public final ArrayList<TPMSWheel> getTpmsWheels() {
        return this.tpmsWheels;
    }

    public final int getVehicleId() {
        return this.vehicleId;
    }

    public final String getVehicleImeiNumber() {
        return this.vehicleImeiNumber;
    }

    public final String getVehicleSupportTpmsDevice() {
        return this.vehicleSupportTpmsDevice;
    }
}
