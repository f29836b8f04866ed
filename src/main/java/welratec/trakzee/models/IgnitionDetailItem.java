/*
 * Holds one row of an ignition detail report. Gson fills the fields from the JSON keys named in
 * the annotations, and every text field starts as "--", so a missing key shows as dashes.
 * getTableRowData turns the item into ten strings in a fixed order. The companion's getTitleItems
 * builds ten matching header ReportRow objects from string resources. The two lists must keep the
 * same length and order, because cell i of a row is shown under header i. The start and end millis
 * are held for callers but are not placed in the table row.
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

public final class IgnitionDetailItem implements TableRowData, Serializable {
    /**
     * Single shared Companion instance. It is built through the marker constructor because the
     * no-argument one is private.
     */
    public final static Companion Companion = new Companion(null);
    /** Static form of Companion.getTitleItems, the way Kotlin callers call it. */
    public static ArrayList<ReportRow> getTitleItems(Context context) {
        return Companion.getTitleItems(context);
    }
    /**
     * A key absent from the JSON keeps the "--" default. A key present with a JSON null leaves the
     * field null instead, and getTableRowData passes that null through unchanged.
     */
    @SerializedName("status")
    private String status = "--";

    @Expose
    @SerializedName("start_millis")
    private long startMillis;

    @SerializedName("start_time")
    private String startTime = "--";

    @SerializedName("start_location")
    private String startLocation = "--";

    /**
     * Read from the end_millis key, even though the accessors call it reachMillis.
     */
    @Expose
    @SerializedName("end_millis")
    private long reachMillis;

    @SerializedName("end_time")
    private String endTime = "--";

    @SerializedName("end_location")
    private String endLocation = "--";

    @SerializedName("on_duration")
    private String onDuration = "--";

    @SerializedName("off_duration")
    private String offDuration = "--";

    @SerializedName("running")
    private String running = "--";

    @SerializedName("idle")
    private String idle = "--";

    @Expose
    @SerializedName("show_path")
    private boolean isShowPath;

    public final long getReachMillis() {
        return this.reachMillis;
    }

    public final long getStartMillis() {
        return this.startMillis;
    }

    public final String getEndLocation() {
        return this.endLocation;
    }

    public final String getEndTime() {
        return this.endTime;
    }

    public final String getIdle() {
        return this.idle;
    }

    public final String getOffDuration() {
        return this.offDuration;
    }

    public final String getOnDuration() {
        return this.onDuration;
    }

    public final String getRunning() {
        return this.running;
    }

    public final String getStartLocation() {
        return this.startLocation;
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
        this.endLocation = endLocation;
    }

    public final void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public final void setIdle(String idle) {
        this.idle = idle;
    }

    public final void setOffDuration(String offDuration) {
        this.offDuration = offDuration;
    }

    public final void setOnDuration(String onDuration) {
        this.onDuration = onDuration;
    }

    public final void setRunning(String running) {
        this.running = running;
    }

    public final void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public final void setStartLocation(String startLocation) {
        this.startLocation = startLocation;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final void setStartMillis(long startMillis) {
        this.startMillis = startMillis;
    }

    public final void setReachMillis(long reachMillis) {
        this.reachMillis = reachMillis;
    }

    public final void setShowPath(boolean isShowPath) {
        this.isShowPath = isShowPath;
    }

    /**
     * Cell i must match header i from getTitleItems: both lists have ten entries, with status
     * first and the show-path flag last. The flag becomes the text "true" or "false", and the text
     * fields go in as they are.
     */
    @Override
    public ArrayList<String> getTableRowData() {
        String[] row = new String[10];
        row[0] = this.status;
        row[1] = this.startTime;
        row[2] = this.startLocation;
        row[3] = this.endTime;
        row[4] = this.endLocation;
        row[5] = this.onDuration;
        row[6] = this.offDuration;
        row[7] = this.running;
        row[8] = this.idle;
        row[9] = String.valueOf(this.isShowPath);
        return CollectionsKt.arrayListOf(row);
    }

    public static final class Companion {
        private Companion() {
        }

        // The last two constructor arguments are the default-argument mask and marker.
        public final ArrayList<ReportRow> getTitleItems(Context context) {
            ArrayList<ReportRow> arrayList = new ArrayList();
            String string = context.getString(R.string.status);
            // Mask 4 is binary 100, so only the false is replaced by a default. The width 80 and
            // the value 1 are used as given.
            arrayList.add(new ReportRow(string, 80, false, 1, 4, null));
            String string2 = context.getString(R.string.master_start_time);
            // Mask 12 is binary 1100, so the false and the 0 after it take ReportRow's defaults.
            // Only the title and the width 200 are set here.
            arrayList.add(new ReportRow(string2, 200, false, 0, 12, null));
            string2 = context.getString(R.string.master_start_location);
            arrayList.add(new ReportRow(string2, 200, false, 8388611, 4, null));
            string2 = context.getString(R.string.end_time);
            arrayList.add(new ReportRow(string2, 200, false, 0, 12, null));
            string2 = context.getString(R.string.master_end_location);
            arrayList.add(new ReportRow(string2, 200, false, 8388611, 4, null));
            string2 = context.getString(R.string.on_duration);
            // Mask 14 is binary 1110, so the width, the boolean and the next number all take
            // defaults. The 0, false, 0 written here are ignored and only the title counts; the
            // next three duration headers do the same.
            arrayList.add(new ReportRow(string2, 0, false, 0, 14, null));
            string2 = context.getString(R.string.off_duration);
            arrayList.add(new ReportRow(string2, 0, false, 0, 14, null));
            string2 = context.getString(R.string.running);
            arrayList.add(new ReportRow(string2, 0, false, 0, 14, null));
            string2 = context.getString(R.string.idle);
            arrayList.add(new ReportRow(string2, 0, false, 0, 14, null));
            String string3 = context.getString(R.string.show_path);
            // This last header sits above the show-path flag in cell 9. Mask 12 keeps only its
            // title and width 80.
            arrayList.add(new ReportRow(string3, 80, false, 0, 12, null));
            return arrayList;
        }

        /**
         * The marker only tells this constructor apart from the private one. Its argument is
         * unused, and null is passed for the shared instance.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
