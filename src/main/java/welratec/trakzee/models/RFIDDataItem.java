/*
 * Gson-mapped record for one RFID tag event of a vehicle that also feeds a report table. Each JSON
 * key is bound to a field through SerializedName and Expose, and each String field defaults to
 * empty, so a key missing from the JSON leaves an empty string rather than null. getTableRowData
 * turns an instance into one row of six strings, and Companion.getTitleItems builds the six
 * matching header cells from string resources; the two must keep the same column order. The static
 * getTitleItems only forwards to the single Companion instance.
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
 * [RFIDDataItem] RFID data details for each vehicle
 */


public final class RFIDDataItem implements TableRowData {
    /**
     * [allocatedTo] Holds whom the RFID tag is allocated to
     */
    private @SerializedName("allocated_to")
    @Expose
    @NotNull
    String allocatedTo = "";
    /**
     * [location]  Holds the info about the RFID location
     */
    private @SerializedName("location")
    @Expose
    @NotNull
    String location = "";
    /**
     * [millis] Time in milliseconds
     */
    private @SerializedName("millis")
    @Expose
    long millis;
    /**
     * [rfidTag]  Holds the info about the rfid Tag
     */
    private @SerializedName("rfid_tag")
    @Expose
    @NotNull
    String rfidTag = "";
    /**
     * [stepInOut]  Holds the info about the IN/OUT Location
     */
    private @SerializedName("Step_in_Out")
    @Expose
    @NotNull
    String stepInOut = "";
    /**
     * [time]  Holds the info about the time
     */
    private @SerializedName("time")
    @Expose
    @NotNull
    String time = "";
    /**
     * [vehicleId]  Holds the info about the  Vehicle Id
     */
    private @SerializedName("vehicle_id")
    @Expose
    @NotNull
    String vehicleId = "";
    /**
     * [vehicleNumber]  Holds the info about the Vehicle Number
     */
    private @SerializedName("vehicle_number")
    @Expose
    @NotNull
    String vehicleNumber = "";

    /**
     * Single shared instance through which getTitleItems is reached; Companion's private
     * constructor leaves this as the only one.
     */
    public static final RFIDDataItem.Companion Companion = new RFIDDataItem.Companion();
    /** Static form of Companion.getTitleItems, the way Kotlin callers call it. */
    public static ArrayList<ReportRow> getTitleItems(Context context) {
        return Companion.getTitleItems(context);
    }

    public final @NotNull String getAllocatedTo() {
        return this.allocatedTo;
    }

    public final @NotNull String getLocation() {
        return this.location;
    }

    public final long getMillis() {
        return this.millis;
    }

    public final @NotNull String getRfidTag() {
        return this.rfidTag;
    }

    public final @NotNull String getStepInOut() {
        return this.stepInOut;
    }

    @Override
    public @NotNull
    ArrayList<String> getTableRowData() {
        // Column order is vehicle number, tag, allocated to, time, location, step in/out, matching
        // the header order in Companion.getTitleItems; vehicleId and millis are not shown.
        // Reordering one side alone would put values under the wrong heading.
        String[] rowData = new String[]{this.vehicleNumber, this.rfidTag, this.allocatedTo, this.time, this.location, this.stepInOut};
        // The array is built fresh on each call, so every call returns a new list that a caller
        // can change without affecting this item.
        return CollectionsKt.arrayListOf(rowData);
    }

    public final @NotNull String getTime() {
        return this.time;
    }

    public final @NotNull String getVehicleId() {
        return this.vehicleId;
    }

    public final @NotNull String getVehicleNumber() {
        return this.vehicleNumber;
    }

    public final void setAllocatedTo(@NotNull String allocatedTo) {
        this.allocatedTo = allocatedTo;
    }

    public final void setLocation(@NotNull String location) {
        this.location = location;
    }

    public final void setMillis(long millis) {
        this.millis = millis;
    }

    public final void setRfidTag(@NotNull String rfidTag) {
        this.rfidTag = rfidTag;
    }

    public final void setStepInOut(@NotNull String stepInOut) {
        this.stepInOut = stepInOut;
    }

    public final void setTime(@NotNull String time) {
        this.time = time;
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
         * Builds the header row, one ReportRow per column in the order getTableRowData fills it.
         * Every cell except location is built with the same arguments, so only the text differs
         * between them.
         */
        @NotNull
        public final ArrayList<ReportRow> getTitleItems(@NotNull Context context) {
            ArrayList<ReportRow> headerItems = new ArrayList<ReportRow>();


            // Text is resolved through the given Context on each call, so headers follow whatever
            // string resources that Context supplies.
            String string = context.getString(R.string.master_object);
            headerItems.add(new ReportRow(string, 0, false, 0, 14, null));

            string = context.getString(R.string.master_rfid_tag);
            headerItems.add(new ReportRow(string, 0, false, 0, 14, null));

            string = context.getString(R.string.master_allocated_to);
            headerItems.add(new ReportRow(string, 0, false, 0, 14, null));

            string = context.getString(R.string.master_time);
            headerItems.add(new ReportRow(string, 0, false, 0, 14, null));

            string = context.getString(R.string.master_location);
            // Location is the one column built with 200 and 12 in place of the 0 and 14 the other
            // columns pass.
            headerItems.add(new ReportRow(string, 200, false, 0, 12, null));

            string = context.getString(R.string.master_step_in_out);
            headerItems.add(new ReportRow(string, 0, false, 0, 14, null));

            return headerItems;
        }
    }
}
