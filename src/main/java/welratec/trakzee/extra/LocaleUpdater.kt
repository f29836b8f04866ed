/*
 * Builds a Locale from a language code and applies it three ways: as the JVM default, on the given
 * context's existing resources, and in a new configuration context returned to the caller.
 */
package welratec.trakzee.extra

import android.content.Context
import java.util.Locale

/** Switches the app's resources to the given language code ("en", "ar", ...). */
class LocaleUpdater {
    /**
     * Updates the context's own resources in place (callers keep using that context) and returns
     * a context made with the new configuration.
     */
    @Suppress("DEPRECATION")
    fun updateLocale(context: Context, language: String): Context {
        val locale = Locale(language)
        // Changes the process-wide default that Locale.getDefault() calls read, such as the
        // lower-casing in the table search.
        Locale.setDefault(locale)
        val resources = context.resources
        val configuration = resources.configuration
        configuration.setLocale(locale)
        configuration.setLayoutDirection(locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)
        return context.createConfigurationContext(configuration)
    }
}
