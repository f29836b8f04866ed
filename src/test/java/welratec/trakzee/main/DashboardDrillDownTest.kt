/*
 * Answers every call from a JSON file named after the request path under stubs/server/data, and
 * opens each dashboard drill-down by clicking the dashboard's own views. drillDown clicks a view,
 * builds the activity the click started from its intent, and waits until a given row text appears;
 * the recorded path and decoded form body of each call are then checked for the ids that
 * drill-down should send. A call with no matching file gets a success reply with null data.
 */
package welratec.trakzee.main

import android.app.Activity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.DashboardFragment
import app.ui.ids.ViewIds
import com.google.gson.JsonParser
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import welratec.trakzee.testing.ReportHarness
import java.io.File
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList

/** The dashboard's drill-downs, opened from its own rows with the stand-in server's data. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class DashboardDrillDownTest {
    private val harness = ReportHarness()
    /**
     * Pairs of path and URL-decoded body; copy-on-write because the dispatcher thread adds while
     * the test thread reads.
     */
    private val requests = CopyOnWriteArrayList<Pair<String, String>>()

    @After
    fun tearDown() = harness.stop()

    private fun texts(activity: Activity) = ReportHarness.texts(activity.window.decorView)

    /** Taps [view] on the dashboard, opens the screen it starts and waits for [row] in it. */
    private fun drillDown(host: Activity, view: View, row: String): Activity {
        view.performClick()
        val next = shadowOf(host).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        // Returns only once the row text shows, so callers can read the screen's texts straight
        // away.
        harness.idle { texts(screen).contains(row) }
        return screen
    }

    @Test
    fun eachDrillDownListsTheServersRowsForWhatWasTapped() {
        harness.start("2326")
        harness.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Trimming the leading slash maps the path straight onto a file name:
                // /getTodayAlerts reads getTodayAlerts.json.
                val path = request.path!!.trimStart('/')
                // Decoding the body lets assertions match plain field=value text.
                requests.add(path to URLDecoder.decode(request.body.readUtf8(), "UTF-8"))
                val file = File("stubs/server/data/$path.json")
                return MockResponse().setBody(
                    if (file.isFile) JsonParser.parseString(file.readText()).asJsonObject.apply { remove("_about") }.toString()
                    else """{"result_code":"1","message":"Success","data":null}"""
                )
            }
        }
        val host = Robolectric.buildActivity(AnnouncementsActivity::class.java).setup().get()
        val fragment = DashboardFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val root = fragment.requireView()
        val alertTypes = root.findViewById<RecyclerView>(ViewIds.rvAlertType)
        // Two child views in the alert-type list show that the dashboard reply has been bound.
        harness.idle { alertTypes.childCount == 2 }
        assertEquals("3", root.findViewById<AppCompatTextView>(ViewIds.tvTotal).text.toString())

        // today's alerts of the first alert type (Overspeed, id 1)
        val alerts = drillDown(host, alertTypes.getChildAt(0), "72 km/h in a 60 km/h zone")
        assertEquals("Overspeed", alerts.title)
        assertTrue(texts(alerts).toString(), texts(alerts).containsAll(listOf("TRK-101", "02-03-2026 09:12:00")))
        val alertCall = requests.first { it.first == "getTodayAlerts" }.second
        // alert_id=1 ties the call to the row that was tapped.
        assertTrue(alertCall, alertCall.contains("user_id=7") && alertCall.contains("alert_id=1"))

        // the vehicles with a major fault
        drillDown(host, root.findViewById(ViewIds.viewMajor), "TRK-101")
        val dtcCall = requests.first { it.first == "getDtcVehicles" }.second
        assertTrue(dtcCall, dtcCall.contains("user_id=7") && dtcCall.contains("health_type=major"))

        // the service reminders due soon
        val reminders = drillDown(host, root.findViewById(ViewIds.viewServiceDueSoon), "Oil change")
        assertTrue(texts(reminders).toString(), texts(reminders).containsAll(listOf("TRK-101", "15500 km", "05-03-2026")))
        val reminderCall = requests.first { it.first == "getTodayReminders" }.second
        assertTrue(reminderCall, reminderCall.contains("reminder_type=true") && reminderCall.contains("reminder_category=1"))
    }
}
