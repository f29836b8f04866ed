/*
 * Robolectric tests that each open one report screen against a reply set with harness.answer, wait
 * for a known value to appear, then check the form body of the report's own call. opens() bundles
 * that sequence. It also checks that the range starts today at midnight, and dated = false turns
 * that check off. The last test builds the schedule-command form directly from an Intent rather
 * than through the drawer.
 */
package welratec.trakzee.reports

import android.app.Activity
import android.content.Intent
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.detail.componentes.ReportDetailTextView
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import welratec.trakzee.reports.schedulecommand.ScheduleCommandDetailActivity
import welratec.trakzee.testing.ReportHarness
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ReportsETest {

    private val harness = ReportHarness()

    @Before
    fun setUp() {
        harness.start()
    }

    @After
    fun tearDown() = harness.stop()

    private fun shows(activity: Activity, text: String): Boolean =
        ReportHarness.texts(activity.window.decorView).contains(text)

    /** The request that went to [path] (other calls, such as a filter dialog's, are skipped). */
    private fun request(path: String): RecordedRequest {
        // Reads requests in arrival order and throws away those to other paths. takeRequest gives
        // null after one silent second, so the !! fails the test if the call never came.
        while (true) {
            val r = harness.server.takeRequest(1, TimeUnit.SECONDS)!!
            if (r.path == "/$path") return r
        }
    }

    /** Today from midnight, as the reports send the start of their default range. */
    private val today = Regex("from_date=\\d\\d-\\d\\d-\\d{4}%2000%3A00%3A00")

    /** Opens drawer entry [key] against the reply [data]; [shown] appears and the request to [path] carries [parts]. */
    private fun opens(key: String, tag: String, data: String, shown: String, path: String, vararg parts: String, dated: Boolean = true) {
        // The reply is set before open, since the screen fetches as it opens.
        harness.answer(data)
        val activity = harness.open(key, tag)
        harness.idle { shows(activity, shown) }

        assertTrue(shows(activity, shown))
        val body = request(path).body.readUtf8()
        for (part in parts) assertTrue(body, body.contains(part))
        // today matches a form-encoded date, a %20 space, then 00:00:00. It checks the shape and
        // the midnight start, but not which day it is.
        if (dated) assertTrue(body, today.containsMatchIn(body))
    }

    @Test
    fun inactiveSummaryShowsVehicleRow() {
        opens("1328", "InactiveTag",
            """[{"vehicle_id":102,"vehicle_no":"TRK-102","total_no_of_inactive":2,"total_inactive_time":"05:40","max_inactive_time":"04:10"}]""",
            "TRK-102", "getInactiveSummary", "user_id=7", "status=Open")
    }

    @Test
    fun geofenceReportShowsVisitRow() {
        // Written out by hand rather than through opens() so that both the vehicle and the place
        // name can be checked.
        harness.answer("""[{"vehicle_id":101,"geofence_id":31,"vehicle_no":"TRK-101","total_visit":"3","geofence_name":"North Depot","geofence_type":"Circle","driver_name":"A. Driver"}]""")
        val activity = harness.open("2317", "GeofenceReportTag")
        harness.idle { shows(activity, "North Depot") }

        assertTrue(shows(activity, "TRK-101"))
        assertTrue(shows(activity, "North Depot"))
        val body = request("getGeofenceSummaryReportData").body.readUtf8()
        assertTrue(body, body.contains("user_id=7") && body.contains("status=Open"))
        assertTrue(body, today.containsMatchIn(body))
    }

    @Test
    fun poiSummaryShowsVisitRow() {
        opens("2316", "PoiTag",
            """[{"poi_id":41,"poi_name":"Fuel Station 7","poi_type":"Fuel","vehicle_id":101,"vehicle_number":"TRK-101","driver_name":"A. Driver","visited":"2"}]""",
            "Fuel Station 7", "getPOISummaryReport", "report_type=0", "status=Open", "user_type=4")
    }

    @Test
    fun temperatureSummaryShowsObjectRow() {
        opens("1611", "TemperatureTag",
            """[{"object_id":"101","object_name":"TRK-101","port_id":1,"port_name":"Temp 1","avg_temp":4.2,"min_temp":2.1,"max_temp":6.8,"distance":120.5,"distance_unit":"km","temperature_unit":"C","start_location":"North Depot","end_location":"Customer Yard"}]""",
            "TRK-101", "getTemperatureSummary", "user_id=7", "status=Open")
    }

    @Test
    fun ragScoreShowsDriverRow() {
        opens("2205", "RagScoreTag",
            """[{"driver_name":"A. Driver","vehicle_number":"TRK-101","vehicle_id":101,"total_score":82,"distance":120.5,"driving_time":"03:10","highest_speed":88,"over_speeding_time":"00:04"}]""",
            "A. Driver", "getRagScore", "user_id=7", "status=Open")
    }

    @Test
    fun alertOverviewShowsSavedAlert() {
        // The start-date check is turned off for this call, and its screen_id has to match the key
        // that was opened.
        opens("2258", "AddAlertTag",
            """[{"alert_id":"501","alert_name":"Night ignition","alert_type":"Ignition On","sms":"Yes","email":"No","notification":"Yes"}]""",
            "Night ignition", "getAddAlertList", "user_id=7", "status=Open", "screen_id=2258", dated = false)
    }

    @Test
    fun scheduleCommandFormPicksFirstCompany() {
        harness.answer("""[{"company_id":"1","company_name":"Northwind Haulage"},{"company_id":"2","company_name":"Southern Buses"}]""")
        // The form is built on its own from a bare Intent with no extras, outside any drawer
        // entry.
        val activity = Robolectric.buildActivity(ScheduleCommandDetailActivity::class.java,
            Intent(harness.app, ScheduleCommandDetailActivity::class.java)).setup().get()
        val company = activity.findViewById<ReportDetailTextView>(R.id.rdTvCompany)
        // The company field fills in once the company list arrives, and the first listed company
        // is the one expected.
        harness.idle { company.getValueText() == "Northwind Haulage" }

        assertEquals("Northwind Haulage", company.getValueText())
        // The list is asked for with screen_id 2257, which is not the key of any screen opened in
        // this test.
        val body = request("getCompanyList").body.readUtf8()
        assertTrue(body, body.contains("user_id=7") && body.contains("screen_id=2257"))
    }
}
