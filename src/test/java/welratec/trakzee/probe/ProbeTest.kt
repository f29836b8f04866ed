package welratec.trakzee.probe

import androidx.recyclerview.widget.RecyclerView
import app.ui.ids.ViewIds
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import welratec.trakzee.main.BottomNavigationActivity
import welratec.trakzee.testing.ReportHarness

@RunWith(RobolectricTestRunner::class)
class ProbeTest {
    private val harness = ReportHarness()
    @After fun tearDown() = harness.stop()

    @Test
    fun probe() {
        harness.start("2326", "1228")
        harness.server.dispatcher = object : okhttp3.mockwebserver.Dispatcher() {
            override fun dispatch(request: okhttp3.mockwebserver.RecordedRequest) =
                okhttp3.mockwebserver.MockResponse().setBody("{\"result_code\":\"1\",\"message\":\"Success\",\"data\":[]}")
        }
        val a = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        harness.idle()
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400))
        Thread.sleep(1500)
        harness.idle()
        println("PROBE requests=" + harness.server.requestCount)
        for (i in 0 until harness.server.requestCount) println("PROBE " + harness.server.takeRequest().path)
        println("PROBE fragments=" + a.supportFragmentManager.fragments)
        val tabs = a.findViewById<TabLayout>(ViewIds.bottomTabLayout)
        println("PROBE tabs=" + tabs.tabCount)
        tabs.getTabAt(3)!!.select(); harness.idle()
        val rv = a.findViewById<RecyclerView>(ViewIds.rvReportDrawer)
        println("PROBE report items=" + rv.adapter!!.itemCount)
        tabs.getTabAt(4)!!.select(); harness.idle()
        println("PROBE setting items=" + a.findViewById<RecyclerView>(ViewIds.rvSettingDrawer).adapter!!.itemCount)
    }
}
