/*
 * Holds one vehicle record from a nearby-vehicle JSON response and hands it to map clustering code
 * through MapItemModel. Gson fills the fields by their serialized names. The no-argument
 * constructor first sets every string to "" and every number to 0, so any key missing from the
 * JSON keeps that default. The interface methods read the same fields as the plain getters. The
 * marker type, image id, title and snippet are fixed values that nothing in the response changes.
 */
package welratec.trakzee.models;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import map.cluster.model.MapItemModel;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FindNearByVehicle implements MapItemModel {
    @SerializedName("distance_target")
    private final String distanceTarget;
    /**
     * Read from the "distance" key as a whole number. It is kept apart from the text read into
     * distanceTarget.
     */
    @SerializedName("distance")
    private final int distnace;
    @SerializedName("vehicle_number")
    private final String number;
    @SerializedName("angle")
    private final int vehicleAngle;
    @SerializedName("vehicle_type")
    private final String type;

    @Override // map.cluster.model.MapItemModel
    public String getVehicleType() {
        return this.type;
    }

    @Override // map.cluster.model.MapItemModel
    public String getVehicleNumber() {
        return this.number;
    }

    @Override // map.cluster.model.MapItemModel
    public String getVehicleStatus() {
        return this.status;
    }

    @SerializedName("vehicle_status")
    private final String status;
    @SerializedName("lon")
    private final double lon;
    @SerializedName("vehicle_id")
    private final int id;
    @SerializedName("lat")
    private final double lat;

    @Override // map.cluster.model.MapItemModel
    public int getVehicleId() {
        return this.id;
    }

    @Override // map.cluster.model.MapItemModel
    public LatLng getPosition() {
        // Builds a fresh LatLng from lat, then lon, on each call, so it always reflects the
        // current fields. latLng at the end of the class returns the same pair.
        return new LatLng(this.lat, this.lon);
    }

    @Override // map.cluster.model.MapItemModel
    public int getAngle() {
        return this.vehicleAngle;
    }

    @Override // map.cluster.model.MapItemModel
    public String getMarkerType() {
        // Every instance returns this same constant, whatever the JSON holds.
        return "typeVehicle";
    }

    @Override // map.cluster.model.MapItemModel
    public String getPoiImageId() {
        return "0";
    }

    @Override // map.cluster.model.MapItemModel
    public String getSnippet() {
        // Both the snippet and the title are null, so any caller that shows them must handle null.
        return null;
    }

    @Override // map.cluster.model.MapItemModel
    public String getTitle() {
        return null;
    }

    // All nine bits set: every field takes its default value.
    public FindNearByVehicle() {
        // The nulls passed here never reach the null checks. Mask 511 is 1+2+4+...+256, so every
        // bit is set and each null is swapped for "" before the checks run.
        this(null, null, null, 0, null, 0.0, 0, 0.0, 0, 511, null);
    }

    public FindNearByVehicle(String distanceTarget, String number, String type, int vehicleAngle, String status, double lon, int id, double lat, int distnace) {
        // Kotlin's null check rejects a null for each of the four string arguments. The numeric
        // arguments need no check because they are primitives.
        Intrinsics.checkParameterIsNotNull(distanceTarget, "distanceTarget");
        Intrinsics.checkParameterIsNotNull(number, "number");
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(status, "status");
        this.distanceTarget = distanceTarget;
        this.number = number;
        this.type = type;
        this.vehicleAngle = vehicleAngle;
        this.status = status;
        this.lon = lon;
        this.id = id;
        this.lat = lat;
        this.distnace = distnace;
    }

    // Each set bit in the mask replaces the matching argument with its default value.
    public FindNearByVehicle(String distanceTarget, String number, String type, int vehicleAngle, String status, double lon, int id, double lat, int distnace, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Worked example: mask 5 sets bits 1 and 4, so distanceTarget and type become "" while the
        // other seven arguments pass through. The last test is written with == 0 and reversed
        // branches, which has the same effect for bit 256.
        this((mask & 1) != 0 ? "" : distanceTarget, (mask & 2) != 0 ? "" : number, (mask & 4) != 0 ? "" : type, (mask & 8) != 0 ? 0 : vehicleAngle, (mask & 16) != 0 ? "" : status, (mask & 32) != 0 ? 0.0d : lon, (mask & 64) != 0 ? 0 : id, (mask & 128) != 0 ? 0.0d : lat, (mask & 256) == 0 ? distnace : 0);
    }

    public final String getDistanceTarget() {
        return this.distanceTarget;
    }

    public final String getNumber() {
        return this.number;
    }

    public final String getType() {
        return this.type;
    }

    public final int getVehicleAngle() {
        return this.vehicleAngle;
    }

    public final int getDistnace() {
        return this.distnace;
    }

    public final String getStatus() {
        return this.status;
    }

    public final int getId() {
        return this.id;
    }

    public final double getLat() {
        return this.lat;
    }

    public final double getLon() {
        return this.lon;
    }

    public final LatLng latLng() {
        return new LatLng(this.lat, this.lon);
    }
}
