/*
 * Wraps one MediaPlayer that prepare creates and release frees. Every call checks for null, so a
 * call before prepare or after release does nothing.
 */
package welratec.trakzee.main.parkingmode;

import android.content.Context;
import android.media.MediaPlayer;

import com.dlsagroinfraventure.dlstracker.R;

/**
 * The parking-violation alarm: the siren, looping from the start on play until stopped.
 */
final class SoundPlayer {

    private MediaPlayer player;

    void prepare(Context context) {
        // MediaPlayer.create returns null when the sound cannot be prepared.
        player = MediaPlayer.create(context, R.raw.siren);
        if (player != null) {
            player.setLooping(true);
        }
    }

    void play() {
        if (player != null) {
            player.seekTo(0);
            player.start();
        }
    }

    void stop() {
        if (player != null && player.isPlaying()) {
            // Pausing instead of stopping keeps the player prepared, so play can start it again.
            player.pause();
        }
    }

    void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
