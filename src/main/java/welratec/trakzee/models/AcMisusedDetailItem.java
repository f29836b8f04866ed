/*
 * Models one numbered entry of a JSON report, with from and to times, a duration, a location, map
 * text and coordinates, and renders it as a six-cell table row. Gson fills the fields through
 * their @SerializedName keys; no field carries @Expose. The Companion's header cells follow the
 * same order as getTableRowData, number first and map last, so a column change must touch both.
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

/**
 * Only the implicit no-argument constructor exists, so Gson keeps "--" for absent string keys and
 * 0 for absent numbers.
 */
public final class AcMisusedDetailItem implements TableRowData, Serializable {
    public static final Companion Companion = new Companion(null);
    /** Static form of Companion.getTitleItems, the way Kotlin callers call it. */
    public static ArrayList<ReportRow> getTitleItems(Context context) {
        return Companion.getTitleItems(context);
    }
    @SerializedName("duration")
    private String duration = "--";
    @SerializedName("from_time")
    private String fromTime = "--";
    @SerializedName("to_time")
    private String toTime = "--";
    /**
     * The coordinates are reachable only through their getters and setters; the map cell shows the
     * map string, not these values.
     */
    @SerializedName("lat")
    private double lat;
    @SerializedName("lng")
    private double lng;
    @SerializedName("location")
    private String location = "--";
    @SerializedName("map")
    private String map = "--";
    /**
     * Rendered first in the row through String.valueOf, so 3 becomes "3" and a missing key shows
     * "0".
     */
    @SerializedName("no")
    private int no;

    public static final class Companion {
        private Companion() {
        }

        // Constructor used for the static instance
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Builds six header cells in getTableRowData's order. Each title comes from the context's
         * resources and is checked non-null before it is wrapped in a ReportRow; both time columns
         * pass 200 and location passes 230.
         */
        public final ArrayList<ReportRow> getTitleItems(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            ArrayList<ReportRow> titleItems = new ArrayList<>();
            String noTitle = context.getString(R.string.no);
            Intrinsics.checkExpressionValueIsNotNull(noTitle, "context.getString(R.string.no)");
            titleItems.add(new ReportRow(noTitle, 0, false, 0, 14, null));
            String fromTimeTitle = context.getString(R.string.from_time);
            Intrinsics.checkExpressionValueIsNotNull(fromTimeTitle, "context.getString(R.string.from_time)");
            titleItems.add(new ReportRow(fromTimeTitle, 200, false, 0, 12, null));
            String toTimeTitle = context.getString(R.string.to_time);
            Intrinsics.checkExpressionValueIsNotNull(toTimeTitle, "context.getString(R.string.to_time)");
            titleItems.add(new ReportRow(toTimeTitle, 200, false, 0, 12, null));
            String durationTitle = context.getString(R.string.duration);
            Intrinsics.checkExpressionValueIsNotNull(durationTitle, "context.getString(R.string.duration)");
            titleItems.add(new ReportRow(durationTitle, 0, false, 0, 14, null));
            String locationTitle = context.getString(R.string.location);
            Intrinsics.checkExpressionValueIsNotNull(locationTitle, "context.getString(R.string.location)");
            titleItems.add(new ReportRow(locationTitle, 230, false, 0, 12, null));
            String mapTitle = context.getString(R.string.map);
            Intrinsics.checkExpressionValueIsNotNull(mapTitle, "context.getString(R.string.map)");
            titleItems.add(new ReportRow(mapTitle, 80, false, 0, 12, null));
            return titleItems;
        }
    }

    /**
     * Builds a new list on each call; only no needs converting, and the other five cells are the
     * stored strings.
     */
    @Override
    public ArrayList<String> getTableRowData() {
        return CollectionsKt.arrayListOf(new String[]{String.valueOf(this.no), this.fromTime, this.toTime, this.duration, this.location, this.map});
    }

    public final String getDuration() {
        return this.duration;
    }

    public final String getFromTime() {
        return this.fromTime;
    }

    public final double getLat() {
        return this.lat;
    }

    public final double getLng() {
        return this.lng;
    }

    public final String getLocation() {
        return this.location;
    }

    public final String getMap() {
        return this.map;
    }

    public final int getNo() {
        return this.no;
    }

    public final String getToTime() {
        return this.toTime;
    }

    public final void setDuration(String duration) {
        Intrinsics.checkParameterIsNotNull(duration, "<set-?>");
        this.duration = duration;
    }

    public final void setFromTime(String fromTime) {
        Intrinsics.checkParameterIsNotNull(fromTime, "<set-?>");
        this.fromTime = fromTime;
    }

    public final void setLat(double lat) {
        this.lat = lat;
    }

    public final void setLng(double lng) {
        this.lng = lng;
    }

    public final void setLocation(String location) {
        Intrinsics.checkParameterIsNotNull(location, "<set-?>");
        this.location = location;
    }

    public final void setMap(String map) {
        Intrinsics.checkParameterIsNotNull(map, "<set-?>");
        this.map = map;
    }

    public final void setNo(int no) {
        this.no = no;
    }

    public final void setToTime(String toTime) {
        Intrinsics.checkParameterIsNotNull(toTime, "<set-?>");
        this.toTime = toTime;
    }
}
