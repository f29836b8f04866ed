/*
 * Robolectric finds this plugin through Java's service loader and calls its one hook each time it
 * sets up a test's application state.
 */
package welratec.trakzee.extra;

import android.os.Looper;

import com.google.firebase.FirebaseApp;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric creates a new VTSApplication for every test but keeps static state in a reused
 * sandbox, so VTSApplication.onCreate's FirebaseApp.initializeApp would find the previous test's
 * [DEFAULT] app and throw. This clears Firebase's app registry before each application is set up,
 * as a fresh process would have it. Before the first application there is no main looper yet, and
 * no Firebase app either (FirebaseApp cannot even load without that looper), so nothing is
 * cleared then. (Registered in META-INF/services.)
 */
public final class FirebaseResetPlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        if (Looper.getMainLooper() != null) {
            // Only runs once a main looper exists, which is never the case for the very first
            // setup in a sandbox.
            FirebaseApp.clearInstancesForTest();
        }
    }
}
