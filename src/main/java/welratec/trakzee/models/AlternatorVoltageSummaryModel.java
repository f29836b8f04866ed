/*
 * Holds one vehicle's alternator voltage summary, parsed by Gson, and renders it as an eight-cell
 * report row. The companion's getTitleItems builds eight headers in the same order as the cells
 * from getTableRowData: object, distance, running, idle, max and min voltage, and the counts above
 * and below ideal. The no-arg constructor sets text defaults, so missing JSON keys show as empty
 * or "--" instead of null. vehicleId and redirectScreenId are parsed but not put in the row.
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

public final class AlternatorVoltageSummaryModel implements Serializable, TableRowData {
    public static final Companion Companion = new Companion();
    /** Static form of Companion.getTitleItems, the way Kotlin callers call it. */
    public static ArrayList<ReportRow> getTitleItems(Context context) {
        return Companion.getTitleItems(context);
    }
    @Expose
    @SerializedName("distance")
    private double distance;
    @Expose
    @SerializedName("idle")
    private String idle;
    @Expose
    @SerializedName("max_voltage")
    private double maxVoltage;
    @Expose
    @SerializedName("min_voltage")
    private double minVoltage;
    @Expose
    @SerializedName("no_above_ideal")
    private int noAboveIdeal;
    @Expose
    @SerializedName("no_below_ideal")
    private int noBelowIdeal;
    @Expose
    @SerializedName("object")
    private String objectNumber;
    @Expose
    @SerializedName("redirect_screen_id")
    private String redirectScreenId;
    @Expose
    @SerializedName("running")
    private String running;
    /**
     * Parsed from vehicle_id and defaults to 0 when absent; it is not shown in the table.
     */
    @Expose
    @SerializedName("vehicle_id")
    private int vehicleId;

    public static final class Companion {
        private Companion() {
        }

        /**
         * Returns a new list on each call, with headers read from string resources at that moment.
         * Adding a column here needs a matching cell at the same index in getTableRowData.
         */
        public final ArrayList<ReportRow> getTitleItems(Context context) {
            ArrayList<ReportRow> titleItems = new ArrayList<>();
            String string = context.getString(R.string.master_object);
            titleItems.add(new ReportRow(string, 0, false, 0, 14, null));
            string = context.getString(R.string.master_distance);
            // Distance, both voltages and both counts pass 8388613 and 4, while the text columns
            // running and idle pass 0 and 12; keep the numeric columns matching one another.
            titleItems.add(new ReportRow(string, 80, false, 8388613, 4, null));
            string = context.getString(R.string.running);
            titleItems.add(new ReportRow(string, 80, false, 0, 12, null));
            string = context.getString(R.string.master_idle);
            titleItems.add(new ReportRow(string, 80, false, 0, 12, null));
            string = context.getString(R.string.max_voltage);
            titleItems.add(new ReportRow(string, 80, false, 8388613, 4, null));
            string = context.getString(R.string.min_voltage);
            titleItems.add(new ReportRow(string, 120, false, 8388613, 4, null));
            string = context.getString(R.string.no_of_times_above_ideal);
            titleItems.add(new ReportRow(string, 120, false, 8388613, 4, null));
            string = context.getString(R.string.no_of_times_below_ideal);
            titleItems.add(new ReportRow(string, 120, false, 8388613, 4, null));
            return titleItems;
        }
    }

    /**
     * Gson calls this constructor, so these values stay whenever the JSON omits a key; an explicit
     * null in the JSON still overwrites them with null.
     */
    public AlternatorVoltageSummaryModel() {
        this.objectNumber = "";
        this.redirectScreenId = "";
        this.running = "--";
        this.idle = "--";
    }

    public final double getDistance() {
        return this.distance;
    }

    public final String getIdle() {
        return this.idle;
    }

    public final double getMaxVoltage() {
        return this.maxVoltage;
    }

    public final double getMinVoltage() {
        return this.minVoltage;
    }

    public final int getNoAboveIdeal() {
        return this.noAboveIdeal;
    }

    public final int getNoBelowIdeal() {
        return this.noBelowIdeal;
    }

    public final String getObjectNumber() {
        return this.objectNumber;
    }

    public final String getRedirectScreenId() {
        return this.redirectScreenId;
    }

    public final String getRunning() {
        return this.running;
    }

    @Override
    public ArrayList<String> getTableRowData() {
        // Distance and the voltages go through String.valueOf(double), so 12 prints as "12.0" and
        // 13.75 as "13.75"; the two counts print as plain integers.
        return CollectionsKt.arrayListOf(new String[]{this.objectNumber, String.valueOf(this.distance), this.running, this.idle, String.valueOf(this.maxVoltage), String.valueOf(this.minVoltage), String.valueOf(this.noAboveIdeal), String.valueOf(this.noBelowIdeal)});
    }

    public final int getVehicleId() {
        return this.vehicleId;
    }

    public final void setDistance(double distance) {
        this.distance = distance;
    }

    public final void setIdle(String idle) {
        this.idle = idle;
    }

    public final void setMaxVoltage(double maxVoltage) {
        this.maxVoltage = maxVoltage;
    }

    public final void setMinVoltage(double minVoltage) {
        this.minVoltage = minVoltage;
    }

    public final void setNoAboveIdeal(int noAboveIdeal) {
        this.noAboveIdeal = noAboveIdeal;
    }

    public final void setNoBelowIdeal(int noBelowIdeal) {
        this.noBelowIdeal = noBelowIdeal;
    }

    public final void setObjectNumber(String objectNumber) {
        this.objectNumber = objectNumber;
    }

    public final void setRedirectScreenId(String redirectScreenId) {
        this.redirectScreenId = redirectScreenId;
    }

    public final void setRunning(String running) {
        this.running = running;
    }

    public final void setVehicleId(int vehicleId) {
        this.vehicleId = vehicleId;
    }
}
