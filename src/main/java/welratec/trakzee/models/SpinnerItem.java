/*
 * Holds one selectable entry: an id and a display text that Gson reads from the JSON keys "id" and
 * "name", plus an image id and a checked flag. The three argument constructors differ only in
 * which extra value they set, and each rejects a null id or text. The no-argument constructor
 * starts both strings as "", so a JSON object that lacks either key still yields non-null strings.
 */
package welratec.trakzee.models;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class SpinnerItem {
    @SerializedName("id")
    private String spinnerId;
    @SerializedName("name")
    private String spinnerText;
    /**
     * Has no SerializedName, so Gson maps it under its own field name; it stays 0 unless the int
     * constructor or setImageId sets it.
     */
    private int imageId;
    /**
     * Defaults to false; only the boolean constructor and setChecked change it.
     */
    private boolean isChecked;

    public SpinnerItem() {
        this.spinnerId = "";
        this.spinnerText = "";
    }

    public SpinnerItem(String spinnerId, String spinnerText) {
        // Throws at once on a null argument, so a constructed item never holds a null id or text.
        Intrinsics.checkParameterIsNotNull(spinnerId, "spinnerId");
        Intrinsics.checkParameterIsNotNull(spinnerText, "spinnerText");
        this.spinnerId = "";
        this.spinnerText = "";
        this.spinnerId = spinnerId;
        this.spinnerText = spinnerText;
    }

    public SpinnerItem(String spinnerId, String spinnerText, int imageId) {
        Intrinsics.checkParameterIsNotNull(spinnerId, "spinnerId");
        Intrinsics.checkParameterIsNotNull(spinnerText, "spinnerText");
        this.spinnerId = "";
        this.spinnerText = "";
        this.spinnerId = spinnerId;
        this.spinnerText = spinnerText;
        this.imageId = imageId;
    }

    public SpinnerItem(String spinnerId, String spinnerText, boolean isChecked) {
        Intrinsics.checkParameterIsNotNull(spinnerId, "spinnerId");
        Intrinsics.checkParameterIsNotNull(spinnerText, "spinnerText");
        this.spinnerId = "";
        this.spinnerText = "";
        this.spinnerId = spinnerId;
        this.spinnerText = spinnerText;
        this.isChecked = isChecked;
    }

    /**
     * Getter
     *
     * @return imageId
     */
    public final int getImageId() {
        return this.imageId;
    }

    /**
     * Getter
     *
     * @return spinnerId
     */
    public final String getSpinnerId() {
        return this.spinnerId;
    }

    /**
     * Getter
     *
     * @return spinnerText
     */
    public final String getSpinnerText() {
        return this.spinnerText;
    }

    /**
     * Getter
     *
     * @return isChecked
     */
    public final boolean isChecked() {
        return this.isChecked;
    }

    /**
     * Setter
     *
     * @param isChecked : new value
     */
    public final void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    /**
     * Setter
     *
     * @param mImageId : new value
     */
    public final void setImageId(int mImageId) {
        this.imageId = mImageId;
    }

    /**
     * Setter
     *
     * @param mSpinnerId : new value
     */
    public final void setSpinnerId(String mSpinnerId) {
        // Rejects null, as the constructors do; the int and boolean setters take any value without
        // a check.
        Intrinsics.checkParameterIsNotNull(mSpinnerId, "<set-?>");
        this.spinnerId = mSpinnerId;
    }

    /**
     * Setter
     *
     * @param spinnerText : new value
     */
    public final void setSpinnerText(String spinnerText) {
        Intrinsics.checkParameterIsNotNull(spinnerText, "<set-?>");
        this.spinnerText = spinnerText;
    }
}
