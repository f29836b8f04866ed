/*
 * Models a digital-port detail report: each instance is one date with a list of Events, and each
 * Events entry becomes one five-cell table row. Fields map from upper-case JSON keys through Gson.
 * Every getter throws Kotlin's UninitializedPropertyAccessException when its field is null, and
 * getTableRowData does the same for each cell, so one missing key in a single event aborts that
 * whole row rather than leaving a blank. Events' getTitleItems builds the headers, and both lists
 * use the order duration, on time, on location, off time, off location.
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
 * The fields are public, so direct assignment can store null past the setters' checks; the getters
 * then throw.
 */
public final class DigitalPortDetailItem implements Serializable {
    
    @SerializedName("DATE")
    public String date;
    
    /**
     * Events is itself Serializable, so a date together with its events can be serialized as one
     * object.
     */
    @SerializedName("EVENTS")
    public ArrayList<DigitalPortDetailItem.Events> events;
    
    /**
     * Reads the field into a local once and throws if it is null; a DATE key absent from the JSON
     * shows up here, not at parse time.
     */
    public final String getDate() {
        String date = this.date;
        if (date == null) {
            Intrinsics.throwUninitializedPropertyAccessException("date");
        }

        return date;
    }

    public final ArrayList<DigitalPortDetailItem.Events> getEvents() {
        ArrayList<DigitalPortDetailItem.Events> events = this.events;
        if (events == null) {
            Intrinsics.throwUninitializedPropertyAccessException("events");
        }

        return events;
    }

    public final void setDate(String date) {
        Intrinsics.checkParameterIsNotNull(date, "<set-?>");
        this.date = date;
    }

    public final void setEvents(ArrayList<DigitalPortDetailItem.Events> events) {
        Intrinsics.checkParameterIsNotNull(events, "<set-?>");
        this.events = events;
    }

    /**
     * One on/off interval of the port, kept as strings; as TableRowData it supplies one row of the
     * report.
     */
    public static final class Events implements Serializable, TableRowData {
        public static final DigitalPortDetailItem.Events.Companion Companion = new DigitalPortDetailItem.Events.Companion(null);
        /** Static form of Companion.getTitleItems, the way Kotlin callers call it. */
        public static ArrayList<ReportRow> getTitleItems(Context context) {
            return Companion.getTitleItems(context);
        }
        /**
         * Duration, like the times and locations, is kept exactly as sent, so no parsing or unit
         * conversion happens here.
         */
        @SerializedName("DURATION")
        public String duration;
        @SerializedName("OFF_LOCATION")
        public String offLocation;
        @SerializedName("OFF_TIME")
        public String offTime;
        @SerializedName("ON_LOCATION")
        public String onLocation;
        @SerializedName("ON_TIME")
        public String onTime;

        public final String getDuration() {
            String duration = this.duration;
            if (duration == null) {
                Intrinsics.throwUninitializedPropertyAccessException("duration");
            }

            return duration;
        }

        public final String getOffLocation() {
            String offLocation = this.offLocation;
            if (offLocation == null) {
                Intrinsics.throwUninitializedPropertyAccessException("offLocation");
            }

            return offLocation;
        }

        public final String getOffTime() {
            String offTime = this.offTime;
            if (offTime == null) {
                Intrinsics.throwUninitializedPropertyAccessException("offTime");
            }

            return offTime;
        }

        public final String getOnLocation() {
            String onLocation = this.onLocation;
            if (onLocation == null) {
                Intrinsics.throwUninitializedPropertyAccessException("onLocation");
            }

            return onLocation;
        }

        public final String getOnTime() {
            String onTime = this.onTime;
            if (onTime == null) {
                Intrinsics.throwUninitializedPropertyAccessException("onTime");
            }

            return onTime;
        }

        @Override
        public ArrayList<String> getTableRowData() {
            // Fills a fixed five-slot array in header order, checking each field before storing
            // it. Checks run from duration to offLocation, so the first null field is the one
            // named: an event lacking onLocation passes duration and onTime, then throws at the
            // third check.
            String[] rowData = new String[5];
            String value = this.duration;
            if (value == null) {
                Intrinsics.throwUninitializedPropertyAccessException("duration");
            }

            rowData[0] = value;
            value = this.onTime;
            if (value == null) {
                Intrinsics.throwUninitializedPropertyAccessException("onTime");
            }

            rowData[1] = value;
            value = this.onLocation;
            if (value == null) {
                Intrinsics.throwUninitializedPropertyAccessException("onLocation");
            }

            rowData[2] = value;
            value = this.offTime;
            if (value == null) {
                Intrinsics.throwUninitializedPropertyAccessException("offTime");
            }

            rowData[3] = value;
            value = this.offLocation;
            if (value == null) {
                Intrinsics.throwUninitializedPropertyAccessException("offLocation");
            }

            rowData[4] = value;
            return CollectionsKt.arrayListOf(rowData);
        }

        public final void setDuration(String duration) {
            // Throws on null, so the setters never store the null that the getters reject.
            Intrinsics.checkParameterIsNotNull(duration, "<set-?>");
            this.duration = duration;
        }

        public final void setOffLocation(String offLocation) {
            Intrinsics.checkParameterIsNotNull(offLocation, "<set-?>");
            this.offLocation = offLocation;
        }

        public final void setOffTime(String offTime) {
            Intrinsics.checkParameterIsNotNull(offTime, "<set-?>");
            this.offTime = offTime;
        }

        public final void setOnLocation(String onLocation) {
            Intrinsics.checkParameterIsNotNull(onLocation, "<set-?>");
            this.onLocation = onLocation;
        }

        public final void setOnTime(String onTime) {
            Intrinsics.checkParameterIsNotNull(onTime, "<set-?>");
            this.onTime = onTime;
        }

        /**
         * Static nested class, so it shares no state with any Events instance and is not
         * serialized with one.
         */
        public static final class Companion {
            private Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }

            /**
             * Returns five new headers per call. Unlike the debit reports, the columns do not all
             * share one argument set: the two time headers share one, the two address headers
             * share another, and duration uses the set the debit reports use; keep each header's
             * arguments with its title if columns move.
             */
            public final ArrayList<ReportRow> getTitleItems(Context context) {
                Intrinsics.checkParameterIsNotNull(context, "context");
                ArrayList<ReportRow> list = new ArrayList<>();
                String title = context.getString(R.string.master_duration);
                Intrinsics.checkExpressionValueIsNotNull(title, "context.getString(R.string.master_duration)");
                list.add(new ReportRow(title, 0, false, 0, 14,
                        null));
                title = context.getString(R.string.master_event_start_time);
                Intrinsics.checkExpressionValueIsNotNull(title, "context.getString(R.stri\u2026.master_event_start_time)");
                list.add(new ReportRow(title, 200, false, 0, 12,
                        null));
                title = context.getString(R.string.master_event_start_address);
                Intrinsics.checkExpressionValueIsNotNull(title, "context.getString(R.stri\u2026ster_event_start_address)");
                list.add(new ReportRow(title, 200, false, 8388611, 4,
                        null));
                title = context.getString(R.string.master_event_end_time);
                Intrinsics.checkExpressionValueIsNotNull(title, "context.getString(R.string.master_event_end_time)");
                list.add(new ReportRow(title, 200, false, 0, 12,
                        null));
                title = context.getString(R.string.master_event_end_address);
                Intrinsics.checkExpressionValueIsNotNull(title, "context.getString(R.stri\u2026master_event_end_address)");
                list.add(new ReportRow(title, 200, false, 8388611, 4,
                        null));
                return list;
            }
        }
    }
}
