/*
 * Holds one analog-input summary for a vehicle port, filled from JSON by Gson through the
 * @SerializedName keys, and turns it into a row of a report table. getTableRowData gives the eight
 * cell strings of one row. The static getTitleItems forwards to the Companion and builds the eight
 * matching column headers from string resources. The two lists pair up by position, so a column
 * added, removed or moved in one must be changed in the other at the same place. Every String
 * field starts as "--", so that text shows in any cell whose key the JSON leaves out, because Gson
 * builds the object through the implicit no-argument constructor.
 */
package welratec.trakzee.models;

import android.content.Context;

import com.dlsagroinfraventure.dlstracker.R;
import com.google.gson.annotations.SerializedName;
import com.welratec.report.overview.interfaces.TableRowData;
import com.welratec.report.overview.model.ReportRow;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AnalogDataSummaryItem implements Serializable, TableRowData {
    /**
     * Single shared instance that holds getTitleItems; the null argument only selects the public
     * constructor overload.
     */
    public static final Companion Companion = new Companion(null);
    /** Static form of Companion.getTitleItems, the way Kotlin callers call it. */
    public static ArrayList<ReportRow> getTitleItems(Context context) {
        return Companion.getTitleItems(context);
    }

    /**
     * Parsed from JSON but left out of getTableRowData, as aiPortId is too; both are read only
     * through their getters.
     */
    @SerializedName("vehicle_id")
    private int vehicleId;
    /**
     * The JSON key is "object"; this value fills the first column, under the master_object header.
     */
    @SerializedName("object")
    private String vehicleNo = "--";
    @SerializedName("imei_no")
    private String imeiNo = "--";
    @SerializedName("device_type")
    private String deviceType = "--";
    @SerializedName("ai_port_no")
    private String aiPortNo = "--";
    @SerializedName("ai_port_id")
    private int aiPortId;
    @SerializedName("max_val")
    private String maxVal = "--";
    @SerializedName("min_val")
    private String minVal = "--";
    @SerializedName("current_val")
    private String currentVal = "--";
    @SerializedName("last_data_time")
    private String lastDataTime = "--";

    public final int getAiPortId() {
        return this.aiPortId;
    }

    public final String getAiPortNo() {
        return this.aiPortNo;
    }

    public final String getCurrentVal() {
        return this.currentVal;
    }

    public final String getDeviceType() {
        return this.deviceType;
    }

    public final String getImeiNo() {
        return this.imeiNo;
    }

    public final String getLastDataTime() {
        return this.lastDataTime;
    }

    public final String getMaxVal() {
        return this.maxVal;
    }

    public final String getMinVal() {
        return this.minVal;
    }

    @Override
    public ArrayList<String> getTableRowData() {
        // This order is the column order: vehicleNo, imeiNo, deviceType, aiPortNo, maxVal, minVal,
        // currentVal, lastDataTime, matching the eight headers index by index. Values pass through
        // as stored, so an explicit JSON null reaches the table as null rather than "--".
        return CollectionsKt.arrayListOf(this.vehicleNo, this.imeiNo, this.deviceType, this.aiPortNo, this.maxVal, this.minVal, this.currentVal, this.lastDataTime);
    }

    public final int getVehicleId() {
        return this.vehicleId;
    }

    public final String getVehicleNo() {
        return this.vehicleNo;
    }

    public final void setAiPortId(int aiPortId) {
        this.aiPortId = aiPortId;
    }

    public final void setAiPortNo(String aiPortNo) {
        this.aiPortNo = aiPortNo;
    }

    public final void setCurrentVal(String currentVal) {
        this.currentVal = currentVal;
    }

    public final void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public final void setImeiNo(String imeiNo) {
        this.imeiNo = imeiNo;
    }

    public final void setLastDataTime(String lastDataTime) {
        this.lastDataTime = lastDataTime;
    }

    public final void setMaxVal(String maxVal) {
        this.maxVal = maxVal;
    }

    public final void setMinVal(String minVal) {
        this.minVal = minVal;
    }

    public final void setVehicleId(int vehicleId) {
        this.vehicleId = vehicleId;
    }

    public final void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final ArrayList<ReportRow> getTitleItems(Context context) {
            // Adds one ReportRow per column, in the same order that getTableRowData fills its
            // cells. The header text is resolved through context.getString for the current locale,
            // and the other arguments go to ReportRow unchanged.
            ArrayList<ReportRow> arrayList = new ArrayList<>();
            String string = context.getString(R.string.master_object);
            arrayList.add(new ReportRow(string, 0, false, 0, 14, null));
            String string2 = context.getString(R.string.imei_number);
            // The IMEI and last-data-time headers are the only ones here that pass a non-zero
            // second argument (160 and 200); every other column passes 0.
            arrayList.add(new ReportRow(string2, 160, false, 8388611, 4, null));
            String string3 = context.getString(R.string.device_model);
            arrayList.add(new ReportRow(string3, 0, false, 8388611, 6, null));
            String string4 = context.getString(R.string.ai_port_no);
            arrayList.add(new ReportRow(string4, 0, false, 8388611, 6, null));
            String string5 = context.getString(R.string.max_value);
            arrayList.add(new ReportRow(string5, 0, false, 0, 14, null));
            String string6 = context.getString(R.string.min_value);
            arrayList.add(new ReportRow(string6, 0, false, 0, 14, null));
            String string7 = context.getString(R.string.current_value);
            arrayList.add(new ReportRow(string7, 0, false, 0, 14, null));
            String string8 = context.getString(R.string.master_last_data_time);
            arrayList.add(new ReportRow(string8, 200, false, 0, 12, null));
            return arrayList;
        }
    }
}
