/*
 * Room row of the violation table, one per vehicle id. It holds the vehicle number, the IMEI, a
 * stored position and the violation flag, with plain accessors that Room uses to read and write
 * each column.
 */
package welratec.trakzee.roomdatabase.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A vehicle put in parking mode and watched for moving away (flag true once it moved, until the
 * alarm screen acknowledges it); the object id the rest of the app speaks of is the vehicle id.
 */
@Entity(tableName = "violation")
public class ViolationEntity {
    /**
     * Starts at 0, so a new entity never has a null key. Delete finds the row by this value.
     */
    @PrimaryKey
    @NonNull
    private Integer vehicleId = 0;
    private String vehicleNumber;
    private boolean flag;
    /**
     * Boxed, so the latitude and longitude can be null when no position is stored.
     */
    private Double lat;
    private Double lon;
    private String imeiNo;

    /**
     * Returns the same key as getVehicleId, unboxed to int. It has no field behind it, so it maps
     * to no column.
     */
    public int getObjectId() {
        return vehicleId;
    }

    @NonNull
    public Integer getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(@NonNull Integer vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    /**
     * Stored as 1 or 0. ViolationDao's flag queries match and set these values.
     */
    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLon() {
        return lon;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    public String getImeiNo() {
        return imeiNo;
    }

    public void setImeiNo(String imeiNo) {
        this.imeiNo = imeiNo;
    }
}
