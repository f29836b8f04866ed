/*
 * Holds a voltage detail response: max and min values and a list of timed readings, each of which
 * becomes a report row. ReportGraphData's getTitleItems gives three headers (time, alternator
 * voltage and rpm), and its getTableRowData gives the cells in that same order, so the two must
 * change together. The outer class itself is not a table row and is not Serializable.
 */
package welratec.trakzee.models;

import android.content.Context;

import com.dlsagroinfraventure.dlstracker.R;
import com.welratec.report.overview.interfaces.TableRowData;
import com.welratec.report.overview.model.ReportRow;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class AlternateVoltageDetailModel {
    @Expose
    @SerializedName("max")
    private int max;
    @Expose
    @SerializedName("min")
    private int min;
    /**
     * Stays null when the JSON has no report_graph_data key, since no default list is assigned;
     * code that iterates it should expect that.
     */
    @Expose
    @SerializedName("report_graph_data")
    private ArrayList<ReportGraphData> reportGraphData;

    public static final class ReportGraphData implements TableRowData {
        public static final Companion Companion = new Companion();
        /** Static form of Companion.getTitleItems, the way Kotlin callers call it. */
        public static ArrayList<ReportRow> getTitleItems(Context context) {
            return Companion.getTitleItems(context);
        }
        @Expose
        @SerializedName("rpm")
        private int rpm;
        /**
         * Starts as an empty string, so a reading with no time key gives an empty first cell
         * rather than null.
         */
        @Expose
        @SerializedName("time")
        private String time = "";
        /**
         * Kept with each reading but not shown in the table; only the formatted time string is.
         */
        @Expose
        @SerializedName("time_milli")
        private long timeMilli;
        @Expose
        @SerializedName("voltage")
        private int voltage;

        public static final class Companion {
            private Companion() {
            }

            public final ArrayList<ReportRow> getTitleItems(Context context) {
                ArrayList<ReportRow> titleItems = new ArrayList<>();
                String string = context.getString(R.string.time);
                titleItems.add(new ReportRow(string, 160, false, 17, 4, null));
                string = context.getString(R.string.alternator_voltage);
                titleItems.add(new ReportRow(string, 160, false, 8388613, 4, null));
                string = context.getString(R.string.rpm);
                titleItems.add(new ReportRow(string, 0, false, 8388613, 6, null));
                return titleItems;
            }
        }

        public final int getRpm() {
            return this.rpm;
        }

        @Override
        public ArrayList<String> getTableRowData() {
            // Numbers become text through String.valueOf, so a voltage of 13 and an rpm of 1500
            // give the cells "13" and "1500", with no units or grouping.
            return CollectionsKt.arrayListOf(new String[]{this.time, String.valueOf(this.voltage), String.valueOf(this.rpm)});
        }

        public final String getTime() {
            return this.time;
        }

        public final long getTimeMilli() {
            return this.timeMilli;
        }

        public final int getVoltage() {
            return this.voltage;
        }

        public final void setRpm(int rpm) {
            this.rpm = rpm;
        }

        public final void setTime(String time) {
            this.time = time;
        }

        public final void setTimeMilli(long timeMilli) {
            this.timeMilli = timeMilli;
        }

        public final void setVoltage(int voltage) {
            this.voltage = voltage;
        }
    }

    /**
     * max and min default to 0 when absent from the JSON, so a report without them reads as 0 to
     * 0.
     */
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
