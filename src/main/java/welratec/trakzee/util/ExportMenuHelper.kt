/*
 * Builds a popup menu from a menu resource, shows it at once and returns it, so the caller
 * attaches the click listener after the menu is already showing.
 */
package welratec.trakzee.util

import android.content.Context
import android.view.View
import androidx.appcompat.widget.PopupMenu

/**
 * The PDF / Excel choice of a detail screen: a popup menu under the toolbar.
 */
object ExportMenuHelper {
    @JvmStatic
    fun showPopupMenu(context: Context, menuRes: Int, anchor: View, gravity: Int): PopupMenu {
        // Gravity aligns the popup to the anchor; Gravity.END lines it up with the anchor's end
        // edge.
        val popup = PopupMenu(context, anchor, gravity)
        popup.inflate(menuRes)
        popup.show()
        return popup
    }
}
