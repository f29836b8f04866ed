/*
 * Holds one row of a vehicle utilization detail report as parsed from JSON by Gson, where each
 * field's key comes from its SerializedName annotation. getTableRowData turns a record into eight
 * display strings, and the shared factory builds the eight matching column headers in the same
 * order, so a table can pair header i with cell i. Each record can also carry nested records under
 * the vehicle_utilization_detail key.
 */
package app.report.utilization;

import android.content.Context;
import android.view.Gravity;

import com.dlsagroinfraventure.dlstracker.R;
import com.welratec.report.overview.interfaces.TableRowData;
import com.welratec.report.overview.model.ReportRow;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;
import kotlin.collections.CollectionsKt;

public final class VehicleUtilizationDetail implements TableRowData {

    /**
     * The only DetailColumns instance, since its constructor is private; callers use it to get
     * headers without needing a record.
     */
    public static final DetailColumns factory = new DetailColumns();
    
    /**
     * Numeric fields missing from the JSON stay 0 and string fields stay empty, because Gson keeps
     * the values set by the no-argument constructor.
     */
    @SerializedName("vehicle_id")
    private int vehicleId;
    
    @SerializedName("vehicle")
    private final String vehicle;
    
    @SerializedName("invoice_no")
    private int invoiceNo;
    
    @SerializedName("rent_date_time")
    private final String rentDateTime;
    
    @SerializedName("return_time")
    private final String returnTime;
    
    @SerializedName("duration_type")
    private final String durationType;
    
    @SerializedName("rent_duration")
    private final String rentDuration;
    
    @SerializedName("distance")
    private double distance;
    
    @SerializedName("vehicle_type")
    private final String vehicleType;
    
    @SerializedName("speed_unit")
    private final String speedUnit;
    
    @SerializedName("playback_start_millis")
    private long playbackStartMillis;
    
    @SerializedName("playback_end_millis")
    private long playbackEndMillis;
    
    @SerializedName("play_back_end_date_time")
    private final String playBackEndDateTime;
    
    @SerializedName("play_back_start_date_time")
    private final String playBackStartDateTime;
    
    /**
     * Starts empty and stays so when the JSON has no such key; the getter hands back this same
     * list, so changes made by callers show up here.
     */
    @SerializedName("vehicle_utilization_detail")
    private final ArrayList<VehicleUtilizationDetail> utilizationDetails = new ArrayList<VehicleUtilizationDetail>();

    // Assigned here instead of inline so the values Gson writes by reflection are not hidden by constant inlining.
    public VehicleUtilizationDetail() {
        returnTime = "";
        durationType = "";
        playBackEndDateTime = "";
        playBackStartDateTime = "";
        rentDuration = "";
        vehicle = "";
        rentDateTime = "";
        vehicleType = "";
        speedUnit = "";
    }

    public final double getDistance() {
        return distance;
    }

    public final String getDurationType() {
        return durationType;
    }

    public final int getInvoiceNo() {
        return invoiceNo;
    }

    public final long getPlaybackEndMillis() {
        return playbackEndMillis;
    }

    public final long getPlaybackStartMillis() {
        return playbackStartMillis;
    }

    public final String getRentDateTime() {
        return rentDateTime;
    }

    public final String getRentDuration() {
        return rentDuration;
    }

    @Override
    public ArrayList<String> getTableRowData() {
        // Cell order must match getColumns: vehicle, invoice, rent time, return time, duration
        // type, rent duration, distance, playback. Numbers go through String.valueOf, so invoice 0
        // shows as "0" and a distance of 12 shows as "12.0". The last cell joins the two playback
        // times with a comma, giving "," when both are empty.
        return CollectionsKt.arrayListOf(new String[]{vehicle, String.valueOf(invoiceNo), rentDateTime, returnTime, durationType, rentDuration, String.valueOf(distance), playBackStartDateTime +
                "," + playBackEndDateTime});
    }

    public final String getReturnTime() {
        return returnTime;
    }

    public final String getSpeedUnit() {
        return speedUnit;
    }

    public final String getVehicle() {
        return vehicle;
    }

    public final int getVehicleId() {
        return vehicleId;
    }

    public final String getVehicleType() {
        return vehicleType;
    }

    public final ArrayList<VehicleUtilizationDetail> getUtilizationDetails() {
        return utilizationDetails;
    }

    public static final class DetailColumns {
        private DetailColumns() {
        }

        /**
         * Reads each header label from string resources through the given Context, which therefore
         * must not be null; adding or reordering a column here needs the same change in
         * getTableRowData, or headers and cells fall out of step.
         */
        public final ArrayList<ReportRow> getColumns(Context context) {
            ArrayList<ReportRow> arrayList = new ArrayList<ReportRow>();
            String string = context.getString(R.string.vehicle);
            arrayList.add(new ReportRow(string, 0, false, 0, 14, null));
            String string2 = context.getString(R.string.invoice_no);
            arrayList.add(new ReportRow(string2, 0, false, Gravity.START, 6, null));
            String string3 = context.getString(R.string.rent_date_time);
            arrayList.add(new ReportRow(string3, 160, false, 0, 12, null));
            String string4 = context.getString(R.string.return_time);
            arrayList.add(new ReportRow(string4, 160, false, 0, 12, null));
            String string5 = context.getString(R.string.duration_type);
            arrayList.add(new ReportRow(string5, 0, false, 0, 14, null));
            String string6 = context.getString(R.string.rent_duration);
            arrayList.add(new ReportRow(string6, 0, false, 0, 14, null));
            String string7 = context.getString(R.string.distance);
            arrayList.add(new ReportRow(string7, 0, false, 0, 14, null));
            String string8 = context.getString(R.string.playback);
            arrayList.add(new ReportRow(string8, 0, false, 0, 14, null));
            return arrayList;
        }
    }
}
