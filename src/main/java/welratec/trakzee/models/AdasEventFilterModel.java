/*
 * Gson model for one ADAS event choice in a filter list. It holds the event id and name from the
 * reply, plus a selection flag that starts true, so every event begins selected until
 * setCheck(false) clears it.
 */
package welratec.trakzee.models;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class AdasEventFilterModel {
    @SerializedName("adas_event_id")
    private int adasEventId;
    @SerializedName("adas_event")
    private String adasEvent = "";
    private boolean isCheck = true;

    public AdasEventFilterModel() {
    }

    /**
     * Builds an item directly; a null name throws before any field is set.
     */
    public AdasEventFilterModel(int adasEventId, String adasEvent, boolean isCheck) {
        Intrinsics.checkParameterIsNotNull(adasEvent, "adasEvent");
        this.adasEventId = adasEventId;
        this.adasEvent = adasEvent;
        this.isCheck = isCheck;
    }

    public final String getAdasEvent() {
        return adasEvent;
    }

    public final int getAdasEventId() {
        return adasEventId;
    }

    public final boolean isCheck() {
        return isCheck;
    }

    public final void setAdasEvent(String adasEvent) {
        Intrinsics.checkParameterIsNotNull(adasEvent, "<set-?>");
        this.adasEvent = adasEvent;
    }

    public final void setAdasEventId(int adasEventId) {
        this.adasEventId = adasEventId;
    }

    public final void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
