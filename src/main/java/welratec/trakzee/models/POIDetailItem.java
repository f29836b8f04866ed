/*
 * Holds one visit to a point of interest, with its arrival and departure times and duration parsed
 * from JSON, and renders it as a four-cell row for the report table. dateFormat and poiNo have no
 * Gson annotations, unlike the JSON fields, and getTableRowData throws
 * UninitializedPropertyAccessException if either is still null, so both must be set before a row
 * is built. The companion's getTitleItem builds four headers in the same order as the row cells.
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
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import welratec.trakzee.extra.DateHelper;

public final class POIDetailItem implements Serializable, TableRowData {

    public static final Companion Companion = new Companion(null);
    /** Static form of Companion.getTitleItem, the way Kotlin callers call it. */
    public static ArrayList<ReportRow> getTitleItem(Context context) {
        return Companion.getTitleItem(context);
    }

    /**
     * Pattern handed to DateHelper.formatMillis for the date part of both time cells; the same
     * pattern serves arrival and departure.
     */
    public String dateFormat;

    @SerializedName("arrival_time")
    @Expose
    public String arrivalTime;

    /**
     * The millisecond timestamps default to 0 when the JSON leaves them out, and that 0 is still
     * formatted into the date part of the row.
     */
    @SerializedName("arrival_time_millies")
    @Expose
    private long arrivalTimeMillies = 0;

    @SerializedName("departure_time")
    @Expose
    public String departureTime;

    @SerializedName("departure_time_millies")
    @Expose
    private long departureTimeMillies = 0;

    @SerializedName("duration")
    @Expose
    public String duration;

    /**
     * Has no Gson annotation; it is shown as the first cell of the row.
     */
    public String poiNo;


    /**
     * The String getters here throw UninitializedPropertyAccessException naming the field when it
     * is null, instead of returning null.
     */
    public final String getArrivalTime() {
        String str = this.arrivalTime;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("arrivalTime");
        }
        return str;
    }

    public final long getArrivalTimeMillies() {
        return this.arrivalTimeMillies;
    }

    public final String getDateFormat() {
        String str = this.dateFormat;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dateFormat");
        }
        return str;
    }

    public final String getDepartureTime() {
        String str = this.departureTime;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("departureTime");
        }
        return str;
    }

    public final long getDepartureTimeMillies() {
        return this.departureTimeMillies;
    }

    public final String getDuration() {
        String str = this.duration;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("duration");
        }
        return str;
    }

    public final String getPoiNo() {
        String str = this.poiNo;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("poiNo");
        }
        return str;
    }

    @Override
    public ArrayList<String> getTableRowData() {
        DateHelper dateHelper = DateHelper.INSTANCE;
        String arrivalFormat = this.dateFormat;
        if (arrivalFormat == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dateFormat");
        }
        StringBuilder arrivalBuilder = new StringBuilder();
        // Long.valueOf boxes the millis for formatMillis. The date text comes first, and the raw
        // time string is appended after the single space.
        arrivalBuilder.append(dateHelper.formatMillis(arrivalFormat, Long.valueOf(this.arrivalTimeMillies)));
        arrivalBuilder.append(" ");
        arrivalBuilder.append(this.arrivalTime);
        String arrival = arrivalBuilder.toString();
        DateHelper departureDateHelper = DateHelper.INSTANCE;
        String departureFormat = this.dateFormat;
        if (departureFormat == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dateFormat");
        }
        StringBuilder departureBuilder = new StringBuilder();
        // Same steps as the arrival cell, using departureTimeMillies and departureTime.
        departureBuilder.append(departureDateHelper.formatMillis(departureFormat, Long.valueOf(this.departureTimeMillies)));
        departureBuilder.append(" ");
        departureBuilder.append(this.departureTime);
        String departure = departureBuilder.toString();
        String poiNo = this.poiNo;
        if (poiNo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("poiNo");
        }
        // The cell order poiNo, arrival, departure, duration must match the header order in
        // getTitleItem.
        ArrayList<String> rowData = CollectionsKt.arrayListOf(poiNo, arrival, departure, this.duration);
        return rowData;
    }

    public final void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public final void setArrivalTimeMillies(long arrivalTimeMillies) {
        this.arrivalTimeMillies = arrivalTimeMillies;
    }

    public final void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public final void setDepartureTime(String departureTime) {
        this.departureTime = departureTime;
    }

    public final void setDepartureTimeMillies(long departureTimeMillies) {
        this.departureTimeMillies = departureTimeMillies;
    }

    public final void setDuration(String duration) {
        this.duration = duration;
    }

    public final void setPoiNo(String poiNo) {
        this.poiNo = poiNo;
    }

    /**
     * Holds the header builder. Its public constructor ignores the marker argument and only
     * delegates to the private constructor.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Builds four headers from string resources: number, arrival time, departure time and
         * duration. The arrival and departure columns pass the same ReportRow arguments, while the
         * number and duration columns each pass their own.
         */
        public final ArrayList<ReportRow> getTitleItem(Context context) {
            ArrayList<ReportRow> arrayList = new ArrayList<>();
            String string = context.getString(R.string.master_poi_no);
            arrayList.add(new ReportRow(string, 80, false, 0, 12, null));
            String string2 = context.getString(R.string.master_poi_arrival_time);
            arrayList.add(new ReportRow(string2, 200, false, 0, 12, null));
            String string3 = context.getString(R.string.master_poi_departure_time);
            arrayList.add(new ReportRow(string3, 200, false, 0, 12, null));
            String string4 = context.getString(R.string.master_poi_duration);
            arrayList.add(new ReportRow(string4, 0, false, 0, 14, null));
            return arrayList;
        }
    }
}
