/*
 * Clicking finishes the current report activity, and does nothing when no instance exists.
 */
package welratec.trakzee.reports.adas

import android.view.View
import welratec.trakzee.reports.ReportActivity

object FinishOnClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        ReportActivity.instance?.finish()
    }
}
