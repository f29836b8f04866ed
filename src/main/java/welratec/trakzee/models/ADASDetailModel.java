/*
 * Holds a list of ADAS event records read from JSON and turns each record into one row of a report
 * table. Gson fills adasEventDetail from the "adas_event_detail" array and maps JSON keys onto
 * AdasEventDetail fields through @SerializedName. The Companion builds the matching header row
 * from string resources. A table drawn from getTitleItems and from each record's getTableRowData
 * needs both lists to have the same length and order, five columns here, so a column added to one
 * must be added to the other at the same position.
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

public final class ADASDetailModel implements Serializable {
    /**
     * Starts as an empty list, so a payload without the "adas_event_detail" key leaves an empty
     * list rather than null. Both the list and its element class are Serializable, so the whole
     * model can go through Java serialization.
     */
    @Expose
    @SerializedName("adas_event_detail")
    private ArrayList<AdasEventDetail> adasEventDetail = new ArrayList<>();

    /**
     * Returns the held list itself, not a copy, so adding or removing entries through it changes
     * this model.
     */
    public final ArrayList<AdasEventDetail> getAdasEventDetail() {
        return this.adasEventDetail;
    }

    public final void setAdasEventDetail(ArrayList<AdasEventDetail> adasEventDetail) {
        // Rejects null at once, which keeps the field non-null for getAdasEventDetail callers; the
        // passed list is stored as it is, without copying.
        Intrinsics.checkParameterIsNotNull(adasEventDetail, "<set-?>");
        this.adasEventDetail = adasEventDetail;
    }

    /**
     * One ADAS event as the server sends it. The class has only the implicit no-argument
     * constructor, which Gson uses, so each field whose JSON key is absent keeps its initializer:
     * the text columns show "--" and the paths stay empty strings.
     */
    public static final class AdasEventDetail implements Serializable, TableRowData {
        public static final Companion Companion = new Companion(null);
        /** Static form of Companion.getTitleItems, the way Kotlin callers call it. */
        public static ArrayList<ReportRow> getTitleItems(Context context) {
            return Companion.getTitleItems(context);
        }
        /**
         * Millisecond timestamps held beside the preformatted time strings; getTableRowData reads
         * only the string forms, never these values.
         */
        @Expose
        @SerializedName("event_end_millis")
        private long eventEndMillis;
        @Expose
        @SerializedName("event_start_millis")
        private long eventStartMillis;
        @SerializedName("is_image")
        private boolean isImage;
        @SerializedName("is_video")
        private boolean isVideo;
        @Expose
        @SerializedName("lat")
        private double lat;
        @Expose
        @SerializedName("lng")
        private double lng;
        /**
         * The "--" placeholder appears in the table cell when the server sends no vehicle number;
         * the three time and duration strings below work the same way.
         */
        @SerializedName("vehicle_number")
        private String vehicleNumber = "--";
        @SerializedName("event_start_time")
        private String eventStartTime = "--";
        @SerializedName("event_end_time")
        private String eventEndTime = "--";
        @SerializedName("event_duration")
        private String eventDuration = "--";
        @SerializedName("image_path")
        private String imagePath = "";
        @Expose
        @SerializedName("video_path")
        private String videoPath = "";
        @Expose
        @SerializedName("location")
        private String location = "";

        public static final class Companion {
            private Companion() {
            }

            // Constructor used for the static instance
            public Companion(DefaultConstructorMarker marker) {
                this();
            }

            /**
             * Builds the five header cells in the order that getTableRowData fills its cells:
             * object, start time, end time, duration, map. Each title is read from the given
             * context's resources, so the headers follow its locale, and each lookup is checked
             * non-null before use. The numeric arguments differ from column to column and are
             * passed to ReportRow unchanged.
             */
            public final ArrayList<ReportRow> getTitleItems(Context context) {
                Intrinsics.checkParameterIsNotNull(context, "context");
                ArrayList<ReportRow> titleItems = new ArrayList<>();
                String objectTitle = context.getString(R.string.object);
                Intrinsics.checkExpressionValueIsNotNull(objectTitle, "context.getString(R.string.`object`)");
                // This column heads the vehicleNumber cell.
                titleItems.add(new ReportRow(objectTitle, 0, false, 0, 14, null));
                String eventStartTimeTitle = context.getString(R.string.master_event_start_time);
                Intrinsics.checkExpressionValueIsNotNull(eventStartTimeTitle, "context.getString(R.stri\u2026.master_event_start_time)");
                titleItems.add(new ReportRow(eventStartTimeTitle, 200, false, 0, 12, null));
                String eventEndTimeTitle = context.getString(R.string.master_event_end_time);
                Intrinsics.checkExpressionValueIsNotNull(eventEndTimeTitle, "context.getString(R.string.master_event_end_time)");
                titleItems.add(new ReportRow(eventEndTimeTitle, 200, false, 0, 12, null));
                String eventDurationTitle = context.getString(R.string.event_duration);
                Intrinsics.checkExpressionValueIsNotNull(eventDurationTitle, "context.getString(R.string.event_duration)");
                titleItems.add(new ReportRow(eventDurationTitle, 0, false, 0, 14, null));
                String mapTitle = context.getString(R.string.map);
                Intrinsics.checkExpressionValueIsNotNull(mapTitle, "context.getString(R.string.map)");
                // The map column heads the cell built from lat and lng, not the location string.
                titleItems.add(new ReportRow(mapTitle, 80, false, 0, 8, null));
                return titleItems;
            }
        }

        /**
         * Returns a new list on each call, one string per column in header order. The last cell
         * joins the two coordinates with a comma and a space, using String.valueOf on each double:
         * lat 12.5 and lng 77.25 give "12.5, 77.25", and a record without coordinates gives "0.0,
         * 0.0".
         */
        @Override
        public ArrayList<String> getTableRowData() {
            return CollectionsKt.arrayListOf(new String[]{this.vehicleNumber, this.eventStartTime, this.eventEndTime, this.eventDuration, String.valueOf(this.lat) + ", " + String.valueOf(this.lng)});
        }

        public final String getEventDuration() {
            return this.eventDuration;
        }

        public final long getEventEndMillis() {
            return this.eventEndMillis;
        }

        public final String getEventEndTime() {
            return this.eventEndTime;
        }

        public final long getEventStartMillis() {
            return this.eventStartMillis;
        }

        public final String getEventStartTime() {
            return this.eventStartTime;
        }

        public final String getImagePath() {
            return this.imagePath;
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

        public final String getVehicleNumber() {
            return this.vehicleNumber;
        }

        public final String getVideoPath() {
            return this.videoPath;
        }

        public final boolean isImage() {
            return this.isImage;
        }

        public final boolean isVideo() {
            return this.isVideo;
        }

        public final void setEventDuration(String eventDuration) {
            // The string setters reject null, so a value set through them can never make a table
            // cell null.
            Intrinsics.checkParameterIsNotNull(eventDuration, "<set-?>");
            this.eventDuration = eventDuration;
        }

        public final void setEventEndMillis(long eventEndMillis) {
            this.eventEndMillis = eventEndMillis;
        }

        public final void setEventEndTime(String eventEndTime) {
            Intrinsics.checkParameterIsNotNull(eventEndTime, "<set-?>");
            this.eventEndTime = eventEndTime;
        }

        public final void setEventStartMillis(long eventStartMillis) {
            this.eventStartMillis = eventStartMillis;
        }

        public final void setEventStartTime(String eventStartTime) {
            Intrinsics.checkParameterIsNotNull(eventStartTime, "<set-?>");
            this.eventStartTime = eventStartTime;
        }

        public final void setImage(boolean isImage) {
            this.isImage = isImage;
        }

        public final void setImagePath(String imagePath) {
            Intrinsics.checkParameterIsNotNull(imagePath, "<set-?>");
            this.imagePath = imagePath;
        }

        /**
         * Coordinates set here appear in the map cell of the next getTableRowData result.
         */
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

        public final void setVehicleNumber(String vehicleNumber) {
            Intrinsics.checkParameterIsNotNull(vehicleNumber, "<set-?>");
            this.vehicleNumber = vehicleNumber;
        }

        public final void setVideo(boolean isVideo) {
            this.isVideo = isVideo;
        }

        public final void setVideoPath(String videoPath) {
            Intrinsics.checkParameterIsNotNull(videoPath, "<set-?>");
            this.videoPath = videoPath;
        }
    }
}
