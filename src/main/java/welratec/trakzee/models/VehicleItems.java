/*
 * Gson writes the private fields directly; the id reads 0 and the number null when a key is
 * missing.
 */
package welratec.trakzee.models;

import com.google.gson.annotations.SerializedName;

/** A vehicle of a branch an alert notification can cover. */
public final class VehicleItems {
    @SerializedName("vehicle_id")
    private int vehicleId;
    @SerializedName("vehicle_no")
    private String vehicleNo;

    public final int getVehicleId() {
        return vehicleId;
    }

    public final String getVehicleNo() {
        return vehicleNo;
    }
}
