/*
 * Read-only model of one device sensor reading, filled from JSON by Gson through the
 * @SerializedName keys and read back through getters. Every value, including numeric-looking ones
 * such as altitude, angle and satellite, is kept as a String exactly as received. Nothing is
 * parsed, and there are no setters or initializers.
 */
package welratec.trakzee.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Only the implicit no-arg constructor exists and no field has an initializer, so any key missing
 * from the JSON leaves its field null. Callers must handle null from every getter.
 */
public final class SensorDataModel implements Serializable {

    @SerializedName("altitude")
    private String altitude;

    @SerializedName("angle")
    private String angle;

    @SerializedName("area_code")
    private String areaCode;

    @SerializedName("battery_status")
    private String batteryStatus;

    @SerializedName("cell_id")
    private String cellId;

    @SerializedName("cell_provider")
    private String cellProvider;

    @SerializedName("cell_provider_port")
    private String cellProviderPort;

    /**
     * door1 through door4 are four separate keys, each read and returned independently.
     */
    @SerializedName("door1")
    private String door1;

    @SerializedName("door2")
    private String door2;

    @SerializedName("door3")
    private String door3;

    @SerializedName("door4")
    private String door4;

    @SerializedName("external_power")
    private String externalPower;

    @SerializedName("gsm")
    private String gsm;

    /**
     * hdop and pdop come through as strings like every other value, so any numeric use needs the
     * caller to parse them and handle text that is not a number.
     */
    @SerializedName("hdop")
    private String hdop;

    @SerializedName("humidity")
    private String humidity;

    @SerializedName("movement")
    private String movement;

    @SerializedName("network_mode")
    private String networkMode;

    @SerializedName("pdop")
    private String pdop;

    @SerializedName("satellite")
    private String satellite;

    @SerializedName("seat_belt")
    private String seatBelt;

    @SerializedName("sleep_mode")
    private String sleepMode;

    /**
     * Each getter returns the stored String unchanged, null included; no conversion or default is
     * applied.
     */
    public final String getAltitude() {
        return this.altitude;
    }

    public final String getAngle() {
        return this.angle;
    }

    public final String getAreaCode() {
        return this.areaCode;
    }

    public final String getBatteryStatus() {
        return this.batteryStatus;
    }

    public final String getCellId() {
        return this.cellId;
    }

    public final String getCellProvider() {
        return this.cellProvider;
    }

    public final String getCellProviderPort() {
        return this.cellProviderPort;
    }

    public final String getDoor1() {
        return this.door1;
    }

    public final String getDoor2() {
        return this.door2;
    }

    public final String getDoor3() {
        return this.door3;
    }

    public final String getDoor4() {
        return this.door4;
    }

    public final String getExternalPower() {
        return this.externalPower;
    }

    public final String getGsm() {
        return this.gsm;
    }

    public final String getHdop() {
        return this.hdop;
    }

    public final String getHumidity() {
        return this.humidity;
    }

    public final String getMovement() {
        return this.movement;
    }

    public final String getNetworkMode() {
        return this.networkMode;
    }

    public final String getPdop() {
        return this.pdop;
    }

    public final String getSatellite() {
        return this.satellite;
    }

    public final String getSeatBelt() {
        return this.seatBelt;
    }

    public final String getSleepMode() {
        return this.sleepMode;
    }

}
