/*
 * Holds a popup window together with the id of the vehicle it shows. hide closes it and clears the
 * id even when it was not showing, so an empty id always means nothing is shown.
 */
package welratec.trakzee.widget

import android.content.Context
import android.widget.PopupWindow

/**
 * The app-wide vehicle tooltip popup (VTSApplication.createLoader / getLoader). vehicleId is the
 * vehicle it shows, "" while it shows none.
 */
class VehicleTooltipPopup(context: Context) : PopupWindow(context) {
    var vehicleId: String = ""

    fun hide() {
        if (isShowing) {
            dismiss()
        }
        vehicleId = ""
    }
}
