package welratec.trakzee.models;

import android.content.Context;

import com.dlsagroinfraventure.dlstracker.R;
import com.welratec.report.overview.interfaces.TableRowProvider;
import com.welratec.report.overview.model.ReportRow;

import g.b.c.x.a;
import g.b.c.x.c;

import java.io.Serializable;
import java.util.ArrayList;

import l.u.h_2;

/**
 * Row model for the alert summary table. It is Serializable with no declared serialVersionUID, so
 * renaming or retyping fields changes the computed one and breaks reading instances serialized
 * before the change.
 */
public final class AlertSummaryItem implements Serializable, TableRowProvider {
    public static final Companion Companion = new Companion();
    @a
    @c("ALERT")
    public String alert;
    @a
    @c("ALERTDATE")
    public String alertDate;
    @a
    @c("ALERTID")
    public String alertId;
    @a
    @c("CATEGORY")
    public String category;
    @a
    @c("CONNECTEDENTITY")
    public String connectedentity;
    @a
    @c("LAT")
    private double lat;
    @a
    @c("LOCATION")
    public String location;
    @a
    @c("LON")
    private double lon;
    @a
    @c("MILLISECOND")
    private long millisecond;
    @a
    @c("VEHICLENO")
    public String vehicleNo;

    public static final class Companion {
        private Companion() {
        }

        /**
         * Builds the five column headers. List order is column order and must stay aligned index
         * by index with getTableRowData; adding or moving a header without its row value shifts
         * every later column.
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

    @Override
    public ArrayList<String> getTableRowData() {
        // Five entries, one per header from getTitleItems. None of these strings has a default, so
        // a field never set goes in as null. lat, lon, millisecond, alertId and category are kept
        // but never shown in the table.
        String[] rowData = new String[5];
        rowData[0] = this.vehicleNo;
        rowData[1] = this.connectedentity;
        rowData[2] = this.alert;
        rowData[3] = this.alertDate;
        rowData[4] = this.location;
        return h_2.a(rowData);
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
