/*
 * Carries a notification sound's name and id, which Gson maps from the sound_name and sound_id
 * keys, with plain getters and setters.
 */
package welratec.trakzee.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class NotificationSoundBean {
    /**
     * Starts as an empty string, so a missing sound_name key leaves "" rather than null; soundId
     * defaults to 0.
     */
    @Expose
    @SerializedName("sound_name")
    private String soundName = "";

    @SerializedName("sound_id")
    @Expose
    private int soundId;


    public final void setSoundId(int soundId) {
        this.soundId = soundId;
    }


    public final void setSoundName(String soundName) {
        this.soundName = soundName;
    }

    public final int getSoundId() {
        return this.soundId;
    }

    public final String getSoundName() {
        return this.soundName;
    }
}
