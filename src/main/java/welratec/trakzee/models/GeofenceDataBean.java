/*
 * Holds one geofence in the upper-case JSON shape (GEONAME, REGION, GEOTYPE, GEOPOINT) read
 * through Gson, together with its id and drawing colors. Both this class and its nested GEOPOINT
 * type implement Serializable, so a whole bean and its point list can go through Java
 * serialization. The nested type must stay Serializable for that to work, because the list
 * serializes each of its elements.
 */
package welratec.trakzee.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class GeofenceDataBean implements Serializable {

    @Expose
    @SerializedName("GEONAME")
    private String geoname = "";
    /**
     * REGION is a double here, while GeofenceBean keeps its region as a String, so values moved
     * between the two need converting.
     */
    @Expose
    @SerializedName("REGION")
    private double region;
    @Expose
    @SerializedName("GEOTYPE")
    private int geotype;

    @Expose
    @SerializedName("geofence_id")
    private int geofenceId;

    @Expose
    @SerializedName("fill_color")
    private String fillColor = "#803388ff";

    @Expose
    @SerializedName("stroke_color")
    private String strokeColor = "#3388ff";

    /**
     * Starts empty, not null. getGeopoint hands out this same list, so edits made through it
     * change the bean.
     */
    @Expose
    @SerializedName("GEOPOINT")
    private ArrayList<GEOPOINT> geopoint = new ArrayList<>();


    public final String getFillColor() {
        return fillColor;
    }

    public final int getGeofenceId() {
        return geofenceId;
    }

    public final String getGeoname() {
        return geoname;
    }

    public final ArrayList<GEOPOINT> getGeopoint() {
        return geopoint;
    }

    public final int getGeotype() {
        return geotype;
    }

    public final double getRegion() {
        return region;
    }

    public final String getStrokeColor() {
        return strokeColor;
    }

    public final void setFillColor(String fillColor) {
        Intrinsics.checkParameterIsNotNull(fillColor, "<set-?>");
        this.fillColor = fillColor;
    }

    public final void setGeofenceId(int num) {
        geofenceId = num;
    }

    public final void setGeoname(String geoname) {
        Intrinsics.checkParameterIsNotNull(geoname, "<set-?>");
        this.geoname = geoname;
    }

    public final void setGeopoint(ArrayList<GEOPOINT> geopoint) {
        Intrinsics.checkParameterIsNotNull(geopoint, "<set-?>");
        this.geopoint = geopoint;
    }

    public final void setGeotype(int geotype) {
        this.geotype = geotype;
    }

    public final void setRegion(double region) {
        this.region = region;
    }

    public final void setStrokeColor(String strokeColor) {
        Intrinsics.checkParameterIsNotNull(strokeColor, "<set-?>");
        this.strokeColor = strokeColor;
    }

    /**
     * Point keys are LAT and LON, unlike the latitude and longitude keys of
     * GeofenceBean.GeofencePoint, so the two point types are not interchangeable in JSON.
     */
    public static final class GEOPOINT implements Serializable {
        @Expose
        @SerializedName("LAT")
        private double lat;
        @Expose
        @SerializedName("LON")
        private double lon;

        public final double getLat() {
            return lat;
        }

        public final double getLon() {
            return lon;
        }

        public final void setLat(double lat) {
            this.lat = lat;
        }

        public final void setLon(double lon) {
            this.lon = lon;
        }
    }
}
