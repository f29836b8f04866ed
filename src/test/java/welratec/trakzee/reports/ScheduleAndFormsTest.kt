/*
 * Drives three report screens under Robolectric against the harness's mock server, from opening a
 * screen through the user's taps to the form it posts. setUp installs one dispatcher that answers
 * by path and records each request's decoded body with its path. Each test then opens a screen,
 * waits until the expected request shows up in bodies, acts, and asserts on that request's fields
 * and the toast shown. harness.start must run inside each test before open, because it starts the
 * server and stores its URL in the session. tearDown shuts the server down.
 */
package welratec.trakzee.reports

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.dlsagroinfraventure.dlstracker.R
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import welratec.trakzee.extra.VTSApplication
import welratec.trakzee.main.expense.ExpenseDetailActivity
import welratec.trakzee.models.FilterItems
import welratec.trakzee.models.VehicleData
import welratec.trakzee.reports.maintenance.MaintenanceDetailActivity
import welratec.trakzee.testing.ReportHarness
import java.net.URLDecoder
import java.util.Collections

/** A report's Schedule item, the maintenance form and the expense form, as the user fills them in. */
@RunWith(RobolectricTestRunner::class)
class ScheduleAndFormsTest {

    /**
     * JUnit creates a new instance for each test method, so each test gets its own harness and
     * server.
     */
    private val harness = ReportHarness()
    /** Decoded bodies of the requests the server got, by path. */
    private val bodies = Collections.synchronizedList(ArrayList<Pair<String, String>>())

    @Before
    fun setUp() {
        // Replies are chosen by exact request path. Any other path, including every /add call,
        // gets an empty data list.
        val replies = mapOf(
            "/getIdleSummary" to """[{"vehicle_id":201,"vehicle_no":"BUS-201","total_idle_time":"01:15","max_idle_time":"00:31","total_no_of_idle":"6"}]""",
            "/getMaintenanceList" to """[{"vehicle_id":101,"vehicle_name":"TRK-101","maintenance_id":5,"maintenance_for":"Service","remarks":"Oil change"}]""",
            "/getUserMaintenanceType" to """[{"id":41,"name":"Oil change"}]""",
            "/getUserCompanyDefaults" to """[{"id":1,"name":"Northwind Haulage"}]""",
            "/getUserBranchDefaults" to """[{"id":11,"name":"North Depot"}]""",
            "/getUserVehicle" to """[{"vehicle_id":101,"vehicle_no":"TRK-101"}]"""
        )
        // Replacing the dispatcher means queued answer() replies are not used: every request goes
        // through this method.
        harness.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // The body is form-encoded, so decoding it lets the tests match plain text fields
                // with contains. The body is read here, once per request.
                bodies.add(request.path!! to URLDecoder.decode(request.body.readUtf8(), "UTF-8"))
                // Only paths starting with /add get "Saved here", which lets a save's toast be
                // told apart from a loading reply's "Success".
                val message = if (request.path!!.startsWith("/add")) "Saved here" else "Success"
                // Every reply carries result_code "1", and data is inlined as raw JSON. For
                // example, /getUserVehicle yields a one-vehicle list, while an unlisted path
                // yields data:[].
                return MockResponse().setBody("""{"result_code":"1","message":"$message","data":${replies[request.path] ?: "[]"}}""")
            }
        }
    }

    /**
     * Shuts the server and resets ApiClient so the next test's start begins on a new server.
     */
    @After
    fun tearDown() = harness.stop()

    /**
     * The path is matched with a leading slash, so "getIdleSummary" matches "/getIdleSummary". The
     * filtered copy is taken under the list's lock, so concurrent adds don't disturb iteration.
     */
    private fun bodiesTo(path: String) = synchronized(bodies) { bodies.filter { it.first == "/$path" }.map { it.second } }

    /**
     * Fires the item through the toolbar menu as a tap would, then drains the main looper so any
     * dialog, toast or started activity exists afterwards.
     */
    private fun tapMenu(activity: Activity, itemId: Int) {
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(itemId, 0)
        harness.idle()
    }

    /**
     * Collects every EditText under view depth-first, in child order, so the schedule dialog's
     * input can be found without knowing its id.
     */
    private fun editTexts(view: View): List<EditText> = when (view) {
        is EditText -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { editTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun scheduleItemSendsTheReportTheAddressAndTheRangeType() {
        // The same id is granted as a right, listed by setScheduleScreen and opened below.
        val prefs = harness.start("1246")
        prefs.setScheduleScreen(arrayListOf("1246"))
        val activity = harness.open("1246", "IdleTag")
        // Waits for the screen's first load before using its menu.
        harness.idle { bodiesTo("getIdleSummary").isNotEmpty() }

        tapMenu(activity, R.id.menu_schedule)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // single() throws unless the dialog holds exactly one input field.
        editTexts(dialog.window!!.decorView).single().setText("fleet@example.com")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Waits for both the request and its toast, since the toast only follows once the server
        // has replied.
        harness.idle { bodiesTo("addScheduleReport").isNotEmpty() && ShadowToast.getTextOfLatestToast() == "Saved here" }

        val body = bodiesTo("addScheduleReport").single()
        // user_id=7 comes from the login data harness.start saves. screen_id and report_type are
        // checked as two distinct values, 1246 and 1247.
        for (field in listOf("user_id=7", "project_id=${prefs.selectedProjectId}", "screen_id=1246", "report_type=1247", "email=fleet@example.com", "relativeType=0"))
            assertTrue(body, body.contains(field))
        assertEquals("Saved here", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun maintenanceFormIsRefusedWhenEmptyAndSentWhenFilledThenTheListReloads() {
        harness.start("001110")
        // The form's vehicle comes from the application's filter items: here a single company with
        // vehicle 101, which the posted vehicle_id must match.
        VTSApplication.getInstance().setFilterItems(arrayListOf(
            FilterItems("Northwind Haulage", 1, true, arrayListOf(VehicleData(true, 101, "TRK-101", "RUNNING")))))
        val report = harness.open("001110", "maintenanceDetailTag")
        harness.idle { bodiesTo("getMaintenanceList").isNotEmpty() }

        // the report's "Add" entry opens the new-record form
        tapMenu(report, R.id.menu_maintenance_add)
        // The Add entry starts the form for a result. Robolectric does not launch it, so the test
        // builds the form from that intent.
        val started = shadowOf(report).nextStartedActivityForResult
        val form = Robolectric.buildActivity(MaintenanceDetailActivity::class.java, started.intent).setup().get()
        // Waiting for the type spinner to fill makes the /getUserMaintenanceType entry, id 41,
        // available for maintenance_for_id.
        harness.idle { form.findViewById<Spinner>(R.id.rdTvMaintenanceType).count > 0 }

        form.findViewById<View>(R.id.btnSave).performClick()
        harness.idle()
        // With every field empty, the toast asks for a date and no /addMaintenance request is
        // made.
        assertEquals(form.getString(R.string.please_enter_date), ShadowToast.getTextOfLatestToast())
        assertTrue(bodiesTo("addMaintenance").isEmpty())

        form.findViewById<EditText>(R.id.rdMaintenanceDate).setText("10-03-2026")
        form.findViewById<EditText>(R.id.rdEstimateRecoveryDate).setText("12-03-2026")
        form.findViewById<EditText>(R.id.rdEtRemark).setText("Brakes")
        form.findViewById<View>(R.id.btnSave).performClick()
        // The form finishing shows that the save round trip has completed.
        harness.idle { form.isFinishing }

        val body = bodiesTo("addMaintenance").single()
        for (field in listOf("user_id=7", "vehicle_id=101", "maintenance_for_id=41", "maintenance_date=10-03-2026", "estimated_recovery_date=12-03-2026", "remarks=Brakes"))
            assertTrue(body, body.contains(field))
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)

        // The two activities were built separately, so the form's result is handed back to the
        // report by hand. The report is then expected to fetch its list a second time.
        shadowOf(report).receiveResult(started.intent, Activity.RESULT_OK, Intent())
        harness.idle { bodiesTo("getMaintenanceList").size == 2 }
        assertEquals(2, bodiesTo("getMaintenanceList").size)
    }

    @Test
    fun expenseIsRefusedWithoutAmount() {
        harness.start("2041")
        val overview = harness.open("2041", "addExpenseTag")
        tapMenu(overview, R.id.menu_add)
        val form = Robolectric.buildActivity(ExpenseDetailActivity::class.java, shadowOf(overview).nextStartedActivityForResult.intent).setup().get()
        // Waits for the vehicle spinner to fill from the server before trying to save.
        harness.idle { form.findViewById<Spinner>(R.id.spVehicle).count > 0 }

        tapMenu(form, R.id.menu_save)
        // tapMenu has already drained the looper, so the toast is visible by this point.
        assertEquals(form.getString(R.string.please_enter_amount), ShadowToast.getTextOfLatestToast())

        form.findViewById<EditText>(R.id.edAmount).setText("1500")
        tapMenu(form, R.id.menu_save)
        harness.idle { bodiesTo("addUserVehicleExpense").isNotEmpty() }
        val body = bodiesTo("addUserVehicleExpense").single()
        // Checks only that 1500 appears somewhere in the body, not under which field name.
        assertTrue(body, body.contains("1500"))
    }
}
