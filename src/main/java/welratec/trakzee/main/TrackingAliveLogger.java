/*
 * Observer that logs each change of the tracking-alive flag at error level, under
 * BottomNavigationActivity's tag.
 */
package welratec.trakzee.main;

import android.util.Log;

import androidx.lifecycle.Observer;

final class TrackingAliveLogger<T> implements Observer<Boolean> {

    public static final TrackingAliveLogger INSTANCE = new TrackingAliveLogger<>();

    @Override
    public final void onChanged(Boolean t) {
        Log.e(BottomNavigationActivity.getTag(), "getTrackingAlive: " + t);
    }
}
