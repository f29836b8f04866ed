/*
 * Models a digital-port summary for one vehicle: totals for attached ports and events plus a list
 * of Ports, each rendered as a six-cell table row. Gson fills most fields from upper-case keys,
 * but a Ports entry's vehicleNo and vehicleId carry no key annotation, and the row's first cell is
 * that vehicleNo, so it must be given a value before getTableRowData runs or the row build throws.
 * getTitleItems on Ports builds headers in the row's order: vehicle, port, open duration, open
 * count, close duration, close count.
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
 * Only ports and vehicleNo are checked on read, with getters that throw on null;
 * totalAttachedPorts and totalEvents are plain nullable strings, and vehicleId defaults to 0.
 */
public final class DigitalPortSummaryItem implements Serializable {
    
    @Expose
    @SerializedName("PORTS")
    public ArrayList<DigitalPortSummaryItem.Ports> ports;
    
    /**
     * The totals arrive as strings; nothing here checks them against the size of ports or the open
     * and close counts.
     */
    @Expose
    @SerializedName("TOTAL_ATTACHED_PORTS")
    private String totalAttachedPorts;
    
    @Expose
    @SerializedName("TOTAL_EVENTS")
    private String totalEvents;
    
    /**
     * An int, so a missing VEHICLE_ID leaves 0, which can't be told apart from a real id of 0.
     */
    @Expose
    @SerializedName("VEHICLE_ID")
    private int vehicleId;
    
    @Expose
    @SerializedName("VEHICLE_NO")
    public String vehicleNo;
    
    /**
     * Throws instead of returning null, so iterate only after PORTS was read or setPorts ran.
     */
    public final ArrayList<DigitalPortSummaryItem.Ports> getPorts() {
        ArrayList<DigitalPortSummaryItem.Ports> ports = this.ports;
        if (ports == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ports");
        }

        return ports;
    }

    public final String getTotalAttachedPorts() {
        return this.totalAttachedPorts;
    }

    public final String getTotalEvents() {
        return this.totalEvents;
    }

    public final int getVehicleId() {
        return this.vehicleId;
    }

    public final String getVehicleNo() {
        String vehicleNo = this.vehicleNo;
        if (vehicleNo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vehicleNo");
        }

        return vehicleNo;
    }

    /**
     * Rejects null, while the totals' setters accept it.
     */
    public final void setPorts(ArrayList<DigitalPortSummaryItem.Ports> ports) {
        Intrinsics.checkParameterIsNotNull(ports, "<set-?>");
        this.ports = ports;
    }

    public final void setTotalAttachedPorts(String totalAttachedPorts) {
        this.totalAttachedPorts = totalAttachedPorts;
    }

    public final void setTotalEvents(String totalEvents) {
        this.totalEvents = totalEvents;
    }

    public final void setVehicleId(int vehicleId) {
        this.vehicleId = vehicleId;
    }

    public final void setVehicleNo(String vehicleNo) {
        Intrinsics.checkParameterIsNotNull(vehicleNo, "<set-?>");
        this.vehicleNo = vehicleNo;
    }

    /**
     * One port's open and close tally for the vehicle, supplying one table row.
     */
    public static final class Ports implements Serializable, TableRowData {
        public static final DigitalPortSummaryItem.Ports.Companion Companion = new DigitalPortSummaryItem.Ports.Companion(null);
        /** Static form of Companion.getTitleItems, the way Kotlin callers call it. */
        public static ArrayList<ReportRow> getTitleItems(Context context) {
            return Companion.getTitleItems(context);
        }
        @Expose
        @SerializedName("CLOSE_DURATION")
        public String closeDuration;
        /**
         * Here EVENTS is a single string, unlike the EVENTS list in DigitalPortDetailItem; it and
         * portNo are never shown in the row.
         */
        @Expose
        @SerializedName("EVENTS")
        private String events;
        /**
         * Counts are ints, so a missing key reads as 0 and shows as "0" in the row.
         */
        @Expose
        @SerializedName("NO_OF_CLOSE")
        private int noOfClose;
        @Expose
        @SerializedName("NO_OF_OPEN")
        private int noOfOpen;
        @Expose
        @SerializedName("OPEN_DURATION")
        public String openDuration;
        @Expose
        @SerializedName("PORT")
        public String port;
        @Expose
        @SerializedName("PORT_NO")
        private String portNo;
        private int vehicleId;
        public String vehicleNo;

        /**
         * Throws on null, as do the openDuration, port and vehicleNo getters; events, portNo and
         * the counts are returned as they are.
         */
        public final String getCloseDuration() {
            String closeDuration = this.closeDuration;
            if (closeDuration == null) {
                Intrinsics.throwUninitializedPropertyAccessException("closeDuration");
            }

            return closeDuration;
        }

        public final String getEvents() {
            return this.events;
        }

        public final int getNoOfClose() {
            return this.noOfClose;
        }

        public final int getNoOfOpen() {
            return this.noOfOpen;
        }

        public final String getOpenDuration() {
            String openDuration = this.openDuration;
            if (openDuration == null) {
                Intrinsics.throwUninitializedPropertyAccessException("openDuration");
            }

            return openDuration;
        }

        public final String getPort() {
            String port = this.port;
            if (port == null) {
                Intrinsics.throwUninitializedPropertyAccessException("port");
            }

            return port;
        }

        public final String getPortNo() {
            return this.portNo;
        }

        @Override
        public ArrayList<String> getTableRowData() {
            // Six slots in header order. The text fields are checked before storing in the order
            // vehicleNo, port, openDuration, closeDuration, and the first null one throws; the two
            // counts are ints turned into text and never throw, so noOfOpen 4 and noOfClose 3 put
            // "4" in slot 3 and "3" in slot 5.
            String[] rowData = new String[6];
            String value = this.vehicleNo;
            if (value == null) {
                Intrinsics.throwUninitializedPropertyAccessException("vehicleNo");
            }

            rowData[0] = value;
            value = this.port;
            if (value == null) {
                Intrinsics.throwUninitializedPropertyAccessException("port");
            }

            rowData[1] = value;
            value = this.openDuration;
            if (value == null) {
                Intrinsics.throwUninitializedPropertyAccessException("openDuration");
            }

            rowData[2] = value;
            // Each count follows its own duration, matching the count header placed after each
            // duration header.
            rowData[3] = String.valueOf(this.noOfOpen);
            value = this.closeDuration;
            if (value == null) {
                Intrinsics.throwUninitializedPropertyAccessException("closeDuration");
            }

            rowData[4] = value;
            rowData[5] = String.valueOf(this.noOfClose);
            return CollectionsKt.arrayListOf(rowData);
        }

        public final int getVehicleId() {
            return this.vehicleId;
        }

        /**
         * Throws if vehicleNo was never assigned, which a JSON response alone may not do.
         */
        public final String getVehicleNo() {
            String vehicleNo = this.vehicleNo;
            if (vehicleNo == null) {
                Intrinsics.throwUninitializedPropertyAccessException("vehicleNo");
            }

            return vehicleNo;
        }

        public final void setCloseDuration(String closeDuration) {
            // Rejects null, as do the port, openDuration and vehicleNo setters; the events and
            // portNo setters accept it.
            Intrinsics.checkParameterIsNotNull(closeDuration, "<set-?>");
            this.closeDuration = closeDuration;
        }

        public final void setEvents(String events) {
            this.events = events;
        }

        public final void setNoOfClose(int noOfClose) {
            this.noOfClose = noOfClose;
        }

        public final void setNoOfOpen(int noOfOpen) {
            this.noOfOpen = noOfOpen;
        }

        public final void setOpenDuration(String openDuration) {
            Intrinsics.checkParameterIsNotNull(openDuration, "<set-?>");
            this.openDuration = openDuration;
        }

        public final void setPort(String port) {
            Intrinsics.checkParameterIsNotNull(port, "<set-?>");
            this.port = port;
        }

        public final void setPortNo(String portNo) {
            this.portNo = portNo;
        }

        public final void setVehicleId(int vehicleId) {
            this.vehicleId = vehicleId;
        }

        public final void setVehicleNo(String vehicleNo) {
            Intrinsics.checkParameterIsNotNull(vehicleNo, "<set-?>");
            this.vehicleNo = vehicleNo;
        }

        public static final class Companion {
            private Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }

            /**
             * Returns six new headers per call. The vehicle and both duration headers share one
             * ReportRow argument set, while the port header and the two count headers each use
             * sets that differ from it and from each other in one value; move the arguments with
             * their titles when reordering.
             */
            public final ArrayList<ReportRow> getTitleItems(Context context) {
                Intrinsics.checkParameterIsNotNull(context, "context");
                ArrayList<ReportRow> list = new ArrayList<>();
                String title = context.getString(R.string.master_object);
                Intrinsics.checkExpressionValueIsNotNull(title, "context.getString(R.string.master_object)");
                list.add(new ReportRow(title, 0, false, 0, 14,
                        null));
                title = context.getString(R.string.master_digital_port);
                Intrinsics.checkExpressionValueIsNotNull(title, "context.getString(R.string.master_digital_port)");
                list.add(new ReportRow(title, 0, false, 8388611, 6,
                        null));
                title = context.getString(R.string.master_on_open_duration);
                Intrinsics.checkExpressionValueIsNotNull(title, "context.getString(R.stri\u2026.master_on_open_duration)");
                list.add(new ReportRow(title, 0, false, 0, 14,
                        null));
                title = context.getString(R.string.master_no_of_time_on_open);
                Intrinsics.checkExpressionValueIsNotNull(title, "context.getString(R.stri\u2026aster_no_of_time_on_open)");
                list.add(new ReportRow(title, 0, false, 8388613, 6,
                        null));
                title = context.getString(R.string.master_off_close_duration);
                Intrinsics.checkExpressionValueIsNotNull(title, "context.getString(R.stri\u2026aster_off_close_duration)");
                list.add(new ReportRow(title, 0, false, 0, 14,
                        null));
                title = context.getString(R.string.master_no_of_time_off_close);
                Intrinsics.checkExpressionValueIsNotNull(title, "context.getString(R.stri\u2026ter_no_of_time_off_close)");
                list.add(new ReportRow(title, 0, false, 8388613, 6,
                        null));
                return list;
            }
        }
    }
}
