/*
 * Builds the app's notifications for posting. In buildNotification, Android O and later first get
 * a channel whose id is the sound name, and then the builder gets its text, icons, vibration and a
 * tap intent into BottomNavigationActivity. Before O there are no channels, so sound and priority
 * go on the builder itself. Both paths pick the sound by the same rule, driven by
 * PreferencesManager flags.
 */
package welratec.trakzee.notification

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ContentResolver
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build

import androidx.core.app.NotificationCompat

import com.dlsagroinfraventure.dlstracker.R

import welratec.trakzee.extra.PreferencesManager
import welratec.trakzee.main.BottomNavigationActivity

@SuppressLint("NewApi")
class NotificationHelper(base: Context) : ContextWrapper(base) {

    private var manager: NotificationManager? = null

    /**
     * Builds a fixed parking-violation notification on a constant channel id with the default
     * sound; it creates no channel, so on O and later that channel must already exist for it to
     * show.
     */
    fun createNotification(body: String): NotificationCompat.Builder {
        val builder: NotificationCompat.Builder =
            NotificationCompat.Builder(this.applicationContext, "com.example.fleet.ANDROID")
        // The pattern reads as wait, vibrate, pause, vibrate, pause, each 500 ms.
        val v = longArrayOf(500, 500, 500, 500, 500)
        builder.setSmallIcon(R.mipmap.ic_launcher) //icon
        val alarmSound =
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        builder.setSubText("" + applicationContext.getString(R.string.app_name))
        builder.setWhen(System.currentTimeMillis())
        builder.setContentText(body as CharSequence)
        builder.setContentTitle(applicationContext.getString(R.string.parking_violation))
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // 1 is PRIORITY_HIGH; on O and later the channel importance applies instead.
            builder.setPriority(1)
        }
        builder.setSound(alarmSound)
        builder.setVibrate(v)
        builder.setAutoCancel(true)
        builder.setOnlyAlertOnce(true)

        return builder
    }

    fun buildNotification(
        helper: PreferencesManager,
        title: String,
        body: String,
        sound: String,
        alertType: Int
    ): NotificationCompat.Builder {
        // Android keeps a channel's sound from its first creation, so later changes to the sound
        // or custom-sound preferences do not reach a channel that already exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(sound, helper)
        }
        val builder: NotificationCompat.Builder
        // The sound string doubles as the channel id, so each distinct sound, e.g. "siren" or "no
        // sound", gets its own channel.
        builder =
            NotificationCompat.Builder(applicationContext, sound)

        val intent: Intent
        // FLAG_IMMUTABLE is required for PendingIntents from Android 12 on; FLAG_UPDATE_CURRENT
        // swaps in the newest extras when a PendingIntent with the same request code already
        // exists.
        val flag = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE

        intent = if (alertType == 1) {
            Intent(this, BottomNavigationActivity::class.java)
        } else {
            Intent(this, BottomNavigationActivity::class.java)
        }

        // Marks the launch as an announcement (alert type 1) or as any other notification.
        if (alertType == 1) {
            intent.putExtra(IS_ANNOUNCEMENT_NOTIFICATION, true)
        } else {
            intent.putExtra(IS_FROM_NOTIFICATION, true)
        }

        if (alertType == 1) {
            // Announcements also send an implicit broadcast with action "announcementData" at
            // build time, before the user taps anything.
            val intent = Intent()
            intent.action = "announcementData"
            sendBroadcast(intent)
        }
        // The alert type is the request code, so announcements and alerts keep their own
        // PendingIntent and extras.
        val resultPendingIntent: PendingIntent =
            PendingIntent.getActivity(this, alertType, intent, flag)

        val v = longArrayOf(500, 500, 500, 500, 500)
        val bitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher_round)

        builder.setSmallIcon(R.drawable.ic_bell_notification)
        builder.setLargeIcon(bitmap)

        // BigTextStyle lets a long body expand instead of being cut to one line.
        val bigStyle = NotificationCompat.BigTextStyle()
        bigStyle.bigText(body)
        builder.setStyle(bigStyle)

        builder.setSubText("" + applicationContext.getString(R.string.app_name))
        builder.setWhen(System.currentTimeMillis())
        builder.setContentText(body as CharSequence)
        builder.setContentTitle(title)
        builder.setOnlyAlertOnce(true)

        //For android pre o device
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            var alarmSound =
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

            if (!sound.equals("", ignoreCase = true)) {
                val customSoundPath: String = if (helper.isCustomSound) {
                    helper.customSound
                } else {
                    ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + applicationContext.packageName + "/" + "raw" + "/" + sound
                }

                alarmSound = Uri.parse(customSoundPath)
            }

            // Sound is set only when sound is enabled and either a named sound came in or a custom
            // sound is chosen; "no sound" with no custom sound leaves the builder without a sound.
            if (helper.isSound && (!sound.equals(
                    "no sound",
                    ignoreCase = true
                ) || helper.isCustomSound)
            ) builder.setSound(alarmSound)
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            builder.setPriority(1)
        }
        // Vibration follows the preference here, while channels on O and later enable it
        // regardless.
        if (helper.isVibrate) builder.setVibrate(v)
        builder.setContentIntent(resultPendingIntent)

        builder.setAutoCancel(true)

        return builder

    }

    fun cancelAll() {
        notificationManager()?.cancelAll()
    }

    @TargetApi(Build.VERSION_CODES.O)
    fun createChannel(sound: String, helper: PreferencesManager) {
        // The id and the user-visible name are both the sound string; high importance allows
        // heads-up display.
        val mChannel = NotificationChannel(
            sound, sound, NotificationManager.IMPORTANCE_HIGH
        )

        var alarmSound =
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        if (!sound.equals("", ignoreCase = true)) {
            val customSoundPath: String = if (helper.isCustomSound) {
                helper.customSound
            } else {
                ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + applicationContext.packageName + "/" + "raw" + "/" + sound
            }

            alarmSound = Uri.parse(customSoundPath)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val audioAttributes = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build()


            // Same rule as the pre-O path; when it fails, the channel keeps the sound Android
            // gives new channels by default.
            if (helper.isSound && (!sound.equals(
                    "no sound",
                    ignoreCase = true
                )
                        || helper.isCustomSound))
            mChannel.setSound(alarmSound, audioAttributes)
        }

        mChannel.enableLights(true)
        mChannel.enableVibration(true)
        mChannel.lightColor = Color.GREEN
        // Private visibility hides the content on a secure lock screen.
        mChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        notificationManager()?.createNotificationChannel(mChannel)
    }

    fun notificationManager(): NotificationManager? {
        if (manager == null) {
            manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        }

        return manager
    }

    companion object {
        private const val IS_ANNOUNCEMENT_NOTIFICATION = "isAnnouncementFromNotification"
        private const val IS_FROM_NOTIFICATION = "isFromNotification"
    }
}
