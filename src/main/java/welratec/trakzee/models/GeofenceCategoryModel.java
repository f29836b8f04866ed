/*
 * Describes one geofence category read by Gson field names. The name and int value are fixed at
 * construction, while the fill and stroke color strings can be changed later through setters.
 */
package welratec.trakzee.models;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GeofenceCategoryModel {
    @SerializedName("name")
    private final String name;
    @SerializedName("value")
    private final int value;
    @SerializedName("fill_color")
    private String fillColor;
    @SerializedName("stroke_color")
    private String strokeColor;

    /**
     * Name and both colors must be non-null; the Kotlin Intrinsics checks throw otherwise.
     */
    public GeofenceCategoryModel(String name, int value, String fillColor, String strokeColor) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(fillColor, "fillColor");
        Intrinsics.checkParameterIsNotNull(strokeColor, "strokeColor");
        this.name = name;
        this.value = value;
        this.fillColor = fillColor;
        this.strokeColor = strokeColor;
    }

    // Bits 4 and 8 of defaultsMask select the default fill and stroke colors.
    public GeofenceCategoryModel(String name, int value, String fillColor, String strokeColor, int defaultsMask, DefaultConstructorMarker marker) {
        // Mask bits other than 4 and 8 are ignored. For example, mask 4 with stroke "s" gives the
        // default fill and stroke "s", and mask 12 replaces both colors. The default is
        // substituted before the checking constructor runs, so a null color passes whenever its
        // bit is set. The marker argument is not used.
        this(name, value, (defaultsMask & 4) != 0 ? "#803388ff" : fillColor, (defaultsMask & 8) != 0 ? "#3388ff" : strokeColor);
    }

    public final String getFillColor() {
        return this.fillColor;
    }

    public final String getName() {
        return this.name;
    }

    public final String getStrokeColor() {
        return this.strokeColor;
    }

    public final int getValue() {
        return this.value;
    }

    public final void setFillColor(String fillColor) {
        Intrinsics.checkParameterIsNotNull(fillColor, "<set-?>");
        this.fillColor = fillColor;
    }

    public final void setStrokeColor(String strokeColor) {
        Intrinsics.checkParameterIsNotNull(strokeColor, "<set-?>");
        this.strokeColor = strokeColor;
    }
}
