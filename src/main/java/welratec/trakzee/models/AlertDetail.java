/*
 * Holds one date's group of alerts as parsed by Gson: the date and total as text, plus a list of
 * Alerts entries, each carrying latitude, longitude, time, comment and location as strings. No
 * accessor checks or converts values, so keys missing from the JSON leave nulls. Alerts is a
 * static nested class, so its instances are serialized without any AlertDetail attached.
 */
package welratec.trakzee.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public final class AlertDetail implements Serializable {

    @SerializedName("date")
    private String date;

    /**
     * total is kept as the received text; it is not derived from the size of alerts.
     */
    @SerializedName("total")
    private String total;

    @SerializedName("alerts")
    private ArrayList<Alerts> alerts;

    /**
     * @return The date
     */
    public final String getDate() {
        return date;
    }

    /**
     * @param date The date
     */
    public final void setDate(String date) {
        this.date = date;
    }

    /**
     * @return The total
     */
    public final String getTotal() {
        return total;
    }

    /**
     * @param total The total
     */
    public final void setTotal(String total) {
        this.total = total;
    }

    /**
     * @return The alerts
     */
    public final ArrayList<Alerts> getAlerts() {
        // Returns the stored list itself, not a copy, so changes made through it show up in this
        // object.
        return alerts;
    }

    /**
     * @param alerts The alerts
     */
    public final void setAlerts(ArrayList<Alerts> alerts) {
        // Stores the given list by reference, so a later change to that list changes this object's
        // alerts.
        this.alerts = alerts;
    }

    public static final class Alerts implements Serializable {

        /**
         * Coordinates stay as strings here, so callers must parse them before any numeric use.
         */
        @SerializedName("lat")
        private String lat;

        @SerializedName("lon")
        private String lon;

        @SerializedName("time")
        private String time;

        @SerializedName("comment")
        private String comment;
        @SerializedName("location")
        private String location;

        /**
         * @return The lat
         */
        public final String getLat() {
            return lat;
        }

        /**
         * @param lat The lat
         */
        public final void setLat(String lat) {
            this.lat = lat;
        }

        /**
         * @return The lon
         */
        public final String getLon() {
            return lon;
        }

        /**
         * @param lon The lon
         */
        public final void setLon(String lon) {
            this.lon = lon;
        }

        /**
         * @return The time
         */
        public final String getTime() {
            return time;
        }

        /**
         * @param time The time
         */
        public final void setTime(String time) {
            this.time = time;
        }

        /**
         * @return The comment
         */
        public final String getComment() {
            return comment;
        }

        /**
         * @param comment The comment
         */
        public final void setComment(String comment) {
            this.comment = comment;
        }

        public final String getLocation() {
            return location;
        }

        public final void setLocation(String location) {
            this.location = location;
        }
    }

}
