/*
 * Runs the fuel consumption and fuel fill/drain screens under Robolectric against a mock server
 * whose dispatcher picks each reply by request path and records every body it gets. Because
 * replies depend only on the path, the screens may call in any order and any number of times, and
 * tests read the recorded bodies per endpoint. The checks cover the row each summary shows, the
 * JSON fields sent for today's range, the tap from a fill/drain row to its detail screen, and the
 * filter dialog passing the picked vehicle to a repeated summary call.
 */
package welratec.trakzee.reports

import android.os.Looper.getMainLooper
import android.view.View
import android.widget.RadioButton
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.overview.FixTableLayout
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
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
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import welratec.trakzee.reports.fuelfilldrain.FuelFillDrainDetailActivity
import welratec.trakzee.testing.ReportHarness
import welratec.trakzee.widget.ExpenseFilterDialog
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date

/** Fuel consumption (2703) and fuel fill/drain (2903), both filtered through ExpenseFilterDialog. */
@RunWith(RobolectricTestRunner::class)
class FuelReportsTest {

    /**
     * setUp starts the harness and tearDown stops it; the screens call its server.
     */
    private val harness = ReportHarness()
    /** Bodies of the requests the server got, by path. */
    private val bodies = Collections.synchronizedList(ArrayList<Pair<String, String>>())
    /**
     * Today's date in the dd-MM-yyyy form the screens put in from_date, so the assertions can
     * match it literally, e.g. "02-03-2026".
     */
    private val today = SimpleDateFormat("dd-MM-yyyy").format(Date())

    @Before
    fun setUp() {
        harness.start()
        // the filter's company/branch/vehicle lists, then each report's own rows
        val replies = mapOf(
            "/getUserCompanyExpenses" to """[{"id":1,"name":"Northwind Haulage"},{"id":2,"name":"Southern Buses"}]""",
            "/getUserBranchExpenses" to """[{"id":11,"name":"North Depot"}]""",
            "/getUserVehicleItems" to """[{"vehicle_id":101,"vehicle_no":"GJ01AB1234"},{"vehicle_id":102,"vehicle_no":"GJ01CD5678"}]""",
            "/getFuelConsumptionSummary" to """[{"vehicle_id":101,"vehicle_number":"GJ01AB1234","distance":120.0,"working_duration":"03:35"}]""",
            "/getFuelFillDrainSummary" to """[{"vehicle_id":101,"vehicle_number":"GJ01AB1234","running":"03:15","idle":"00:20","fill":"40","drain":"0"}]""",
            "/getFuelFillDrainDetail" to """[{"date_time":"02-03-2026 09:14:00","location":"North Depot","event_type":"Fill","diff":40.0}]"""
        )
        // A dispatcher takes the place of queued answers, so every call in these tests gets its
        // reply from the map above, whatever its order.
        harness.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // The body is read and stored here, so the tests check bodies through the list
                // rather than through taken requests.
                bodies.add(request.path!! to request.body.readUtf8())
                // Every reply is wrapped in the success envelope, and a path missing from the map
                // gets an empty data array rather than an error.
                return MockResponse().setBody("""{"result_code":"1","message":"Success","data":${replies[request.path] ?: "[]"}}""")
            }
        }
    }

    @After
    fun tearDown() = harness.stop()

    /**
     * True only when some text under the view equals the string exactly, because contains runs on
     * the list of texts.
     */
    private fun shows(view: View, text: String) = ReportHarness.texts(view).contains(text)

    /**
     * The list is filtered while holding its lock, because the dispatcher may add to it from the
     * server's thread during the iteration. The path is passed without its leading slash.
     */
    private fun bodiesTo(path: String) = synchronized(bodies) { bodies.filter { it.first == "/$path" }.map { it.second } }

    @Test
    fun fuelConsumptionShowsTheVehicleRowForToday() {
        val activity = harness.open("2703", "FuelConsumptionSummaryTag")
        harness.idle { shows(activity.window.decorView, "GJ01AB1234") }

        assertTrue(shows(activity.window.decorView, "03:35"))
        // single() also asserts that opening the screen made exactly one summary call.
        val body = bodiesTo("getFuelConsumptionSummary").single()
        // This screen sends JSON, so fields appear as "user_id":7 and not in the form-encoded
        // user_id=7 that other reports use.
        assertTrue(body, body.contains("\"user_id\":7"))
        assertTrue(body, body.contains("\"from_date\":\"$today\""))
    }

    @Test
    fun fuelFillDrainShowsTheVehicleRowAndItsEvents() {
        val activity = harness.open("2903", "FuelFillDrainSummaryTag")
        harness.idle { shows(activity.window.decorView, "GJ01AB1234") }

        val body = bodiesTo("getFuelFillDrainSummary").single()
        assertTrue(body, body.contains("\"from_date\":\"$today\""))

        // tapping the row opens the vehicle's fill/drain events
        activity.findViewById<FixTableLayout>(R.id.fixTableLayout).body.getChildAt(0).performClick()
        // Robolectric records the intent without starting the activity, so the test builds the
        // detail screen from that intent itself.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(FuelFillDrainDetailActivity::class.java.name, intent.component!!.className)
        val detail = Robolectric.buildActivity(FuelFillDrainDetailActivity::class.java, intent).setup().get()
        harness.idle { shows(detail.window.decorView, "North Depot") }

        assertTrue(shows(detail.window.decorView, "Fill"))
        // The detail call carries the tapped row's vehicle_id, 101.
        assertTrue(bodiesTo("getFuelFillDrainDetail").single().contains("\"vehicle_id\":101"))
    }

    @Test
    fun expenseFilterHandsThePickedVehiclesToTheReport() {
        val activity = harness.open("2703", "FuelConsumptionSummaryTag")
        // Waiting for the first summary call here means a count of two later marks exactly the
        // call made after applying the filter.
        harness.idle { bodiesTo("getFuelConsumptionSummary").isNotEmpty() }
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.frameContainer)!!
        // Calls the fragment's menu handler directly with a fake item, which opens the filter
        // dialog.
        fragment.onOptionsItemSelected(RoboMenuItem(R.id.menu_filter))
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<ExpenseFilterDialog>().single()

        // the user opens the vehicle tab (every vehicle checked) and leaves GJ01CD5678 out
        val objectTab = dialog.findViewById<RadioButton>(R.id.rbVehicle)!!
        objectTab.isChecked = true
        val recycler = dialog.findViewById<RecyclerView>(R.id.recyclerFilter)!!
        // Waits until the vehicle list has been requested at least twice and the adapter holds
        // three rows.
        harness.idle { bodiesTo("getUserVehicleItems").size >= 2 && recycler.adapter!!.itemCount == 3 }
        harness.idle()
        // Every vehicle starts checked, so clicking GJ01CD5678 leaves only GJ01AB1234 picked.
        ReportHarness.filterRow(recycler, "GJ01CD5678")!!.performClick()
        assertEquals(activity.getString(R.string.`object`) + " ( 1 )", objectTab.text.toString())

        // Applying through the dialog's toolbar menu sends the second summary call.
        dialog.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.menu_apply, 0)
        harness.idle { bodiesTo("getFuelConsumptionSummary").size == 2 }
        shadowOf(getMainLooper()).idle()

        val body = bodiesTo("getFuelConsumptionSummary").last()
        // After filtering, the ids go as quoted strings: company_id "0" and only vehicle 101 of
        // the two.
        assertTrue(body, body.contains("\"company_id\":\"0\""))
        assertTrue(body, body.contains("\"vehicle_id\":\"101\""))
    }
}
