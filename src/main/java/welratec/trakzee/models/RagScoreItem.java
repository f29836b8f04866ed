/*
 * Gson-mapped record of one driver's scoring on a vehicle, turned into a report table row. Each
 * scored field is bound to a JSON key through SerializedName and Expose, with String fields
 * defaulting to empty and numbers to zero when a key is absent. getTableRowData formats fourteen
 * values as strings in a fixed order, and Companion.getTitleItems builds fourteen header cells in
 * that same order from string resources, so the two lists must be changed together. The filter
 * title, filter value and check flag are extra state reached only through their accessors, and the
 * static getTitleItems forwards to the single Companion instance.
 */
package welratec.trakzee.models;

import android.content.Context;

import com.dlsagroinfraventure.dlstracker.R;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.welratec.report.overview.interfaces.TableRowData;
import com.welratec.report.overview.model.ReportRow;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * [RagScoreItem] rag score details for each driver
 */
public final class RagScoreItem implements TableRowData{
    /**
     * [distance] Distance driven by the driver
     */
    private @SerializedName("distance")
    @Expose
    double distance;
    /**
     * [drivingTime]  driving hours done by the driver
     */
    private @SerializedName("driving_time")
    @Expose
    @NotNull
    String drivingTime = "";
    /**
     * [driverName]  Name of the driver
     */
    private @SerializedName("driver_name")
    @Expose
    @NotNull
    String driverName = "";
    /**
     * [vehicleNumber]  Vehicle number of the driver scored
     */
    private @SerializedName("vehicle_number")
    @Expose
    @NotNull
    String vehicleNumber = "";
    /**
     * [vehicleId]  VehicleId of the driver scored
     */
    private @SerializedName("vehicle_id")
    @Expose
    String vehicleId= "";
    /**
     * [decelerationViolationScore]  Score of the driver how much
     * aggressively he has slow down the vehicle
     */
    private @SerializedName("deceleration_vs")
    @Expose
    double decelerationViolationScore;
    /**
     * [harshAccelOccurrences]  How much times driver accelerate
     * the vehicle too fast
     */
    private @SerializedName("harsh_accel_o")
    @Expose
    int harshAccelOccurrences;
    /**
     * [harshAccelViolationScore]  Overall accelerating score harsh
     */
    private @SerializedName("harsh_accel_vs")
    @Expose
    double harshAccelViolationScore;
    /**
     * [harshBreakOccurrences]  How many times the driver braked harshly
     */
    private @SerializedName("harsh_break_o")
    @Expose
    int harshBreakOccurrences;
    /**
     * [harshCorneringOccurrences]  How many times the vehicle cornered harshly
     */
    private @SerializedName("harsh_cornering_o")
    @Expose
    int harshCorneringOccurrences;
    /**
     * [harshCorneringViolationScore] Overall cornering violation score
     */
    private @SerializedName("harsh_cornering_vs")
    @Expose
    double harshCorneringViolationScore;
    /**
     * [highestSpeed]  Highest speed reached by the vehicle
     */
    private @SerializedName("highest_speed")
    @Expose
    int highestSpeed;
    /**
     * [overSpeedingTime] Time of the driver when over speeding
     */
    private @SerializedName("over_speeding_time")
    @Expose
    @NotNull
    String overSpeedingTime = "";
    /**
     * Whole-number value read from the JSON key overspeed; it is kept apart from overSpeedingTime,
     * a String, and overSpeedingViolationScore, a double, and appears in the table as its own
     * column.
     */
    private @SerializedName("overspeed")
    @Expose
    int overspeed;
    /**
     * [overSpeedingViolationScore]  Overall overspeed score
     */
    private @SerializedName("over_speeding_vs")
    @Expose
    double overSpeedingViolationScore;
    /**
     * [totalScore]  Total score of the driver
     */
    private @SerializedName("total_score")
    @Expose
    double totalScore;

    /**
     * These three fields carry no SerializedName or Expose, so they are not tied to any renamed
     * JSON key; they hold state set through the setters and none of them appears in the table row.
     */
    private @NotNull String filterTitle = "";
    private @NotNull String filterValue = "";
    /**
     * Starts true, so a fresh item counts as checked until setCheck(false) is called.
     */
    private boolean isCheck = true;

    /**
     * Single shared instance through which getTitleItems is reached; the private constructor of
     * Companion leaves this as the only one.
     */
    public static final RagScoreItem.Companion Companion = new RagScoreItem.Companion();
    /** Static form of Companion.getTitleItems, the way Kotlin callers call it. */
    public static ArrayList<ReportRow> getTitleItems(Context context) {
        return Companion.getTitleItems(context);
    }

    /**
     * The getters return stored values unchanged; no score here is recomputed, rounded or clamped.
     */
    public final double getDecelerationViolationScore() {
        return this.decelerationViolationScore;
    }

    public final double getDistance() {
        return this.distance;
    }

    public final @NotNull String getDriverName() {
        return this.driverName;
    }

    public final @NotNull String getDrivingTime() {
        return this.drivingTime;
    }

    public final @NotNull String getFilterTitle() {
        return this.filterTitle;
    }

    public final @NotNull String getFilterValue() {
        return this.filterValue;
    }

    public final int getHarshAccelOccurrences() {
        return this.harshAccelOccurrences;
    }

    public final double getHarshAccelViolationScore() {
        return this.harshAccelViolationScore;
    }

    public final int getHarshBreakOccurrences() {
        return this.harshBreakOccurrences;
    }

    public final int getHarshCorneringOccurrences() {
        return this.harshCorneringOccurrences;
    }

    public final double getHarshCorneringViolationScore() {
        return this.harshCorneringViolationScore;
    }

    public final int getHighestSpeed() {
        return this.highestSpeed;
    }

    public final @NotNull String getOverSpeedingTime() {
        return this.overSpeedingTime;
    }

    public final double getOverSpeedingViolationScore() {
        return this.overSpeedingViolationScore;
    }

    /**
     * Reads the int from the key overspeed, not the over speeding time or the over speeding
     * violation score, which have their own getters.
     */
    public final int getOverspeed() {
        return this.overspeed;
    }

    @Override
    public @NotNull ArrayList<String> getTableRowData() {
        // Order is driver name, total score, distance, driving time, then occurrence and score
        // pairs for harsh acceleration, harsh braking with deceleration, and harsh cornering, then
        // highest speed, over speeding time, overspeed and over speeding score, the same order as
        // the headers. vehicleNumber, vehicleId and the filter fields are not shown. Numbers go
        // through String.valueOf with no rounding: a distance of 12.5 shows as 12.5, a score of 3
        // stored as a double shows as 3.0, and a double of 10000000 shows as 1.0E7.
        String[] rowData = new String[]{this.driverName,
                String.valueOf(this.totalScore),
                String.valueOf(this.distance),
                this.drivingTime,
                String.valueOf(this.harshAccelOccurrences),
                String.valueOf(this.harshAccelViolationScore),
                String.valueOf(this.harshBreakOccurrences),
                String.valueOf(this.decelerationViolationScore),
                String.valueOf(this.harshCorneringOccurrences),
                String.valueOf(this.harshCorneringViolationScore),
                String.valueOf(this.highestSpeed),
                this.overSpeedingTime,
                String.valueOf(this.overspeed),
                String.valueOf(this.overSpeedingViolationScore)
        };
        // The array is built fresh on each call, so every call returns a new list that a caller
        // can change without affecting this item.
        return CollectionsKt.arrayListOf(rowData);
    }

    /**
     * totalScore is taken as delivered in the JSON; nothing here derives it from the separate
     * violation scores.
     */
    public final double getTotalScore() {
        return this.totalScore;
    }

    public final @NotNull String getVehicleId() {
        return this.vehicleId;
    }

    public final @NotNull String getVehicleNumber() {
        return this.vehicleNumber;
    }

    /**
     * Kotlin-style boolean accessor pair: isCheck reads and setCheck writes the flag, and no other
     * method in this class reads it.
     */
    public final boolean isCheck() {
        return this.isCheck;
    }

    public final void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public final void setDecelerationViolationScore(double decelerationViolationScore) {
        this.decelerationViolationScore = decelerationViolationScore;
    }

    public final void setDistance(double distance) {
        this.distance = distance;
    }

    public final void setDriverName(@NotNull String driverName) {
        this.driverName = driverName;
    }

    public final void setDrivingTime(@NotNull String drivingTime) {
        this.drivingTime = drivingTime;
    }

    public final void setFilterTitle(@NotNull String filterTitle) {
        this.filterTitle = filterTitle;
    }

    public final void setFilterValue(@NotNull String filterValue) {
        this.filterValue = filterValue;
    }

    public final void setHarshAccelOccurrences(int harshAccelOccurrences) {
        this.harshAccelOccurrences = harshAccelOccurrences;
    }

    public final void setHarshAccelViolationScore(double harshAccelViolationScore) {
        this.harshAccelViolationScore = harshAccelViolationScore;
    }

    public final void setHarshBreakOccurrences(int harshBreakOccurrences) {
        this.harshBreakOccurrences = harshBreakOccurrences;
    }

    public final void setHarshCorneringOccurrences(int harshCorneringOccurrences) {
        this.harshCorneringOccurrences = harshCorneringOccurrences;
    }

    public final void setHarshCorneringViolationScore(double harshCorneringViolationScore) {
        this.harshCorneringViolationScore = harshCorneringViolationScore;
    }

    public final void setHighestSpeed(int highestSpeed) {
        this.highestSpeed = highestSpeed;
    }

    public final void setOverSpeedingTime(@NotNull String overSpeedingTime) {
        this.overSpeedingTime = overSpeedingTime;
    }

    public final void setOverSpeedingViolationScore(double overSpeedingViolationScore) {
        this.overSpeedingViolationScore = overSpeedingViolationScore;
    }

    public final void setOverspeed(int overspeed) {
        this.overspeed = overspeed;
    }

    public final void setTotalScore(double totalScore) {
        this.totalScore = totalScore;
    }

    public final void setVehicleId(@NotNull String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public final void setVehicleNumber(@NotNull String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Builds fourteen header cells, one per value that getTableRowData emits and in the same
         * order. Every cell is built with the same 0, false, 0, 14, null arguments, so only the
         * resource text differs; adding a column means adding a cell here and a value in
         * getTableRowData at the same position.
         */
        @NotNull
        public final ArrayList<ReportRow> getTitleItems(@NotNull Context context) {
            ArrayList<ReportRow> headerItems = new ArrayList<ReportRow>();


            // Heads the first column, which getTableRowData fills with the driver name.
            String string = context.getString(R.string.master_driver);
            headerItems.add(new ReportRow(string, 0, false, 0, 14, null));


            string = context.getString(R.string.master_total_score);
            headerItems.add(new ReportRow(string, 0, false, 0, 14, null));

            string = context.getString(R.string.master_distance);
            headerItems.add(new ReportRow(string, 0, false, 0, 14, null));

            string = context.getString(R.string.master_driving_time);
            headerItems.add(new ReportRow(string, 0, false, 0, 14, null));

            string = context.getString(R.string.master_harsh_accel_occurrences);
            headerItems.add(new ReportRow(string, 0, false, 0, 14, null));

            string = context.getString(R.string.master_harsh_accel_violation_score);
            headerItems.add(new ReportRow(string, 0, false, 0, 14, null));

            string = context.getString(R.string.master_harsh_break_occurrences);
            headerItems.add(new ReportRow(string, 0, false, 0, 14, null));

            string = context.getString(R.string.master_deceleration_violation_score);
            headerItems.add(new ReportRow(string, 0, false, 0, 14, null));

            string = context.getString(R.string.master_harsh_cornering_occurrences);
            headerItems.add(new ReportRow(string, 0, false, 0, 14, null));

            string = context.getString(R.string.master_harsh_cornering_violation_score);
            headerItems.add(new ReportRow(string, 0, false, 0, 14, null));

            string = context.getString(R.string.master_highest_speed);
            headerItems.add(new ReportRow(string, 0, false, 0, 14, null));

            string = context.getString(R.string.master_over_speeding_time);
            headerItems.add(new ReportRow(string, 0, false, 0, 14, null));

            // Heads the column filled by the int overspeed, which sits between over speeding time
            // and over speeding violation score in the row.
            string = context.getString(R.string.master_overspeed);
            headerItems.add(new ReportRow(string, 0, false, 0, 14, null));

            string = context.getString(R.string.master_over_speeding_violation_score);
            headerItems.add(new ReportRow(string, 0, false, 0, 14, null));

            // A new list is returned on each call, so a caller may add to or reorder it without
            // affecting later calls.
            return headerItems;
        }
    }
}
