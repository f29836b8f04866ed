/*
 * Holds one alert record parsed from JSON by Gson and turns it into a five-cell row for a report
 * table. The companion's getTitleItems builds the matching header row from string resources. The
 * table pairs headers with cells by position, so the two lists must keep the same count and order.
 * Latitude, longitude, the millisecond value, alert id and category are parsed and kept but never
 * put in the row.
 */
package welratec.trakzee.models;

import android.content.Context;

import com.dlsagroinfraventure.dlstracker.R;
import com.welratec.report.overview.interfaces.TableRowData;
import com.welratec.report.overview.model.ReportRow;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

/**
 * Serializable, so every instance field must stay a primitive or String for default serialization
 * to work; the static Companion is not written out.
 */
public final class AlertSummaryItem implements Serializable, TableRowData {
    /**
     * The only Companion instance, since its constructor is private; it is reached directly or
     * through the static getTitleItems.
     */
    public static final Companion Companion = new Companion();
    /** Static form of Companion.getTitleItems, the way Kotlin callers call it. */
    public static ArrayList<ReportRow> getTitleItems(Context context) {
        return Companion.getTitleItems(context);
    }
    @Expose
    @SerializedName("ALERT")
    public String alert;
    @Expose
    @SerializedName("ALERTDATE")
    public String alertDate;
    @Expose
    @SerializedName("ALERTID")
    public String alertId;
    @Expose
    @SerializedName("CATEGORY")
    public String category;
    @Expose
    @SerializedName("CONNECTEDENTITY")
    public String connectedentity;
    /**
     * A missing LAT key leaves 0.0 here, and that cannot be told apart from a real zero
     * coordinate; the same holds for lon.
     */
    @Expose
    @SerializedName("LAT")
    private double lat;
    @Expose
    @SerializedName("LOCATION")
    public String location;
    @Expose
    @SerializedName("LON")
    private double lon;
    /**
     * Parsed from MILLISECOND and kept alongside the alertDate text; the table shows alertDate,
     * not this value.
     */
    @Expose
    @SerializedName("MILLISECOND")
    private long millisecond;
    @Expose
    @SerializedName("VEHICLENO")
    public String vehicleNo;

    public static final class Companion {
        private Companion() {
        }

        /**
         * Builds a fresh list on every call, so callers may change it freely. Headers are read
         * through context.getString, so they follow the current language resources. Their order
         * (object, alert, information, time, location) lines up with the cells vehicleNo,
         * connectedentity, alert, alertDate and location.
         */
        public final ArrayList<ReportRow> getTitleItems(Context context) {
            ArrayList<ReportRow> titleItems = new ArrayList<>();
            String string = context.getString(R.string.master_object);
            titleItems.add(new ReportRow(string, 0, false, 0, 14, null));
            string = context.getString(R.string.master_alert);
            titleItems.add(new ReportRow(string, 0, false, 0, 14, null));
            string = context.getString(R.string.master_alert_information);
            titleItems.add(new ReportRow(string, 160, false, 0, 12, null));
            string = context.getString(R.string.master_alert_time);
            titleItems.add(new ReportRow(string, 160, false, 0, 12, null));
            string = context.getString(R.string.master_location);
            titleItems.add(new ReportRow(string, 200, false, 8388611, 4, null));
            return titleItems;
        }
    }

    public final String getAlert() {
        return this.alert;
    }

    public final String getAlertDate() {
        return this.alertDate;
    }

    public final String getAlertId() {
        return this.alertId;
    }

    public final String getCategory() {
        return this.category;
    }

    public final String getConnectedentity() {
        return this.connectedentity;
    }

    public final double getLat() {
        return this.lat;
    }

    public final String getLocation() {
        return this.location;
    }

    public final double getLon() {
        return this.lon;
    }

    public final long getMillisecond() {
        return this.millisecond;
    }

    /**
     * Builds a new list on each call from the five shown fields, in header order; a null field
     * goes into the list as null rather than being replaced.
     */
    @Override
    public ArrayList<String> getTableRowData() {
        String[] rowData = new String[5];
        rowData[0] = this.vehicleNo;
        rowData[1] = this.connectedentity;
        rowData[2] = this.alert;
        rowData[3] = this.alertDate;
        rowData[4] = this.location;
        return CollectionsKt.arrayListOf(rowData);
    }

    public final String getVehicleNo() {
        return this.vehicleNo;
    }

    public final void setAlert(String alert) {
        this.alert = alert;
    }

    public final void setAlertDate(String alertDate) {
        this.alertDate = alertDate;
    }

    public final void setAlertId(String alertId) {
        this.alertId = alertId;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    public final void setConnectedentity(String connectedentity) {
        this.connectedentity = connectedentity;
    }

    public final void setLat(double lat) {
        this.lat = lat;
    }

    public final void setLocation(String location) {
        this.location = location;
    }

    public final void setLon(double lon) {
        this.lon = lon;
    }

    public final void setMillisecond(long millisecond) {
        this.millisecond = millisecond;
    }

    public final void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }
}
