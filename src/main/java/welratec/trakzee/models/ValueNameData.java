/*
 * Gson builds each option through the no-argument constructor, so a missing string key reads as
 * empty and a missing sorting_key reads as 0. Values can only be read, through the getters.
 */
package welratec.trakzee.models;

import com.google.gson.annotations.SerializedName;

/**
 * One option of a server list (schedule types, hours, week days, conditions, device commands):
 * value is the id sent back, name the label shown.
 */
public final class ValueNameData {
    @SerializedName("value")
    private String value = "";
    @SerializedName("name")
    private String name = "";
    @SerializedName("message")
    private String message = "";
    @SerializedName("sorting_key")
    private int sortingKey;

    public final String getValue() {
        return this.value;
    }

    public final String getName() {
        return this.name;
    }

    public final String getMessage() {
        return this.message;
    }

    public final int getSortingKey() {
        return this.sortingKey;
    }
}
