/*
 * Finishes ReportActivity.instance on click, or does nothing when it is null; the private
 * constructor leaves one shared instance.
 */
package welratec.trakzee.reports.ecodriving

import android.view.View
import welratec.trakzee.reports.ReportActivity

internal class BackClickListener private constructor() : View.OnClickListener {
    override fun onClick(view: View) {
        (ReportActivity.instance ?: return).finish()
    }

    companion object {
        val instance = BackClickListener()
    }
}
