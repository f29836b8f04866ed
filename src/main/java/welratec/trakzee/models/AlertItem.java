/*
 * Maps an alert summary from JSON into two lists, vehicles and alerts, whose element types nest
 * inside each other: an Alerts entry holds a list of Vehicles and a Vehicles entry holds a list of
 * Alerts, so the same classes serve both groupings. Totals and ids are kept as strings. Both
 * nested classes are inner, not static, so each instance holds a reference to an enclosing
 * AlertItem, and Java serialization of one also writes that AlertItem.
 */
package welratec.trakzee.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class AlertItem implements Serializable {

    @SerializedName("vehicles")
    private List<Vehicles> vehicles;

    @SerializedName("alerts")
    private List<Alerts> alerts;


    /**
     * Returns the stored list itself, so changes made through it alter this object.
     */
    public final List<Alerts> getAlerts() {
        return alerts;
    }

    public final void setAlerts(List<Alerts> alerts) {
        this.alerts = alerts;
    }

    public final List<Vehicles> getVehicles() {
        return vehicles;
    }

    public final void setVehicles(List<Vehicles> vehicles) {
        this.vehicles = vehicles;
    }

    public final class Alerts implements Serializable {

        /**
         * type and total arrive as strings; nothing here checks that total matches the size of
         * vehicles.
         */
        @SerializedName("type")
        private String type;
        @SerializedName("total")
        private String total;
        @SerializedName("alert_id")
        private String alert_id;

        private String vehicleId;

        private String vehicleNo;

        @SerializedName("vehicles")
        private List<Vehicles> vehicles;

        public final String getVehicleNo() {
            return vehicleNo;
        }

        public final void setVehicleNo(String vehicleNo) {
            this.vehicleNo = vehicleNo;
        }

        public final String getVehicleId() {
            return vehicleId;
        }

        public final void setVehicleId(String vehicleId) {
            this.vehicleId = vehicleId;
        }

        public final String getAlert_id() {
            return alert_id;
        }

        public final void setAlert_id(String alert_id) {
            this.alert_id = alert_id;
        }

        public final String getTotal() {
            return total;
        }

        public final void setTotal(String total) {
            this.total = total;
        }

        public final String getType() {
            return type;
        }
        public final void setType(String type) {
            this.type = type;
        }

        public final List<Vehicles> getVehicles() {
            return vehicles;
        }

        public final void setVehicles(List<Vehicles> vehicles) {
            this.vehicles = vehicles;
        }
    }

    /**
     * The keys v_no and v_id fill the vehicle number and id, and total is kept as the received
     * text.
     */
    public final class Vehicles implements Serializable {
        @SerializedName("v_no")
        private String v_no;

        @SerializedName("v_id")
        private String v_id;

        @SerializedName("total")
        private String total;

        /**
         * The alternate name lets Gson also fill this list from a key spelled alerts with a
         * trailing space.
         */
        @SerializedName(value = "alerts",alternate ={"alerts "} )
        private List<Alerts> alerts;


        public final String getV_no() {
            return v_no;
        }

        public final void setV_no(String v_no) {
            this.v_no = v_no;
        }

        public final String getV_id() {
            return v_id;
        }

        public final void setV_id(String v_id) {
            this.v_id = v_id;
        }

        public final String getTotal() {
            return total;
        }

        public final void setTotal(String total) {
            this.total = total;
        }

        public final List<Alerts> getAlerts() {
            return alerts;
        }

        public final void setAlerts(List<Alerts> alerts) {
            this.alerts = alerts;
        }
    }
}
