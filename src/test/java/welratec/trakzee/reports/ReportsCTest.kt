/*
 * Opens a range of report screens against queued replies and checks what each shows and what each
 * request carried. The request helper skips recorded calls until one reaches the wanted path, so
 * calls such as the filter dialog's don't upset the checks. The opens helper bundles the common
 * steps: queue a reply, open the screen, wait for a cell, then assert the body's fields and a
 * from_date at the start of a dd-MM-yyyy day. One test feeds the date-picker result an end before
 * its start and expects a toast and no call.
 */
package welratec.trakzee.reports

import android.app.Activity
import android.content.Intent
import com.dlsagroinfraventure.dlstracker.R
import app.network.ApiClient
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.testing.ReportHarness
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ReportsCTest {

    private val harness = ReportHarness()

    @Before
    fun setUp() {
        // Started without a screen key; each test queues its own reply.
        harness.start()
    }

    @After
    fun tearDown() = harness.stop()

    private fun shows(activity: ReportActivity, text: String): Boolean =
        ReportHarness.texts(activity.window.decorView).contains(text)

    /** The request that went to [path] (other calls, such as the filter dialog's, are skipped). */
    private fun request(path: String): RecordedRequest {
        // Loops until the wanted path comes. When no request arrives within a second, takeRequest
        // returns null and !! ends the loop with a failure.
        while (true) {
            val r = harness.server.takeRequest(1, TimeUnit.SECONDS)!!
            if (r.path == "/$path") return r
        }
    }

    @Test
    fun invertedDateRangeIsRefusedWithoutACall() {
        // An empty reply lets the screen's opening call complete.
        harness.answer("[]")
        val activity = harness.open("1429", "AcReportTag")
        // Takes the opening call off the server, so the null check at the end sees only calls made
        // after the bad range.
        request("getAcSummary")
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.frameContainer)!!
        val now = System.currentTimeMillis()
        // Request code 1015 delivers a picked range whose end, now minus 86,400,000 ms, is one day
        // before its start.
        fragment.onActivityResult(1015, Activity.RESULT_OK, Intent()
            .putExtra(ReportKeys.shared.fromDateKey, now)
            .putExtra(ReportKeys.shared.toDateKey, now - 86_400_000L)
            .putExtra(ReportKeys.shared.datePosition, 0))
        harness.idle()

        assertEquals(activity.getString(R.string.base_invalid_date_range), ShadowToast.getTextOfLatestToast())
        // No further request arrives within a second, so the range was refused before any call.
        assertEquals(null, harness.server.takeRequest(1, TimeUnit.SECONDS))
    }

    @Test
    fun acSummaryShowsVehicleRowForTodaysRange() {
        harness.answer("""[{"object":"GJ01AB1234","vehicle_id":101,"on_distance":12.5,"on_duration":"01:10","driver":"Ravi","current_status":"Running"}]""")
        val activity = harness.open("1429", "AcReportTag")
        harness.idle { shows(activity, "GJ01AB1234") }

        assertTrue(shows(activity, "GJ01AB1234"))
        val body = request("getAcSummary").body.readUtf8()
        assertTrue(body, body.contains("user_id=7"))
        assertTrue(body, body.contains("status=Open"))
        // Matches e.g. from_date=05-03-2024%2000%3A00%3A00: a date, an encoded space and midnight,
        // so today's range starts at 00:00:00.
        assertTrue(body, Regex("from_date=\\d\\d-\\d\\d-\\d{4}%2000%3A00%3A00").containsMatchIn(body))
    }

    @Test
    fun driverAlertSummaryShowsDriverRow() {
        harness.answer("""[{"driver":"Ravi Patel","driver_id":21,"company_id":1,"alarm_category_id":3,"alert_type":"Harsh braking","no_of_alerts":4,"alert_duration":"00:05"}]""")
        val activity = harness.open("2329", "DriverAlertReportTag")
        harness.idle { shows(activity, "Ravi Patel") }

        assertTrue(shows(activity, "Ravi Patel"))
        val body = request("getDriverAlertSummary").body.readUtf8()
        assertTrue(body, body.contains("user_id=7"))
        assertEquals(true, body.contains("status=Open"))
    }

    /** Opens drawer entry [key] against the reply [data] and checks [shown] appears and the request to [path] carries [parts]. */
    private fun opens(key: String, tag: String, data: String, shown: String, path: String, vararg parts: String) {
        harness.answer(data)
        val activity = harness.open(key, tag)
        harness.idle { shows(activity, shown) }

        assertTrue(shows(activity, shown))
        val body = request(path).body.readUtf8()
        for (part in parts) assertTrue(body, body.contains(part))
        // Every report opened this way must also send from_date at the start of a day, on top of
        // the given parts.
        assertTrue(body, Regex("from_date=\\d\\d-\\d\\d-\\d{4}%2000%3A00%3A00").containsMatchIn(body))
    }

    @Test
    fun analogDataSummaryShowsPortRow() = opens(
        "1397", "AnalogDataTag",
        """[{"vehicle_id":101,"object":"GJ01AB1234","imei_no":"356000000000101","ai_port_no":"AI1","max_val":"78","min_val":"12","current_val":"40"}]""",
        "GJ01AB1234", "getAnalogDataSummary", "user_id=7", "status=Open"
    )

    @Test
    fun smsEmailSummaryShowsSentCounts() = opens(
        "1244", "SmsEmailTag",
        """[{"object":"GJ01CD5678","vehicle_id":102,"sent_email":"3","sent_sms":"5"}]""",
        "GJ01CD5678", "getSmsEmailSummary", "user_id=7", "status=Open"
    )

    @Test
    fun fuelEventSummaryShowsVehicleRow() = opens(
        "1447", "FuelEventTag",
        """[{"object":"GJ01AB1234","vehicle_id":101,"tank_no":"1","starting_fuel":"60","ending_fuel":"42","refill":"0","pilfrage":"0","distance":"120"}]""",
        "GJ01AB1234", "getFuelEventSummaryData", "user_id=7", "status=Open"
    )

    @Test
    fun eventWiseFuelUsageShowsVehicleRow() = opens(
        "2576", "EventWiseFuelTag",
        """[{"object":"MH12EF9012","vehicle_id":201,"distance_covered":"88","fuel_usage":"9.5","fuel_mileage":"9.2"}]""",
        "MH12EF9012", "getEventWiseFuelUsageSummary", "user_id=7", "status=Open"
    )

    @Test
    fun engineTemperatureSummaryShowsVehicleRow() {
        // The summary reaches the server statically (MobileServiceApi.getX), over the client the
        // main screen made at login.
        ApiClient.getClient(harness.server.url("/").toString(), 7, 0)
        opens(
        "2678", "EngineTemperatureReportTag",
        """[{"object":"GJ01AB1234","vehicle_id":101,"distance":120.5,"running":"03:15","idle":"00:20","max_temperature":104,"min_temperature":71,"no_above_ideal":2,"no_below_ideal":0,"redirect_screen_id":"2679"}]""",
        "GJ01AB1234", "getEngineTemperaturesSummary", "user_id=7", "status=Open"
        )
    }

    @Test
    fun alternatorVoltageSummaryShowsVehicleRow() = opens(
        "2680", "AlternatorVoltageReportTag",
        """[{"object":"MH12EF9012","vehicle_id":201,"distance":88.0,"running":"02:05","idle":"00:40","max_voltage":29,"min_voltage":24,"no_above_ideal":1,"no_below_ideal":0,"redirect_screen_id":"2681"}]""",
        "MH12EF9012", "getAlternateVoltageSummary", "user_id=7", "status=Open"
    )

    @Test
    fun acMisusedSummaryShowsVehicleRow() {
        // Reached statically (MobileServiceApi.getX), over the client the main screen made at login.
        ApiClient.getClient(harness.server.url("/").toString(), 7, 0)
        opens(
            "1361", "AcMisusedTag",
            """[{"object":"GJ01CD5678","vehicle_id":102,"imei_no":"356000000000102","no_of_times":"3","total_duration":"01:30","avg_duration":"00:30","lng_duration":"00:50","driver":"Ravi Patel"}]""",
            "GJ01CD5678", "getAcMisusedSummary", "user_id=7", "status=Open"
        )
    }

    @Test
    fun maintenanceListShowsVehicleRow() {
        harness.answer("""[{"company_name":"Demo Logistics","branch_name":"Ahmedabad","vehicle_id":101,"vehicle_name":"GJ01AB1234","maintenance_for":"Service","maintenance_date":"10-12-2026","remarks":"Oil change"}]""")
        // The maintenance key is the string 001110, leading zeros included.
        val activity = harness.open("001110", "maintenanceDetailTag")
        harness.idle { shows(activity, "GJ01AB1234") }

        assertTrue(shows(activity, "GJ01AB1234"))
        val body = request("getMaintenanceList").body.readUtf8()
        // This list sends JSON, with vehicle_id as the quoted string "0".
        assertTrue(body, body.contains("\"user_id\":7"))
        assertTrue(body, body.contains("\"vehicle_id\":\"0\""))
    }
}
