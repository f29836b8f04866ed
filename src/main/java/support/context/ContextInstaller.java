/*
 * Reads the saved app language from preferences and applies it to the application's resources; the
 * private constructor leaves the static install method as the only entry point.
 */
package support.context;

import android.app.Application;

import welratec.trakzee.extra.LocaleUpdater;
import welratec.trakzee.extra.PreferencesManager;

/**
 * Installs the app's saved settings on the application context while it is being attached
 * (VTSApplication.attachBaseContext): the language chosen in Settings is applied to the
 * application's resources, so everything started from it reads the right strings.
 */
public final class ContextInstaller {
    private ContextInstaller() {
    }

    public static void install(Application application) {
        String language = PreferencesManager.Companion.getInstance(application).getAppLanguage();
        // The returned context is discarded; what takes effect is the in-place update of the
        // application's own resources.
        new LocaleUpdater().updateLocale(application, language);
    }
}
