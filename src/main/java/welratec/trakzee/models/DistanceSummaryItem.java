/*
 * Holds one vehicle's distance summary as read from JSON, keeping the distance as raw text and
 * offering a helper that turns it into a number.
 */
package welratec.trakzee.models;

import com.google.gson.annotations.SerializedName;

public final class DistanceSummaryItem {

    /**
     * The distance is stored as text, and getDistanceInDouble is the only place here that parses
     * it.
     */
    @SerializedName("RUNNINGDISTANCE")
    private String distance;

    /**
     * This is the unit shown with the distance, although it is read from the SPEEDUNIT key.
     */
    @SerializedName("SPEEDUNIT")
    private String distanceUnit;

    @SerializedName("VEHICLE_ID")
    private int vehicleId;

    @SerializedName("VEHICLE_NUMBER")
    private String vehicleNo;

    @SerializedName("VEHICLE_TYPE")
    private String vehicleType;

    public DistanceSummaryItem(int vehicleId, String vehicleNo, String vehicleType,
            String distance, String distanceUnit) {
        this.vehicleId = vehicleId;
        this.vehicleNo = vehicleNo;
        this.vehicleType = vehicleType;
        this.distance = distance;
        this.distanceUnit = distanceUnit;
    }

    public final String getDistance() {
        return this.distance;
    }

    /**
     * Parses the stored text with Double.parseDouble, so "12.5" gives 12.5. A null distance throws
     * NullPointerException before any parsing, and text that is not a number, such as "--", throws
     * NumberFormatException. Callers therefore need a numeric value before calling this.
     */
    public final double getDistanceInDouble() {
        String distance = this.distance;
        if (distance != null) {
            return Double.parseDouble(distance);
        }
        throw new NullPointerException();
    }

    public final String getDistanceUnit() {
        return this.distanceUnit;
    }

    public final int getVehicleId() {
        return this.vehicleId;
    }

    public final String getVehicleNo() {
        return this.vehicleNo;
    }

    public final String getVehicleType() {
        return this.vehicleType;
    }

    public final void setDistance(String distance) {
        this.distance = distance;
    }

    public final void setDistanceUnit(String distanceUnit) {
        this.distanceUnit = distanceUnit;
    }

    public final void setVehicleId(int vehicleId) {
        this.vehicleId = vehicleId;
    }

    public final void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public final void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }
}
