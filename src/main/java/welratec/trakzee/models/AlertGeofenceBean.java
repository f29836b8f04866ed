/*
 * Binds a geofence's name and its geofence_data_id from JSON through Gson; both are strings with
 * plain accessors that neither check nor replace null.
 */
package welratec.trakzee.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class AlertGeofenceBean {

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * The id is kept as text, not as a number.
     */
    @SerializedName("geofence_data_id")
    @Expose
    private String geofenceDataId;

  
    public final String getGeofenceDataId() {
        return this.geofenceDataId;
    }

    public final void setGeofenceDataId(String geofenceDataId) {
        this.geofenceDataId = geofenceDataId;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

}
