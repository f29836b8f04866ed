/*
 * Shows an AlertDialog with the base error title and the failure's message. The OK button only
 * closes the dialog and calls nothing back.
 */
package app.ui.util

import android.content.Context
import androidx.appcompat.app.AlertDialog
import app.core.common.Resource
import com.dlsagroinfraventure.dlstracker.R

/** Tells the user why a view model's server call failed. */
object ErrorDialogHelper {
    @JvmStatic
    fun showError(failure: Resource.Failure, context: Context) {
        // When the throwable has no message, its toString text is shown instead, so the message is
        // not left blank. The context must be able to show a window, such as an Activity.
        AlertDialog.Builder(context)
            .setTitle(R.string.base_error)
            .setMessage(failure.throwable.message ?: failure.throwable.toString())
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
