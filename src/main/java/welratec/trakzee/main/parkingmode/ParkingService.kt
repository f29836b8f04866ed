package welratec.trakzee.main.parkingmode

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.dlsagroinfraventure.dlstracker.R
import welratec.trakzee.extra.PreferencesManager

/**
 * Runs in the foreground while vehicles are in parking mode (the main screen starts it when the
 * violation table holds rows and stops it when the table is cleared); its notification names how
 * many vehicles are watched (PreferencesManager.parkingObjectIds).
 */
class ParkingService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, getString(R.string.start_parking_mode), NotificationManager.IMPORTANCE_LOW)
            )
        }
        val count = PreferencesManager.getInstance(this).parkingObjectIds.size
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_dialog_map)
            .setContentTitle(getString(R.string.start_parking_mode))
            .setContentText(getString(R.string.start_parking_watching, count))
            .setOngoing(true)
            .build()
        startForeground(NOTIFICATION_ID, notification)
        return START_STICKY
    }

    override fun onDestroy() {
        stopForeground(true)
        super.onDestroy()
    }

    companion object {
        private const val CHANNEL_ID = "parking_mode"
        private const val NOTIFICATION_ID = 8800
    }
}
