/*
 * Robolectric test that opens the schedule-command overview and checks its row against the reply
 * and the list call, then follows the row's two links. A tap on the row starts the detail screen
 * in edit mode, and a tap on one cell starts the history screen, both with the command's id. The
 * started Intents are only read from the shadow, not launched.
 */
package welratec.trakzee.reports

import android.widget.LinearLayout
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.overview.FixTableLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import welratec.trakzee.reports.schedulecommand.ScheduleCommandDetailActivity
import welratec.trakzee.reports.schedulecommand.ScheduleCommandHistoryActivity
import welratec.trakzee.testing.ReportHarness
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ScheduleCommandTest {

    private val harness = ReportHarness()

    @After
    fun tearDown() = harness.stop()

    @Test
    fun overviewListsCommandsAndOpensDetailAndHistory() {
        harness.start("2745")
        harness.answer("""[{"schedule_command_id":41,"company":"Northwind Haulage","type":"GPRS","device":"GT06","command":"Engine cut","schedule_for":"Daily"}]""")
        val activity = harness.open("2745", "AddScheduleCommandTag")
        var shown = emptyList<String>()
        // The texts from the last poll are kept, so a failed containsAll shows what was on screen.
        harness.idle {
            shown = ReportHarness.texts(activity.window.decorView)
            shown.contains("Engine cut")
        }
        assertTrue(shown.toString(), shown.containsAll(listOf("Northwind Haulage", "GPRS", "GT06", "Engine cut", "Daily", "41")))
        // The first request taken has to be the list call, so nothing else may go out before it.
        val request = harness.server.takeRequest(1, TimeUnit.SECONDS)!!
        assertEquals("/getScheduleCommandList", request.path)
        assertTrue(request.body.readUtf8().contains("user_id=7"))

        // A row opens the command for editing; its History cell opens its runs.
        val row = activity.findViewById<FixTableLayout>(R.id.fixTableLayout).body
            .findViewHolderForAdapterPosition(0)!!.itemView as LinearLayout
        // Clicking the whole first row has to open the detail screen in edit mode, with id 41
        // taken from the reply.
        row.performClick()
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(ScheduleCommandDetailActivity::class.java.name, detail.component!!.className)
        assertTrue(detail.getBooleanExtra("isEditMode", false))
        assertEquals(41, detail.getIntExtra("scheduleCommandId", 0))

        // The sixth cell, index 5, is the one that opens the command's history.
        row.getChildAt(5).performClick()
        val history = shadowOf(activity).nextStartedActivity
        assertEquals(ScheduleCommandHistoryActivity::class.java.name, history.component!!.className)
        assertEquals(41, history.getIntExtra("scheduleCommandId", 0))
    }
}
