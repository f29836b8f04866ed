/*
 * Wraps a JSON list of drivers held under driver_data. Each Driver carries an id and a name from
 * JSON, plus a local check flag that callers toggle with setCheck. Both classes are Serializable,
 * so the whole list can be passed on as one object.
 */
package welratec.trakzee.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public final class DriverItem implements Serializable {

    /**
     * The list starts empty, so getDriverData returns a list until setDriverData replaces it,
     * possibly with null.
     */
    @SerializedName("driver_data")
    private ArrayList<Driver> driverData = new ArrayList<>();

    public static final class Driver implements Serializable {

        @SerializedName("driver_id")
        private int driverId;

        @SerializedName("driver_name")
        private String driverName = "";
        /**
         * Unlike the two fields above, this one has no JSON key annotation, and it starts false.
         */
        private boolean isCheck;

        public final int getDriverId() {
            return this.driverId;
        }

        public final String getDriverName() {
            return this.driverName;
        }

        public final boolean isCheck() {
            return this.isCheck;
        }

        public final void setCheck(boolean isCheck) {
            this.isCheck = isCheck;
        }

        public final void setDriverId(int driverId) {
            this.driverId = driverId;
        }

        public final void setDriverName(String driverName) {
            this.driverName = driverName;
        }
    }

    public final ArrayList<Driver> getDriverData() {
        return this.driverData;
    }

    public final void setDriverData(ArrayList<Driver> driverData) {
        this.driverData = driverData;
    }
}
