/*
 * Shows a filter dialog over a bare host activity, with the session's filter items set on the
 * application, taps rows as a user would, and captures what Apply hands to the listener. The first
 * test uses FilterDialog6 and its vehicle tab; the second uses FilterDialog and its status tab.
 * Rows are found and clicked through filterRow, which binds them from the adapter without a
 * layout.
 */
package welratec.trakzee.widget

import android.os.Looper.getMainLooper
import android.widget.RadioButton
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.dlsagroinfraventure.dlstracker.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import welratec.trakzee.extra.VTSApplication
import welratec.trakzee.models.FilterItems
import welratec.trakzee.models.VehicleData
import welratec.trakzee.testing.ReportHarness

/** A report's filter dialog hands the checked vehicles to the report on Apply. */
@RunWith(RobolectricTestRunner::class)
class FilterDialogTest {

    class HostActivity : BaseActivity()

    @Test
    fun applyHandsCheckedVehiclesToTheReport() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        /**
         * Two companies with three vehicles in all; the checked flags given here differ from the
         * state the dialog opens with.
         */
        VTSApplication.getInstance().setFilterItems(arrayListOf(
            FilterItems("Acme Logistics", 1, true, arrayListOf(
                VehicleData(true, 101, "MH12-101", "running"),
                VehicleData(false, 102, "MH12-102", "stopped"))),
            FilterItems("Beta Transport", 2, false, arrayListOf(
                VehicleData(true, 201, "MH14-201", "idle")))))

        /**
         * Set by the listener when Apply runs; a null here means Apply never reached it.
         */
        var applied: Pair<String, String>? = null
        val dialog = FilterDialog6(activity, R.style.FullScreenDialogFilter)
        dialog.setIntegration(object : FilterDialog6.FilterIntegration {
            override fun onFilterApplied(companyIds: String, vehicleIds: String) {
                applied = companyIds to vehicleIds
            }
        })
        dialog.show()
        /**
         * Runs whatever the dialog posted on showing before its tabs and rows are read.
         */
        shadowOf(getMainLooper()).idle()

        // the dialog opens with every company and vehicle of the session checked
        val objectTab = dialog.findViewById<RadioButton>(R.id.rbVehicle)!!
        /**
         * The tab counts checked vehicles: 2 in the first company plus 1 in the second makes 3.
         */
        assertEquals(activity.getString(R.string.`object`) + " ( 3 )", objectTab.text.toString())

        // the user opens the vehicle tab and taps MH12-102 to leave it out
        objectTab.isChecked = true
        shadowOf(getMainLooper()).idle()
        val recycler = dialog.findViewById<RecyclerView>(R.id.recyclerFilter)!!
        ReportHarness.filterRow(recycler, "MH12-102")!!.performClick()
        /**
         * Unchecking one vehicle drops the count from 3 to 2.
         */
        assertEquals(activity.getString(R.string.`object`) + " ( 2 )", objectTab.text.toString())

        dialog.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.menu_apply, 0)
        shadowOf(getMainLooper()).idle()

        /**
         * Vehicle ids go in list order, company by company: 101 from the first company and 201
         * from the second, with 102 left out.
         */
        assertEquals("" to "101,201", applied)
    }

    @Test
    fun objectStatusFilterHandsThePickedStatusToTheReport() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        VTSApplication.getInstance().setFilterItems(arrayListOf(
            FilterItems("Acme Logistics", 1, true, arrayListOf(
                VehicleData(true, 101, "MH12-101", "running"),
                VehicleData(true, 102, "MH12-102", "idle")))))

        // Holds the company ids, vehicle ids and status id as Apply passed them.
        var applied: List<Any>? = null
        val dialog = FilterDialog(activity, R.style.FullScreenDialogFilter)
        dialog.setIntegration(object : FilterDialog.FilterListener {
            override fun onApply(companyIds: String, vehicleIds: String, statusId: Int, isFirstSelected: Boolean) {
                applied = listOf(companyIds, vehicleIds, statusId)
            }
        })
        dialog.show()
        shadowOf(getMainLooper()).idle()

        // the dialog opens on the status tab; the user taps "Idle"
        val recycler = dialog.findViewById<RecyclerView>(R.id.recyclerFilter)!!
        ReportHarness.filterRow(recycler, "Idle")!!.performClick()
        // and looks at the company tab before applying
        dialog.findViewById<RadioButton>(R.id.rbCompany)!!.isChecked = true
        shadowOf(getMainLooper()).idle()

        // Apply after the tab switch must still pass the status picked on the status tab.
        dialog.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.menu_apply, 0)
        shadowOf(getMainLooper()).idle()

        // vehicles are picked, so no company ids go along; the status goes as its tab index
        assertEquals(listOf("", "101,102", 2), applied)
    }
}
