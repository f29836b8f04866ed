/*
 * Holds a device's model name, model id and the value under the JSON key odometer, all read by
 * Gson as strings; Serializable lets it travel by Java serialization.
 */
package welratec.trakzee.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class DeviceItem implements Serializable {
    
    /**
     * Filled from the odometer key, not from a key named after the field; with no default, a
     * missing key leaves it null, and these setters accept null.
     */
    @SerializedName("odometer")
    private String gpsDeviceDistCal;
    
    @SerializedName("gps_device_model")
    private String gpsDeviceModel;
    
    @SerializedName("gps_device_model_id")
    private String gpsDeviceModelId;
    
    public final String getGpsDeviceDistCal() {
        return this.gpsDeviceDistCal;
    }
    
    public final String getGpsDeviceModel() {
        return this.gpsDeviceModel;
    }
    
    public final String getGpsDeviceModelId() {
        return this.gpsDeviceModelId;
    }
    
    public final void setGpsDeviceDistCal(String gpsDeviceDistCal) {
        this.gpsDeviceDistCal = gpsDeviceDistCal;
    }
    
    public final void setGpsDeviceModel(String gpsDeviceModel) {
        this.gpsDeviceModel = gpsDeviceModel;
    }
    
    public final void setGpsDeviceModelId(String gpsDeviceModelId) {
        this.gpsDeviceModelId = gpsDeviceModelId;
    }
}
