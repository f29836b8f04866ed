/*
 * There are no setters: Gson writes the private fields directly, and both getters return null when
 * the reply lacks the key.
 */
package welratec.trakzee.models;

import com.google.gson.annotations.SerializedName;

/**
 * A user-defined label (getUserDefinedLabels): the label's name and the text the user gave it.
 */
public final class RenameLabelModel {
    @SerializedName("name")
    private String name;
    @SerializedName("value")
    private String value;

    public final String getName() {
        return this.name;
    }

    public final String getValue() {
        return this.value;
    }
}
