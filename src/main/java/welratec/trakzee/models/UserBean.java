/*
 * Gson fills the two private fields directly; the id is a string, and both getters return null
 * when a key is missing.
 */
package welratec.trakzee.models;

import com.google.gson.annotations.SerializedName;

/** A user an alert notification can go to. */
public final class UserBean {
    @SerializedName("user_id")
    private String userid;
    @SerializedName("user_name")
    private String username;

    public final String getUserid() {
        return userid;
    }

    public final String getUsername() {
        return username;
    }
}
