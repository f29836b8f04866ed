/*
 * One alert record for a report table. Gson fills the fields from JSON keys, getTableRowData turns
 * a record into seven strings, and Companion.getTitleItems builds seven matching header cells from
 * string resources with a Context. A caller builds the headers once and then one row per record.
 * Both lists must keep the same column order: alert time, location, object, alert info, duration,
 * SMS, email. Text fields default to "--" (object to an empty string), so a key missing from the
 * JSON shows that placeholder.
 */
package welratec.trakzee.models;

import android.content.Context;

import com.dlsagroinfraventure.dlstracker.R;
import com.welratec.report.overview.interfaces.TableRowData;
import com.welratec.report.overview.model.ReportRow;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;

public final class DriverAlertDetailModel implements TableRowData {
    public static final Companion Companion = new Companion();
    /** Static form of Companion.getTitleItems, the way Kotlin callers call it. */
    public static ArrayList<ReportRow> getTitleItems(Context context) {
        return Companion.getTitleItems(context);
    }

    @Expose
    @SerializedName("alert_info")
    private String alertInfo = "--";

    @Expose
    @SerializedName("alert_time")
    private String alertTime = "--";

    @Expose
    @SerializedName("duration")
    private String duration = "--";

    @Expose
    @SerializedName("email")
    private boolean email;

    @Expose
    @SerializedName("location")
    private String location = "--";

    @Expose
    @SerializedName("object")
    private String objectNumber = "";

    /**
     * The sms and email flags default to false when their keys are absent.
     */
    @Expose
    @SerializedName("sms")
    private boolean sms;

    public static final class Companion {
        private Companion() {
        }

        public final ArrayList<ReportRow> getTitleItems(Context context) {
            ArrayList<ReportRow> titles = new ArrayList<>();
            String alertTimeTitle = context.getString(R.string.alert_generation_time);
            // Each ReportRow is one header cell, and its index must match the value at the same
            // index in getTableRowData. Adding a column therefore means changing both methods.
            titles.add(new ReportRow(alertTimeTitle, 160, false, 0, 12, null));
            String locationTitle = context.getString(R.string.alert_location);
            titles.add(new ReportRow(locationTitle, 200, false, 8388611, 4, null));
            String objectTitle = context.getString(R.string.object);
            titles.add(new ReportRow(objectTitle, 200, false, 8388611, 4, null));
            String alertInfoTitle = context.getString(R.string.alert_info);
            titles.add(new ReportRow(alertInfoTitle, 200, false, 8388611, 4, null));
            String durationTitle = context.getString(R.string.alert_duration);
            titles.add(new ReportRow(durationTitle, 0, false, 0, 14, null));
            String smsTitle = context.getString(R.string.sms);
            titles.add(new ReportRow(smsTitle, 0, false, 0, 14, null));
            String emailTitle = context.getString(R.string.email);
            titles.add(new ReportRow(emailTitle, 0, false, 0, 14, null));
            return titles;
        }
    }

    public final String getAlertInfo() {
        return this.alertInfo;
    }

    public final String getAlertTime() {
        return this.alertTime;
    }

    public final String getDuration() {
        return this.duration;
    }

    public final boolean getEmail() {
        return this.email;
    }

    public final String getLocation() {
        return this.location;
    }

    public final String getObjectNumber() {
        return this.objectNumber;
    }

    public final boolean getSms() {
        return this.sms;
    }

    @Override
    public ArrayList<String> getTableRowData() {
        // The booleans become "true" or "false" through String.valueOf. A text field set to null
        // through its setter stays null in the returned list.
        String[] rowData = {this.alertTime, this.location, this.objectNumber, this.alertInfo, this.duration, String.valueOf(this.sms), String.valueOf(this.email)};
        return new ArrayList<>(Arrays.asList(rowData));
    }

    public final void setAlertInfo(String alertInfo) {
        this.alertInfo = alertInfo;
    }

    public final void setAlertTime(String alertTime) {
        this.alertTime = alertTime;
    }

    public final void setDuration(String duration) {
        this.duration = duration;
    }

    public final void setEmail(boolean email) {
        this.email = email;
    }

    public final void setLocation(String location) {
        this.location = location;
    }

    public final void setObjectNumber(String objectNumber) {
        this.objectNumber = objectNumber;
    }

    public final void setSms(boolean sms) {
        this.sms = sms;
    }
}
