/*
 * Holds one condition entry as Gson fields: "condition_for" goes into conditionId and
 * "geofence_id" into geofenceId. condition has no @SerializedName, so its own name is the key. All
 * three start as "", and the setters throw on null, so values set through them are never null.
 */
package welratec.trakzee.models;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class AddConditionItem {
    @SerializedName("condition_for")
    private String conditionId = "";
    @SerializedName("geofence_id")
    private String geofenceId = "";
    private String condition = "";


    public final String getCondition() {
        return condition;
    }

    public final String getConditionId() {
        return conditionId;
    }

    public final String getGeofenceId() {
        return geofenceId;
    }

    public final void setCondition(String condition) {
        Intrinsics.checkParameterIsNotNull(condition, "<set-?>");
        this.condition = condition;
    }

    public final void setConditionId(String conditionId) {
        Intrinsics.checkParameterIsNotNull(conditionId, "<set-?>");
        this.conditionId = conditionId;
    }

    public final void setGeofenceId(String geofenceId) {
        Intrinsics.checkParameterIsNotNull(geofenceId, "<set-?>");
        this.geofenceId = geofenceId;
    }


}
