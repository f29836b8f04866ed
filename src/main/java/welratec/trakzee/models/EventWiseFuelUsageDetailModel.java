/*
 * Holds one event row of a fuel usage report, filled by Gson, and turns it into display cells for
 * the report table. Gson fills each string field from the JSON key in its @SerializedName. Keys
 * that are absent keep the field defaults: "" for the fuel and distance values and "--" for event,
 * time and location. The fuel getters turn blank values into "0.00". getTableRowData returns nine
 * cells in the same order as the nine headers from Companion.getTitleItems, so a column added to
 * one must be added to the other at the same position.
 */
package welratec.trakzee.models;

import android.content.Context;
import android.view.Gravity;

import com.dlsagroinfraventure.dlstracker.R;
import com.welratec.report.overview.interfaces.TableRowData;
import com.welratec.report.overview.model.ReportRow;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class EventWiseFuelUsageDetailModel implements TableRowData {
    /**
     * Single shared holder for getTitleItems, built with a null marker that the Companion
     * constructor ignores.
     */
    public static final Companion Companion = new Companion(null);
    /** Static form of Companion.getTitleItems, the way Kotlin callers call it. */
    public static ArrayList<ReportRow> getTitleItems(Context context) {
        return Companion.getTitleItems(context);
    }
    /**
     * Kept as a String and never parsed, so whatever text the server sends goes to the table
     * unchanged, unless it is empty or "--".
     */
    @Expose
    @SerializedName("distance_covered")
    private String distanceCovered = "";
    @Expose
    @SerializedName("fuel_usage")
    private String fuelUsage = "";
    @Expose
    @SerializedName("ending_fuel")
    private String endingFuel = "";
    @Expose
    @SerializedName("pilfrage_volume")
    private String pilfrageVolume = "";
    @Expose
    @SerializedName("refill_volume")
    private String refillVolume = "";
    @Expose
    @SerializedName("start_fuel")
    private String startFuel = "";
    /**
     * Location, event time and event get no "0.00" substitution, because getTableRowData reads
     * these three fields directly, not through getters.
     */
    @Expose
    @SerializedName("location")
    private String location = "--";
    @Expose
    @SerializedName("event_time")
    private String eventTime = "--";
    @Expose
    @SerializedName("event")
    private String event = "--";

    /** Constructor **/
    public EventWiseFuelUsageDetailModel() {
    }

    public final String getEvent() {
        return this.event;
    }

    public final String getEventTime() {
        return this.eventTime;
    }

    public final String getLocation() {
        return this.location;
    }

    // Empty or "--" fuel values are shown as 0.00.
    public final String getStartFuel() {
        // The check is case-insensitive and calls length() first, so the field must be non-null.
        // For example, "" gives "0.00", "--" gives "0.00" and "14.20" is returned as is.
        return this.startFuel.length() == 0 || StringsKt.equals(this.startFuel, "--", true) ? "0.00" : this.startFuel;
    }

    public final String getRefillVolume() {
        return this.refillVolume.length() == 0 || StringsKt.equals(this.refillVolume, "--", true) ? "0.00" : this.refillVolume;
    }

    public final String getPilfrageVolume() {
        return this.pilfrageVolume.length() == 0 || StringsKt.equals(this.pilfrageVolume, "--", true) ? "0.00" : this.pilfrageVolume;
    }

    public final String getEndingFuel() {
        return this.endingFuel.length() == 0 || StringsKt.equals(this.endingFuel, "--", true) ? "0.00" : this.endingFuel;
    }

    public final String getFuelUsage() {
        return this.fuelUsage.length() == 0 || StringsKt.equals(this.fuelUsage, "--", true) ? "0.00" : this.fuelUsage;
    }

    public final String getDistanceCovered() {
        return this.distanceCovered.length() == 0 || StringsKt.equals(this.distanceCovered, "--", true) ? "0.00" : this.distanceCovered;
    }

    /**
     * Setters store the value as given. Callers must not pass null to the six fuel and distance
     * setters, because the matching getters call length() on the field.
     */
    public final void setDistanceCovered(String distanceCovered) {
        this.distanceCovered = distanceCovered;
    }

    public final void setEndingFuel(String endingFuel) {
        this.endingFuel = endingFuel;
    }

    public final void setEvent(String event) {
        this.event = event;
    }

    public final void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public final void setFuelUsage(String fuelUsage) {
        this.fuelUsage = fuelUsage;
    }

    public final void setLocation(String location) {
        this.location = location;
    }

    public final void setPilfrageVolume(String pilfrageVolume) {
        this.pilfrageVolume = pilfrageVolume;
    }

    public final void setRefillVolume(String refillVolume) {
        this.refillVolume = refillVolume;
    }

    public final void setStartFuel(String startFuel) {
        this.startFuel = startFuel;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Builds nine header entries, one per column, with titles read from string resources and
         * the other arguments passed to ReportRow unchanged. Each call reads the strings from
         * context again and returns a new list.
         */
        public final ArrayList<ReportRow> getTitleItems(Context context) {
            ArrayList<ReportRow> titleItems = new ArrayList<>();
            String eventTitle = context.getString(R.string.event);
            // The fourth argument is 0 for the first two headers and a Gravity constant from the
            // third on. The order of the adds fixes the column order that getTableRowData must
            // follow.
            titleItems.add(new ReportRow(eventTitle, 0, false, 0, 14, null));
            String eventTimeTitle = context.getString(R.string.event_time);
            titleItems.add(new ReportRow(eventTimeTitle, 200, false, 0, 12, null));
            String locationTitle = context.getString(R.string.location);
            titleItems.add(new ReportRow(locationTitle, 200, false, Gravity.START, 4, null));
            String startFuelTitle = context.getString(R.string.start_fuel);
            titleItems.add(new ReportRow(startFuelTitle, 80, false, Gravity.END, 4, null));
            String refillVolumeTitle = context.getString(R.string.refill_volume);
            titleItems.add(new ReportRow(refillVolumeTitle, 80, false, Gravity.END, 4, null));
            String pilferageVolumeTitle = context.getString(R.string.pilferage_volume);
            titleItems.add(new ReportRow(pilferageVolumeTitle, 120, false, Gravity.END, 4, null));
            String endingVolumeTitle = context.getString(R.string.ending_volume);
            titleItems.add(new ReportRow(endingVolumeTitle, 120, false, Gravity.END, 4, null));
            String fuelUsageTitle = context.getString(R.string.fuel_usage);
            titleItems.add(new ReportRow(fuelUsageTitle, 120, false, Gravity.END, 4, null));
            String distanceCoveredTitle = context.getString(R.string.distance_covered);
            titleItems.add(new ReportRow(distanceCoveredTitle, 120, false, Gravity.END, 4, null));
            return titleItems;
        }
    }

    @Override
    public ArrayList<String> getTableRowData() {
        // Returns a new list of nine strings: the three text fields as stored, then six values
        // through their getters so that blanks become "0.00". For example, an item with only event
        // "Refill" set yields "Refill", "--", "--" followed by six "0.00" cells.
        return CollectionsKt.arrayListOf(this.event, this.eventTime, this.location, getStartFuel(), getRefillVolume(), getPilfrageVolume(), getEndingFuel(), getFuelUsage(), getDistanceCovered());
    }
}
