/*
 * Each call to onStartCommand puts the service in the foreground with a fresh notification, but
 * only the first one starts the polling chain. Each tick fetches the live list off the main
 * thread. markMoved compares that list with the stored parked positions and writes new violations
 * to the database, and the main thread opens the violation screen when anything new was marked.
 * The chain and the alarmed set last as long as this service instance.
 */
package welratec.trakzee.main.parkingmode

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import app.network.ApiClient
import app.network.MobileServiceApi
import com.dlsagroinfraventure.dlstracker.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray
import welratec.trakzee.extra.PreferencesManager
import welratec.trakzee.models.LiveTrackingModel
import welratec.trakzee.roomdatabase.AppDatabase
import java.util.concurrent.TimeUnit

/**
 * Runs in the foreground while vehicles are in parking mode (the main screen starts it when the
 * violation table holds rows and stops it when the table is cleared); its notification names how
 * many vehicles are watched (PreferencesManager.parkingObjectIds). Every 30 s it asks the live
 * positions (getLiveTracking) of the parked vehicles the main screen stored
 * (PreferencesManager.parkingObjectData); a vehicle away from its stored position is marked in the
 * violation table and ParkingViolationActivity opens, once per vehicle while the service runs.
 */
class ParkingService : Service() {

    private var watch: Disposable? = null
    /**
     * Ids already reported by this instance; HashSet.add returns false for them, so no vehicle is
     * reported twice.
     */
    private val alarmed = HashSet<Int>()

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels are needed from Android O on, and low importance keeps the ongoing notice
        // silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, getString(R.string.start_parking_mode), NotificationManager.IMPORTANCE_LOW)
            )
        }
        val prefs = PreferencesManager.getInstance(this)
        // The count is read on every start, so starting the service again refreshes the number
        // shown.
        val count = prefs.parkingObjectIds.size
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_dialog_map)
            .setContentTitle(getString(R.string.start_parking_mode))
            .setContentText(getString(R.string.start_parking_watching, count))
            .setOngoing(true)
            .build()
        startForeground(NOTIFICATION_ID, notification)
        // Only the first start builds the poller, so later starts update the notification without
        // adding a second poller.
        if (watch == null) {
            val api = ApiClient.getClient(prefs.getBaseUrl(), prefs.userId, prefs.selectedProjectId)
                .create(MobileServiceApi::class.java)
            // The first request goes out at once, then one every 30 seconds.
            watch = Observable.interval(0, 30, TimeUnit.SECONDS)
                .flatMap {
                    // A failing request is replaced by an empty result, so that tick is skipped
                    // instead of ending the whole chain.
                    api.getLiveTracking(prefs.userId, null, null, null, null, null)
                        .subscribeOn(Schedulers.io())
                        .onErrorResumeNext(Observable.empty())
                }
                .map { markMoved(prefs, it.data?.vehicleList ?: ArrayList()) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ moved ->
                    if (moved) {
                        // A service context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
                        startActivity(Intent(this, ParkingViolationActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    }
                }, { Log.e("ParkingService", "watch ended", it) })
        }
        // START_STICKY lets the system restart the service after killing it, and the new instance
        // begins with an empty alarmed set.
        return START_STICKY
    }

    /** Flags the stored vehicles whose live position differs from the stored one; true if any is new. */
    private fun markMoved(prefs: PreferencesManager, live: List<LiveTrackingModel>): Boolean {
        // Runs on the thread that delivered the reply, before the switch to the main thread, so
        // the database write stays off the main thread. An empty stored value counts as no parked
        // vehicles.
        val parked = JSONArray(prefs.parkingObjectData.ifEmpty { "[]" })
        val moved = ArrayList<Int>()
        for (i in 0 until parked.length()) {
            val item = parked.getJSONObject(i)
            val id = item.getString("object_id").toInt()
            // A parked vehicle that is absent from the live list is skipped for this tick.
            val now = live.firstOrNull { it.vehicleId == id } ?: continue
            // Positions are compared exactly, so any change in either coordinate counts as moved.
            if ((now.lat != item.optDouble("lat") || now.lon != item.optDouble("lon")) && alarmed.add(id)) {
                moved.add(id)
            }
        }
        if (moved.isEmpty()) return false
        AppDatabase.getInstance(this).violationDao().markViolations(moved)
        return true
    }

    override fun onDestroy() {
        watch?.dispose()
        stopForeground(true)
        super.onDestroy()
    }

    companion object {
        private const val CHANNEL_ID = "parking_mode"
        private const val NOTIFICATION_ID = 8800
    }
}
