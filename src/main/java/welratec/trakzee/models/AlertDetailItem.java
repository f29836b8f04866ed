/*
 * Carries one alert as Gson reads it from upper-case JSON keys such as VEHICLENO, ALERT and
 * ALERTDATE, with latitude and longitude as doubles and the time also given as a millisecond
 * count. getPosition turns the two coordinates into a LatLng. Unlike the other fields, marker and
 * alertNo carry no @SerializedName. Every other accessor passes values through unchanged.
 */
package welratec.trakzee.models;

import com.google.android.gms.maps.model.LatLng;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class AlertDetailItem implements Serializable {

    @SerializedName("VEHICLENO")
    private String VEHICLENO;
    @SerializedName("CATEGORY")
    private String CATEGORY;
    @SerializedName("ALERT")
    private String ALERT;
    @SerializedName("LAT")
    private double LAT;
    @SerializedName("LON")
    private double LON;
    @SerializedName("ALERTDATE")
    private String ALERTDATE;
    /**
     * MILLISECOND is stored as a long next to the text form in ALERTDATE; nothing here keeps the
     * two in step.
     */
    @SerializedName("MILLISECOND")
    private long millisecond;

    /**
     * Typed as Object, so any value can be stored here, and callers must cast it back to the type
     * they put in.
     */
    private Object marker;
    @SerializedName("COMMENT")
    private String COMMENT;

    @SerializedName("LOCATION")
    private String location;

    @SerializedName("CONNECTEDENTITY")
    private String connectedentity;

    /**
     * The JSON key total_distance fills distanceBetween.
     */
    @SerializedName("total_distance")
    private double distanceBetween;

    private String alertNo;


    public final String getVEHICLENO() {
        return this.VEHICLENO;
    }

    public final void setVEHICLENO(String VEHICLENO) {
        this.VEHICLENO = VEHICLENO;
    }

    public final String getCATEGORY() {
        return this.CATEGORY;
    }

    public final void setCATEGORY(String CATEGORY) {
        this.CATEGORY = CATEGORY;
    }

    public final String getALERT() {
        return this.ALERT;
    }

    public final void setALERT(String ALERT) {
        this.ALERT = ALERT;
    }

    public final double getLAT() {
        return this.LAT;
    }

    public final void setLAT(double LAT) {
        this.LAT = LAT;
    }

    public final double getLON() {
        return this.LON;
    }

    public final void setLON(double LON) {
        this.LON = LON;
    }

    public final String getALERTDATE() {
        return this.ALERTDATE;
    }

    public final void setALERTDATE(String ALERTDATE) {
        this.ALERTDATE = ALERTDATE;
    }

    public final long getMillisecond() {
        return this.millisecond;
    }

    public final void setMillisecond(long millisecond) {
        this.millisecond = millisecond;
    }

    /**
     * Builds a new LatLng on each call from the current LAT and LON, so later setter calls are
     * reflected. The LatLng constructor clamps latitude to the range -90 to 90 and wraps
     * longitude, so a LON of 190 gives -170. Missing keys give the point 0,0.
     */
    public final LatLng getPosition() {
        return new LatLng(this.LAT, this.LON);
    }

    public final Object getMarker() {
        return this.marker;
    }

    public final void setMarker(Object marker) {
        this.marker = marker;
    }

    public final String getCOMMENT() {
        return this.COMMENT;
    }

    public final void setCOMMENT(String COMMENT) {
        this.COMMENT = COMMENT;
    }

    public final String getLocation() {
        return this.location;
    }

    public final void setLocation(String location) {
        this.location = location;
    }


    public final String getConnectedentity() {
        return this.connectedentity;
    }

    public final void setConnectedentity(String connectedentity) {
        this.connectedentity = connectedentity;
    }

    public final double getDistanceBetween() {
        return distanceBetween;
    }

    public final void setDistanceBetween(double distanceBetween) {
        this.distanceBetween = distanceBetween;
    }

    public final String getAlertNo() {
        return alertNo;
    }

    public final void setAlertNo(String alertNo) {
        this.alertNo = alertNo;
    }

}
