/*
 * Represents one status-period record from a JSON report, with start and end times, start and end
 * locations and on and off durations, and renders it as an eight-cell table row. Gson fills the
 * fields by their @SerializedName keys. The Companion builds eight header cells in the same order
 * as getTableRowData: status, start time, start location, end time, end location, on duration, off
 * duration, show path. Of the two millisecond fields and isShowPath, only isShowPath reaches the
 * table, as the text "true" or "false".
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

/**
 * Only the implicit no-argument constructor exists, so Gson runs the field initializers, and any
 * string key absent from the JSON leaves "--" in that cell.
 */
public final class AcDetailItem implements TableRowData, Serializable {
    public static final Companion Companion = new Companion(null);
    /** Static form of Companion.getTitleItems, the way Kotlin callers call it. */
    public static ArrayList<ReportRow> getTitleItems(Context context) {
        return Companion.getTitleItems(context);
    }
    @SerializedName("end_time")
    private String endTime = "--";
    @SerializedName("end_location")
    private String endLocation = "--";
    /**
     * Filled from the "end_millis" key despite its name; only getReachMillis and setReachMillis
     * touch it, and the table row does not.
     */
    @Expose
    @SerializedName("end_millis")
    private long reachMillis;
    @SerializedName("off_duration")
    private String offDuration = "--";
    @SerializedName("on_duration")
    private String onDuration = "--";
    @SerializedName("start_location")
    private String startLocation = "--";
    @Expose
    @SerializedName("start_millis")
    private long startMillis;
    @SerializedName("start_time")
    private String startTime = "--";
    @SerializedName("status")
    private String status = "--";
    @Expose
    @SerializedName("show_path")
    private boolean isShowPath;

    public static final class Companion {
        private Companion() {
        }

        // Constructor used for the static instance
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Builds eight header cells in the same order as the cells of getTableRowData, each title
         * read from the context's resources and checked non-null. Both location columns pass 230
         * where the time columns pass 200; the numbers go to ReportRow unchanged.
         */
        public final ArrayList<ReportRow> getTitleItems(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            ArrayList<ReportRow> titleItems = new ArrayList<>();
            String statusTitle = context.getString(R.string.status);
            Intrinsics.checkExpressionValueIsNotNull(statusTitle, "context.getString(R.string.status)");
            titleItems.add(new ReportRow(statusTitle, 0, false, 0, 14, null));
            String startTimeTitle = context.getString(R.string.master_start_time);
            Intrinsics.checkExpressionValueIsNotNull(startTimeTitle, "context.getString(R.string.master_start_time)");
            titleItems.add(new ReportRow(startTimeTitle, 200, false, 0, 12, null));
            String startLocationTitle = context.getString(R.string.master_start_location);
            Intrinsics.checkExpressionValueIsNotNull(startLocationTitle, "context.getString(R.string.master_start_location)");
            titleItems.add(new ReportRow(startLocationTitle, 230, false, 0, 12, null));
            String endTimeTitle = context.getString(R.string.end_time);
            Intrinsics.checkExpressionValueIsNotNull(endTimeTitle, "context.getString(R.string.end_time)");
            titleItems.add(new ReportRow(endTimeTitle, 200, false, 0, 12, null));
            String endLocationTitle = context.getString(R.string.master_end_location);
            Intrinsics.checkExpressionValueIsNotNull(endLocationTitle, "context.getString(R.string.master_end_location)");
            titleItems.add(new ReportRow(endLocationTitle, 230, false, 0, 12, null));
            String onDurationTitle = context.getString(R.string.on_duration);
            Intrinsics.checkExpressionValueIsNotNull(onDurationTitle, "context.getString(R.string.on_duration)");
            titleItems.add(new ReportRow(onDurationTitle, 0, false, 0, 14, null));
            String offDurationTitle = context.getString(R.string.off_duration);
            Intrinsics.checkExpressionValueIsNotNull(offDurationTitle, "context.getString(R.string.off_duration)");
            titleItems.add(new ReportRow(offDurationTitle, 0, false, 0, 14, null));
            String showPathTitle = context.getString(R.string.show_path);
            Intrinsics.checkExpressionValueIsNotNull(showPathTitle, "context.getString(R.string.show_path)");
            // The last header pairs with the isShowPath cell.
            titleItems.add(new ReportRow(showPathTitle, 80, false, 0, 12, null));
            return titleItems;
        }
    }

    /**
     * Returns a new list on each call. The final cell is String.valueOf(isShowPath), so it always
     * reads "true" or "false" and never shows the "--" placeholder that the string cells can.
     */
    @Override
    public ArrayList<String> getTableRowData() {
        return CollectionsKt.arrayListOf(new String[]{this.status, this.startTime, this.startLocation, this.endTime, this.endLocation, this.onDuration, this.offDuration, String.valueOf(this.isShowPath)});
    }

    public final String getEndLocation() {
        return this.endLocation;
    }

    public final String getEndTime() {
        return this.endTime;
    }

    public final String getOffDuration() {
        return this.offDuration;
    }

    public final String getOnDuration() {
        return this.onDuration;
    }

    public final long getReachMillis() {
        return this.reachMillis;
    }

    public final String getStartLocation() {
        return this.startLocation;
    }

    public final long getStartMillis() {
        return this.startMillis;
    }

    public final String getStartTime() {
        return this.startTime;
    }

    public final String getStatus() {
        return this.status;
    }

    public final boolean isShowPath() {
        return this.isShowPath;
    }

    public final void setEndLocation(String endLocation) {
        Intrinsics.checkParameterIsNotNull(endLocation, "<set-?>");
        this.endLocation = endLocation;
    }

    public final void setEndTime(String endTime) {
        Intrinsics.checkParameterIsNotNull(endTime, "<set-?>");
        this.endTime = endTime;
    }

    public final void setOffDuration(String offDuration) {
        Intrinsics.checkParameterIsNotNull(offDuration, "<set-?>");
        this.offDuration = offDuration;
    }

    public final void setOnDuration(String onDuration) {
        Intrinsics.checkParameterIsNotNull(onDuration, "<set-?>");
        this.onDuration = onDuration;
    }

    public final void setReachMillis(long reachMillis) {
        this.reachMillis = reachMillis;
    }

    /**
     * Switches the text of the last table cell between "false" and "true".
     */
    public final void setShowPath(boolean isShowPath) {
        this.isShowPath = isShowPath;
    }

    public final void setStartLocation(String startLocation) {
        Intrinsics.checkParameterIsNotNull(startLocation, "<set-?>");
        this.startLocation = startLocation;
    }

    public final void setStartMillis(long startMillis) {
        this.startMillis = startMillis;
    }

    public final void setStartTime(String startTime) {
        Intrinsics.checkParameterIsNotNull(startTime, "<set-?>");
        this.startTime = startTime;
    }

    public final void setStatus(String status) {
        Intrinsics.checkParameterIsNotNull(status, "<set-?>");
        this.status = status;
    }
}
