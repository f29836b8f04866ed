package welratec.trakzee.reports

import android.app.Activity
import android.content.Intent
import com.dlsagroinfraventure.dlstracker.R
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
        harness.start()
    }

    @After
    fun tearDown() = harness.stop()

    private fun shows(activity: ReportActivity, text: String): Boolean =
        ReportHarness.texts(activity.window.decorView).contains(text)

    /** The request that went to [path] (other calls, such as the filter dialog's, are skipped). */
    private fun request(path: String): RecordedRequest {
        while (true) {
            val r = harness.server.takeRequest(1, TimeUnit.SECONDS)!!
            if (r.path == "/$path") return r
        }
    }

    @Test
    fun invertedDateRangeIsRefusedWithoutACall() {
        harness.answer("[]")
        val activity = harness.open("1429", "AcReportTag")
        request("getAcSummary")
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.frameContainer)!!
        val now = System.currentTimeMillis()
        fragment.onActivityResult(1015, Activity.RESULT_OK, Intent()
            .putExtra(ReportKeys.shared.fromDateKey, now)
            .putExtra(ReportKeys.shared.toDateKey, now - 86_400_000L)
            .putExtra(ReportKeys.shared.datePosition, 0))
        harness.idle()

        assertEquals(activity.getString(R.string.base_invalid_date_range), ShadowToast.getTextOfLatestToast())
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
}
