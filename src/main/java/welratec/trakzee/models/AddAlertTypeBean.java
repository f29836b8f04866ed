/*
 * Gson model pairing an alarm category id with a connected-entity string from the reply. When its
 * key is absent, the id is 0 and the entity is null, and neither setter checks for null.
 */
package welratec.trakzee.models;

import com.google.gson.annotations.SerializedName;

public final class AddAlertTypeBean {
    @SerializedName("connected_entity")
    private String connectedEntity;
    @SerializedName("alarm_category_id")
    private int alarmCategoryId;

    public final int getAlarmCategoryId() {
        return alarmCategoryId;
    }

    public final String getConnectedEntity() {
        return connectedEntity;
    }

    public final void setAlarmCategoryId(int alarmCategoryId) {
        this.alarmCategoryId = alarmCategoryId;
    }

    public final void setConnectedEntity(String connectedEntity) {
        this.connectedEntity = connectedEntity;
    }
}
