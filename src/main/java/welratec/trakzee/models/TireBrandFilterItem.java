/*
 * Holds one tire brand option for a filter list: its id and name, mapped from the tire_brand_id
 * and brand_name JSON keys, plus an isChecked flag that has no @SerializedName and starts false.
 * The two-argument constructor rejects a null name. setTireBrandName and the no-arg constructor
 * leave the name as given or null.
 */
package welratec.trakzee.models;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class TireBrandFilterItem {
    private boolean isChecked;
    @SerializedName("tire_brand_id")
    private int tireBrandId;
    @SerializedName("brand_name")
    private String tireBrandName;

    public TireBrandFilterItem() {
    }

    public TireBrandFilterItem(int tireBrandId, String text) {
        Intrinsics.checkParameterIsNotNull(text, "text");
        this.tireBrandId = tireBrandId;
        this.tireBrandName = text;
    }

    public final int getTireBrandId() {
        return this.tireBrandId;
    }

    public final String getTireBrandName() {
        return this.tireBrandName;
    }

    public final boolean isChecked() {
        return this.isChecked;
    }

    /**
     * Only changes the flag on this object.
     */
    public final void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public final void setTireBrandId(int tireBrandId) {
        this.tireBrandId = tireBrandId;
    }

    public final void setTireBrandName(String tireBrandName) {
        this.tireBrandName = tireBrandName;
    }
}
