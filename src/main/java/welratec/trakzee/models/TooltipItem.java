/*
 * Holds one vehicle's latest status as sent by a server in JSON: identity, motion, fuel, location,
 * I/O port states, drivers, temperature readings, OBD parameters, video and sensor data. Gson
 * fills each field from the key named in its @SerializedName annotation, and most getters replace
 * a missing (null) value with a fixed display default such as "", "0", "00:00", "--" or "na", so
 * callers get text without null checks. getPosition turns the coordinates into a map LatLng, and
 * the two port-check methods turn field presence into Android View visibility constants.
 * TemperatureData supplies table rows whose column order matches the headers built by
 * Companion.getTemperatureTitleItems.
 */
package welratec.trakzee.models;

import android.content.Context;
import android.view.View;

import com.dlsagroinfraventure.dlstracker.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;
import com.welratec.report.overview.interfaces.TableRowData;
import com.welratec.report.overview.model.ReportRow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Serializable so an instance can go through Java object serialization; a JSON key that
 * is absent leaves its field at the Java default or at the initializer shown here.
 */
public final class TooltipItem implements Serializable {

    /**
     * Single shared Companion instance, reachable without a TooltipItem, that holds the
     * temperature-table header builder.
     */
    public static final Companion Companion = new Companion();

    /**
     * Primitive int, so a missing VEHICLE_ID becomes 0 rather than null.
     */
    @SerializedName("VEHICLE_ID")
    private int vehicleId;

    @SerializedName("VEHICLE_NUMBER")
    private String vehicleNumber;

    @SerializedName("VEHICLESTATUS")
    private String vehicleStatus;

    @SerializedName("ALERT")
    private String alert;

    @SerializedName("FUEL")
    private String fuel;

    @SerializedName("FUELUNIT")
    private String fuelunit;

    @SerializedName("SPEED")
    private String speed;

    @SerializedName("SPEEDUNIT")
    private String speedUnit;

    @SerializedName("ODOMETER")
    private String odometer;

    @SerializedName("DATA_RECEIVED_TIME")
    private String dataReceivedTime;

    @SerializedName("ANGLE")
    private String angle;

    @SerializedName("LOCATION")
    private String location;

    /**
     * Primitive doubles: when LAT or LON is absent they stay 0.0, and getPosition then yields the
     * point (0.0, 0.0) instead of failing.
     */
    @SerializedName("LAT")
    private double lat;

    @SerializedName("LON")
    private double lon;

    @SerializedName("LASTRUNNINGDURATION")
    private String lastRunningDuration;

    @SerializedName("LASTRUNNINGDISTANCE")
    private String lastRunningDistance;

    @SerializedName("STOPDURATION")
    private String stopDuration;

    @SerializedName("LASTPARKDURATION")
    private String lastParkDuration;

    @SerializedName("VEHICLETYPE")
    private String vehicleType;

    @SerializedName("IMEINO")
    private String imeiNo;

    @SerializedName("oil_pressure")
    private String oilPressure;

    @SerializedName("rpm")
    private String rpm;

    @SerializedName("GPSPORT")
    private String gpsPort;

    @SerializedName("ACPORT")
    private String acPort;

    @SerializedName("DOORPORT")
    private String doorPort;

    @SerializedName("IGNITIONPORT")
    private String ignitionPort;

    @SerializedName("POWERPORT")
    private String powerPort;

    @SerializedName("FUELPORT")
    private String fuelPort;

    /**
     * Starts as null; getDriverInfo swaps null for an empty list so callers can iterate without a
     * check.
     */
    @SerializedName("DRIVER_INFO")
    private List<DriverInfo> driverInfo = null;

    @SerializedName("TEMPERATURE_DATA")
    private ArrayList<TemperatureData> temperatureData = null;

    @SerializedName("nearest_poi")
    private String nearestPoi;

    @SerializedName("ISSECURITY")
    private String isSECURITY;

    @SerializedName("SECURITY")
    private String security;

    @SerializedName("ISIMMOBILIZE")
    private String isIMMOBILIZE;

    @SerializedName("IMMOBILIZE")
    private String immobilize;

    /**
     * The boolean flags are false unless the JSON sets them, and the class has no setter for this
     * one.
     */
    @SerializedName("is_work_hour")
    private boolean isWorkHour = false;

    @SerializedName("work_hour")
    private String workHour;

    @SerializedName("door_lock")
    private String doorLock;

    @SerializedName("TRAVELDISTANCE")
    private String travelDistance;

    @SerializedName("TRAVELDURATION")
    private String travelDuration;

    @SerializedName("is_sms_configured")
    private boolean isSmsConfigured = false;

    @SerializedName("is_email_configured")
    private boolean isEmailConfigured = false;

    @SerializedName("is_video")
    private boolean isVideo = false;

    @SerializedName("video_data")
    private VideoData videoData;

    @SerializedName("sensor_data")
    private SensorDataModel sensorData;

    public int getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(int vehicleId) {
        this.vehicleId = vehicleId;
    }

    /**
     * Returns "" when the field is null, so string operations on the result never throw.
     */
    public String getVehicleNumber() {
        return vehicleNumber == null ? "" : vehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public String getVehicleStatus() {
        return vehicleStatus == null ? "" : vehicleStatus;
    }

    public void setVehicleStatus(String vehicleStatus) {
        this.vehicleStatus = vehicleStatus;
    }

    /**
     * Numeric readings are kept and returned as strings with no parsing; null becomes "0", while a
     * value such as "12.5" passes through unchanged.
     */
    public String getAlert() {
        return alert == null ? "0" : alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public String getFuel() {
        return fuel == null ? "0" : fuel;
    }

    public void setFuel(String fuel) {
        this.fuel = fuel;
    }

    public String getFuelunit() {
        // Unit getters fall back to fixed unit labels, so a reading is always shown with some unit
        // even when the server omits it.
        return fuelunit == null ? "Ltr" : fuelunit;
    }

    public void setFuelunit(String fuelunit) {
        this.fuelunit = fuelunit;
    }

    public String getSpeed() {
        return speed == null ? "0" : speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getSpeedUnit() {
        return speedUnit == null ? "Km/h" : speedUnit;
    }

    public void setSpeedUnit(String speedUnit) {
        this.speedUnit = speedUnit;
    }

    public String getOdometer() {
        return odometer == null ? "0" : odometer;
    }

    public void setOdometer(String odometer) {
        this.odometer = odometer;
    }

    public String getDataReceivedTime() {
        // Time and duration getters use "00:00" as their null fallback.
        return dataReceivedTime == null ? "00:00" : dataReceivedTime;
    }

    public void setDataReceivedTime(String dataReceivedTime) {
        this.dataReceivedTime = dataReceivedTime;
    }

    public String getAngle() {
        return angle == null ? "0" : angle;
    }

    public void setAngle(String angle) {
        this.angle = angle;
    }

    public String getLocation() {
        // Text fields describing a place fall back to "--" rather than an empty string.
        return location == null ? "--" : location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public LatLng getPosition() {
        // Builds a new LatLng on each call from the two primitive fields; for example lat 12.9 and
        // lon 77.6 give LatLng(12.9, 77.6).
        return new LatLng(lat, lon);
    }

    public String getLastRunningDuration() {
        return lastRunningDuration == null ? "00:00" : lastRunningDuration;
    }

    public void setLastRunningDuration(String lastRunningDuration) {
        this.lastRunningDuration = lastRunningDuration;
    }

    public String getLastRunningDistance() {
        return lastRunningDistance == null ? "0" : lastRunningDistance;
    }

    public void setLastRunningDistance(String lastRunningDistance) {
        this.lastRunningDistance = lastRunningDistance;
    }

    public String getStopDuration() {
        return stopDuration == null ? "00:00" : stopDuration;
    }

    public void setStopDuration(String stopDuration) {
        this.stopDuration = stopDuration;
    }

    public String getLastParkDuration() {
        return lastParkDuration == null ? "00:00" : lastParkDuration;
    }

    public void setLastParkDuration(String lastParkDuration) {
        this.lastParkDuration = lastParkDuration;
    }

    public String getVehicleType() {
        return vehicleType == null ? "" : vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getImeiNo() {
        return imeiNo == null ? "0" : imeiNo;
    }

    public void setImeiNo(String imeiNo) {
        this.imeiNo = imeiNo;
    }

    public String getOilPressure() {
        // OBD readings and port states fall back to "na" when the field is null.
        return oilPressure == null ? "na" : oilPressure;
    }

    public void setOilPressure(String oilPressure) {
        this.oilPressure = oilPressure;
    }

    public String getRpm() {
        return rpm == null ? "na" : rpm;
    }

    public void setRpm(String rpm) {
        this.rpm = rpm;
    }

    public String getGpsPort() {
        return gpsPort == null ? "na" : gpsPort;
    }

    public void setGpsPort(String gpsPort) {
        this.gpsPort = gpsPort;
    }

    public String getAcPort() {
        return acPort == null ? "na" : acPort;
    }

    public void setAcPort(String acPort) {
        this.acPort = acPort;
    }

    public String getDoorPort() {
        return doorPort == null ? "na" : doorPort;
    }

    public void setDoorPort(String doorPort) {
        this.doorPort = doorPort;
    }

    public String getIgnitionPort() {
        return ignitionPort == null ? "na" : ignitionPort;
    }

    public void setIgnitionPort(String ignitionPort) {
        this.ignitionPort = ignitionPort;
    }

    public String getPowerPort() {
        return powerPort == null ? "na" : powerPort;
    }

    public void setPowerPort(String powerPort) {
        this.powerPort = powerPort;
    }

    public String getFuelPort() {
        return fuelPort == null ? "na" : fuelPort;
    }

    public void setFuelPort(String fuelPort) {
        this.fuelPort = fuelPort;
    }

    public List<DriverInfo> getDriverInfo() {
        // When null, each call returns a fresh empty list that is not stored, so items added to it
        // are lost; when set, the stored list itself is returned and changes to it reach this
        // object.
        return driverInfo == null ? new ArrayList<>() : driverInfo;
    }

    public void setDriverInfo(List<DriverInfo> driverInfo) {
        this.driverInfo = driverInfo;
    }

    public ArrayList<TemperatureData> getTemperatureData() {
        return temperatureData == null ? new ArrayList<>() : temperatureData;
    }

    public void setTemperatureData(ArrayList<TemperatureData> temperatureData) {
        this.temperatureData = temperatureData;
    }

    public String getNearestPoi() {
        return nearestPoi == null ? "--" : nearestPoi;
    }

    public void setNearestPoi(String nearestPoi) {
        this.nearestPoi = nearestPoi;
    }

    public String isSECURITY() {
        // Unlike most getters here this returns the raw field, so the result can be null; the
        // is-prefix does not mean a boolean.
        return isSECURITY;
    }

    public void setSECURITY(String SECURITY) {
        // Writes the isSECURITY field, not the security field read by getSecurity.
        isSECURITY = SECURITY;
    }

    public String getSecurity() {
        return security;
    }

    public void setSecurity(String security) {
        this.security = security;
    }

    public String isIMMOBILIZE() {
        return isIMMOBILIZE;
    }

    public void setIMMOBILIZE(String IMMOBILIZE) {
        // Writes the isIMMOBILIZE field; the immobilize field has its own setter below.
        isIMMOBILIZE = IMMOBILIZE;
    }

    public String getImmobilize() {
        return immobilize;
    }

    public void setImmobilize(String immobilize) {
        this.immobilize = immobilize;
    }

    public boolean isWorkHour() {
        return isWorkHour;
    }

    public String getWorkHour() {
        return workHour == null ? "na" : workHour;
    }

    public void setWorkHour(String workHour) {
        this.workHour = workHour;
    }

    public String getDoorLock() {
        // Returns the text "false" when null, so the result is a string to compare rather than a
        // boolean.
        return doorLock == null ? "false" : doorLock;
    }

    public void setDoorLock(String doorLock) {
        this.doorLock = doorLock;
    }

    // View visibility for the port rows
    public int getAllPortCheck() {
        return ignitionPort != null && acPort != null && powerPort != null && gpsPort != null && doorPort != null && fuelPort != null ? View.VISIBLE : View.GONE;
    }

    public int getFuelPortCheck() {
        // Depends only on fuelPort, so fuel can show while getAllPortCheck hides the full port
        // group.
        return fuelPort != null ? View.VISIBLE : View.GONE;
    }

    public String getTravelDistance() {
        return travelDistance == null ? "0" : travelDistance;
    }

    public void setTravelDistance(String travelDistance) {
        this.travelDistance = travelDistance;
    }

    public String getTravelDuration() {
        return travelDuration == null ? "00:00" : travelDuration;
    }

    public void setTravelDuration(String travelDuration) {
        this.travelDuration = travelDuration;
    }

    public boolean isSmsConfigured() {
        return isSmsConfigured;
    }

    public void setSmsConfigured(boolean smsConfigured) {
        isSmsConfigured = smsConfigured;
    }

    public boolean isEmailConfigured() {
        return isEmailConfigured;
    }

    public void setEmailConfigured(boolean emailConfigured) {
        isEmailConfigured = emailConfigured;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public VideoData getVideoData() {
        // When null, each call builds a new, unstored VideoData, so two calls return different
        // objects.
        return videoData == null ? new VideoData() : videoData;
    }

    public void setVideoData(VideoData videoData) {
        this.videoData = videoData;
    }

    public SensorDataModel getSensorData() {
        // No fallback here: the result is null whenever sensor_data was absent.
        return sensorData;
    }

    public void setSensorData(SensorDataModel sensorData) {
        this.sensorData = sensorData;
    }

    /**
     * Declared after the getters, but Gson maps fields by annotation, so their position in the
     * class does not matter.
     */
    @SerializedName("is_tpms")
    private boolean isTPMS = false;

    public boolean isTPMS() {
        return isTPMS;
    }

    public void setTPMS(boolean TPMS) {
        isTPMS = TPMS;
    }

    @SerializedName("is_obd_parameter")
    private boolean isObdParameter = false;

    public boolean isObdParameter() {
        return isObdParameter;
    }

    public void setObdParameter(boolean obd_parameter) {
        isObdParameter = obd_parameter;
    }

    @SerializedName("obd_parameter_data")
    private ArrayList<ObdParameterData> obdParameterData = null;

    public ArrayList<ObdParameterData> getObdParameterData() {
        // Same null handling as getTemperatureData: a fresh, unstored empty list when null.
        return obdParameterData == null ? new ArrayList<>() : obdParameterData;
    }

    public void setObdParameterData(ArrayList<ObdParameterData> obdParameterData) {
        this.obdParameterData = obdParameterData;
    }

    /**
     * One temperature reading. As a non-static inner class, each instance holds a reference to its
     * enclosing TooltipItem.
     */
    public final class TemperatureData implements TableRowData, Serializable {

        @SerializedName("TEMPERATURE_PORT")
        private String temperaturePort;

        @SerializedName("TEMPERATURE")
        private String temperature;

        @SerializedName("UNIT")
        private String unit;

        public String getTemperaturePort() {
            return temperaturePort;
        }

        public void setTemperaturePort(String temperaturePort) {
            this.temperaturePort = temperaturePort;
        }

        public String getTemperature() {
            return temperature;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        @Override
        public ArrayList<String> getTableRowData() {
            // Builds a row of port then temperature, matching the two header columns from
            // Companion; the unit is not included.
            ArrayList<String> rowData = new ArrayList<>();
            // If either value is null the row is empty, not half-filled, so the table never gets a
            // row with only one cell.
            if (temperaturePort == null || temperature == null) {
                return rowData;
            }
            // For example port "T1" and temperature "24" give the row ["T1", "24"].
            rowData.add(temperaturePort);
            rowData.add(temperature);
            return rowData;
        }
    }

    /**
     * A name/value pair for one OBD parameter; both getters return "" instead of null.
     */
    public final class ObdParameterData implements Serializable {

        @SerializedName("name")
        private String name;
        @SerializedName("value")
        private String value;

        public String getName() {
            return name == null ? "" : name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value == null ? "" : value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Contact details for one driver of the vehicle.
     */
    public final class DriverInfo implements Serializable {
        @SerializedName("DRIVER_NAME")
        private String driverName;
        @SerializedName("DRIVER_NO")
        private String driverNo;
        @SerializedName("DRIVER_NO2")
        private String driverNo2;

        public String getDriverName() {
            return driverName == null ? "" : driverName;
        }

        public String getDriverNo() {
            // A null number becomes the literal "NONUMBER", so callers must compare against that
            // text rather than test for null or empty.
            return driverNo == null ? "NONUMBER" : driverNo;
        }

        public String getDriverNo2() {
            return driverNo2 == null ? "NONUMBER" : driverNo2;
        }

        public void setDriverName(String driverName) {
            this.driverName = driverName;
        }

        public void setDriverNo(String driverNo) {
            this.driverNo = driverNo;
        }

        public void setDriverNo2(String driverNo2) {
            this.driverNo2 = driverNo2;
        }
    }


    /**
     * Holds factory logic that needs an Android Context but no vehicle data.
     */
    public static final class Companion {

        /**
         * Private constructor, so the static Companion field is the only instance.
         */
        private Companion() {
        }

        // Column headers for the temperature table
        public final ArrayList<ReportRow> getTemperatureTitleItems(Context context) {
            // Builds a fresh two-column header list on each call, using localized titles from the
            // app's string resources.
            ArrayList<ReportRow> rows = new ArrayList<>();
            String string = context.getString(R.string.port);
            boolean columnFlag = false;
            // Both columns get the same width, flag and gravity arguments; only the title differs
            // between them.
            int columnGravity = 17;
            // Port must be added first and value second, because getTableRowData fills cells in
            // that same order.
            rows.add(new ReportRow(string, 200, columnFlag, columnGravity));
            String string2 = context.getString(R.string.value);
            rows.add(new ReportRow(string2, 200, columnFlag, columnGravity));
            return rows;
        }

    }
}
