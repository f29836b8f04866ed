/*
 * Opens the eco-driving, ADAS and reminder status screens under Robolectric against a mock web
 * server. It checks the rows they draw and the form bodies they post, and follows rows into their
 * detail and map screens. Replies are queued one per request with answer. The exception is the
 * ADAS opening, where two calls go out together and a path-based dispatcher answers them. Requests
 * are read back in order with request, which skips the ones a test does not check.
 */
package welratec.trakzee.reports

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import app.network.ApiClient
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.overview.FixTableLayout
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.QueueDispatcher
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
import org.robolectric.shadows.ShadowToast
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.extra.VTSApplication
import welratec.trakzee.models.FilterItems
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.models.VehicleData
import welratec.trakzee.reports.adas.ADASDetailActivity
import welratec.trakzee.reports.adas.ADASDetailMapActivity
import welratec.trakzee.reports.ecodriving.EcoDrivingDetailActivity
import welratec.trakzee.testing.ReportHarness
import java.util.concurrent.TimeUnit

/** Eco-driving (2811), ADAS events (2831) and reminder status (2055), with their filter dialogs. */
@RunWith(RobolectricTestRunner::class)
class DriverReportsTest {

    private val harness = ReportHarness()

    @Before
    fun setUp() {
        // The session returned by start supplies the base URL and user id the API client is made
        // with before any screen opens.
        val prefs = harness.start()
        ApiClient.getClient(prefs.getBaseUrl(), prefs.userId, 0)
    }

    @After
    fun tearDown() = harness.stop()

    private fun shows(activity: Activity, text: String): Boolean =
        ReportHarness.texts(activity.window.decorView).contains(text)

    /** The request that went to [path] (other calls, such as the filter dialog's, are skipped). */
    private fun request(path: String): RecordedRequest {
        while (true) {
            // Each take waits up to a second, and when nothing arrives the non-null assertion
            // throws, so a call that never comes fails the test instead of looping forever.
            // Skipped requests are consumed, so a later call for the same path sees only newer
            // ones.
            val r = harness.server.takeRequest(1, TimeUnit.SECONDS)!!
            if (r.path == "/$path") return r
        }
    }

    @Test
    fun ecoDrivingShowsDriverRowAndItsDetail() {
        harness.answer("""{"eco_driving_summary":[{"pid":"21","driver":"A. Driver","rating":4,"no_of_speeding":2,"total_violation":2,"running":"03:20"}]}""")
        val activity = harness.open("2811", "ecoDrivingSummaryTag")
        harness.idle { shows(activity, "A. Driver") }

        assertTrue(shows(activity, "A. Driver"))
        val body = request("getEcoDrivingSummary").body.readUtf8()
        assertTrue(body, body.contains("status=Open"))
        // The form body is URL-encoded: %20 is a space and %3A a colon, so the opening range
        // starts at 00:00:00 on its day.
        assertTrue(body, Regex("from_date=\\d{4}-\\d\\d-\\d\\d%2000%3A00%3A00").containsMatchIn(body))

        // A row tap opens the driver's violations, fetched for the same range.
        val row = activity.findViewById<FixTableLayout>(R.id.fixTableLayout).body
        row.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(EcoDrivingDetailActivity::class.java.name, next.component!!.className)

        // The detail's reply is queued before the detail activity is built, because it makes its
        // request as soon as it is set up.
        harness.answer("""{"eco_driving_detail":[{"date_time":"05-03-2024 09:12:40","location":"SG Highway","violation":"Speeding","type":"Over 80 km/h","duration":"00:02:10","penalty_point":2.0}]}""")
        val detail = Robolectric.buildActivity(EcoDrivingDetailActivity::class.java, next).setup().get()
        harness.idle { shows(detail, "SG Highway") }
        assertTrue(shows(detail, "SG Highway"))
        // driver_id is the pid of the tapped summary row, 21.
        assertTrue(request("getEcoDrivingDetail").body.readUtf8().contains("driver_id=21"))
    }

    @Test
    fun adasSummaryShowsDriverRowOnOpeningAndAfterARangeIsPicked() {
        // The opening asks for the filter's events and the summary at once, so replies go by path.
        val replies = mapOf(
            "/getADASEventFilterData" to """[{"adas_event_id":0,"adas_event":"All"},{"adas_event_id":2,"adas_event":"Lane departure warning"}]""",
            "/getADASEventSummary" to """{"adas_event_summary":[{"pid":"901","company":"Northwind Haulage","branch":"North Depot","driver":"A. Driver","adas_event":"Lane departure warning","total_count":3}]}""")
        // Every path gets the same result wrapper, and paths not in replies get an empty list.
        harness.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(
                """{"result_code":"1","message":"Success","data":${replies[request.path] ?: "[]"}}""")
        }
        val activity = harness.open("2831", "adasReportTag")
        harness.idle { shows(activity, "A. Driver") }
        assertTrue(shows(activity, "A. Driver"))
        assertTrue(request("getADASEventSummary").body.readUtf8().contains("status=Open"))

        // Switching back to a queue makes the next replies go out in the order they are added.
        harness.server.dispatcher = QueueDispatcher()
        harness.answer(replies.getValue("/getADASEventSummary"))
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.frameContainer)!!
        val now = System.currentTimeMillis()
        // The fragment is handed the date picker's result directly. The extras give a range ending
        // now and starting one day, 86,400,000 ms, earlier.
        fragment.onActivityResult(1015, Activity.RESULT_OK, Intent()
            .putExtra(ReportKeys.shared.fromDateKey, now - 86_400_000L)
            .putExtra(ReportKeys.shared.toDateKey, now)
            .putExtra(ReportKeys.shared.datePosition, 2))
        harness.idle { shows(activity, "A. Driver") }

        assertTrue(shows(activity, "Lane departure warning"))
        // The opening's summary request was already consumed, so this finds the one sent for the
        // picked range, marked status=Filter instead of Open.
        val body = request("getADASEventSummary").body.readUtf8()
        assertTrue(body, body.contains("user_id=7"))
        assertTrue(body, body.contains("status=Filter"))

        // A row opens its events; an event opens on the map.
        activity.findViewById<FixTableLayout>(R.id.fixTableLayout).body
            .findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        harness.answer("""{"adas_event_detail":[{"vehicle_number":"TRK-101","event_start_time":"05-03-2024 10:15:00","event_end_time":"05-03-2024 10:15:04","event_duration":"00:00:04","lat":23.02,"lng":72.57,"location":"SG Highway"}]}""")
        val detail = Robolectric.buildActivity(ADASDetailActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        harness.idle { shows(detail, "TRK-101") }
        assertTrue(shows(detail, "TRK-101"))
        // summary_id is the pid of the tapped summary row, 901.
        assertTrue(request("getAdasEventDetail").body.readUtf8().contains("summary_id=901"))
        detail.findViewById<FixTableLayout>(R.id.fixTableLayout).body
            .findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val map = Robolectric.buildActivity(ADASDetailMapActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        // The map screen shows the event's location with no further reply queued.
        assertTrue(shows(map, "SG Highway"))
    }

    @Test
    fun reminderStatusShowsVehicleRow() {
        harness.answer("""[{"vehicle_number":"TRK-101","mnt_type":"Oil change","status_name":"Due","rmn_days":"4"}]""")
        val activity = harness.open("2055", "ReminderStatusTag")
        harness.idle { shows(activity, "Oil change") }

        assertTrue(shows(activity, "Oil change"))
        val body = request("getReminderStatus").body.readUtf8()
        assertTrue(body, body.contains("action_type=Open"))
        assertTrue(body, body.contains("user_id=7"))
    }

    @Test
    fun reminderFilterRefusesApplyWithNoStatusChosen() {
        // One company with one vehicle and one status are placed on the application before the
        // screen opens, so the filter dialog has rows to untick.
        VTSApplication.getInstance().setFilterItems(arrayListOf(
            FilterItems("Northwind Haulage", 1, true, arrayListOf(VehicleData(true, 101, "TRK-101", "RUNNING")))))
        VTSApplication.getInstance().setSpinnerItems(arrayListOf(SpinnerItem("1", "Oil change", true)))
        harness.answer("[]")
        val activity = harness.open("2055", "ReminderStatusTag")
        // Consuming the opening request here means any request taken at the end could only have
        // come from Apply.
        request("getReminderStatus")
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.frameContainer)!!
        // The filter menu item is sent to the fragment itself rather than through the activity's
        // menu.
        fragment.onOptionsItemSelected(RoboMenuItem(R.id.menu_filter))
        harness.idle()

        // The status tab opens first, every status checked: untick them all, then apply.
        val dialog = ShadowDialog.getLatestDialog()
        val list = dialog.findViewById<RecyclerView>(R.id.recyclerFilter)
        // Each row tap is followed by idle so the list settles before the next tap.
        for (i in 0 until list.adapter!!.itemCount) {
            list.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
            harness.idle()
        }
        dialog.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_apply, 0)

        // Apply with no status chosen is refused: the status toast shows, the dialog stays open,
        // and no request reaches the server within a second.
        assertEquals(activity.getString(R.string.please_select_status), ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        assertEquals(null, harness.server.takeRequest(1, TimeUnit.SECONDS))
    }
}
