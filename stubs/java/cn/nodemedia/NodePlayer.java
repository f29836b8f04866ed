/*
 * Keeps the settings and the playing flag it is given. start posts its two events to the main
 * looper, so the delegate hears them only after start has returned 0, and never once release has
 * run.
 */
package cn.nodemedia;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for NodeMediaClient's live player (cn.nodemedia:nodemediaclient, served by no
 * registry). It cannot decode RTMP/HLS here: it keeps the settings and the playing state the app
 * gives it and reports through its {@link NodePlayerDelegate} on the main thread. start() reports
 * EVENT_BUFFERING and then EVENT_STREAM_ENDED (the stream cannot be played in this build), so the
 * screens fall back to their play button.
 */
public class NodePlayer {
    /** Buffering started (the screens show their progress bar). */
    public static final int EVENT_BUFFERING = 1101;
    /** Buffer full, playing (the screens hide their progress bar). */
    public static final int EVENT_BUFFERED = 1102;
    /** The stream ended or could not be played (the screens stop and release the player). */
    public static final int EVENT_STREAM_ENDED = 1103;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private NodePlayerView playerView;
    private NodePlayerDelegate delegate;
    private String inputUrl = "";
    private int bufferTime;
    private int maxBufferTime;
    private boolean audioEnable = true;
    private boolean playing;
    private boolean released;

    public NodePlayer(Context context) {
        this.context = context;
    }

    public void setPlayerView(NodePlayerView view) {
        this.playerView = view;
    }

    public void setInputUrl(String url) {
        this.inputUrl = url == null ? "" : url;
    }

    public void setBufferTime(int ms) {
        this.bufferTime = ms;
    }

    public void setMaxBufferTime(int ms) {
        this.maxBufferTime = ms;
    }

    public void setAudioEnable(boolean enable) {
        this.audioEnable = enable;
    }

    public void setNodePlayerDelegate(NodePlayerDelegate delegate) {
        this.delegate = delegate;
    }

    /** Returns 0 when playback starts, -1 after release or without an input url. */
    public int start() {
        if (released || inputUrl.isEmpty()) {
            return -1;
        }
        playing = true;
        report(EVENT_BUFFERING, "buffering " + inputUrl);
        report(EVENT_STREAM_ENDED, "no decoder for " + inputUrl);
        return 0;
    }

    public int stop() {
        playing = false;
        return 0;
    }

    public void release() {
        playing = false;
        released = true;
        delegate = null;
        playerView = null;
    }

    public boolean isPlaying() {
        return playing;
    }

    private void report(final int event, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                NodePlayerDelegate d = delegate;
                if (d != null && !released) {
                    d.onEventCallback(NodePlayer.this, event, msg);
                }
            }
        });
    }
}
