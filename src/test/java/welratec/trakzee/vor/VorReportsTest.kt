/*
 * Runs the VOR rent reports against queued server replies. Each test opens a report screen,
 * applies its filter dialog with the branch from BRANCHES, and checks both the rows drawn and the
 * form request sent. Replies go out strictly in queue order, so every test queues the branch list
 * first, then the report's rows, and the detail's rows before tapping the row that opens the
 * detail. request skips earlier requests to read one call's body. tapRow clicks a table row and
 * returns the intent it started, which the test then builds as the detail screen.
 */
package welratec.trakzee.vor

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.dlsagroinfraventure.dlstracker.R
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import welratec.trakzee.reports.ReportActivity
import welratec.trakzee.testing.ReportHarness
import welratec.trakzee.vor.reports.rentstatus.RentStatusDetailMapActivity
import welratec.trakzee.vor.reports.rentstatus.RentStatusFragment
import welratec.trakzee.vor.reports.rentsummary.RentDetailActivity
import welratec.trakzee.vor.reports.vehicleutilization.VehicleUtilizationDetailActivity
import welratec.trakzee.widget.RentFilterDialog
import java.util.concurrent.TimeUnit

/** The VOR rent reports: each waits for its filter, then shows the server's rows; a row opens its detail. */
@RunWith(RobolectricTestRunner::class)
class VorReportsTest {

    private val harness = ReportHarness()

    @Before
    fun setUp() {
        harness.start()
    }

    @After
    fun tearDown() = harness.stop()

    /**
     * Matches a whole shown text exactly, not a substring.
     */
    private fun shows(activity: android.app.Activity, text: String): Boolean =
        ReportHarness.texts(activity.window.decorView).contains(text)

    /** The request that went to [path] (earlier calls, such as the filter's branch list, are skipped). */
    private fun request(path: String): String {
        while (true) {
            // Requests are taken in arrival order and each is consumed, so a later call to request
            // sees only newer ones; when none arrives within a second, the null check ends the
            // test.
            val r: RecordedRequest = harness.server.takeRequest(1, TimeUnit.SECONDS)!!
            if (r.path == "/$path") return r.body.readUtf8()
        }
    }

    /** In the open filter dialog: checks the branch North Depot (the server's branch list), runs [more], applies. */
    private fun applyFilter(more: (RentFilterDialog) -> Unit = {}) {
        // The last one shown is the dialog the current screen opened most recently.
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<RentFilterDialog>().last()
        dialog.findViewById<RadioButton>(R.id.rbBranch)!!.isChecked = true
        val recycler = dialog.findViewById<RecyclerView>(R.id.recyclerFilter)!!
        // The branch rows come from the first queued reply, so this waits until the adapter holds
        // them.
        harness.idle { recycler.adapter!!.itemCount > 0 }
        ReportHarness.filterRow(recycler, "North Depot")!!.performClick()
        more(dialog)
        // Apply runs through the toolbar menu's item, as a tap on it would.
        dialog.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.menu_apply, 0)
        harness.idle()
    }

    /** Taps the table row holding [text]; returns the screen it starts. */
    private fun tapRow(activity: android.app.Activity, text: String): Intent {
        fun find(view: View): View? = when {
            // A text whose grandparent is a RecyclerView sits directly in a row item, so its
            // parent is the row that takes the click.
            view is TextView && view.text == text && view.parent?.parent is RecyclerView -> view.parent as View
            view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it)) }.firstOrNull()
            else -> null
        }
        find(activity.window.decorView)!!.performClick()
        // The intent the click started, or null when it started nothing.
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun rentSummaryShowsTheFilteredRowsAndARowOpensItsInvoices() {
        harness.answer(BRANCHES)
        harness.answer("""{"item_list":[{"company_name":"Northwind Haulage","second_column_text":"North Depot","third_column_text":"Tipper 10T",
            "fourth_column_text":"TRK-101","fifth_column_count":2,"rent_item_id":501,"client_id":31,"summary_title":"Rent invoices"}]}""")
        val activity = harness.open("2738", "rentTag")
        applyFilter()
        harness.idle { shows(activity, "Northwind Haulage") }

        assertTrue(shows(activity, "Tipper 10T"))
        val body = request("getRentSummary")
        // branch_ids 11 is the branch_id of North Depot in BRANCHES, the branch picked in
        // applyFilter.
        assertTrue(body, body.contains("user_id=7") && body.contains("branch_ids=11") && body.contains("status=Filter"))
        // Midnight of the start day in year-month-day order, form-encoded: 2024-03-05 00:00:00 is
        // sent as 2024-03-05%2000%3A00%3A00.
        assertTrue(body, Regex("from_date=\\d{4}-\\d\\d-\\d\\d%2000%3A00%3A00").containsMatchIn(body))

        // Queued before the tap because the detail screen requests its rows as it starts.
        harness.answer("""{"rows":[{"invoice_no":7001,"vehicle":"TRK-101","driver":"A. Driver","customer":"Acme Quarries","amount":4500.0,
            "start_date":"2024-03-01 08:00:00","end_date":"2024-03-03 18:00:00","duration":58.0}]}""")
        val started = tapRow(activity, "Northwind Haulage")
        assertEquals(RentDetailActivity::class.java.name, started.component!!.className)
        val detail = Robolectric.buildActivity(RentDetailActivity::class.java, started).setup().get()
        harness.idle { shows(detail, "7001") }

        assertTrue(shows(detail, "Acme Quarries"))
        val detailBody = request("getRentDetail")
        // rent_item_id 501 and client_id 31 carry over from the tapped summary row.
        assertTrue(detailBody, detailBody.contains("rent_item_id=501") && detailBody.contains("client_id=31") && detailBody.contains("status=Open"))
    }

    @Test
    fun vehicleUtilizationShowsTheFilteredRowsAndARowOpensItsRents() {
        harness.answer(BRANCHES)
        harness.answer("""{"vehicle_utilization_summary":[{"company_id":1,"branch_id":11,"vehicle_model_id":4,"company":"Northwind Haulage",
            "branch":"North Depot","vehicle_model":"Tipper 10T","no_of_vehicle":2,"no_of_time_rent":3,"longest_rent_duration":"58:00",
            "total_rent_duration":"96:00","longest_distance":412.5,"total_distance":780.0}]}""")
        val activity = harness.open("2741", "vehicleUtilizationTag")
        applyFilter()
        harness.idle { shows(activity, "Northwind Haulage") }

        assertTrue(shows(activity, "Tipper 10T"))
        val body = request("getVehicleUtilizationSummary")
        assertTrue(body, body.contains("user_id=7") && body.contains("branch_ids=11") && body.contains("status=Filter"))
        // Here the start field is named from, not from_date.
        assertTrue(body, Regex("from=\\d{4}-\\d\\d-\\d\\d%2000%3A00%3A00").containsMatchIn(body))

        harness.answer("""{"vehicle_utilization_detail":[{"vehicle_id":101,"vehicle":"TRK-101","invoice_no":7001,"rent_date_time":"01-03-2024 08:00",
            "return_time":"03-03-2024 18:00","duration_type":"Day","rent_duration":"3","distance":412.5}]}""")
        val started = tapRow(activity, "Northwind Haulage")
        assertEquals(VehicleUtilizationDetailActivity::class.java.name, started.component!!.className)
        val detail = Robolectric.buildActivity(VehicleUtilizationDetailActivity::class.java, started).setup().get()
        harness.idle { shows(detail, "TRK-101") }

        assertTrue(shows(detail, "7001"))
        val detailBody = request("getVehicleUtilizationDetail")
        // All three ids carry over from the tapped summary row.
        assertTrue(detailBody, detailBody.contains("company_id=1") && detailBody.contains("branch_id=11") && detailBody.contains("vehicle_model_id=4"))
    }

    @Test
    fun rentStatusShowsTheVehiclesOfThePickedStatusAndARowOpensItsMap() {
        harness.answer(BRANCHES)
        harness.answer("""{"rows":[{"item_id":101,"name":"TRK-101","company":"Northwind Haulage","branch":"North Depot","status":"On Rent",
            "latitude":51.47,"longitude":-0.07}]}""")
        // Only the VOR app's main screen shows rent status (in place of object status, key 2347):
        // here it goes into an empty report screen (2743, its own menu id, has no drawer entry).
        val activity = harness.open("2743", "ObjectStatusTag")

        // commitNow attaches the fragment at once, before applyFilter looks for the shown filter
        // dialog.
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.frameContainer, RentStatusFragment().apply { arguments = Bundle() }, "ObjectStatusTag").commitNow()
        applyFilter { dialog ->
            dialog.findViewById<RadioGroup>(R.id.rgRentStatus)!!.check(1)
        }
        harness.idle { shows(activity, "TRK-101") }

        assertTrue(shows(activity, "On Rent"))
        val body = request("getRentStatus")
        // The status picked in the dialog is sent as rent_filter, here On Rent, form-encoded.
        assertTrue(body, body.contains("branch_ids=11") && body.contains("rent_filter=On%20Rent") && body.contains("action_type=Filter"))

        val started = tapRow(activity, "Northwind Haulage")
        assertEquals(RentStatusDetailMapActivity::class.java.name, started.component!!.className)
        val map = Robolectric.buildActivity(RentStatusDetailMapActivity::class.java, started).setup().get()
        // The map screen is titled with the tapped vehicle's name from the row reply.
        assertEquals("TRK-101", map.supportActionBar?.title ?: map.title)
    }

    companion object {
        /**
         * A branch list reply shared by all three tests; its branch_id 11 is the value the report
         * requests must carry.
         */
        const val BRANCHES = """[{"branch_id":"11","branch_name":"North Depot"}]"""
    }
}
