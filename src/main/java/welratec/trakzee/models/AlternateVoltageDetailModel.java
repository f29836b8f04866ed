package welratec.trakzee.models;

import android.content.Context;

import com.dlsagroinfraventure.dlstracker.R;
import com.welratec.report.overview.interfaces.TableRowProvider;
import com.welratec.report.overview.model.ReportRow;

import g.b.c.x.a;
import g.b.c.x.c;

import java.util.ArrayList;

import l.u.h_2;

/**
 * reportGraphData has no initializer, so getReportGraphData returns null until it is set; callers
 * must handle null as well as an empty list. max and min default to 0.
 */
public final class AlternateVoltageDetailModel {
    @a
    @c("max")
    private int max;
    @a
    @c("min")
    private int min;
    @a
    @c("report_graph_data")
    private ArrayList<ReportGraphData> reportGraphData;

    public static final class ReportGraphData implements TableRowProvider {
        public static final Companion Companion = new Companion();
        @a
        @c("rpm")
        private int rpm;
        @a
        @c("time")
        private String time = "";
        @a
        @c("time_milli")
        private long timeMilli;
        @a
        @c("voltage")
        private int voltage;

        public static final class Companion {
            private Companion() {
            }

            /**
             * Three headers whose order must match getTableRowData: time, then voltage, then rpm.
             * Changing one list without the other puts values under the wrong header.
             */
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
            // voltage and rpm are ints, so they print without decimals; a voltage of 13 gives
            // "13".
            return h_2.a(new String[]{this.time, String.valueOf(this.voltage), String.valueOf(this.rpm)});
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
