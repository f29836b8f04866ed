/*
 * Base of the app's screens. On first use it builds the session store, then the network service
 * from the stored server address, user and project, and the Room database. It holds the report
 * range that subclasses read and overwrite. It shows a single reused progress spinner and short
 * toasts for ResponseObserver, and it sets up the toolbar, the range label and the schedule menu
 * item. The companion's helpers take the context or preferences as arguments, so the labelling and
 * menu rights work apart from this class's state.
 */
package welratec.trakzee.widget

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.view.Menu
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.core.observer.ResponseObserver
import app.network.ApiClient
import app.network.MobileServiceApi
import com.dlsagroinfraventure.dlstracker.R
import com.kaopiz.kprogresshud.KProgressHUD
import welratec.trakzee.extra.PreferencesManager
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.roomdatabase.AppDatabase
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Base of the app's screens: the session values, the fleet-server service, the progress spinner
 * and messages, the toolbar, the report date range with its label, and the menu rights.
 */
abstract class BaseActivity : AppCompatActivity(), ResponseObserver.Host {

    /** The stored session: user, project, time zone, rights, server address. */
    val sessionHelper: PreferencesManager by lazy { PreferencesManager.getInstance(this) }

    /** The fleet server's service for the signed-in user and the selected project. */
    val apiService: MobileServiceApi by lazy {
        // Built once, on first use. Later changes to the session's server, user or project do not
        // reach this screen's service.
        ApiClient.getClient(sessionHelper.getBaseUrl(), sessionHelper.userId, sessionHelper.selectedProjectId)
            .create(MobileServiceApi::class.java)
    }

    /** The app's local tables (Room). */
    val database: AppDatabase by lazy { AppDatabase.getInstance(this) }

    /** Start of the report range: today from midnight. */
    val calFrom: Calendar = startOfToday()

    /** End of the report range: now. */
    val calTo: Calendar = Calendar.getInstance()

    /**
     * Created on the first show and reused afterwards, so repeated shows never stack several
     * spinners.
     */
    private var progressHud: KProgressHUD? = null

    override fun showLoading(show: Boolean) {
        if (show) {
            // It cannot be cancelled, so the user cannot dismiss it with Back. With no dimming,
            // the screen stays visible behind it.
            val hud = progressHud ?: KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setDimAmount(0f)
                .also { progressHud = it }
            // Once the activity is finishing, the spinner is not shown.
            if (!isFinishing) hud.show()
        } else {
            // Does nothing if the spinner was never created.
            progressHud?.dismiss()
        }
    }

    fun hideLoading() {
        showLoading(false)
    }

    override fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    fun isInternetAvailable(): Boolean {
        // Uses the deprecated activeNetworkInfo. With no active network the result is null, and
        // that counts as offline.
        val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        @Suppress("DEPRECATION")
        return manager.activeNetworkInfo?.isConnected == true
    }

    fun showNoInternet() {
        showMessage(getString(R.string.base_no_internet))
    }

    /** Uses the layout's `toolbar` as the action bar, with a back arrow that closes the screen. */
    fun setupToolbar() {
        // A layout without a toolbar view skips the whole setup and keeps the default action bar.
        val toolbar = findViewById<Toolbar?>(R.id.toolbar) ?: return
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The arrow takes the same path as the system Back.
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    fun setToolbarTitle(title: String) {
        // Sets both the window title and the action bar title, so either one shows the same text.
        setTitle(title)
        supportActionBar?.title = title
    }

    /**
     * The label of a report range: the range's name from `date_range_array` for a preset
     * position, or the two dates as `[ dd-MM-yyyy - dd-MM-yyyy ]` for the custom range (0).
     */
    fun getDateFilterTitle(position: Int, calFrom: Calendar, calTo: Calendar): String {
        return dateRangeLabel(this, position, calFrom, calTo)
    }

    /** Shows the schedule item only on a screen whose schedule right the user holds. */
    fun setupMenu(menu: Menu, screenCode: String? = null) {
        applyMenuRights(sessionHelper, menu, screenCode)
    }

    /** The screen's status bar colour. */
    fun statusBar(): StatusBar = StatusBar()

    /**
     * An inner class, so apply can pass its enclosing activity.
     */
    inner class StatusBar {
        /** The app's own colour (colorPrimary). */
        fun apply() {
            setColor(this@BaseActivity, R.color.colorPrimary)
        }

        fun setColor(activity: Activity, color: Int) {
            // A new TrackerUtils is made on every call. The colour argument is a colour resource
            // id.
            TrackerUtils(activity).setStatusBarColor(activity, color)
        }
    }

    companion object {
        /**
         * Today's date at 00:00:00.000 in the device's default time zone.
         */
        internal fun startOfToday(): Calendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        internal fun dateRangeLabel(context: Context, position: Int, calFrom: Calendar, calTo: Calendar): String {
            // Any non-zero position indexes date_range_array directly, so it must fall within the
            // array.
            if (position != 0) {
                return context.resources.getStringArray(R.array.date_range_array)[position]
            }
            // Formatted in the device locale. The default range, from midnight today to now, shows
            // the same date twice.
            val format = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
            return "[ " + format.format(calFrom.time) + " - " + format.format(calTo.time) + " ]"
        }

        internal fun applyMenuRights(prefs: PreferencesManager, menu: Menu, screenCode: String?) {
            // A null screen code always hides the item. With the code "X", the item shows only if
            // the stored schedule screens contain "X". A menu without this item is left as it is.
            menu.findItem(R.id.menu_schedule)?.isVisible =
                screenCode != null && prefs.getScheduleScreen().contains(screenCode)
        }
    }
}
