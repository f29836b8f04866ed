/*
 * A read-only trip record mapped from JSON keys such as trip_id, trip_name and trip_status. The
 * six String fields are final and start as empty strings set in the constructor, so their getters
 * return empty text rather than null unless values are mapped in. distance and tripId are
 * primitives that default to 0, and the class declares no setters.
 */
package welratec.trakzee.models;

import com.google.gson.annotations.SerializedName;

public final class TripClasiificationDetailItem {
    @SerializedName("distance")
    private double distance;

    @SerializedName("trip_end_location")
    private final String tripEndLocation;

    @SerializedName("trip_end_time")
    private final String tripEndTime;

    @SerializedName("trip_id")
    private int tripId;

    @SerializedName("trip_name")
    private final String tripName;

    @SerializedName("trip_start_location")
    private final String tripStartLocation;

    @SerializedName("trip_start_time")
    private final String tripStartTime;

    @SerializedName("trip_status")
    private final String tripStatus;

    /**
     * Final fields must be assigned here; these empty strings are what each String getter returns
     * when nothing replaces them.
     */
    public TripClasiificationDetailItem() {
        tripName = "";
        tripStatus = "";
        tripStartTime = "";
        tripStartLocation = "";
        tripEndTime = "";
        tripEndLocation = "";
    }

    public final double getDistance() {
        return this.distance;
    }

    public final String getTripEndLocation() {
        return this.tripEndLocation;
    }

    public final String getTripEndTime() {
        return this.tripEndTime;
    }

    public final int getTripId() {
        return this.tripId;
    }

    public final String getTripName() {
        return this.tripName;
    }

    public final String getTripStartLocation() {
        return this.tripStartLocation;
    }

    public final String getTripStartTime() {
        return this.tripStartTime;
    }

    public final String getTripStatus() {
        return this.tripStatus;
    }
}
