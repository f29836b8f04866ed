/*
 * Opens several report screens, each with one canned reply, and checks both what is shown and the
 * form body each screen sent to the mock server. openReport starts the harness, lets a test seed
 * the filter vehicles, queues the reply, opens the screen and waits for a given cell text. request
 * takes the next recorded request, so bodies are read in the order they were sent.
 * filterOutVehicle reapplies the vehicle filter with one vehicle unticked and queues a second
 * reply, so tests can compare the unfiltered and filtered requests.
 */
package welratec.trakzee.reports

import android.content.Intent
import android.widget.RadioButton
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.overview.FixTableLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import welratec.trakzee.extra.VTSApplication
import welratec.trakzee.models.FilterItems
import welratec.trakzee.models.VehicleData
import welratec.trakzee.reports.debit.DebitDetail
import welratec.trakzee.reports.dashboardsreport.vehicleactivity.VehicleTodayActivity
import welratec.trakzee.testing.ReportHarness
import welratec.trakzee.testing.ReportHarness.Companion.texts
import welratec.trakzee.widget.FilterDialog6
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ReportsBTest {
    private val harness = ReportHarness()

    @After
    fun tearDown() = harness.stop()

    /** Opens [key] after [session] and answering its first call with [data]; waits until [cell] shows. */
    private fun openReport(key: String, tag: String, data: String, cell: String, session: () -> Unit = {}): ReportActivity {
        harness.start(key)
        // session runs after start and before the screen opens, so filter items it sets are in
        // place when the first request is built.
        session()
        harness.answer(data)
        val activity = harness.open(key, tag)
        harness.idle { texts(activity.window.decorView).contains(cell) }
        // The condition is asserted again after idle, so a cell that never shows fails here.
        assertTrue(texts(activity.window.decorView).contains(cell))
        return activity
    }

    /**
     * MockWebServer's takeRequest waits up to one second and returns null on timeout; the !! turns
     * a missing request into a NullPointerException.
     */
    private fun request() = harness.server.takeRequest(1, TimeUnit.SECONDS)!!

    /** Applies the report's vehicle filter with [leftOut] unticked; waits until [cell] shows again. */
    private fun filterOutVehicle(activity: ReportActivity, leftOut: String, data: String, cell: String) {
        val dialog = harness.openFilter<FilterDialog6>(activity)
        // Switching to the vehicle tab reloads the list, so idle runs before the row is tapped.
        dialog.findViewById<RadioButton>(R.id.rbVehicle)!!.isChecked = true
        harness.idle()
        harness.tapFilterRow(dialog, leftOut)
        // The reply is queued before apply because applying sends the filtered request.
        harness.answer(data)
        harness.applyFilter(dialog)
        harness.idle { texts(activity.window.decorView).contains(cell) }
    }

    /**
     * Seeds the app-wide filter items with one company holding two ticked vehicles, 101 and 102,
     * so unticking the second leaves 101 alone.
     */
    private fun twoVehicles() = VTSApplication.getInstance().setFilterItems(arrayListOf(FilterItems("Northwind Haulage", 1, true, arrayListOf(
        VehicleData(true, 101, "TRK-101", "RUNNING"), VehicleData(true, 102, "VAN-102", "IDLE")))))

    @Test
    fun creditReportShowsRechargesOfTheRangeAndFiltersByThePickedVehicle() {
        val credits = """[{"credit_date":"01-03-2024 10:15:00","credited_amount":500.0,"name":"Demo Fleet"}]"""
        val activity = openReport("2459", "CreditReportTag", credits, "Demo Fleet", ::twoVehicles)
        val request = request()
        assertEquals("/getCredit", request.path)
        val body = request.body.readUtf8()
        // The first request is the unfiltered one, sent with status=Open.
        assertTrue(body, body.contains("status=Open") && body.contains("from_date="))

        filterOutVehicle(activity, "VAN-102", credits, "Demo Fleet")
        val filtered = request().body.readUtf8()
        // After filtering, vehicle_id carries the one vehicle left, 101, and status becomes
        // Filter.
        assertTrue(filtered, filtered.contains("vehicle_id=101") && filtered.contains("status=Filter"))
    }

    @Test
    fun debitReportShowsChargesPerApplicationFiltersByThePickedVehicleAndARowOpensItsDetail() {
        val debits = """[{"application_id":"1","applications_name":"Tracking","debit_amount":30.0}]"""
        val activity = openReport("2450", "DebitReportTag", debits, "Tracking", ::twoVehicles)
        val request = request()
        assertEquals("/getDebitSummary", request.path)
        val body = request.body.readUtf8()
        assertTrue(body, body.contains("user_id=7") && body.contains("filter_status=Open"))

        filterOutVehicle(activity, "VAN-102", debits, "Tracking")
        val filtered = request().body.readUtf8()
        assertTrue(filtered, filtered.contains("vehicle_id=101") && filtered.contains("filter_status=Filter"))

        // the row's application is what its detail is asked for
        activity.findViewById<FixTableLayout>(R.id.fixTableLayout).body.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The detail's reply is queued before it is built, since building it makes the request.
        harness.answer("[]")
        // Robolectric only records the started intent, so the detail is built from it by hand.
        Robolectric.buildActivity(DebitDetail::class.java, shadowOf(activity).nextStartedActivity).setup()
        val detail = request()
        assertEquals("/getDebitDetail", detail.path)
        // The detail is asked for the clicked row's application_id, 1.
        assertTrue(detail.body.readUtf8().contains("application_id=1"))
    }

    @Test
    fun fuelStatusShowsLevelPerVehicle() {
        openReport("1443", "FuelStatusTag", """[{"vehicle_id":"101","vehicle_number":"TRK-101","fuel_level":62.5}]""", "TRK-101")
        val request = request()
        assertEquals("/getFuelStatus", request.path)
        val body = request.body.readUtf8()
        assertTrue(body, body.contains("filter_by=Open") && body.contains("user_id=demo"))
    }

    @Test
    fun vehicleTodayShowsTheVehiclesOfTheChosenActivity() {
        harness.start("2323")
        harness.answer("""{"running":[{"vehicle_number":"TRK-101","duration":"02:15"}],"idle":[{"vehicle_number":"VAN-102","duration":"00:40"}],"stop":[],"inactive":[]}""")
        // The assertions show that type 1 lists only the reply's idle entries: the idle vehicle
        // appears and the running one does not.
        val intent = Intent(harness.app, VehicleTodayActivity::class.java)
            .putExtra("toolbarTitle", "Idle").putExtra("vehicleActivityType", 1)
        val activity = Robolectric.buildActivity(VehicleTodayActivity::class.java, intent).setup().get()
        harness.idle { texts(activity.window.decorView).contains("VAN-102") }
        val shown = texts(activity.window.decorView)
        assertTrue(shown.toString(), shown.contains("VAN-102") && shown.contains("00:40") && !shown.contains("TRK-101"))
        val request = request()
        assertEquals("/getVehicleTodayActivity", request.path)
        // The whole body is the single tag field.
        assertEquals("tag=7", request.body.readUtf8())
    }
}
