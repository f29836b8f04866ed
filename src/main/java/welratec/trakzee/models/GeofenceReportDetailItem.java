/*
 * Represents one visit to a geofence in a report. It holds arrival and departure times as strings
 * and as long millisecond-named values, plus the time spent inside, the distance travelled and the
 * entry and exit locations, all filled from JSON by Gson. getTableRowData turns an item into seven
 * cells, and the Companion's getTitleItems supplies seven headers in the same order: number, entry
 * time, entry position, duration, distance, exit time and exit position. Four string fields have
 * no initial value. Their getters, and getTableRowData, throw a Kotlin
 * UninitializedPropertyAccessException while any of them is null, so those fields must be filled
 * before the row is built.
 */
package welratec.trakzee.models;

import android.content.Context;

import com.dlsagroinfraventure.dlstracker.R;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.welratec.report.overview.interfaces.TableRowData;
import com.welratec.report.overview.model.ReportRow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import kotlin.collections.CollectionsKt;

public final class GeofenceReportDetailItem implements TableRowData {

    public String geofenceNo;
    @Expose
    @SerializedName("arrival_time")
    public String arrivalTime;

    /**
     * The millisecond values are kept alongside the formatted time strings, but neither the row
     * nor the header code here reads them. They stay 0 when the JSON lacks them.
     */
    @Expose
    @SerializedName("arrival_time_millies")
    private long arrivalTimeMillies;

    @Expose
    @SerializedName("departure_time")
    public String departureTime;

    @Expose
    @SerializedName("departure_time_millies")
    private long departureTimeMillies;

    @Expose
    @SerializedName("duration")
    public String duration;

    /**
     * Raw distance as a double; getTravelDistance formats it for the table.
     */
    @Expose
    @SerializedName("travelled_dist")
    private double travelDist;

    /**
     * The two location strings start empty and are not checked in getTableRowData, unlike the four
     * required fields.
     */
    @Expose
    @SerializedName("arrival_location")
    private String arrivalLocation = "";

    @Expose
    @SerializedName("depart_location")
    private String departLocation = "";

    public static final Companion Companion = new Companion(null);
    /** Static form of Companion.getTitleItems, the way Kotlin callers call it. */
    public static ArrayList<ReportRow> getTitleItems(Context context) {
        return Companion.getTitleItems(context);
    }

    public final String getArrivalLocation() {
        return arrivalLocation;
    }

    public final String getArrivalTime() {
        // Null means the field was never set. Instead of returning null, this getter throws
        // UninitializedPropertyAccessException naming the field, and getDepartureTime, getDuration
        // and getGeofenceNo do the same for their fields.
        String arrivalTime = this.arrivalTime;
        if (arrivalTime != null) {
            return arrivalTime;
        }
        Intrinsics.throwUninitializedPropertyAccessException("arrivalTime");
        throw null;
    }

    public final long getArrivalTimeMillies() {
        return this.arrivalTimeMillies;
    }

    public final String getDepartLocation() {
        return departLocation;
    }

    public final String getDepartureTime() {
        String departureTime = this.departureTime;
        if (departureTime != null) {
            return departureTime;
        }
        Intrinsics.throwUninitializedPropertyAccessException("departureTime");
        throw null;
    }

    public final long getDepartureTimeMillies() {
        return this.departureTimeMillies;
    }

    public final String getDuration() {
        String duration = this.duration;
        if (duration != null) {
            return duration;
        }
        Intrinsics.throwUninitializedPropertyAccessException("duration");
        throw null;
    }

    public final String getGeofenceNo() {
        String geofenceNo = this.geofenceNo;
        if (geofenceNo != null) {
            return geofenceNo;
        }
        Intrinsics.throwUninitializedPropertyAccessException("geofenceNo");
        throw null;
    }

    @Override
    public ArrayList<String> getTableRowData() {
        // Checks the required fields in the order geofenceNo, arrivalTime, duration, departureTime
        // and throws for the first one that is null. So an item missing both its arrival and
        // departure times reports arrivalTime.
        String geofenceNo = this.geofenceNo;
        if (geofenceNo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("geofenceNo");
            throw null;
        } else {
            String arrivalTime = this.arrivalTime;
            if (arrivalTime == null) {
                Intrinsics.throwUninitializedPropertyAccessException("arrivalTime");
                throw null;
            } else {
                String arrivalLocation = this.arrivalLocation;
                String duration = this.duration;
                if (duration == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("duration");
                    throw null;
                } else {
                    // The distance cell holds the two-decimal string, not the raw double.
                    String travelDistance = getTravelDistance();
                    String departureTime = this.departureTime;
                    if (departureTime == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("departureTime");
                        throw null;
                    } else {
                        // Cell order must match Companion.getTitleItems; changing one list without
                        // the other puts every later column under the wrong header.
                        return CollectionsKt.arrayListOf(geofenceNo, arrivalTime, arrivalLocation, duration, travelDistance, departureTime, this.departLocation);
                    }
                }
            }
        }
    }

    public final double getTravelDist() {
        return this.travelDist;
    }

    public final String getTravelDistance() {
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        // Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale. So
        // 3.14159 gives "3.14" and 1234.5 gives "1234.50" with no grouping separator, where a
        // German default locale would give a comma instead.
        Locale locale = Locale.ENGLISH;
        Intrinsics.checkExpressionValueIsNotNull((Object) locale, "Locale.ENGLISH");
        Object[] args = new Object[1];
        args[0] = Double.valueOf(this.travelDist);
        String format = String.format(locale, "%.2f", Arrays.copyOf(args, args.length));
        Intrinsics.checkExpressionValueIsNotNull((Object) format, "java.lang.String.format(locale, format, *args)");
        return format;
    }

    public final void setArrivalLocation(String arrivalLocation) {
        Intrinsics.checkParameterIsNotNull(arrivalLocation, "<set-?>");
        this.arrivalLocation = arrivalLocation;
    }

    public final void setArrivalTime(String arrivalTime) {
        Intrinsics.checkParameterIsNotNull(arrivalTime, "<set-?>");
        this.arrivalTime = arrivalTime;
    }

    public final void setArrivalTimeMillies(long arrivalTimeMillies) {
        this.arrivalTimeMillies = arrivalTimeMillies;
    }

    public final void setDepartLocation(String departLocation) {
        Intrinsics.checkParameterIsNotNull(departLocation, "<set-?>");
        this.departLocation = departLocation;
    }

    public final void setDepartureTime(String departureTime) {
        Intrinsics.checkParameterIsNotNull(departureTime, "<set-?>");
        this.departureTime = departureTime;
    }

    public final void setDepartureTimeMillies(long departureTimeMillies) {
        this.departureTimeMillies = departureTimeMillies;
    }

    public final void setDuration(String duration) {
        Intrinsics.checkParameterIsNotNull(duration, "<set-?>");
        this.duration = duration;
    }

    public final void setGeofenceNo(String geofenceNo) {
        Intrinsics.checkParameterIsNotNull(geofenceNo, "<set-?>");
        this.geofenceNo = geofenceNo;
    }

    public final void setTravelDist(double travelDist) {
        this.travelDist = travelDist;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The outer class builds Companion through this public constructor because the no-argument
         * one is private; the marker argument is ignored.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final ArrayList<ReportRow> getTitleItems(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            // Seven header cells, one for each value returned by getTableRowData and in the same
            // order.
            ArrayList arrayList = new ArrayList();
            String masterNo = context.getString(R.string.master_no);
            Intrinsics.checkExpressionValueIsNotNull((Object) masterNo, "context.getString(R.string.master_no)");
            // Label strings come from app resources, so headers follow the device language while
            // cell values are shown as stored.
            arrayList.add(new ReportRow(masterNo, 0, false, 0, 14, null));
            String entryTime = context.getString(R.string.fence_entry_time);
            Intrinsics.checkExpressionValueIsNotNull((Object) entryTime, "context.getString(R.string.fence_entry_time)");
            arrayList.add(new ReportRow(entryTime, 200, false, 0, 12, null));
            String entryPosition = context.getString(R.string.entry_position);
            Intrinsics.checkExpressionValueIsNotNull((Object) entryPosition, "context.getString(R.string.entry_position)");
            arrayList.add(new ReportRow(entryPosition, 200, false, 0, 12, null));
            String durationInFence = context.getString(R.string.master_duration_in_fence);
            Intrinsics.checkExpressionValueIsNotNull((Object) durationInFence, "context.getString(R.stri…master_duration_in_fence)");
            arrayList.add(new ReportRow(durationInFence, 0, false, 0, 14, null));
            String travelledDistance = context.getString(R.string.travelled_distance);
            Intrinsics.checkExpressionValueIsNotNull((Object) travelledDistance, "context.getString(R.string.travelled_distance)");
            arrayList.add(new ReportRow(travelledDistance, 120, false, 0, 12, null));
            String exitTime = context.getString(R.string.fence_exit_time);
            Intrinsics.checkExpressionValueIsNotNull((Object) exitTime, "context.getString(R.string.fence_exit_time)");
            arrayList.add(new ReportRow(exitTime, 200, false, 0, 12, null));
            String exitPosition = context.getString(R.string.exit_position);
            Intrinsics.checkExpressionValueIsNotNull((Object) exitPosition, "context.getString(R.string.exit_position)");
            arrayList.add(new ReportRow(exitPosition, 200, false, 0, 12, null));
            return arrayList;
        }
    }
}
