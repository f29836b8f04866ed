/*
 * Holds one alert category, an id and a name read by Gson from alarm_category_id and alarm, plus a
 * checked flag. The flag starts true in the two shorter constructors; only the three-argument
 * constructor lets a caller start it unchecked.
 */
package welratec.trakzee.models;

import com.google.gson.annotations.SerializedName;

public final class AlertTypeBean {
    @SerializedName("alarm_category_id")
    private int alertId;
    @SerializedName("alarm")
    private String typeName;
    /**
     * Has no SerializedName, so Gson uses the field name; a JSON record without that key keeps the
     * true set by the no-arg constructor.
     */
    private boolean isCheck;

    public AlertTypeBean() {
        this.isCheck = true;
    }

    public AlertTypeBean(int alertId, String typeName) {
        this.isCheck = true;
        this.alertId = alertId;
        this.typeName = typeName;
    }

    public AlertTypeBean(int alertId, String typeName, boolean isCheck) {
        this.alertId = alertId;
        this.typeName = typeName;
        this.isCheck = isCheck;
    }

    public final int getAlertId() {
        return this.alertId;
    }

    public final String getTypeName() {
        return this.typeName;
    }

    public final boolean isCheck() {
        return this.isCheck;
    }

    public final void setAlertId(int alertId) {
        this.alertId = alertId;
    }

    public final void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public final void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
