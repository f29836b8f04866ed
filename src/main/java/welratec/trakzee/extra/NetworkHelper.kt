/*
 * Reports whether the device has a connected active network and, when it does not, can raise a
 * confirm dialog whose SettingsDialogListener opens the system settings screen on its positive
 * action.
 */
package welratec.trakzee.extra

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.provider.Settings
import com.dlsagroinfraventure.dlstracker.R
import welratec.trakzee.util.DialogUtils

object NetworkHelper {

    /**
     * Checks if device has active internet connection
     */
    fun isConnected(context: Context): Boolean {
        var connected = false
        try {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            // A missing active network gives null, which the safe call turns into false; any
            // exception thrown by the lookup also leaves the result false.
            connected = activeNetworkInfo?.isConnected == true
        } catch (e: Exception) {}
        return connected
    }

    /**
     * Shows a dialog telling that no internet connection is available
     */
    fun showNoInternetDialog(mContext: Context) {
        mContext.apply {
            DialogUtils.showConfirmDialog(
                this@apply,
                getString(R.string.network_connection),
                getString(R.string.internet_connection_not_available),
                getString(R.string.SETTINGS),
                getString(R.string.ok),
                SettingsDialogListener(this@apply)
            )
        }
    }

    /**
     * Listener for the dialog that opens the system settings
     */
    class SettingsDialogListener(private val context: Context) : DialogUtils.DialogActionListener {
        override fun onNegative() {}

        override fun onPositive() {
            val viewIntent = Intent(Settings.ACTION_SETTINGS)
            // The listener may hold a context that is not an Activity, and starting an activity
            // from such a context requires the new task flag.
            viewIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(viewIntent)
        }
    }
}
