/*
 * Holds one object's totals for the event-wise fuel usage report, filled by Gson, and turns them
 * into display cells for the report table. The seven fuel, distance and mileage values are
 * doubles, so keys absent from the JSON leave them at 0.0, while objectNumber defaults to "".
 * getTableRowData emits eight cells in the same order as the eight headers from
 * Companion.getTitleItems. vehicleId is parsed but never displayed.
 */
package welratec.trakzee.models;

import android.content.Context;
import android.view.Gravity;

import com.dlsagroinfraventure.dlstracker.R;
import com.welratec.report.overview.interfaces.TableRowData;
import com.welratec.report.overview.model.ReportRow;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class EventWiseFuelUsageSummaryModel implements Serializable, TableRowData {
    /**
     * Shared instance behind the static getTitleItems, created with a null marker that is not
     * used.
     */
    public static final Companion Companion = new Companion(null);
    /** Static form of Companion.getTitleItems, the way Kotlin callers call it. */
    public static ArrayList<ReportRow> getTitleItems(Context context) {
        return Companion.getTitleItems(context);
    }
    /**
     * Gson sets these doubles from JSON numbers, and a key missing from the response leaves the
     * value at 0.0.
     */
    @Expose
    @SerializedName("distance_covered")
    private double distanceCovered;
    @Expose
    @SerializedName("ending_volume")
    private double endingVolume;
    @Expose
    @SerializedName("fuel_mileage")
    private double fuelMileage;
    @Expose
    @SerializedName("fuel_usage")
    private double fuelUsage;
    /**
     * Read from the JSON key "object" and shown in the first column. It is the only text field and
     * is "" when the key is missing.
     */
    @Expose
    @SerializedName("object")
    private String objectNumber = "";
    @Expose
    @SerializedName("pilfrage_volume")
    private double pilfrageVolume;
    @Expose
    @SerializedName("refill_volume")
    private double refillVolume;
    @Expose
    @SerializedName("start_fuel")
    private double startFuel;
    /**
     * Stored alongside the totals but not among the table cells.
     */
    @Expose
    @SerializedName("vehicle_id")
    private int vehicleId;

    /** Constructor **/
    public EventWiseFuelUsageSummaryModel() {
    }

    public final double getDistanceCovered() {
        return this.distanceCovered;
    }

    public final double getEndingVolume() {
        return this.endingVolume;
    }

    public final double getFuelMileage() {
        return this.fuelMileage;
    }

    public final double getFuelUsage() {
        return this.fuelUsage;
    }

    public final String getObjectNumber() {
        return this.objectNumber;
    }

    public final double getPilfrageVolume() {
        return this.pilfrageVolume;
    }

    public final double getRefillVolume() {
        return this.refillVolume;
    }

    public final double getStartFuel() {
        return this.startFuel;
    }

    public final int getVehicleId() {
        return this.vehicleId;
    }

    public final void setDistanceCovered(double distanceCovered) {
        this.distanceCovered = distanceCovered;
    }

    public final void setEndingVolume(double endingVolume) {
        this.endingVolume = endingVolume;
    }

    public final void setFuelMileage(double fuelMileage) {
        this.fuelMileage = fuelMileage;
    }

    public final void setFuelUsage(double fuelUsage) {
        this.fuelUsage = fuelUsage;
    }

    public final void setObjectNumber(String objectNumber) {
        this.objectNumber = objectNumber;
    }

    public final void setPilfrageVolume(double pilfrageVolume) {
        this.pilfrageVolume = pilfrageVolume;
    }

    public final void setRefillVolume(double refillVolume) {
        this.refillVolume = refillVolume;
    }

    public final void setStartFuel(double startFuel) {
        this.startFuel = startFuel;
    }

    public final void setVehicleId(int vehicleId) {
        this.vehicleId = vehicleId;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Builds eight header entries. The object title comes first with fourth argument 0, then
         * seven numeric columns that share identical arguments with Gravity.END. The list order
         * must stay aligned with getTableRowData.
         */
        public final ArrayList<ReportRow> getTitleItems(Context context) {
            ArrayList<ReportRow> titleItems = new ArrayList<>();
            String objectTitle = context.getString(R.string.master_object);
            titleItems.add(new ReportRow(objectTitle, 0, false, 0, 14, null));
            String startFuelTitle = context.getString(R.string.start_fuel);
            titleItems.add(new ReportRow(startFuelTitle, 0, false, Gravity.END, 6, null));
            String refillVolumeTitle = context.getString(R.string.refill_volume);
            titleItems.add(new ReportRow(refillVolumeTitle, 0, false, Gravity.END, 6, null));
            String pilferageVolumeTitle = context.getString(R.string.pilferage_volume);
            titleItems.add(new ReportRow(pilferageVolumeTitle, 0, false, Gravity.END, 6, null));
            String endingVolumeTitle = context.getString(R.string.ending_volume);
            titleItems.add(new ReportRow(endingVolumeTitle, 0, false, Gravity.END, 6, null));
            String fuelUsageTitle = context.getString(R.string.fuel_usage);
            titleItems.add(new ReportRow(fuelUsageTitle, 0, false, Gravity.END, 6, null));
            String distanceCoveredTitle = context.getString(R.string.distance_covered);
            titleItems.add(new ReportRow(distanceCoveredTitle, 0, false, Gravity.END, 6, null));
            String fuelMileageTitle = context.getString(R.string.fuel_mileage);
            titleItems.add(new ReportRow(fuelMileageTitle, 0, false, Gravity.END, 6, null));
            return titleItems;
        }
    }

    @Override
    public ArrayList<String> getTableRowData() {
        // Numbers go through String.valueOf with no formatting, so 0 shows as "0.0", 12.5 as
        // "12.5" and one third as "0.3333333333333333". fuelMileage comes last, matching the last
        // header.
        return CollectionsKt.arrayListOf(this.objectNumber, String.valueOf(this.startFuel), String.valueOf(this.refillVolume), String.valueOf(this.pilfrageVolume), String.valueOf(this.endingVolume), String.valueOf(this.fuelUsage), String.valueOf(this.distanceCovered), String.valueOf(this.fuelMileage));
    }
}
