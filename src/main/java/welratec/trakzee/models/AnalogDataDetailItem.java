/*
 * Holds one analog-input reading parsed by Gson (port, current value, time, speed, distance and
 * ignition) and turns it into a six-cell report row. The companion's getTitleItems builds the six
 * headers in the same order as the cells. The fields carry SerializedName but no Expose, so a Gson
 * built to include only Expose fields would skip all of them.
 */
package welratec.trakzee.models;

import android.content.Context;

import com.dlsagroinfraventure.dlstracker.R;
import com.welratec.report.overview.interfaces.TableRowData;
import com.welratec.report.overview.model.ReportRow;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class AnalogDataDetailItem implements TableRowData, Serializable {
    public static final Companion Companion = new Companion();
    /** Static form of Companion.getTitleItems, the way Kotlin callers call it. */
    public static ArrayList<ReportRow> getTitleItems(Context context) {
        return Companion.getTitleItems(context);
    }
    /**
     * The JSON key ap_port_no differs from the field name; Gson matches the key string, not the
     * field name, so the field can be renamed but the key cannot.
     */
    @SerializedName("ap_port_no")
    private String aiPortNo;
    @SerializedName("current_val")
    private String currentVal;
    @SerializedName("data_time")
    private String dataTime;
    @SerializedName("distance")
    private double distance;
    @SerializedName("ign")
    private String ign;
    /**
     * speed and distance default to 0 and 0.0 with no text placeholder, so a missing value still
     * shows as a number.
     */
    @SerializedName("speed")
    private int speed;

    public static final class Companion {
        private Companion() {
        }

        /**
         * Builds a fresh list on each call, with headers taken from resources. The order (port,
         * current value, time, speed, distance, ign) must stay in step with getTableRowData.
         */
        public final ArrayList<ReportRow> getTitleItems(Context context) {
            ArrayList<ReportRow> titleItems = new ArrayList<>();
            String string = context.getString(R.string.ai_port_no);
            titleItems.add(new ReportRow(string, 0, false, 0, 14, null));
            string = context.getString(R.string.current_value);
            titleItems.add(new ReportRow(string, 0, false, 8388611, 6, null));
            string = context.getString(R.string.data_time);
            titleItems.add(new ReportRow(string, 0, false, 0, 14, null));
            string = context.getString(R.string.speed);
            titleItems.add(new ReportRow(string, 0, false, 8388611, 6, null));
            string = context.getString(R.string.distance);
            titleItems.add(new ReportRow(string, 0, false, 8388611, 6, null));
            string = context.getString(R.string.ign);
            titleItems.add(new ReportRow(string, 0, false, 17, 6, null));
            return titleItems;
        }
    }

    /**
     * These text defaults survive a missing key because Gson runs this constructor. currentVal
     * starts as "0" rather than "--", so an absent value reads as zero.
     */
    public AnalogDataDetailItem() {
        this.aiPortNo = "--";
        this.currentVal = "0";
        this.dataTime = "--";
        this.ign = "--";
    }

    public final String getAiPortNo() {
        return this.aiPortNo;
    }

    public final String getCurrentVal() {
        return this.currentVal;
    }

    public final String getDataTime() {
        return this.dataTime;
    }

    public final double getDistance() {
        return this.distance;
    }

    public final String getIgn() {
        return this.ign;
    }

    public final int getSpeed() {
        return this.speed;
    }

    @Override
    public ArrayList<String> getTableRowData() {
        // The strings go in as they are, so a null currentVal shows a blank cell. A distance of 0
        // prints as "0.0".
        return CollectionsKt.arrayListOf(new String[]{this.aiPortNo, this.currentVal, this.dataTime, String.valueOf(this.speed), String.valueOf(this.distance), this.ign});
    }

    public final void setAiPortNo(String aiPortNo) {
        this.aiPortNo = aiPortNo;
    }

    public final void setCurrentVal(String currentVal) {
        this.currentVal = currentVal;
    }

    public final void setDataTime(String dataTime) {
        this.dataTime = dataTime;
    }

    public final void setDistance(double distance) {
        this.distance = distance;
    }

    public final void setIgn(String ign) {
        this.ign = ign;
    }

    public final void setSpeed(int speed) {
        this.speed = speed;
    }
}
