/*
 * Wraps a list of alerts, bound from the alert_data array of a JSON response, and lets each alert
 * render as a five-column report row. The outer class only holds the list. Each AlertData carries
 * one alert: its companion's getTitleItems builds the five headers, and getTableRowData returns
 * the matching cells in the same order. The @Expose marks matter only when Gson is configured to
 * skip fields without them, and every bound field here carries one.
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
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TodayAlertItem {
    @Expose
    @SerializedName("alert_data")
    private final ArrayList<AlertData> alertData = new ArrayList<>();

    /**
     * Returns the held list itself, not a copy, so any change a caller makes to it changes this
     * item.
     */
    public final ArrayList<AlertData> getAlertData() {
        return this.alertData;
    }

    public static final class AlertData implements TableRowData {
        public static final Companion Companion = new Companion(null);
        /** Static form of Companion.getTitleItems, the way Kotlin callers call it. */
        public static ArrayList<ReportRow> getTitleItems(Context context) {
            return Companion.getTitleItems(context);
        }
        @Expose
        @SerializedName("milis")
        private long millis;
        @Expose
        @SerializedName("object")
        private final String vehicleName;
        @Expose
        @SerializedName("date_time")
        private final String dateTime;
        @Expose
        @SerializedName("location")
        private final String location;
        @Expose
        @SerializedName("comment")
        private final String comment;
        @Expose
        @SerializedName("alert_name")
        private final String alertName;

        public static final class Companion {
            private Companion() {}

            public Companion(DefaultConstructorMarker marker) {
                this();
            }

            /**
             * The five headers are object, alert, information, alert time and location. Their
             * order must match the cells from getTableRowData.
             */
            public final ArrayList<ReportRow> getTitleItems(Context context) {
                Intrinsics.checkParameterIsNotNull(context, "context");

                ArrayList<ReportRow> arrayList = new ArrayList<>();
                String objectTitle = context.getString(R.string.master_object);
                Intrinsics.checkExpressionValueIsNotNull(objectTitle, "context.getString(R.string.master_object)");
                arrayList.add(new ReportRow(objectTitle, 0, false, 0, 14, null));

                String alertTitle = context.getString(R.string.alert);
                Intrinsics.checkExpressionValueIsNotNull(alertTitle, "context.getString(R.string.alert)");
                arrayList.add(new ReportRow(alertTitle, 0, false, 8388611, 6, null));

                String informationTitle = context.getString(R.string.master_alert_information);
                Intrinsics.checkExpressionValueIsNotNull(informationTitle, "context.getString(R.stri\u2026master_alert_information)");
                // The information column is filled from the comment field, not from a field named
                // after it.
                arrayList.add(new ReportRow(informationTitle, 160, false, 8388611, 4, null));

                String alertTimeTitle = context.getString(R.string.master_alert_time);
                Intrinsics.checkExpressionValueIsNotNull(alertTimeTitle, "context.getString(R.string.master_alert_time)");
                arrayList.add(new ReportRow(alertTimeTitle, 160, false, 0, 12, null));
                String locationTitle = context.getString(R.string.master_location);
                Intrinsics.checkExpressionValueIsNotNull(locationTitle, "context.getString(R.string.master_location)");
                arrayList.add(new ReportRow(locationTitle, 200, false, 8388611, 4, null));
                return arrayList;
            }
        }


        /**
         * With these empty defaults, a missing key shows as an empty cell. getTableRowData does no
         * substitution, unlike the "--" that TireEventsModel uses for an empty description.
         */
        public AlertData() {
            this.vehicleName = "";
            this.dateTime = "";
            this.location = "";
            this.comment = "";
            this.alertName = "";
        }

        public final String getAlertName() {
            return this.alertName;
        }

        public final String getComment() {
            return this.comment;
        }

        public final String getDateTime() {
            return this.dateTime;
        }

        public final String getLocation() {
            return this.location;
        }

        public final long getMillis() {
            return this.millis;
        }

        @Override
        public ArrayList<String> getTableRowData() {
            // Cells follow the header order: vehicleName, alertName, comment, dateTime, location.
            // millis is left out.
            return CollectionsKt.arrayListOf(new String[]{this.vehicleName, this.alertName, this.comment, this.dateTime, this.location});
        }

        public final String getVehicleName() {
            return this.vehicleName;
        }
    }
}
