/*
 * Drives BottomNavigationActivity and the screens around it: login into the main screen, the
 * bottom tabs and the report drawer, a parking violation that leads back into the main screen and
 * a report, and the announcement list. serve installs a dispatcher that answers by the last path
 * segment and records every path; openMain builds the activity and advances the main looper 300 ms
 * so tab 0's fragment is in place. Tests wait with harness.idle on the condition they need, since
 * replies arrive off the main thread.
 */
package welratec.trakzee.main

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.dashboard.SummaryFragment
import app.dashboard.DashboardFragment
import app.dashboard.LiveTrackingFragment
import app.ui.ids.ViewIds
import com.dlsagroinfraventure.dlstracker.R
import com.google.android.material.tabs.TabLayout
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
import welratec.trakzee.main.parkingmode.ParkingViolationActivity
import welratec.trakzee.reports.ReportActivity
import welratec.trakzee.reports.dashboard.ObjectStatusFragment
import welratec.trakzee.roomdatabase.AppDatabase
import welratec.trakzee.roomdatabase.entity.ViolationEntity
import welratec.trakzee.testing.ReportHarness
import java.time.Duration

/** The main screen (BottomNavigationActivity) and the screens it opens. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val harness = ReportHarness()
    /**
     * A plain list, guarded with synchronized both in the dispatcher thread and in the test's wait
     * condition.
     */
    private val requests = mutableListOf<String>()

    @After
    fun tearDown() = harness.stop()

    /** The server answers [replies] by path, any other call with an empty success. */
    private fun serve(vararg replies: Pair<String, String>) {
        harness.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Only the last segment is used, so a reply matches whatever prefix the path has.
                val path = request.path!!.substringAfterLast('/')
                synchronized(requests) { requests.add(path) }
                // A path with no reply gets data null, which the screens must cope with.
                val data = replies.toMap()[path] ?: "null"
                return MockResponse().setBody("""{"result_code":"1","message":"Success","data":$data}""")
            }
        }
    }

    /** Starts the main screen and lets tab 0 come up (it is added 300 ms after the tab opens). */
    private fun openMain(intent: Intent? = null): BottomNavigationActivity {
        val main = Robolectric.buildActivity(BottomNavigationActivity::class.java, intent).setup().get()
        // idleFor advances the paused main looper's clock, which runs the delayed add of tab 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        return main
    }

    @Test
    fun loginReachesTheMainScreenWithTheUsersNameAndPrefetches() {
        harness.start()
        // The reply's user_name is the text the main screen is expected to show.
        serve("doLogin" to """[{"user_id":7,"user_name":"Dana Fleet","time_zone":"UTC","user_level":2,
            "user_rights":{"sUserDateFormate":"dd-MM-yyyy"},"screen_info":["2326"],"schedule_screen_list":[]}]""")
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.ed_user_name).setText("dana")
        login.findViewById<EditText>(R.id.ed_password).setText("secret")
        login.findViewById<View>(R.id.btn_login_connect).performClick()
        var next: Intent? = null
        // Waits until the login screen starts its next activity and keeps that intent, so the main
        // screen is built from it with its extras.
        harness.idle { shadowOf(login).nextStartedActivity.also { next = it } != null }

        val main = openMain(next)
        assertEquals("Dana Fleet", main.findViewById<TextView>(ViewIds.tvUserName).text.toString())
        assertEquals(5, main.findViewById<TabLayout>(ViewIds.bottomTabLayout).tabCount)
        // User level 2 gets the summary as tab 0.
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.frameContainer) is SummaryFragment)
        // At least six calls are awaited, then five prefetch paths must be among them; the login
        // call is also in the list.
        harness.idle { synchronized(requests) { requests.size >= 6 } }
        assertTrue(requests.toString(), requests.containsAll(
            listOf("getSpinnerItems", "getTireBrands", "getGeofences", "getFilterItems", "getDashboardData")))
    }

    @Test
    fun tabsOpenTheirScreensAndTheReportDrawerListsOnlyTheUsersRights() {
        harness.start("2326", "1228")
        serve()
        val main = openMain()
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.frameContainer) is DashboardFragment)
        val tabs = main.findViewById<TabLayout>(ViewIds.bottomTabLayout)
        // Each tab switch is followed by 300 ms of looper time because its fragment is added after
        // that delay, as openMain does for tab 0.
        for ((tab, screen) in listOf(1 to LiveTrackingFragment::class.java, 2 to ObjectStatusFragment::class.java)) {
            tabs.getTabAt(tab)!!.select()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            assertEquals(screen, main.supportFragmentManager.findFragmentById(R.id.frameContainer)!!.javaClass)
        }

        tabs.getTabAt(3)!!.select()
        val drawer = main.findViewById<RecyclerView>(ViewIds.rvReportDrawer)
        // The drawer binds rows only on layout, so it is measured and laid out before its texts
        // are read.
        drawer.measure(0, 0); drawer.layout(0, 0, 1080, 1920)
        // Alerts (2326) and travel (1228) are listed; stoppage (1217), a right the user lacks, is not.
        assertEquals(listOf("Alerts", "Travel Summary"), ReportHarness.texts(drawer))

        drawer.getChildAt(0).performClick()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(ReportActivity::class.java.name, started.component!!.className)
        assertEquals("2326", started.getStringExtra("screenId"))
        // The tag string must match exactly as the drawer sets it.
        assertEquals("ALertTag", started.getStringExtra("screenTag"))
    }

    @Test
    fun parkingViolationListsTheMovedVehicleAndViewOnMapOpensTheParkingReport() {
        harness.start()
        serve()
        // Clears AppDatabase's private static instance through reflection, so getInstance opens a
        // database for this test's application instead of reusing one from an earlier test.
        AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val violation = ViolationEntity().apply { vehicleId = 101; vehicleNumber = "TRK-101"; flag = true; lat = 51.5; lon = -0.12 }
        // The insert runs on a separate thread that is joined, since Room rejects database access
        // on the main thread unless told otherwise.
        Thread { AppDatabase.getInstance(harness.app).violationDao().insert(violation) }.apply { start(); join() }

        val alarm = Robolectric.buildActivity(ParkingViolationActivity::class.java).setup().get()
        val list = alarm.findViewById<RecyclerView>(ViewIds.rvViolationObject)
        harness.idle { list.adapter!!.itemCount == 1 }
        // Laid out so the list's rows exist before their texts are read.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals(listOf("TRK-101"), ReportHarness.texts(list))

        alarm.findViewById<View>(ViewIds.btnViewOnMap).performClick()
        val toMain = shadowOf(alarm).nextStartedActivity
        // The vehicle ids go to the main screen as an int array; here it holds only 101.
        assertEquals(101, toMain.getIntArrayExtra("violationObjectId")!!.single())
        // Built from that intent, the main screen is expected to start the parking report by
        // itself and select tab 4.
        val main = openMain(toMain)
        val report = shadowOf(main).nextStartedActivity
        assertEquals("008800", report.getStringExtra("screenId"))
        assertEquals("parkingTag", report.getStringExtra("screenTag"))
        assertEquals(4, main.findViewById<TabLayout>(ViewIds.bottomTabLayout).selectedTabPosition)
    }

    @Test
    fun announcementsListNewestFirstAndAskForTheUsersProject() {
        harness.start()
        // The reply lists id 3 first; the list is expected to show id 9's message at the top.
        harness.answer(
            """[{"announcement_id":3,"message":"Service on Monday","millis":0,"is_read":true},
               {"announcement_id":9,"message":"New report added","millis":0,"is_read":false}]"""
        )
        val activity = Robolectric.buildActivity(AnnouncementsActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(ViewIds.rvAnnouncement)
        harness.idle { list.adapter!!.itemCount == 2 }
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)

        val first = ReportHarness.texts(list.getChildAt(0))
        assertEquals("New report added", first[0])
        val request = harness.server.takeRequest()
        assertTrue(request.path!!.endsWith("getAnnouncements"))
        // Unlike the form-encoded calls elsewhere, this body is JSON, so the id is matched as
        // "user_id":7.
        assertTrue(request.body.readUtf8().contains("\"user_id\":7"))
    }
}
