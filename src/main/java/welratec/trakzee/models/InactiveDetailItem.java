/*
 * Holds one inactive period of a vehicle for a report table, filled by Gson from the annotated
 * upper-case JSON keys. Most text fields have no default, and their getters throw
 * UninitializedPropertyAccessException while still null. getTableRowData reads through those
 * getters, so a row can only be built once every one of them is set. The end time instead falls
 * back to "--" when empty. getTableRowData gives eight cells that line up with the eight headers
 * from the companion's getTitleItems. Latitude, longitude and vehicle id are kept for callers but
 * are not shown.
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
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class InactiveDetailItem implements Serializable, TableRowData {
    public final static Companion Companion = new Companion(null);
    /** Static form of Companion.getTitleItems, the way Kotlin callers call it. */
    public static ArrayList<ReportRow> getTitleItems(Context context) {
        return Companion.getTitleItems(context);
    }
    /**
     * Not annotated, so it starts empty unless setInactiveNo changes it. It fills the first cell.
     */
    private String inactiveNo = "";
    /**
     * These public fields start null and can be assigned directly. If a key such as START_DATE is
     * missing from the JSON, the getter for that field throws.
     */
    @SerializedName("START_DATE")
    public String startDate;
    @SerializedName("START_TIME")
    public String startTime;
    @SerializedName("LOCATION")
    public String location;
    @SerializedName("END_DATE")
    public String endDate;
    /**
     * endTime starts empty, not null. It is the one text field whose getter substitutes a value
     * instead of throwing.
     */
    @SerializedName("END_TIME")
    private String endTime = "";
    @SerializedName("active_location")
    public String activeLocation;
    @SerializedName("INACTIVE_DURATION")
    public String incativeDuration;
    @SerializedName("pwr")
    public String pwr;
    @SerializedName("gps")
    public String gps;

    /**
     * The coordinates and vehicle id are read from JSON but are not part of the table row.
     */
    @SerializedName("LAT")
    private double lat;
    @SerializedName("LNG")
    private double lng;
    @SerializedName("VEHICLE_ID")
    private int vehicleId;

    public final int getVehicleId() {
        return vehicleId;
    }

    public final void setLat(double lat) {
        this.lat = lat;
    }

    public final void setLng(double lng) {
        this.lng = lng;
    }

    public final void setVehicleId(int vehicleId) {
        this.vehicleId = vehicleId;
    }

    public final double getLat() {
        return this.lat;
    }

    public final double getLng() {
        return this.lng;
    }

    public final String getInactiveNo() {
        return this.inactiveNo;
    }

    public final void setInactiveNo(String inactiveNo) {
        this.inactiveNo = inactiveNo;
    }

    /**
     * A null field makes this throw UninitializedPropertyAccessException naming startDate. The
     * throw null after it is never reached and only ends the method for Java's flow rules. Each
     * getter written this way below behaves the same.
     */
    public final String getStartDate() {
        String value = this.startDate;
        if (value != null) {
            return value;
        }
        Intrinsics.throwUninitializedPropertyAccessException("startDate");
        throw null;
    }

    public final void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public final String getStartTime() {
        String value = this.startTime;
        if (value != null) {
            return value;
        }
        Intrinsics.throwUninitializedPropertyAccessException("startTime");
        throw null;
    }

    public final void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public final String getLocation() {
        String value = this.location;
        if (value != null) {
            return value;
        }
        Intrinsics.throwUninitializedPropertyAccessException("location");
        throw null;
    }

    public final void setLocation(String location) {
        this.location = location;
    }

    public final String getEndDate() {
        String value = this.endDate;
        if (value != null) {
            return value;
        }
        Intrinsics.throwUninitializedPropertyAccessException("endDate");
        throw null;
    }

    public final void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * An empty end time is shown as "--"; the ignore-case flag changes nothing for an empty match.
     * A null end time does not match and is returned as null. Example: endDate "D" and endTime ""
     * give the end cell "D --".
     */
    public final String getEndTime() {
        String value = this.endTime;
        if (StringsKt.equals(value, "", true)) {
            value = "--";
        }
        return value;
    }

    public final void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public final String getActiveLocation() {
        String value = this.activeLocation;
        if (value != null) {
            return value;
        }
        Intrinsics.throwUninitializedPropertyAccessException("activeLocation");
        throw null;
    }

    public final void setActiveLocation(String activeLocation) {
        this.activeLocation = activeLocation;
    }

    public final String getIncativeDuration() {
        String value = this.incativeDuration;
        if (value != null) {
            return value;
        }
        Intrinsics.throwUninitializedPropertyAccessException("incativeDuration");
        throw null;
    }

    public final void setIncativeDuration(String incativeDuration) {
        this.incativeDuration = incativeDuration;
    }

    public final String getPwr() {
        String value = this.pwr;
        if (value != null) {
            return value;
        }
        Intrinsics.throwUninitializedPropertyAccessException("pwr");
        throw null;
    }

    public final void setPwr(String pwr) {
        this.pwr = pwr;
    }

    public final String getGps() {
        String value = this.gps;
        if (value != null) {
            return value;
        }
        Intrinsics.throwUninitializedPropertyAccessException("gps");
        throw null;
    }

    public final void setGps(String gps) {
        this.gps = gps;
    }

    /**
     * Eight cells in the order of the eight headers from getTitleItems. One null among startDate,
     * startTime, location, endDate, activeLocation, incativeDuration, pwr and gps makes the whole
     * call throw before any row is returned.
     */
    @Override
    public ArrayList<String> getTableRowData() {
        String[] row = new String[8];
        row[0] = this.inactiveNo;
        row[1] = getIncativeDuration();
        // Date and time are joined by a space, and a space also goes in front. Date "D" and time
        // "T" give " D T". Each char operand is concatenated as text because the other side is a
        // String.
        row[2] = ' ' + getStartDate() + ' ' + getStartTime();
        row[3] = getLocation();
        // This cell has no leading space, and getEndTime may put "--" after the date.
        row[4] = getEndDate() + ' ' + getEndTime();
        row[5] = getActiveLocation();
        row[6] = getPwr();
        row[7] = getGps();
        return CollectionsKt.arrayListOf(row);
    }

    public static final class Companion {
        private Companion() {
        }

        // The last two constructor arguments are the default-argument mask and marker.
        public final ArrayList<ReportRow> getTitleItems(Context context) {
            ArrayList<ReportRow> arrayList = new ArrayList();
            String string = context.getString(R.string.master_inactive_order);
            // Mask 14 is binary 1110, so the width, the boolean and the next number fall back to
            // ReportRow's defaults. Only the title counts.
            arrayList.add(new ReportRow(string, 0, false, 0, 14, null));
            string = context.getString(R.string.master_inactive);
            // Mask 12 is binary 1100, which defaults the boolean and the next number but keeps
            // width 120 for the duration header.
            arrayList.add(new ReportRow(string, 120, false, 0, 12, null));
            string = context.getString(R.string.master_inactive_time);
            arrayList.add(new ReportRow(string, 0, false, 0, 14, null));
            string = context.getString(R.string.master_inactive_location);
            // Mask 4 defaults only the boolean, keeping width 200 and 8388611 for the
            // inactive-location header.
            arrayList.add(new ReportRow(string, 200, false, 8388611, 4, null));
            string = context.getString(R.string.master_active_time);
            arrayList.add(new ReportRow(string, 0, false, 0, 14, null));
            string = context.getString(R.string.active_location);
            arrayList.add(new ReportRow(string, 0, false, 0, 14, null));
            string = context.getString(R.string.master_pwr);
            arrayList.add(new ReportRow(string, 0, false, 0, 14, null));
            string = context.getString(R.string.gps);
            arrayList.add(new ReportRow(string, 0, false, 0, 14, null));
            return arrayList;
        }

        /**
         * The marker argument is unused and only separates this constructor from the private one.
         * null is passed for the shared instance.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
