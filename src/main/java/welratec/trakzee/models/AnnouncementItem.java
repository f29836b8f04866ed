/*
 * Holds one announcement as read from JSON: its id, the message text, a time in milliseconds and
 * whether it has been read. It also has an isExpand flag that no JSON key maps to. All state is
 * plain fields with getters and setters and no checks.
 */
package welratec.trakzee.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class AnnouncementItem implements Serializable {
    @Expose
    @SerializedName("announcement_id")
    private int announcementId;
    @Expose
    @SerializedName("message")
    private String message = "";
    @Expose
    @SerializedName("millis")
    private long millis;
    @Expose
    @SerializedName("is_read")
    private boolean isRead;

    private boolean isExpand;

    public final int getAnnouncementId() {
        return this.announcementId;
    }

    public final String getMessage() {
        return this.message;
    }

    public final long getMillis() {
        return this.millis;
    }

    public final boolean isExpand() {
        return this.isExpand;
    }

    public final boolean isRead() {
        return this.isRead;
    }

    public final void setAnnouncementId(int announcementId) {
        this.announcementId = announcementId;
    }

    public final void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setMillis(long millis) {
        this.millis = millis;
    }

    public final void setRead(boolean isRead) {
        this.isRead = isRead;
    }
}
