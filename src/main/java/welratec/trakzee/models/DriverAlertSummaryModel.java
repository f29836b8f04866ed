/*
 * Summarises alerts for one driver and alert type as a report row. It is filled by Gson and is
 * Serializable, so a record can be passed on whole. getTableRowData yields four strings (driver,
 * alert type, duration, alert count), and Companion.getTitleItems builds four headers in that same
 * order. alarmCategoryId, companyId and driverId are carried with the record but appear in neither
 * list.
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
import java.util.Arrays;

public final class DriverAlertSummaryModel implements Serializable, TableRowData {
    public static final Companion Companion = new Companion();
    /** Static form of Companion.getTitleItems, the way Kotlin callers call it. */
    public static ArrayList<ReportRow> getTitleItems(Context context) {
        return Companion.getTitleItems(context);
    }

    /**
     * The id fields default to 0 when their keys are missing from the JSON.
     */
    @Expose
    @SerializedName("alarm_category_id")
    private int alarmCategoryId;

    @Expose
    @SerializedName("alert_duration")
    private String alertDuration = "--";

    @Expose
    @SerializedName("alert_type")
    private String alertType = "--";

    @Expose
    @SerializedName("company_id")
    private int companyId;

    @Expose
    @SerializedName("driver")
    private String driver = "--";

    @Expose
    @SerializedName("driver_id")
    private int driverId;

    /**
     * The alert count is shown as decimal text, so 7 becomes "7"; it stays 0 if the key is absent.
     */
    @Expose
    @SerializedName("no_of_alerts")
    private int noOfAlerts;

    public static final class Companion {
        private Companion() {
        }

        public final ArrayList<ReportRow> getTitleItems(Context context) {
            ArrayList<ReportRow> titles = new ArrayList<>();
            String driverTitle = context.getString(R.string.driver);
            // The header order must stay aligned with getTableRowData, and none of the id fields
            // gets a column.
            titles.add(new ReportRow(driverTitle, 0, false, 0, 14, null));
            String alertTypeTitle = context.getString(R.string.alert_type);
            titles.add(new ReportRow(alertTypeTitle, 200, false, 3, 4, null));
            String alertDurationTitle = context.getString(R.string.alert_duration);
            titles.add(new ReportRow(alertDurationTitle, 0, false, 0, 14, null));
            String alertCountTitle = context.getString(R.string.no_of_alerts);
            titles.add(new ReportRow(alertCountTitle, 0, false, 5, 6, null));
            return titles;
        }
    }

    public final int getAlarmCategoryId() {
        return this.alarmCategoryId;
    }

    public final String getAlertDuration() {
        return this.alertDuration;
    }

    public final String getAlertType() {
        return this.alertType;
    }

    public final int getCompanyId() {
        return this.companyId;
    }

    public final String getDriver() {
        return this.driver;
    }

    public final int getDriverId() {
        return this.driverId;
    }

    public final int getNoOfAlerts() {
        return this.noOfAlerts;
    }

    @Override
    public ArrayList<String> getTableRowData() {
        // The text fields default to "--", so a missing driver or alert type shows that
        // placeholder in the row.
        String[] rowData = {this.driver, this.alertType, this.alertDuration, String.valueOf(this.noOfAlerts)};
        return new ArrayList<>(Arrays.asList(rowData));
    }

    public final void setAlarmCategoryId(int alarmCategoryId) {
        this.alarmCategoryId = alarmCategoryId;
    }

    public final void setAlertDuration(String alertDuration) {
        this.alertDuration = alertDuration;
    }

    public final void setAlertType(String alertType) {
        this.alertType = alertType;
    }

    public final void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public final void setDriver(String driver) {
        this.driver = driver;
    }

    public final void setDriverId(int driverId) {
        this.driverId = driverId;
    }

    public final void setNoOfAlerts(int noOfAlerts) {
        this.noOfAlerts = noOfAlerts;
    }
}
