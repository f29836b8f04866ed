/*
 * Turns Firebase data messages into local notifications. onCreate sets up the preferences and
 * NotificationHelper that showNotification relies on, so it has to run before any message is
 * handled. onMessageReceived reads title, body, sound and alert_type from the data map with
 * defaults and hands them on, and any exception along the way is swallowed, so a bad payload
 * produces no notification.
 */
package welratec.trakzee.notification

import android.util.Log

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import welratec.trakzee.extra.PreferencesManager

import java.util.Locale

class FireBaseMessagingReceiver : FirebaseMessagingService() {

    private var notificationHelper: NotificationHelper? = null
    private lateinit var helper: PreferencesManager


    override fun onCreate() {
        super.onCreate()
        helper = PreferencesManager(this)
        notificationHelper = NotificationHelper(this)
    }

    private fun showNotification(title: String, body: String, sound: String, alertType: Int) {
        try {
            val notification: NotificationCompat.Builder? =
                notificationHelper?.buildNotification(helper, title, body, sound, alertType)
            // A millisecond-derived id gives each post its own slot, so a new alert appears beside
            // earlier ones instead of replacing them.
            lastNotificationId = System.currentTimeMillis().toInt()
            notificationHelper?.notificationManager()?.notify(lastNotificationId, notification?.build())
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Log.e(
            "FCM",
            "Call onMessageReceived\n$remoteMessage"
        )
        try {
            // When the stored switch state is off, the message is read but nothing is shown.
            if (!PreferencesManager.getInstance(this).isSwState) {
                return
            }
            val params = remoteMessage.data

            val title = if (params.containsKey("title"))
                params["title"] as String
            else
                ""

            val body: String = if (params.containsKey("body"))
                params["body"] as String
            else
                ""

            // A missing or empty sound becomes "no sound"; otherwise it is lowercased with a fixed
            // locale, e.g. "Siren" to "siren", and later serves as the channel id and raw resource
            // name.
            val sound = if (params.containsKey("sound") && !(params["sound"] as String?).equals("")) {
                (params["sound"] as String).lowercase(Locale.ENGLISH)
            } else {
                "no sound"
            }

            // A non-numeric alert_type throws here; the catch below swallows it and no
            // notification is posted.
            val alertType = if (params.containsKey("alert_type"))
                (params["alert_type"] as String).toInt()
            else
                0

            this.showNotification(title, body, sound, alertType)

        } catch (ex: Exception) {
            ex.message
        }
    }

    companion object {
        /**
         * Shared by every instance of the service in the process.
         */
        private var lastNotificationId = 0
    }
}
