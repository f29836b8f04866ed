/*
 * Hosts DashboardFragment inside AnnouncementsActivity under Robolectric and feeds it
 * getDashboardData replies through ReportHarness's mock server, checking what the dashboard shows.
 * Each test starts the harness with the right "2326", sets up replies, adds the fragment with
 * commitNow so its view exists at once, then calls harness.idle with a condition until the reply,
 * which arrives off the main thread, has reached the views. The last test follows the idlers'
 * graph page into DashboardTextualGraphActivity and reads its list rows.
 */
package app.dashboard

import android.view.View
import android.widget.ListView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.ui.ids.ViewIds
import com.dlsagroinfraventure.dlstracker.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import welratec.trakzee.main.AnnouncementsActivity
import welratec.trakzee.reports.dashboardsreport.textualgraph.DashboardTextualGraphActivity
import welratec.trakzee.testing.ReportHarness

@RunWith(RobolectricTestRunner::class)
class DashboardTest {
    private val harness = ReportHarness()

    @After
    fun tearDown() = harness.stop()

    @Test
    fun dashboardShowsTheServersCounts() {
        harness.start("2326")
        harness.answer("[]") // the host screen's announcements
        // Replies are given in the order the calls are made: the host screen's call comes first,
        // the dashboard's second.
        harness.answer(
            """{"object_status":{"total":3,"running":1,"idle":1,"stop":1,"inactive":0,"nodata":0},
               "alerts":5,"expense":{"total_expense":200,"fuel":100,"service":50,"renewal":50},
               "today_alert_data":[{"alert_id":"4","alert_name":"Overspeed","alert":5}]}"""
        )
        val host = Robolectric.buildActivity(AnnouncementsActivity::class.java).setup().get()
        harness.idle()
        // Taking the host's announcements request here leaves the dashboard's call as the next one
        // read at the end of the test.
        harness.server.takeRequest()
        val fragment = DashboardFragment()
        // commitNow attaches the fragment synchronously, so requireView works on the next line;
        // the data still arrives later, hence the conditional idle.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val total = fragment.requireView().findViewById<AppCompatTextView>(ViewIds.tvTotal)
        // The total only shows 3 once the reply has been parsed and bound.
        harness.idle { total.text.toString() == "3" }

        assertEquals("3", total.text.toString())
        assertEquals("1", fragment.requireView().findViewById<AppCompatTextView>(ViewIds.tvRunning).text.toString())
        val request = harness.server.takeRequest()
        assertTrue(request.path!!.endsWith("getDashboardData"))
        // The body is read as text and must contain user_id=7, the id the harness user is expected
        // to have.
        assertTrue(request.body.readUtf8().contains("user_id=7"))
    }

    @Test
    fun aReplyWithoutExpensesStillListsTodaysAlertTypes() {
        harness.start("2326")
        // The reply has no expense object and only the total among the status counts; the alert
        // list must still bind, so the wait is on the adapter's item count rather than on the
        // total.
        harness.serve(mapOf("getDashboardData" to """{"object_status":{"total":3},"alerts":5,
            "today_alert_data":[{"alert_id":"4","alert_name":"Overspeed","alert":5}]}"""))
        val host = Robolectric.buildActivity(AnnouncementsActivity::class.java).setup().get()
        val fragment = DashboardFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val alertTypes = fragment.requireView().findViewById<RecyclerView>(ViewIds.rvAlertType)
        harness.idle { alertTypes.adapter!!.itemCount == 1 }

        assertEquals(1, alertTypes.adapter!!.itemCount)
    }

    @Test
    fun idlersAsTextPairEachVehicleWithItsOwnIdleTime() {
        harness.start("2326")
        // VAN-A1 did not idle today, so it gets no slice and no row; VAN-C3's 100 hours are not zero.
        harness.serve(mapOf("getDashboardData" to """{"object_status":{"total":3},"expense":{"total_expense":0,"fuel":0,"service":0,"renewal":0},
            "top10_distance":[],
            "top10_idler":[{"vehicle_no":"VAN-A1","duration":"00:00","time":"00:00"},
                           {"vehicle_no":"VAN-B2","duration":"10:25","time":"10:25"},
                           {"vehicle_no":"VAN-C3","duration":"100:00","time":"100:00"}]}"""))
        val host = Robolectric.buildActivity(AnnouncementsActivity::class.java).setup().get()
        val fragment = DashboardFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val total = fragment.requireView().findViewById<AppCompatTextView>(ViewIds.tvTotal)
        harness.idle { total.text.toString() == "3" }
        // A further plain idle runs whatever the binding posted before the pager is moved.
        harness.idle()

        // the user swipes to the idlers' graph and taps its text button
        fragment.requireView().findViewById<ViewPager>(ViewIds.viewPagerGraph).currentItem = 1
        // A lambda, so each call searches the child fragments again; the idler page may only exist
        // once the pager has created it after the swipe.
        val idlers = { fragment.childFragmentManager.fragments.firstOrNull { page -> page.view?.let { "Top idler" in ReportHarness.texts(it) } == true } }
        harness.idle { idlers() != null }
        idlers()!!.requireView().findViewById<View>(ViewIds.btnTextualData).performClick()
        // The text button's intent is taken from the host's shadow and used to build the activity,
        // so its extras reach the screen as in a real start.
        val next = shadowOf(host).nextStartedActivity
        val screen = Robolectric.buildActivity(DashboardTextualGraphActivity::class.java, next).setup().get()
        val rows = screen.findViewById<ListView>(R.id.lvTextualGraph)
        // A ListView creates its row views only during layout, so it is measured and laid out at a
        // phone-sized area before the rows are read.
        rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)

        // Ranks count only the listed rows: VAN-A1 is left out, so VAN-B2 is ranked 1, not 2.
        assertEquals(listOf("1  VAN-B2  10:25", "2  VAN-C3  100:00"), ReportHarness.texts(rows))
    }
}
