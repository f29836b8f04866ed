/*
 * Mutable record for one playback video entry: a duration, a start and end given both as strings
 * and as long values, a file name, a video URL, a channel number and a channel status URL. It
 * implements Serializable so an instance can be written out and read back as one object, and every
 * field is a String or a long, which Java serialization handles directly. Values come in through
 * the full constructor or the setters and go out through the getters unchanged; nothing is parsed,
 * checked or derived here.
 */
package welratec.trakzee.models;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

/**
 * [PlaybackVideoListItem] holds the information related to
 * video and channel details.
 */
public final class PlaybackVideoListItem implements Serializable {

    private @NotNull
    String duration;
    private @NotNull String fromDateTime;
    private @NotNull String toDateTime;
    private @NotNull String fileName;
    /**
     * Numeric forms of the start and end; nothing in this class ties them to fromDateTime and
     * toDateTime, so a caller that changes one form must also set the other to keep them in step.
     */
    private long fromTime;
    private long toTime;
    private @NotNull String videoUrl;
    private @NotNull String channelNumber;
    private @NotNull String channelStatusUrl;


    /**
     * Delegates to the full constructor with empty strings and zero times, so every String field
     * starts non-null and a blank instance can then be filled in through the setters.
     */
    public PlaybackVideoListItem() {
        this("", "", "", "", 0, 0, "", "", "");
    }

    /**
     * Stores each argument as given; the NotNull markers are annotations only, so nothing here
     * rejects a null or checks that fromTime is not after toTime.
     */
    public PlaybackVideoListItem(@NotNull String duration,
                                 @NotNull String fromDateTime,
                                 @NotNull String toDateTime,
                                 @NotNull String fileName,
                                 long fromTime,
                                 long toTime,
                                 @NotNull String videoUrl,
                                 @NotNull String channelNumber,
                                 @NotNull String channelStatusUrl) {
        this.duration = duration;
        this.fromDateTime = fromDateTime;
        this.toDateTime = toDateTime;
        this.fileName = fileName;
        this.fromTime = fromTime;
        this.toTime = toTime;
        this.videoUrl = videoUrl;
        this.channelNumber = channelNumber;
        this.channelStatusUrl = channelStatusUrl;
    }

    public final @NotNull String getChannelNumber() {
        return channelNumber;
    }

    public final @NotNull String getChannelStatusUrl() {
        return channelStatusUrl;
    }

    public final @NotNull String getDuration() {
        return duration;
    }

    public final @NotNull String getFileName() {
        return fileName;
    }

    public final @NotNull String getFromDateTime() {
        return fromDateTime;
    }

    public final long getFromTime() {
        return fromTime;
    }

    public final @NotNull String getToDateTime() {
        return toDateTime;
    }

    public final long getToTime() {
        return toTime;
    }

    public final @NotNull String getVideoUrl() {
        return videoUrl;
    }

    public final void setChannelNumber(@NotNull String channelNumber) {
        this.channelNumber = channelNumber;
    }

    public final void setChannelStatusUrl(@NotNull String channelStatusUrl) {
        this.channelStatusUrl = channelStatusUrl;
    }

    public final void setDuration(@NotNull String duration) {
        this.duration = duration;
    }

    public final void setFileName(@NotNull String fileName) {
        this.fileName = fileName;
    }

    public final void setFromDateTime(@NotNull String fromDateTime) {
        this.fromDateTime = fromDateTime;
    }

    public final void setFromTime(long fromTime) {
        this.fromTime = fromTime;
    }

    public final void setToDateTime(@NotNull String toDateTime) {
        this.toDateTime = toDateTime;
    }

    public final void setToTime(long toTime) {
        this.toTime = toTime;
    }

    public final void setVideoUrl(@NotNull String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
