/*
 * Implements the seven lifecycle callbacks shown with bodies that only check their arguments for
 * null through Kotlin's Intrinsics, so registering it reacts to no activity event beyond those
 * checks.
 */
package welratec.trakzee.extra;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

public final class EmptyActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Package-private, so only code in this package, such as VTSApplication when it registers
     * lifecycle callbacks, can create one.
     */
    EmptyActivityCallbacks() {
    }

    public void onActivityPaused(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        // Unlike onActivityCreated, which checks only the activity, this also rejects a null
        // Bundle, so passing a null outState makes it throw.
        Intrinsics.checkParameterIsNotNull(bundle, "outState");
    }

    public void onActivityStarted(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
    }

    public void onActivityStopped(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
    }

    public void onActivityCreated(Activity activity, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
    }

    public void onActivityResumed(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
    }

    public void onActivityDestroyed(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
    }
}
