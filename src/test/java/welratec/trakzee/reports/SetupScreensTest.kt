/*
 * Robolectric tests for the new-alert form and the command history screen, run against per-path
 * replies served through the harness h. setUp starts h with two screen keys, makes a TrackerUtils,
 * then serves data. The tests read back what a path was sent through h.form. One alert test shows
 * a save posting the form's fields, and the other shows a save refused before any call.
 */
package welratec.trakzee.reports

import android.app.Activity
import android.content.Intent
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.detail.componentes.ReportDetailEditText
import com.welratec.report.detail.componentes.ReportDetailTextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.reports.schedulecommand.ScheduleCommandHistoryActivity
import welratec.trakzee.testing.ReportHarness

@RunWith(RobolectricTestRunner::class)
class SetupScreensTest {
    private val h = ReportHarness()

    /** Server data by path; paths not listed answer an empty list. */
    private val data = mutableMapOf(
        "getCompanyData" to """[{"company_id":"1","company_name":"Northwind Haulage"}]""",
        "getAlertCategory" to """[{"alarm_category_id":4,"connected_entity":"Ignition On"}]""",
        "postAlert" to "\"saved\"",
        "getScheduleCommandHistory" to """[{"vehicle_no":"NW-102","sent_time":"2024-03-05 06:00:00","mail_status":"Failed","reason":"Device offline"}]"""
    )

    @Before
    fun setUp() {
        h.start("2257", "2258")
        TrackerUtils(h.app) // as the app has made one by then (it sets the shared session helper)
        h.serve(data)
    }

    @After
    fun tearDown() = h.stop()

    @Test
    fun savingANewAlertPostsTheFormValues() {
        val activity = h.newAlert()
        // The company field shows the only company returned by getCompanyData.
        assertEquals("Northwind Haulage", activity.findViewById<ReportDetailTextView>(R.id.rdTvCompany).valueText)
        activity.findViewById<ReportDetailEditText>(R.id.rdEtAlertName).valueText = "Night ignition"

        // Only the name is typed in. The type comes from the one alert category served, hence
        // alert_type_id 4 below.
        shadowOf(activity).clickMenuItem(R.id.menu_save)
        // Waiting for the form to finish gives the post time to reach the server before its fields
        // are read.
        h.await { activity.isFinishing }

        val sent = h.form("postAlert")
        assertEquals("insert", sent["action"])
        assertEquals("4", sent["alert_type_id"])
        assertEquals("Night ignition", sent["alert_name"])
        assertEquals("7", sent["user_id"])
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun aFormWithoutAlertNameIsRefusedWithoutACall() {
        val activity = h.newAlert()

        shadowOf(activity).clickMenuItem(R.id.menu_save)
        h.idle()

        assertTrue(ShadowToast.showedToast(activity.getString(R.string.please_enter_alert_name)))
        // An empty map from form() means postAlert was never called.
        assertTrue(h.form("postAlert").isEmpty())
        assertTrue(!activity.isFinishing)
    }

    @Test
    fun commandHistoryListsTheRunsOfTheCommand() {
        // The id given in the extra has to be sent back as schedule_command_id.
        val intent = Intent(h.app, ScheduleCommandHistoryActivity::class.java).putExtra("scheduleCommandId", 3)
        val activity = Robolectric.buildActivity(ScheduleCommandHistoryActivity::class.java, intent).setup().get()
        val table = activity.findViewById<android.view.View>(R.id.fixTableLayout)
        h.await { "Device offline" in ReportHarness.texts(table) }

        assertTrue("NW-102" in ReportHarness.texts(table))
        val sent = h.form("getScheduleCommandHistory")
        assertEquals("3", sent["schedule_command_id"])
        // The default range is sent starting at midnight.
        assertTrue(sent["from_date"]!!.endsWith("00:00:00"))
    }
}
