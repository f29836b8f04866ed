/*
 * Opens the travel, stoppage, trip, digital port, idle and alert summaries, one per test. Each
 * test first starts the harness with the screen's key and queues the reply for its first call.
 * openAndWait returns the texts shown once the expected cell appears. The test then takes the
 * recorded request and checks its path and form-encoded fields such as user_id=7 and status=Open.
 * The two alert tests also cover the extra alert-type call and sorting on the location column when
 * a row has no location.
 */
package welratec.trakzee.reports

import app.network.ApiClient
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.overview.FixTableLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import welratec.trakzee.testing.ReportHarness
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ReportsATest {

    /**
     * Not started here: each test starts it with its own screen key, and tearDown stops it.
     */
    private val harness = ReportHarness()

    @After
    fun tearDown() = harness.stop()

    /**
     * The predicate keeps the texts it last read, so the caller gets the same snapshot the wait
     * ended on instead of reading the screen again.
     */
    private fun openAndWait(key: String, tag: String, cell: String): List<String> {
        val activity = harness.open(key, tag)
        var shown = emptyList<String>()
        harness.idle {
            shown = ReportHarness.texts(activity.window.decorView)
            shown.contains(cell)
        }
        return shown
    }

    @Test
    fun travelSummaryShowsVehicleRowsForToday() {
        // start returns the preferences the screen reads; the next line uses them for the base URL
        // and user id.
        val prefs = harness.start("1228")
        // The summary calls the server through the client the login made.
        ApiClient.getClient(prefs.getBaseUrl(), prefs.userId, 0)
        harness.answer("""[{"VEHICLE_ID":"101","VEHICLE_NUMBER":"TRK-101","VEHICLE_TYPE":"Truck","COMPANY":"Northwind Haulage","DATE":"05-03-2024","driver":"A. Driver","RUNNINGDISTANCE":"84.2","RUNNINGTIME":"02:41","IDELTIME":"00:22","STOPTIME":"05:10","INACTIVETIME":"00:00","TOTALSTOP":"4","max_stoppage":"03:05","AVGSPEED":"31","MAXSPEED":"72","SPEEDUNIT":"km/h","ALERT":"2"}]""")
        val shown = openAndWait("1228", "TravelTag", "TRK-101")
        assertTrue(shown.toString(), shown.contains("TRK-101"))
        // Waits up to a second; !! fails the test when the screen made no call.
        val request = harness.server.takeRequest(1, TimeUnit.SECONDS)!!
        assertEquals("/getTravelSummary", request.path)
        val body = request.body.readUtf8()
        // The body is form-encoded, so the start-of-day time in from_date appears as 00%3A00%3A00.
        assertTrue(body, body.contains("user_id=7") && body.contains("status=Open") && body.contains("from_date=") && body.contains("00%3A00%3A00"))
    }

    @Test
    fun stoppageSummaryShowsVehicleRowsForToday() {
        harness.start("1217")
        // Here the id and distance are JSON numbers, not the strings of the travel reply, so
        // numeric fields are covered too.
        harness.answer("""[{"VEHICLE_ID":201,"VEHICLE_NUMBER":"BUS-201","VEHICLE_TYPE":"Bus","COMPANY":"Southern Buses","DATE":"05-03-2024","RUNNINGDISTANCE":142.7,"RUNNINGTIME":"06:02","IDELTIME":"01:15","STOPTIME":"02:30","INACTIVETIME":"00:00","TOTALSTOP":"18","max_stop":"00:45","AVGSPEED":"24","MAXSPEED":"58","SPEEDUNIT":"km/h","ALERT":"1"}]""")
        val shown = openAndWait("1217", "StoppageTag", "BUS-201")
        assertTrue(shown.toString(), shown.contains("BUS-201"))
        val request = harness.server.takeRequest(1, TimeUnit.SECONDS)!!
        assertEquals("/getStoppageSummary", request.path)
        val body = request.body.readUtf8()
        assertTrue(body, body.contains("user_id=7") && body.contains("status=Open") && body.contains("to_date="))
    }

    @Test
    fun tripSummaryShowsTripsPerVehicle() {
        harness.start("1374")
        harness.answer("""[{"vehicle_id":101,"vehicle_no":"TRK-101","vehicle_type":"Truck","total_trips":3,"distance":84.2,"duration":"02:41","running_time":"02:41","driver":"A. Driver","avg":31,"max":72,"overspeed":1,"sped_unit":"km/h","alerts":2}]""")
        val shown = openAndWait("1374", "TripTag", "TRK-101")
        assertTrue(shown.toString(), shown.contains("TRK-101"))
        val request = harness.server.takeRequest(1, TimeUnit.SECONDS)!!
        assertEquals("/getTripSummary", request.path)
        val body = request.body.readUtf8()
        assertTrue(body, body.contains("user_id=7") && body.contains("status=Open") && body.contains("from_date="))
    }

    @Test
    fun digitalPortSummaryShowsOneRowPerPort() {
        harness.start("1285")
        // Each vehicle carries a nested PORTS array, and the check expects the port name Door to
        // appear as well as the vehicle.
        harness.answer("""[{"VEHICLE_ID":201,"VEHICLE_NO":"BUS-201","TOTAL_ATTACHED_PORTS":"1","TOTAL_EVENTS":"2","PORTS":[{"PORT":"Door","PORT_NO":"1","EVENTS":"2","NO_OF_OPEN":1,"NO_OF_CLOSE":1,"OPEN_DURATION":"00:05","CLOSE_DURATION":"23:55"}]}]""")
        val shown = openAndWait("1285", "DigitalPortTag", "BUS-201")
        assertTrue(shown.toString(), shown.contains("BUS-201") && shown.contains("Door"))
        val request = harness.server.takeRequest(1, TimeUnit.SECONDS)!!
        assertEquals("/getDigitalPortSummary", request.path)
        val body = request.body.readUtf8()
        assertTrue(body, body.contains("user_id=7") && body.contains("status=Open") && body.contains("to_date="))
    }

    @Test
    fun idleSummaryShowsIdleTimePerVehicle() {
        harness.start("1246")
        harness.answer("""[{"vehicle_id":201,"vehicle_no":"BUS-201","total_idle_time":"01:15","max_idle_time":"00:31","total_no_of_idle":"6"}]""")
        val shown = openAndWait("1246", "IdleTag", "BUS-201")
        assertTrue(shown.toString(), shown.contains("BUS-201") && shown.contains("01:15"))
        val request = harness.server.takeRequest(1, TimeUnit.SECONDS)!!
        assertEquals("/getIdleSummary", request.path)
        val body = request.body.readUtf8()
        // Unlike the other summaries, this checks only the user and both dates, with no status
        // field.
        assertTrue(body, body.contains("user_id=7") && body.contains("from_date=") && body.contains("to_date="))
    }

    @Test
    fun alertSummaryShowsTheDaysAlerts() {
        harness.start("2326")
        val alerts = """[{"ALERTID":"9001","ALERT":"Overspeed","CATEGORY":"Speed","ALERTDATE":"05-03-2024 07:48:12","MILLISECOND":"1709624892000","VEHICLENO":"TRK-101","CONNECTEDENTITY":"","LOCATION":"A2, Dartford","LAT":"51.4700","LON":"-0.0700"}]"""
        // The screen also asks for its alert types; both replies carry the same list.
        harness.answer(alerts)
        // Queued replies go out in arrival order and either call may come first, so a second
        // identical reply serves the alert-type call.
        harness.answer(alerts)
        val shown = openAndWait("2326", "AlertTag", "TRK-101")
        assertTrue(shown.toString(), shown.contains("TRK-101") && shown.contains("Overspeed"))
        // listOfNotNull still works if only one request arrived, and first{} finds the summary
        // call whatever order the two came in.
        val requests = listOfNotNull(harness.server.takeRequest(1, TimeUnit.SECONDS), harness.server.takeRequest(1, TimeUnit.SECONDS))
        val summary = requests.first { it.path == "/getAlertSummary" }
        val body = summary.body.readUtf8()
        assertTrue(body, body.contains("user_id=7") && body.contains("from_date="))
    }

    @Test
    fun alertSummarySortsByLocationWhenAnAlertHasNone() {
        harness.start("2326")
        // The second alert has no LOCATION key at all.
        val alerts = """[{"ALERTID":"9001","ALERT":"Overspeed","CATEGORY":"Speed","ALERTDATE":"05-03-2024 07:48:12","MILLISECOND":"1709624892000","VEHICLENO":"TRK-101","CONNECTEDENTITY":"","LOCATION":"A2, Dartford","LAT":"51.4700","LON":"-0.0700"},
            {"ALERTID":"9002","ALERT":"Harsh braking","CATEGORY":"Driving","ALERTDATE":"05-03-2024 08:10:00","MILLISECOND":"1709626200000","VEHICLENO":"TRK-102","CONNECTEDENTITY":"","LAT":"51.4800","LON":"-0.0600"}]"""
        harness.answer(alerts)
        harness.answer(alerts)
        val activity = harness.open("2326", "AlertTag")
        val table = activity.findViewById<FixTableLayout>(R.id.fixTableLayout)
        // Keeps only the cells that start with TRK-, giving the vehicles in row order.
        fun vehicles() = ReportHarness.texts(table.body).filter { it.startsWith("TRK-") }
        // Waits for both rows before sorting, so the order check below sees the full table.
        harness.idle { vehicles().size == 2 }

        // the fifth title is the location's; TRK-102's missing location sorts first
        table.headerRow.getChildAt(4).performClick()
        // Lets the sort and redraw finish before the order is read.
        harness.idle()
        assertEquals(listOf("TRK-102", "TRK-101"), vehicles())
    }
}
