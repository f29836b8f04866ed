/*
 * Rows come from the reply or from the two constructors. setVehicle is the only mutator, so a
 * row's checked state is all that can change after it is built.
 */
package welratec.trakzee.models;

import com.google.gson.annotations.SerializedName;

/**
 * A vehicle row of the filter lists; isVehicle is its checked state. The (name, checked)
 * constructor makes the "All" row, which has vehicleId 0.
 */
public final class VehicleData {
    @SerializedName("is_vehicle")
    private boolean isVehicle;
    @SerializedName("vehicle_id")
    private int vehicleId;
    @SerializedName("vehicle_no")
    private String vehicleNo;
    @SerializedName("status")
    private String status;

    public VehicleData(boolean isVehicle, int vehicleId, String vehicleNo, String status) {
        this.isVehicle = isVehicle;
        this.vehicleId = vehicleId;
        this.vehicleNo = vehicleNo;
        this.status = status;
    }

    /**
     * Delegates to the full constructor with an empty status as well as id 0; for example, ("All",
     * true) yields isVehicle true, id 0, vehicleNo "All" and status "".
     */
    public VehicleData(String name, boolean checked) {
        this(checked, 0, name, "");
    }

    public final boolean isVehicle() {
        return this.isVehicle;
    }

    public final void setVehicle(boolean isVehicle) {
        this.isVehicle = isVehicle;
    }

    public final int getVehicleId() {
        return this.vehicleId;
    }

    public final String getVehicleNo() {
        return this.vehicleNo;
    }

    public final String getStatus() {
        return this.status;
    }
}
