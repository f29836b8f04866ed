/*
 * canDisconnect asks PreferencesManager, while clear edits the spTrack preferences directly. clear
 * removes only the five server keys and leaves other settings in place.
 */
package app.core.helper

import android.content.Context
import welratec.trakzee.extra.PreferencesManager

/** The saved server binding (activation): whether it can be dropped, and dropping it. */
class ServerStateHelper(private val context: Context) {

    fun canDisconnect(): Boolean = PreferencesManager.getInstance(context).hasActivationKey()

    fun clear() {
        // apply saves in the background, but readers of these preferences see the keys gone at
        // once.
        context.getSharedPreferences("spTrack", Context.MODE_PRIVATE).edit()
            .remove("activationKey")
            .remove("SERVERNAME")
            .remove("IPADDRESS")
            .remove("fcmProjectId")
            .remove("baseUrl")
            .apply()
    }
}
