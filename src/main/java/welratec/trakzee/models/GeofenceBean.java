/*
 * Holds one geofence as exchanged in JSON through Gson field annotations, and feeds it to a report
 * table through the TableRowData interface. getTitleItems builds four header cells and
 * getTableRowData returns the four matching cell strings in the same order: name, category, type
 * and description. Because those two methods share that order, they must change together. The
 * fence outline is a list of nested GeofencePoint objects, and each point can turn itself into a
 * Google Maps LatLng or an osmdroid GeoPoint for drawing. String fields start as empty strings,
 * and their setters reject null.
 */
package welratec.trakzee.models;

import android.content.Context;
import android.view.Gravity;

import com.dlsagroinfraventure.dlstracker.R;
import com.google.android.gms.maps.model.LatLng;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.welratec.report.overview.interfaces.TableRowData;
import com.welratec.report.overview.model.ReportRow;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import org.osmdroid.util.GeoPoint;

public final class GeofenceBean implements TableRowData {

    @Expose
    @SerializedName("fence_category")
    private String fenceCategory = "";

    @Expose
    @SerializedName("fence_type")
    private String fenceType = "";

    @Expose
    @SerializedName("consider_for_trip")
    private String considerForTrip = "";

    @Expose
    @SerializedName("geofence_category_id")
    private int geofenceCategoryId;

    @Expose
    @SerializedName("geofence_type")
    private int geofenceType;

    /**
     * Ordered vertices of the fence outline. The list starts empty rather than null, so callers
     * can iterate over it before any data has been set.
     */
    @Expose
    @SerializedName("geofence_point")
    private ArrayList<GeofencePoint> geofencePoint = new ArrayList<>();

    @Expose
    @SerializedName("region")
    private String region = "";

    @Expose
    @SerializedName("tolerance")
    private String tolerance = "";

    @Expose
    @SerializedName("description")
    private String description = "";

    @Expose
    @SerializedName("branch_id")
    private String branchId = "";

    @Expose
    @SerializedName("company_id")
    private String companyId = "";

    @Expose
    @SerializedName("reseller_id")
    private String resellerId = "";

    @Expose
    @SerializedName("geofence_name")
    private String geofenceName = "";

    @Expose
    @SerializedName("geofence_id")
    private String geofenceId = "";

    @SerializedName("fill_color")
    private String fillColor = "#803388ff";

    @SerializedName("stroke_color")
    private String strokeColor = "#3388ff";

    /** Header cells of the geofence management table, in the order of getTableRowData. */
    public static ArrayList<ReportRow> getTitleItems(Context context) {
        ArrayList<ReportRow> list = new ArrayList<>();
        // Labels come from string resources, so the header follows the device language while the
        // cell values from getTableRowData are shown as stored.
        list.add(new ReportRow(context.getString(R.string.master_geofence_name), 150, true, Gravity.START));
        list.add(new ReportRow(context.getString(R.string.geofence_category), 120, true, Gravity.START));
        list.add(new ReportRow(context.getString(R.string.master_geofence_type), 120, true, Gravity.START));
        list.add(new ReportRow(context.getString(R.string.description), 200, false, Gravity.START));
        return list;
    }

    @Override
    public ArrayList<String> getTableRowData() {
        // Cell order must stay name, category, type, description to line up with getTitleItems;
        // adding a column means adding a header there too. The cells use the text labels
        // fenceCategory and fenceType, not the numeric geofenceCategoryId and geofenceType.
        ArrayList<String> row = new ArrayList<>();
        row.add(geofenceName);
        row.add(fenceCategory);
        row.add(fenceType);
        row.add(description);
        return row;
    }

    public final String getBranchId() {
        return branchId;
    }

    public final String getCompanyId() {
        return companyId;
    }

    public final String getConsiderForTrip() {
        return considerForTrip;
    }

    public final String getDescription() {
        return description;
    }

    public final String getFenceCategory() {
        return fenceCategory;
    }

    public final String getFenceType() {
        return fenceType;
    }

    public final String getFillColor() {
        return fillColor;
    }

    public final int getGeofenceCategoryId() {
        return geofenceCategoryId;
    }

    public final String getGeofenceId() {
        return geofenceId;
    }

    public final String getGeofenceName() {
        return geofenceName;
    }

    /**
     * Returns the bean's own list, not a copy, so adding or removing points through the result
     * changes this geofence.
     */
    public final ArrayList<GeofencePoint> getGeofencePoint() {
        return geofencePoint;
    }

    public final int getGeofenceType() {
        return geofenceType;
    }

    public final String getRegion() {
        return region;
    }

    public final String getResellerId() {
        return resellerId;
    }

    public final String getStrokeColor() {
        return strokeColor;
    }

    public final String getTolerance() {
        return tolerance;
    }

    public final void setBranchId(String branchId) {
        // The Kotlin Intrinsics check throws at once on a null argument, which keeps these string
        // fields free of null when they are set through setters. The int setters need no such
        // check.
        Intrinsics.checkParameterIsNotNull(branchId, "<set-?>");
        this.branchId = branchId;
    }

    public final void setCompanyId(String companyId) {
        Intrinsics.checkParameterIsNotNull(companyId, "<set-?>");
        this.companyId = companyId;
    }

    public final void setConsiderForTrip(String considerForTrip) {
        Intrinsics.checkParameterIsNotNull(considerForTrip, "<set-?>");
        this.considerForTrip = considerForTrip;
    }

    public final void setDescription(String description) {
        Intrinsics.checkParameterIsNotNull(description, "<set-?>");
        this.description = description;
    }

    public final void setFenceCategory(String fenceCategory) {
        Intrinsics.checkParameterIsNotNull(fenceCategory, "<set-?>");
        this.fenceCategory = fenceCategory;
    }

    public final void setFenceType(String fenceType) {
        Intrinsics.checkParameterIsNotNull(fenceType, "<set-?>");
        this.fenceType = fenceType;
    }

    public final void setFillColor(String fillColor) {
        Intrinsics.checkParameterIsNotNull(fillColor, "<set-?>");
        this.fillColor = fillColor;
    }

    public final void setGeofenceCategoryId(int geofenceCategoryId) {
        this.geofenceCategoryId = geofenceCategoryId;
    }

    public final void setGeofenceId(String geofenceId) {
        Intrinsics.checkParameterIsNotNull(geofenceId, "<set-?>");
        this.geofenceId = geofenceId;
    }

    public final void setGeofenceName(String geofenceName) {
        Intrinsics.checkParameterIsNotNull(geofenceName, "<set-?>");
        this.geofenceName = geofenceName;
    }

    public final void setGeofencePoint(ArrayList<GeofencePoint> geofencePoint) {
        Intrinsics.checkParameterIsNotNull(geofencePoint, "<set-?>");
        this.geofencePoint = geofencePoint;
    }

    public final void setGeofenceType(int geofenceType) {
        this.geofenceType = geofenceType;
    }

    public final void setRegion(String region) {
        Intrinsics.checkParameterIsNotNull(region, "<set-?>");
        this.region = region;
    }

    public final void setResellerId(String resellerId) {
        Intrinsics.checkParameterIsNotNull(resellerId, "<set-?>");
        this.resellerId = resellerId;
    }

    public final void setStrokeColor(String strokeColor) {
        Intrinsics.checkParameterIsNotNull(strokeColor, "<set-?>");
        this.strokeColor = strokeColor;
    }

    public final void setTolerance(String tolerance) {
        Intrinsics.checkParameterIsNotNull(tolerance, "<set-?>");
        this.tolerance = tolerance;
    }

    /**
     * One vertex of the fence outline, read and written under the JSON keys latitude and
     * longitude.
     */
    public static final class GeofencePoint {
        @Expose
        @SerializedName("latitude")
        private double latitude;
        @Expose
        @SerializedName("longitude")
        private double longitude;

        // Note the argument order: longitude first, then latitude.
        public GeofencePoint(double longitude, double latitude) {
            this.longitude = longitude;
            this.latitude = latitude;
        }

        public final double getLatitude() {
            return latitude;
        }

        public final double getLongitude() {
            return longitude;
        }

        /**
         * Builds a new Google Maps LatLng on each call, latitude first. For example, a point made
         * as GeofencePoint(77.2, 28.6) yields LatLng(28.6, 77.2). Later setter calls do not change
         * a LatLng that was already returned.
         */
        public final LatLng getPoints() {
            return new LatLng(latitude, longitude);
        }

        /**
         * Same conversion for osmdroid maps, again latitude first, with a fresh GeoPoint on each
         * call.
         */
        public final GeoPoint getPointsOsm() {
            return new GeoPoint(latitude, longitude);
        }

        public final void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public final void setLongitude(double longitude) {
            this.longitude = longitude;
        }
    }
}
