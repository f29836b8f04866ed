/*
 * Holds one leg of fuel usage, as Gson reads it from JSON, and renders it as a twelve-column table
 * row. There is no declared constructor; field initializers give every text field "" instead.
 * getTableRowData and the Companion's getTitleItems return lists of equal length in the same
 * order. startMillis and reachMillis are kept for callers but left out of the row.
 */
package welratec.trakzee.models;

import android.content.Context;

import com.dlsagroinfraventure.dlstracker.R;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.welratec.report.overview.interfaces.TableRowData;
import com.welratec.report.overview.model.ReportRow;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class FuelUsageDetailItem implements Serializable, TableRowData {

    public static final Companion Companion = new Companion();
    /** Static form of Companion.getTitleItems, the way Kotlin callers call it. */
    public static ArrayList<ReportRow> getTitleItems(Context context) {
        return Companion.getTitleItems(context);
    }

    /**
     * Initializers run in the implicit no-argument constructor, which Gson uses, so a key missing
     * from the JSON leaves the empty string.
     */
    @Expose
    @SerializedName("start_time")
    private String startTime = "";

    @Expose
    @SerializedName("start_location")
    private String startLocation = "";

    @Expose
    @SerializedName("start_fuel")
    private String startFuel = "";

    @Expose
    @SerializedName("reach_time")
    private String reachTime = "";

    @Expose
    @SerializedName("reach_location")
    private String reachLocation = "";

    @Expose
    @SerializedName("ending_fuel")
    private String endingFuel = "";

    /**
     * The only double in the row: String.valueOf renders 3.25 as "3.25" and an absent value as
     * "0.0".
     */
    @Expose
    @SerializedName("distance")
    private double distance;

    @Expose
    @SerializedName("idle")
    private String idle = "";

    @Expose
    @SerializedName("fuel_used")
    private String fuelUsed = "";

    @Expose
    @SerializedName("fuel_mileage")
    private String fuelMileage = "";

    @Expose
    @SerializedName("fuel_hour")
    private String fuelHour = "";

    /**
     * Gson maps this by the show_path key, not by the accessor names isShowPath and setShowPath.
     */
    @Expose
    @SerializedName("show_path")
    private boolean isShowPath;

    /**
     * These numeric times sit beside the startTime and reachTime text, and neither reaches
     * getTableRowData.
     */
    @Expose
    @SerializedName("start_millis")
    private long startMillis;

    @Expose
    @SerializedName("reach_millis")
    private long reachMillis;

    /**
     * Setters store values as given, null included, and getTableRowData puts the String fields
     * into the row without conversion.
     */
    public final String getStartTime() {
        return startTime;
    }

    public final void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public final String getStartLocation() {
        return startLocation;
    }

    public final void setStartLocation(String startLocation) {
        this.startLocation = startLocation;
    }

    public final String getStartFuel() {
        return startFuel;
    }

    public final void setStartFuel(String startFuel) {
        this.startFuel = startFuel;
    }

    public final String getReachLocation() {
        return reachLocation;
    }

    public final void setReachLocation(String reachLocation) {
        this.reachLocation = reachLocation;
    }

    public final String getEndingFuel() {
        return endingFuel;
    }

    public final void setEndingFuel(String endingFuel) {
        this.endingFuel = endingFuel;
    }

    public final double getDistance() {
        return distance;
    }

    public final void setDistance(double distance) {
        this.distance = distance;
    }

    public final String getFuelUsed() {
        return fuelUsed;
    }

    public final void setFuelUsed(String fuelUsed) {
        this.fuelUsed = fuelUsed;
    }

    public final String getIdle() {
        return idle;
    }

    public final void setIdle(String idle) {
        this.idle = idle;
    }

    public final String getFuelMileage() {
        return fuelMileage;
    }

    public final void setFuelMileage(String fuelMileage) {
        this.fuelMileage = fuelMileage;
    }

    public final String getFuelHour() {
        return fuelHour;
    }

    public final void setFuelHour(String fuelHour) {
        this.fuelHour = fuelHour;
    }

    public final String getReachTime() {
        return reachTime;
    }

    public final void setReachTime(String reachTime) {
        this.reachTime = reachTime;
    }

    public final boolean isShowPath() {
        return isShowPath;
    }

    public final void setShowPath(boolean isShowPath) {
        this.isShowPath = isShowPath;
    }

    public final long getStartMillis() {
        return startMillis;
    }

    public final void setStartMillis(long startMillis) {
        this.startMillis = startMillis;
    }

    public final long getReachMillis() {
        return reachMillis;
    }

    public final void setReachMillis(long reachMillis) {
        this.reachMillis = reachMillis;
    }

    @Override
    public ArrayList<String> getTableRowData() {
        // This order fixes the column order; a field moved here must move to the same index in
        // getTitleItems. Each call returns a new ArrayList.
        return CollectionsKt.arrayListOf(startTime, startLocation, startFuel,
                reachTime, reachLocation,
                endingFuel,
                String.valueOf(distance),
                idle,
                fuelUsed, fuelMileage, fuelHour,
                String.valueOf(isShowPath));
    }

    public static final class Companion {
        private Companion() {}

        /**
         * Twelve headers that match getTableRowData index by index, from start time first to show
         * path last. The strings are read through context on each call, so they follow the current
         * resources.
         */
        public final ArrayList<ReportRow> getTitleItems(Context context) {
            ArrayList<ReportRow> list = new ArrayList<>();
            list.add(new ReportRow(context.getString(R.string.master_start_time), 0, false, 0, 14, null));
            list.add(new ReportRow(context.getString(R.string.master_start_location), 200, false, 0, 12, null));
            list.add(new ReportRow(context.getString(R.string.master_start_fuel), 0, false, 0, 14, null));
            list.add(new ReportRow(context.getString(R.string.master_reach_time), 0, false, 0, 14, null));
            list.add(new ReportRow(context.getString(R.string.master_reach_location), 200, false, 0, 12, null));
            list.add(new ReportRow(context.getString(R.string.master_end_fuel), 0, false, 0, 14, null));
            list.add(new ReportRow(context.getString(R.string.master_distance), 80, false, 0, 12, null));
            list.add(new ReportRow(context.getString(R.string.master_idle), 80, false, 0, 12, null));
            list.add(new ReportRow(context.getString(R.string.master_fuel_used), 80, false, 0, 12, null));
            list.add(new ReportRow(context.getString(R.string.master_fuel_mileage), 80, false, 0, 12, null));
            list.add(new ReportRow(context.getString(R.string.master_fuel_hour), 0, false, 0, 14, null));
            // The last header uses R.string.show_path rather than a master_ string, and pairs with
            // the boolean that the row renders as "true" or "false".
            list.add(new ReportRow(context.getString(R.string.show_path), 80, false, 0, 12, null));
            return list;
        }
    }
}
