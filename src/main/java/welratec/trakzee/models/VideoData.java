/*
 * Gson fills one channel from the reply. Every field starts as an empty string, so a missing key
 * reads as "" rather than null. Each value has a getter and a setter, so callers can change the
 * url or the servers on the instance. Because all fields are strings, the object can be passed
 * whole as a Serializable.
 */
package welratec.trakzee.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One camera channel of a vehicle: the stream url and the storage server and camera type the
 * playback request needs.
 */
public final class VideoData implements Serializable {
    @SerializedName("video_url")
    private String videoUrl = "";
    /**
     * The channel number is a string, so "1" and "01" stay distinct.
     */
    @SerializedName("channel_number")
    private String channelNumber = "";
    @SerializedName("channel_title")
    private String channelTitle = "";
    /**
     * Empty when absent; nothing here checks it before a request uses it.
     */
    @SerializedName("storage_server")
    private String storageServer = "";
    @SerializedName("camera_type_name")
    private String cameraTypeName = "";
    // misc2: the live/playback stream host (DashCamVideoActivity, PlaybackVideoActivity)
    @SerializedName("streaming_server")
    private String streamingServer = "";

    public final String getStreamingServer() {
        return this.streamingServer;
    }

    /**
     * Accepts null as well, which would replace the empty default.
     */
    public final void setStreamingServer(String streamingServer) {
        this.streamingServer = streamingServer;
    }

    public final String getVideoUrl() {
        return this.videoUrl;
    }

    public final void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public final String getChannelNumber() {
        return this.channelNumber;
    }

    public final void setChannelNumber(String channelNumber) {
        this.channelNumber = channelNumber;
    }

    public final String getChannelTitle() {
        return this.channelTitle;
    }

    public final void setChannelTitle(String channelTitle) {
        this.channelTitle = channelTitle;
    }

    public final String getStorageServer() {
        return this.storageServer;
    }

    public final void setStorageServer(String storageServer) {
        this.storageServer = storageServer;
    }

    public final String getCameraTypeName() {
        return this.cameraTypeName;
    }

    public final void setCameraTypeName(String cameraTypeName) {
        this.cameraTypeName = cameraTypeName;
    }
}
