/*
 * Models one stop in a vehicle's stoppage detail report, which Gson parses from upper-case JSON
 * keys and a report table shows through the TableRowData contract. The companion's getTitleItems
 * gives five headers, and getTableRowData gives five cells in the same order. The arrival cell and
 * the departure cell are each built by joining a date field and a time field with a space. Every
 * String field begins null, and both the getters and the row builder throw
 * UninitializedPropertyAccessException naming the first null field; the numeric fields default to
 * zero. Several parsed values, such as distance, lat, lon, duration and alert count, are kept for
 * callers but do not appear in the row.
 */
package welratec.trakzee.models;

import android.content.Context;

import com.dlsagroinfraventure.dlstracker.R;
import com.welratec.report.overview.interfaces.TableRowData;
import com.welratec.report.overview.model.ReportRow;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class StoppageDetailItem implements Serializable, TableRowData {
    /**
     * This static instance serves getTitleItems and is not part of an item's serialized state.
     */
    public static final Companion Companion = new Companion(null);
    /** Static form of Companion.getTitleItems, the way Kotlin callers call it. */
    public static ArrayList<ReportRow> getTitleItems(Context context) {
        return Companion.getTitleItems(context);
    }
    /**
     * ARRIVAL and DEPARTURE are kept apart from the date and time pairs, and only the pairs reach
     * the table.
     */
    @SerializedName("ARRIVAL")
    public String arrival;
    @SerializedName("ARRIVALDATE")
    public String arrivalDate;
    @SerializedName("ARRIVALTIME")
    public String arrivalTime;
    @SerializedName("DEPARTURE")
    public String departure;
    @SerializedName("DEPARTUREDATE")
    public String departureDate;
    @SerializedName("DEPARTURETIME")
    public String departureTime;
    /**
     * The primitive doubles and the long below read 0 when their key is missing, so their getters
     * never throw.
     */
    @SerializedName("DISTANCE")
    private double distance;
    @SerializedName("DURATION")
    public String duration;
    /**
     * lat and lon are stored as given, with no range check.
     */
    @SerializedName("LAT")
    private double lat;
    @SerializedName("LOCATION")
    public String location;
    @SerializedName("LON")
    private double lon;
    @SerializedName("MAXSPEED")
    public String maxspeed;
    /**
     * Read as a long, so a JSON number above the int range still fits.
     */
    @SerializedName("MILLISECOND")
    private long millisecond;
    /**
     * Kept as a String, so the count is not checked as a number here.
     */
    @SerializedName("NOOFALERT")
    public String noOfAlert;
    @SerializedName("PARKING")
    public String parking;
    @SerializedName("STOPNO")
    public String stopNo;

    /**
     * Only the marker constructor is public, and it just delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Builds headers for stop number, parking, arrival, departure and location, in the order
         * getTableRowData fills its cells. A null context throws at once. Each getString result is
         * checked and throws if it is null.
         */
        public final ArrayList<ReportRow> getTitleItems(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            ArrayList<ReportRow> titleItems = new ArrayList();
            // Header text comes from string resources, so renaming a column is a resource change.
            String string = context.getString(R.string.master_stop_no);
            Intrinsics.checkExpressionValueIsNotNull(string, "context.getString(R.string.master_stop_no)");
            // The stop-number header passes 120 and 12 and the parking header passes 0 and 14; all
            // values go to ReportRow unchanged.
            titleItems.add(new ReportRow(string, 120, false, 0, 12, null));
            string = context.getString(R.string.parking);
            Intrinsics.checkExpressionValueIsNotNull(string, "context.getString(R.string.parking)");
            titleItems.add(new ReportRow(string, 0, false, 0, 14, null));
            string = context.getString(R.string.master_arrival);
            Intrinsics.checkExpressionValueIsNotNull(string, "context.getString(R.string.master_arrival)");
            titleItems.add(new ReportRow(string, 200, false, 0, 12, null));
            string = context.getString(R.string.master_departure);
            Intrinsics.checkExpressionValueIsNotNull(string, "context.getString(R.string.master_departure)");
            titleItems.add(new ReportRow(string, 200, false, 0, 12, null));
            string = context.getString(R.string.master_location);
            Intrinsics.checkExpressionValueIsNotNull(string, "context.getString(R.string.master_location)");
            // Only the location header passes a non-zero fourth argument, with 4 as its fifth;
            // both go to ReportRow as they are.
            titleItems.add(new ReportRow(string, 200, false, 8388611, 4, null));
            return titleItems;
        }
    }

    /**
     * Each checked getter returns its field, or throws UninitializedPropertyAccessException naming
     * the field while it is null.
     */
    public final String getArrival() {
        String arrival = this.arrival;
        if (arrival != null) {
            return arrival;
        }
        Intrinsics.throwUninitializedPropertyAccessException("arrival");
        throw null;
    }

    public final String getArrivalDate() {
        String arrivalDate = this.arrivalDate;
        if (arrivalDate != null) {
            return arrivalDate;
        }
        Intrinsics.throwUninitializedPropertyAccessException("arrivalDate");
        throw null;
    }

    public final String getArrivalTime() {
        String arrivalTime = this.arrivalTime;
        if (arrivalTime != null) {
            return arrivalTime;
        }
        Intrinsics.throwUninitializedPropertyAccessException("arrivalTime");
        throw null;
    }

    public final String getDeparture() {
        String departure = this.departure;
        if (departure != null) {
            return departure;
        }
        Intrinsics.throwUninitializedPropertyAccessException("departure");
        throw null;
    }

    public final String getDepartureDate() {
        String departureDate = this.departureDate;
        if (departureDate != null) {
            return departureDate;
        }
        Intrinsics.throwUninitializedPropertyAccessException("departureDate");
        throw null;
    }

    public final String getDepartureTime() {
        String departureTime = this.departureTime;
        if (departureTime != null) {
            return departureTime;
        }
        Intrinsics.throwUninitializedPropertyAccessException("departureTime");
        throw null;
    }

    public final double getDistance() {
        return this.distance;
    }

    public final String getDuration() {
        String duration = this.duration;
        if (duration != null) {
            return duration;
        }
        Intrinsics.throwUninitializedPropertyAccessException("duration");
        throw null;
    }

    public final double getLat() {
        return this.lat;
    }

    public final String getLocation() {
        String location = this.location;
        if (location != null) {
            return location;
        }
        Intrinsics.throwUninitializedPropertyAccessException("location");
        throw null;
    }

    public final double getLon() {
        return this.lon;
    }

    public final String getMaxspeed() {
        String maxspeed = this.maxspeed;
        if (maxspeed != null) {
            return maxspeed;
        }
        Intrinsics.throwUninitializedPropertyAccessException("maxspeed");
        throw null;
    }

    /**
     * Returns 0 when MILLISECOND was absent from the JSON.
     */
    public final long getMillisecond() {
        return this.millisecond;
    }

    public final String getNoOfAlert() {
        String noOfAlert = this.noOfAlert;
        if (noOfAlert != null) {
            return noOfAlert;
        }
        Intrinsics.throwUninitializedPropertyAccessException("noOfAlert");
        throw null;
    }

    public final String getParking() {
        String parking = this.parking;
        if (parking != null) {
            return parking;
        }
        Intrinsics.throwUninitializedPropertyAccessException("parking");
        throw null;
    }

    public final String getStopNo() {
        String stopNo = this.stopNo;
        if (stopNo != null) {
            return stopNo;
        }
        Intrinsics.throwUninitializedPropertyAccessException("stopNo");
        throw null;
    }

    @Override
    public ArrayList<String> getTableRowData() {
        // Five cells in header order: stop number, parking, arrival, departure, location. Each
        // cell holds the raw field text, with no trimming or formatting.
        String[] row = new String[5];
        String value = this.stopNo;
        if (value != null) {
            row[0] = value;
            value = this.parking;
            if (value != null) {
                row[1] = value;
                // The arrival text is the date, one space, then the time. For example, arrivalDate
                // "d1" and arrivalTime "t1" give "d1 t1", and an empty date leaves a leading
                // space, as in " t1".
                StringBuilder stringBuilder = new StringBuilder();
                // Fields are checked in the order they are used, so a null arrivalDate throws
                // before arrivalTime, departureDate, departureTime or location is read.
                value = this.arrivalDate;
                if (value != null) {
                    stringBuilder = stringBuilder.append(value).append(' ');
                    value = this.arrivalTime;
                    if (value != null) {
                        row[2] = stringBuilder.append(value).toString();
                        // A fresh builder keeps the departure text from picking up the arrival
                        // text already appended.
                        stringBuilder = new StringBuilder();
                        value = this.departureDate;
                        if (value != null) {
                            stringBuilder = stringBuilder.append(value).append(' ');
                            value = this.departureTime;
                            if (value != null) {
                                row[3] = stringBuilder.append(value).toString();
                                value = this.location;
                                if (value != null) {
                                    row[4] = value;
                                    // The array is spread into a new ArrayList of five separate
                                    // strings.
                                    return CollectionsKt.arrayListOf(row);
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("location");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("departureTime");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("departureDate");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("arrivalTime");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("arrivalDate");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("parking");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("stopNo");
        throw null;
    }

    /**
     * String setters reject null, so a field set this way cannot make its getter or the row
     * builder throw.
     */
    public final void setArrival(String arrival) {
        Intrinsics.checkParameterIsNotNull(arrival, "<set-?>");
        this.arrival = arrival;
    }

    public final void setArrivalDate(String arrivalDate) {
        Intrinsics.checkParameterIsNotNull(arrivalDate, "<set-?>");
        this.arrivalDate = arrivalDate;
    }

    public final void setArrivalTime(String arrivalTime) {
        Intrinsics.checkParameterIsNotNull(arrivalTime, "<set-?>");
        this.arrivalTime = arrivalTime;
    }

    public final void setDeparture(String departure) {
        Intrinsics.checkParameterIsNotNull(departure, "<set-?>");
        this.departure = departure;
    }

    public final void setDepartureDate(String departureDate) {
        Intrinsics.checkParameterIsNotNull(departureDate, "<set-?>");
        this.departureDate = departureDate;
    }

    public final void setDepartureTime(String departureTime) {
        Intrinsics.checkParameterIsNotNull(departureTime, "<set-?>");
        this.departureTime = departureTime;
    }

    public final void setDistance(double distance) {
        this.distance = distance;
    }

    public final void setDuration(String duration) {
        Intrinsics.checkParameterIsNotNull(duration, "<set-?>");
        this.duration = duration;
    }

    /**
     * Numeric setters accept any value without checks.
     */
    public final void setLat(double lat) {
        this.lat = lat;
    }

    public final void setLocation(String location) {
        Intrinsics.checkParameterIsNotNull(location, "<set-?>");
        this.location = location;
    }

    public final void setLon(double lon) {
        this.lon = lon;
    }

    public final void setMaxspeed(String maxspeed) {
        Intrinsics.checkParameterIsNotNull(maxspeed, "<set-?>");
        this.maxspeed = maxspeed;
    }

    public final void setMillisecond(long millisecond) {
        this.millisecond = millisecond;
    }

    public final void setNoOfAlert(String noOfAlert) {
        Intrinsics.checkParameterIsNotNull(noOfAlert, "<set-?>");
        this.noOfAlert = noOfAlert;
    }

    public final void setParking(String parking) {
        Intrinsics.checkParameterIsNotNull(parking, "<set-?>");
        this.parking = parking;
    }

    public final void setStopNo(String stopNo) {
        Intrinsics.checkParameterIsNotNull(stopNo, "<set-?>");
        this.stopNo = stopNo;
    }
}
