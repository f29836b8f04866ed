/*
 * Holds a list of driving-violation records read from JSON under eco_driving_detail. Each
 * EcoDrivingDetail becomes six strings for a report row (date time, location, violation, type,
 * duration, penalty), and its Companion.getTitleItems builds six headers from string resources in
 * that same order. timemillis travels with each record but appears in neither list, and every text
 * field defaults to an empty string when its key is absent.
 */
package welratec.trakzee.models;

import android.content.Context;

import com.dlsagroinfraventure.dlstracker.R;
import com.welratec.report.overview.interfaces.TableRowData;
import com.welratec.report.overview.model.ReportRow;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public final class EcoDrivingDetailItem implements Serializable {

    @SerializedName("eco_driving_detail")
    private final ArrayList<EcoDrivingDetail> ecoDrivingDetails = new ArrayList<>();

    public static final class EcoDrivingDetail implements TableRowData, Serializable {
        public static final Companion Companion = new Companion();
        /** Static form of Companion.getTitleItems, the way Kotlin callers call it. */
        public static ArrayList<ReportRow> getTitleItems(Context context) {
            return Companion.getTitleItems(context);
        }

        @SerializedName("date_time")
        private String dateTime = "";

        @SerializedName("duration")
        private String duration = "";

        @SerializedName("location")
        private String location = "";

        /**
         * The penalty is a double, so whole values gain a decimal part in the row: 2 becomes
         * "2.0", while 1.5 stays "1.5".
         */
        @SerializedName("penalty_point")
        private double penalty;

        @SerializedName("type")
        private String type = "";

        /**
         * The time is kept as a number beside the dateTime text and defaults to 0; it is used by
         * neither the table row nor the headers.
         */
        @SerializedName("violation_timemillis")
        private long timemillis = 0;

        @SerializedName("violation")
        private String violation = "";

        public static final class Companion {
            private Companion() {
            }

            public final ArrayList<ReportRow> getTitleItems(Context context) {
                ArrayList<ReportRow> titles = new ArrayList<>();
                String dateTimeTitle = context.getString(R.string.master_date_time);
                // The six headers must stay in the order of the six values from getTableRowData,
                // so adding a column means changing both.
                titles.add(new ReportRow(dateTimeTitle, 160, false, 0, 12, null));
                String locationTitle = context.getString(R.string.master_location);
                titles.add(new ReportRow(locationTitle, 200, false, 0, 12, null));
                String violationTitle = context.getString(R.string.violation);
                titles.add(new ReportRow(violationTitle, 0, false, 0, 14, null));
                String typeTitle = context.getString(R.string.master_type);
                titles.add(new ReportRow(typeTitle, 160, false, 0, 12, null));
                String durationTitle = context.getString(R.string.master_duration);
                titles.add(new ReportRow(durationTitle, 0, false, 0, 14, null));
                String penaltyTitle = context.getString(R.string.penalty_points);
                titles.add(new ReportRow(penaltyTitle, 0, false, 0, 14, null));
                return titles;
            }
        }

        public final String getDateTime() {
            return this.dateTime;
        }

        public final String getDuration() {
            return this.duration;
        }

        public final String getLocation() {
            return this.location;
        }

        public final double getPenalty() {
            return this.penalty;
        }

        @Override
        public ArrayList<String> getTableRowData() {
            // The penalty is the only value that is converted; the other five strings go in as
            // they are, in header order.
            return new ArrayList<>(Arrays.asList(this.dateTime, this.location, this.violation, this.type, this.duration, String.valueOf(this.penalty)));
        }

        public final long getTimemillis() {
            return this.timemillis;
        }

        public final String getType() {
            return this.type;
        }

        public final String getViolation() {
            return this.violation;
        }

        public final void setDateTime(String dateTime) {
            this.dateTime = dateTime;
        }

        public final void setDuration(String duration) {
            this.duration = duration;
        }

        public final void setLocation(String location) {
            this.location = location;
        }

        public final void setPenalty(double penalty) {
            this.penalty = penalty;
        }

        public final void setTimemillis(long timemillis) {
            this.timemillis = timemillis;
        }

        public final void setType(String type) {
            this.type = type;
        }

        public final void setViolation(String violation) {
            this.violation = violation;
        }
    }

    public final ArrayList<EcoDrivingDetail> getEcoDrivingDetails() {
        return this.ecoDrivingDetails;
    }
}
