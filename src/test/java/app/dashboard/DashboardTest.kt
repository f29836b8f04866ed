package app.dashboard

import androidx.appcompat.widget.AppCompatTextView
import app.ui.ids.ViewIds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import welratec.trakzee.main.AnnouncementsActivity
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
        harness.answer(
            """{"object_status":{"total":3,"running":1,"idle":1,"stop":1,"inactive":0,"nodata":0},
               "alerts":5,"expense":{"total_expense":200,"fuel":100,"service":50,"renewal":50},
               "today_alert_data":[{"alert_id":"4","alert_name":"Overspeed","alert":5}]}"""
        )
        val host = Robolectric.buildActivity(AnnouncementsActivity::class.java).setup().get()
        harness.idle()
        harness.server.takeRequest()
        val fragment = DashboardFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val total = fragment.requireView().findViewById<AppCompatTextView>(ViewIds.tvTotal)
        harness.idle { total.text.toString() == "3" }

        assertEquals("3", total.text.toString())
        assertEquals("1", fragment.requireView().findViewById<AppCompatTextView>(ViewIds.tvRunning).text.toString())
        val request = harness.server.takeRequest()
        assertTrue(request.path!!.endsWith("getDashboardData"))
        assertTrue(request.body.readUtf8().contains("user_id=7"))
    }
}
