package welratec.trakzee.main

import androidx.recyclerview.widget.RecyclerView
import app.ui.ids.ViewIds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import welratec.trakzee.testing.ReportHarness

/**
 * The main screen's pieces that are in the build. BottomNavigationActivity itself still waits in
 * pending/ (see README), so its drawer tests are not here yet.
 */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val harness = ReportHarness()

    @After
    fun tearDown() = harness.stop()

    @Test
    fun announcementsListNewestFirstAndAskForTheUsersProject() {
        harness.start()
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
        assertTrue(request.body.readUtf8().contains("\"user_id\":7"))
    }
}
