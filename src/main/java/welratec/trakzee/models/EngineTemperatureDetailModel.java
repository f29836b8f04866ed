/*
 * Models a Gson-parsed engine temperature detail report: min and max values plus a list of
 * ReportGraphData points. Each point holds a time label, its millisecond form, a temperature and a
 * load. A point becomes a three-cell table row (time, temperature, load) through getTableRowData,
 * and the companion getTitleItems builds the three matching headers from string resources. The
 * min, max and millisecond values are not part of the table.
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

public final class EngineTemperatureDetailModel implements Serializable {
    /**
     * One sampled point; it is Serializable like the outer model, so the whole report can be
     * serialized with its list.
     */
    public static final class ReportGraphData implements TableRowData, Serializable {
        public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
        /** Static form of Companion.getTitleItems, the way Kotlin callers call it. */
        public static ArrayList<ReportRow> getTitleItems(Context context) {
            return Companion.getTitleItems(context);
        }
        @Expose
        @SerializedName("load")
        private int load;
        @Expose
        @SerializedName("temperature")
        private int temperature;
        /**
         * Numeric timestamp kept beside the display string; only the time string goes into the
         * row.
         */
        @Expose
        @SerializedName("time_milli")
        private long timeMilli;
        @Expose
        @SerializedName("time")
        private String time = "";


        public final int getLoad() {
            return this.load;
        }

        /**
         * Cells are time, temperature and load, in that order. A temperature of 92 and a load of
         * 40 at "10:15" give ["10:15", "92", "40"].
         */
        @Override
        public ArrayList<String> getTableRowData() {
            return CollectionsKt.arrayListOf(this.time,
            String.valueOf(this.temperature),String.valueOf(this.load));
        }

        public final int getTemperature() {
            return this.temperature;
        }

        public final String getTime() {
            return this.time;
        }

        public final long getTimeMilli() {
            return this.timeMilli;
        }

        public final void setLoad(int load) {
            this.load = load;
        }

        public final void setTemperature(int temperature) {
            this.temperature = temperature;
        }

        public final void setTime(String time) {
            Intrinsics.checkParameterIsNotNull(time, "<set-?>");
            this.time = time;
        }

        public final void setTimeMilli(long timeMilli) {
            this.timeMilli = timeMilli;
        }

        public static final class Companion {
            private Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }

            /**
             * Returns three new headers, each passing 160 as the second argument. Time passes 17
             * (centered, per the comment), and temperature and load pass 8388613 to align to the
             * end, matching the cell order of getTableRowData.
             */
            public final ArrayList<ReportRow> getTitleItems(Context context) {
                Intrinsics.checkParameterIsNotNull(context, "context");
                ArrayList list = new ArrayList();
                // 17 is Gravity.CENTER, 8388613 is Gravity.END
                String title = context.getString(R.string.time);
                Intrinsics.checkExpressionValueIsNotNull((Object) title, "context.getString(R.string.time)");
                list.add(new ReportRow(title, 160, false, 17, 4, (DefaultConstructorMarker)null));

                title = context.getString(R.string.engine_tempreture_centigrade);
                Intrinsics.checkExpressionValueIsNotNull((Object) title, "context.getString(R.stri\u2026ne_tempreture_centigrade)");
                list.add(new ReportRow(title, 160, false, 8388613, 4, (DefaultConstructorMarker)null));

                title = context.getString(R.string.engine_load);
                Intrinsics.checkExpressionValueIsNotNull((Object) title, "context.getString(R.string.engine_load)");
                list.add(new ReportRow(title, 160, false, 8388613, 4, (DefaultConstructorMarker)null));
                return list;
            }
        }
    }

    /**
     * Bounds sent with the data; plain ints set only by Gson or the setters and never computed
     * from reportGraphData here.
     */
    @Expose
    @SerializedName("max")
    private int max;
    @Expose
    @SerializedName("min")
    private int min;

    /**
     * Has no initializer, so it stays null when the JSON lacks the key, and getReportGraphData
     * then returns null.
     */
    @Expose
    @SerializedName("report_graph_data")
    private ArrayList<ReportGraphData> reportGraphData;

    public final int getMax() {
        return this.max;
    }

    public final int getMin() {
        return this.min;
    }

    public final ArrayList<ReportGraphData> getReportGraphData() {
        return this.reportGraphData;
    }

    public final void setMax(int max) {
        this.max = max;
    }

    public final void setMin(int min) {
        this.min = min;
    }

    public final void setReportGraphData(ArrayList<ReportGraphData> reportGraphData) {
        this.reportGraphData = reportGraphData;
    }
}
