/*
 * Records in preferences whether the app is in the background: once this observer is added to a
 * Lifecycle, a stop event stores true and a start event stores false, each logged under the class
 * name. The held activity serves only as the context for fetching the PreferencesManager instance.
 */
package welratec.trakzee.extra;

import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import welratec.trakzee.widget.BaseActivity;

public final class ForegroundBackgroundListener implements LifecycleObserver {
    private final BaseActivity activity;

    private static final String TAG = ForegroundBackgroundListener.class.getSimpleName();

    public ForegroundBackgroundListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public final void onBackgroundStart$app_dlstrackerRelease() {
        Log.d(TAG, "App is in Background");
        PreferencesManager.Companion.getInstance(this.activity).setAppStatus(true);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onForegroundStart$app_dlstrackerRelease() {
        Log.d(TAG, "App is in Foreground");
        PreferencesManager.Companion.getInstance(this.activity).setAppStatus(false);
    }
}
