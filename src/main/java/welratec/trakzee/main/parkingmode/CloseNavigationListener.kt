/*
 * A shared click handler that finishes the held ReportActivity instance, and does nothing when
 * none is held.
 */
package welratec.trakzee.main.parkingmode

import android.view.View
import welratec.trakzee.reports.ReportActivity

object CloseNavigationListener : View.OnClickListener {
    override fun onClick(v: View) {
        ReportActivity.instance?.finish()
    }
}
