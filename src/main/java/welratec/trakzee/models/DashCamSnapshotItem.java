/*
 * Describes dash-camera snapshot files read from JSON. One item can carry a file path, an
 * insertion time, a from/to pair and a duration. Its "file_list" key nests more items of the same
 * type, so a response can form a tree of any depth. A Bitmap field that is not mapped to JSON can
 * hold an image attached through setBitmap.
 */
package welratec.trakzee.models;

import android.graphics.Bitmap;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public final class DashCamSnapshotItem implements Serializable {

    @Expose
    @SerializedName("file_list")
    private ArrayList<DashCamSnapshotItem> snapShotList = new ArrayList<>();
    @Expose
    @SerializedName("file_path")
    private String snapShotUrl = "";

    @Expose
    @SerializedName("inserted_time")
    private String insertedTime = "";

    @Expose
    @SerializedName("from")
    private String from = "";

    @Expose
    @SerializedName("to")
    private String to = "";

    @Expose
    @SerializedName("duration")
    private long duration;

    private Bitmap bitmap;

    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    public final long getDuration() {
        return this.duration;
    }

    public final String getFrom() {
        return this.from;
    }

    public final String getInsertedTime() {
        return this.insertedTime;
    }

    public final ArrayList<DashCamSnapshotItem> getSnapShotList() {
        return this.snapShotList;
    }

    public final String getSnapShotUrl() {
        return this.snapShotUrl;
    }

    public final String getTo() {
        return this.to;
    }

    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public final void setDuration(long duration) {
        this.duration = duration;
    }

    public final void setFrom(String from) {
        this.from = from;
    }

    public final void setInsertedTime(String insertedTime) {
        this.insertedTime = insertedTime;
    }

    public final void setSnapShotList(ArrayList<DashCamSnapshotItem> snapShotList) {
        this.snapShotList = snapShotList;
    }

    public final void setSnapShotUrl(String snapShotUrl) {
        this.snapShotUrl = snapShotUrl;
    }

    public final void setTo(String to) {
        this.to = to;
    }
}
