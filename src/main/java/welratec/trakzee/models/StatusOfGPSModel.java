/*
 * Reads one Gson flag, is_command_available, which is false when the key is missing; @Expose keeps
 * it when Gson skips unexposed fields.
 */
package welratec.trakzee.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class StatusOfGPSModel {
    @Expose
    @SerializedName("is_command_available")
    private boolean isCommandAvailable;

    public final boolean isCommandAvailable() {
        return isCommandAvailable;
    }

    public final void setCommandAvailable(boolean isCommandAvailable) {
        this.isCommandAvailable = isCommandAvailable;
    }
}
