/*
 * Opens the credit, debit and fuel status reports through one helper. The helper starts the
 * harness with the key, queues a reply, opens the screen and waits for a given cell; each test
 * then checks the recorded request's path and form fields. The last test builds the vehicle-today
 * screen straight from an intent and checks that, of the four activity lists in the reply, only
 * the idle one is shown.
 */
package welratec.trakzee.reports

import android.content.Intent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import welratec.trakzee.reports.dashboardsreport.vehicleactivity.VehicleTodayActivity
import welratec.trakzee.testing.ReportHarness
import welratec.trakzee.testing.ReportHarness.Companion.texts
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ReportsBTest {
    /**
     * Started inside openReport or by the test itself with the screen's key; tearDown stops it.
     */
    private val harness = ReportHarness()

    @After
    fun tearDown() = harness.stop()

    /** Opens [key] after answering its first call with [data]; waits until [cell] shows. */
    private fun openReport(key: String, tag: String, data: String, cell: String): ReportActivity {
        harness.start(key)
        harness.answer(data)
        val activity = harness.open(key, tag)
        harness.idle { texts(activity.window.decorView).contains(cell) }
        // Repeats the wait's condition as an assertion, so a wait that ended without the cell
        // fails here.
        assertTrue(texts(activity.window.decorView).contains(cell))
        return activity
    }

    /**
     * Takes the next recorded request, waiting up to a second; !! fails when none came.
     */
    private fun request() = harness.server.takeRequest(1, TimeUnit.SECONDS)!!

    @Test
    fun creditReportShowsRechargesOfTheRange() {
        openReport("2459", "CreditReportTag", """[{"credit_date":"01-03-2024 10:15:00","credited_amount":500.0,"name":"Demo Fleet"}]""", "Demo Fleet")
        val request = request()
        assertEquals("/getCredit", request.path)
        val body = request.body.readUtf8()
        assertTrue(body, body.contains("status=Open") && body.contains("from_date="))
    }

    @Test
    fun debitReportShowsChargesPerApplication() {
        openReport("2450", "DebitReportTag", """[{"application_id":"1","applications_name":"Tracking","debit_amount":30.0}]""", "Tracking")
        val request = request()
        assertEquals("/getDebitSummary", request.path)
        val body = request.body.readUtf8()
        // The debit summary sends its status as filter_status and not as status.
        assertTrue(body, body.contains("user_id=7") && body.contains("filter_status=Open"))
    }

    @Test
    fun fuelStatusShowsLevelPerVehicle() {
        openReport("1443", "FuelStatusTag", """[{"vehicle_id":"101","vehicle_number":"TRK-101","fuel_level":62.5}]""", "TRK-101")
        val request = request()
        assertEquals("/getFuelStatus", request.path)
        val body = request.body.readUtf8()
        // Fuel status sends filter_by, with a user_id of demo rather than 7.
        assertTrue(body, body.contains("filter_by=Open") && body.contains("user_id=demo"))
    }

    @Test
    fun vehicleTodayShowsTheVehiclesOfTheChosenActivity() {
        harness.start("2323")
        harness.answer("""{"running":[{"vehicle_number":"TRK-101","duration":"02:15"}],"idle":[{"vehicle_number":"VAN-102","duration":"00:40"}],"stop":[],"inactive":[]}""")
        val intent = Intent(harness.app, VehicleTodayActivity::class.java)
            .putExtra("toolbarTitle", "Idle").putExtra("vehicleActivityType", 1)
        // With vehicleActivityType 1 and the title Idle, the screen shows the idle list, so
        // VAN-102 appears and the running TRK-101 does not.
        val activity = Robolectric.buildActivity(VehicleTodayActivity::class.java, intent).setup().get()
        harness.idle { texts(activity.window.decorView).contains("VAN-102") }
        val shown = texts(activity.window.decorView)
        assertTrue(shown.toString(), shown.contains("VAN-102") && shown.contains("00:40") && !shown.contains("TRK-101"))
        val request = request()
        assertEquals("/getVehicleTodayActivity", request.path)
        // The whole body is exactly tag=7.
        assertEquals("tag=7", request.body.readUtf8())
    }
}
