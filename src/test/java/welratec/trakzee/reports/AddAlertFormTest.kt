/*
 * Drives the add-alert form under Robolectric against canned server replies, covering edits of a
 * saved alert, deletion, discarding on back, and several new-alert cases. setUp starts the
 * harness, builds a TrackerUtils and serves the data map. Each test then reaches the form either
 * through openSavedAlert, which clicks the alert's row in the list screen and builds the started
 * activity from its intent, or through newAlert. From there, pick opens a field's picker dialog
 * and taps a row, tapApply confirms a picker, and save clicks the save menu item, waits for the
 * activity to finish and returns the form posted to postAlert. Assertions read posted fields by
 * name, so each expected value traces back to the served JSON.
 */
package welratec.trakzee.reports

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.detail.componentes.ReportDetailCheckBox
import com.welratec.report.detail.componentes.ReportDetailEditText
import com.welratec.report.detail.componentes.ReportDetailTextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.reports.addalert.AddAlertActivity
import welratec.trakzee.widget.ChoiceDialog
import welratec.trakzee.testing.ReportHarness
import welratec.trakzee.widget.ListPickerDialog
import welratec.trakzee.widget.MultiSelectionDialog

/** The alert form's edit, delete and notification requests, opened from the alert list. */
@RunWith(RobolectricTestRunner::class)
class AddAlertFormTest {
    /**
     * JUnit 4 builds a new test instance for each test method, so each test gets its own harness,
     * started in setUp and stopped in tearDown.
     */
    private val h = ReportHarness()

    /** Server data by path; paths not listed answer an empty list. */
    private val data = mapOf(
        "getAddAlertList" to """[{"alert_id":"15","alert_name":"Night ignition","alert_type":"Ignition On","sms":"No","email":"No","notification":"Yes"}]""",
        "getAlertDetail" to """{"alarm_category_id":"4","alarm_category":"Ignition On","company_id":"1","company":"Northwind Haulage",
            "branch_id":"3","branch":"North Depot","vehicle_id":"21,22","specification_name":"Night ignition","sound_id":"0",
            "sound_name":"No Sound","address_book":"","geofence_name":"","action":"SMS,EMAIL,NOTIFICATION","userid":"9","alarm_content":"Ignition on",
            "mobile_no":"447700900111,447700900112","email":"ops@northwind.test"}""",
        "getCompanyData" to """[{"company_id":"1","company_name":"Northwind Haulage"},{"company_id":"2","company_name":"Southgate Freight"}]""",
        "getAlertCategory" to """[{"alarm_category_id":4,"connected_entity":"Ignition On"},{"alarm_category_id":12,"connected_entity":"State border crossing"},
            {"alarm_category_id":20,"connected_entity":"Out of geofence"},{"alarm_category_id":5,"connected_entity":"Temperature"}]""",
        "getGeofenceList" to """[{"geofence_data_id":51,"name":"North yard fence"},{"geofence_data_id":52,"name":"Dock fence"}]""",
        "getNotificationVehicleForBranch" to """[{"vehicle_id":21,"vehicle_no":"NW-102"},{"vehicle_id":23,"vehicle_no":"NW-103"}]""",
        "getNotificationUserBranch" to """[{"user_id":"9","user_name":"Dispatch"},{"user_id":"10","user_name":"Night desk"}]""",
        "postAlert" to "\"saved\"",
        "deleteAlert" to "\"deleted\""
    )

    @Before
    fun setUp() {
        // openSavedAlert later opens the list screen with the second of these keys.
        h.start("2257", "2258")
        TrackerUtils(h.app) // as the app has made one by then (it sets the shared session helper)
        // Tests that need other replies call serve again with data plus a map. Kotlin's map plus
        // lets the right-hand entries win on duplicate keys, so only the named paths change.
        h.serve(data)
    }

    @After
    fun tearDown() = h.stop()

    /** Taps the saved alert in the alert list and opens the form it starts. */
    private fun openSavedAlert(): AddAlertActivity {
        // The list's rows come from the served getAddAlertList, which holds one alert, id 15.
        val list = h.open("2258", "AddAlertTag")
        // Depth-first search of the view tree. A TextView reading the alert name whose grandparent
        // is a RecyclerView is a row's child, and its parent, the row, is returned. Groups recurse
        // lazily child by child and stop at the first match; anything else yields null.
        fun row(view: View): View? = when {
            view is TextView && view.text == "Night ignition" && view.parent?.parent is RecyclerView -> view.parent as View
            view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { row(view.getChildAt(it)) }.firstOrNull()
            else -> null
        }
        // The list loads asynchronously, so the search repeats until the row exists; the next line
        // searches again rather than keeping that result.
        h.await { row(list.window.decorView) != null }
        row(list.window.decorView)!!.performClick()
        // Under Robolectric the row click only records the started intent. The form is then built
        // from it by hand, so it gets the same extras the list put in.
        val intent = shadowOf(list).nextStartedActivity
        // setup() takes the activity through create, start, postCreate, resume and visible before
        // the wait below.
        val activity = Robolectric.buildActivity(AddAlertActivity::class.java, intent).setup().get()
        // the pickers' lists have arrived once the Object field shows the alert's vehicles
        h.await { activity.findViewById<ReportDetailTextView>(R.id.rdTvObject).valueText == "NW-102" }
        return activity
    }

    @Test
    fun editingAnAlertLoadsItByItsIdAndUpdatesItsOwnIdsAndRecipients() {
        val activity = openSavedAlert()
        // The detail is requested for alert_id 15, the id of the tapped row, so the form is
        // loading the saved alert.
        assertEquals("15", h.form("getAlertDetail")["alert_id"])
        // Only the name changes, so every other posted field must round-trip from the detail.
        activity.findViewById<ReportDetailEditText>(R.id.rdEtAlertName).valueText = "Late ignition"

        // Traced from the served detail: vehicle_id 21,22 becomes vehicle_ids, mobile_no becomes
        // contact_numbers, email becomes emails and userid 9 becomes name. The branch and company
        // ids pass through, and both alert_id and record_id carry the list's 15 with action
        // update.
        val sent = save(activity)
        assertEquals("update", sent["action"])
        assertEquals("15", sent["alert_id"])
        assertEquals("15", sent["record_id"])
        assertEquals("21,22", sent["vehicle_ids"])
        assertEquals("3", sent["branch_id"])
        assertEquals("1", sent["company_id"])
        assertEquals("Late ignition", sent["alert_name"])
        assertEquals("447700900111,447700900112", sent["contact_numbers"])
        assertEquals("ops@northwind.test", sent["emails"])
        assertEquals("9", sent["name"])
        // The result code is read after the save has finished the activity.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun aSavedPoiAlertRenamedOnlyShowsItsPoiTypeAndPostsItsPoi() {
        // The detail is re-served with category id 13 in place of 4 and gains address_book_id 72
        // and sub_category_id 3. Two extra paths answer the POI types and the POI list.
        h.serve(data + mapOf(
            "getAlertDetail" to data.getValue("getAlertDetail").replace("\"alarm_category_id\":\"4\"", "\"alarm_category_id\":\"13\"")
                .replace("\"address_book\":\"\"", "\"address_book\":\"Harbour depot\",\"address_book_id\":\"72\",\"sub_category_id\":\"3\""),
            "getPoiTypes" to """[{"poi_type_id":3,"poi_type":"Depot"},{"poi_type_id":4,"poi_type":"Fuel station"}]""",
            "getAlertPoiList" to """[{"address_book_id":"72","reference_name":"Harbour depot","sub_category_id":"3"},
                {"address_book_id":"73","reference_name":"Quay office","sub_category_id":"3"}]"""))
        val activity = openSavedAlert()
        // The POI list is requested only after the detail is applied, so the test waits for that
        // request before reading the type field.
        h.await { h.form("getAlertPoiList").isNotEmpty() }
        // Depot is poi_type_id 3, the detail's sub_category_id, so the type is found by matching
        // ids, and the POI list is then asked for type 3.
        assertEquals("Depot", activity.findViewById<ReportDetailTextView>(R.id.rdTvPOIType).valueText)
        assertEquals("3", h.form("getAlertPoiList")["poi_type_id"])
        activity.findViewById<ReportDetailEditText>(R.id.rdEtAlertName).valueText = "Harbour watch"

        // Only the name changed, so the detail's address_book_id 72 must still be posted as
        // poi_id.
        assertEquals("72", save(activity)["poi_id"])
    }

    @Test
    fun aSavedZoneOverSpeedAlertRenamedOnlyKeepsItsOncePerTripChoice() {
        // Category id 53 replaces 4, and the detail gains geofence_data_id 52, limits 40 and 30,
        // and alertpertrip single.
        h.serve(data + mapOf(
            "getAlertDetail" to data.getValue("getAlertDetail").replace("\"alarm_category_id\":\"4\"", "\"alarm_category_id\":\"53\"")
                .replace("\"geofence_name\":\"\"", "\"geofence_name\":\"Dock fence\",\"geofence_data_id\":\"52\",\"min_limit\":\"40\",\"limit_value\":\"30\",\"alertpertrip\":\"single\"")))
        val activity = openSavedAlert()
        activity.findViewById<ReportDetailEditText>(R.id.rdEtAlertName).valueText = "Dock speed"

        // The detail's geofence_data_id is posted as geofence_id and its alertpertrip as
        // alert_per_trip, both untouched by the rename.
        val sent = save(activity)
        assertEquals("52", sent["geofence_id"])
        assertEquals("single", sent["alert_per_trip"])
    }

    @Test
    fun deletingAnAlertAsksADeleteQuestionAndPostsItsId() {
        val activity = openSavedAlert()

        // ShadowDialog keeps every dialog shown during the test, so the newest AlertDialog is
        // taken as the delete question.
        shadowOf(activity).clickMenuItem(R.id.menu_delete)
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<androidx.appcompat.app.AlertDialog>().last()
        assertEquals(activity.getString(R.string.do_you_want_to_delete_this_record),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The test treats the form's finishing as the point after which deleteAlert has been
        // posted.
        h.await { activity.isFinishing }

        // Both ids are the list's 15; company_id 1 comes from the loaded detail.
        val sent = h.form("deleteAlert")
        assertEquals("15", sent["alert_id"])
        assertEquals("15", sent["record_id"])
        assertEquals("1", sent["company_id"])
    }

    @Test
    fun leavingAnEditedAlertAsksAndDiscardClosesItWithoutAPost() {
        val activity = openSavedAlert()
        // Ticking a second vehicle and applying makes the form edited, which is what makes back
        // ask first.
        val picker = pick<MultiSelectionDialog>(activity, R.id.rdTvObject, "NW-103")
        tapApply(picker)

        activity.onBackPressed()
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<androidx.appcompat.app.AlertDialog>().last()
        assertEquals(activity.getString(R.string.discard_changes_label),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Showing the question alone must not close the form.
        assertFalse(activity.isFinishing)
        // The negative button is the discard choice. It closes the form, and postAlert must have
        // received nothing.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        h.idle()

        assertTrue(activity.isFinishing)
        assertTrue(h.form("postAlert").isEmpty())
    }

    /** A new alert, opened as the alert list's Add does, with [name] typed. */
    private fun newAlert(name: String): AddAlertActivity {
        // The harness builds the form as the list's Add would; every field but the name stays at
        // its default.
        val activity = h.newAlert()
        activity.findViewById<ReportDetailEditText>(R.id.rdEtAlertName).valueText = name
        return activity
    }

    /** Saves the form from its menu and returns what it posted. */
    private fun save(activity: AddAlertActivity): Map<String, String> {
        // The wait for finishing makes the returned form the completed post. If the save is
        // refused, this wait is not satisfied.
        shadowOf(activity).clickMenuItem(R.id.menu_save)
        h.await { activity.isFinishing }
        // An empty map means nothing was posted to this path, as the discard test checks.
        return h.form("postAlert")
    }

    /** Taps a picker's Apply. */
    private fun tapApply(picker: Dialog) {
        // Apply is a menu item on the dialog's toolbar, so it is fired through the menu rather
        // than a view click; 0 passes no flags.
        picker.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.menu_apply, 0)
    }

    /** Taps [field] until its picker (a [T]) opens once its items have arrived, then taps the row named [name]. */
    private inline fun <reified T : Dialog> pick(activity: AddAlertActivity, field: Int, name: String): T {
        // T must be reified so filterIsInstance can tell picker types apart at run time.
        val view = activity.findViewById<ReportDetailTextView>(field)
        // The click is repeated inside the wait because the picker may open empty until its list
        // has loaded. The condition holds only when the newest dialog of type T is showing with at
        // least one row in rvData.
        h.await {
            (view.getValueTextView().parent as View).performClick()
            ShadowDialog.getShownDialogs().filterIsInstance<T>().lastOrNull()
                ?.let { it.isShowing && it.findViewById<RecyclerView>(R.id.rvData)!!.adapter!!.itemCount > 0 } == true
        }
        // Repeated clicks may have shown several dialogs of type T, so the newest is used.
        val picker = ShadowDialog.getShownDialogs().filterIsInstance<T>().last()
        ReportHarness.tapRow(picker.findViewById(R.id.rvData)!!, name)
        return picker
    }

    @Test
    fun aNewAlertPostsTheSmsNumberEmailAddressAndUserItsFieldsShow() {
        val activity = newAlert("Night ignition")
        // Action items are indexed 0 for SMS, 1 for email and 2 for notification, matching the
        // fields paired in the loop and the posted action_types order.
        val actions = activity.findViewById<ReportDetailCheckBox>(R.id.rdChkAction)
        // Each pass ticks an action, opens its field's ChoiceDialog, types one entry, sends Done
        // from the keyboard and then taps Apply.
        for ((index, field, entry) in listOf(Triple(0, R.id.rdTvSms, "447700900201"), Triple(1, R.id.rdTvEmail, "night@northwind.test"))) {
            actions.setItemChecked(index, true)
            (activity.findViewById<ReportDetailTextView>(field).getValueTextView().parent as View).performClick()
            val dialog = ShadowDialog.getShownDialogs().filterIsInstance<ChoiceDialog>().last()
            dialog.findViewById<EditText>(R.id.etNewEntry)!!.apply { setText(entry); onEditorAction(EditorInfo.IME_ACTION_DONE) }
            tapApply(dialog)
        }
        actions.setItemChecked(2, true)
        // Night desk is user_id 10 in the served getNotificationUserBranch.
        tapApply(pick<MultiSelectionDialog>(activity, R.id.rdTvNotification, "Night desk"))
        assertEquals("Night desk", activity.findViewById<ReportDetailTextView>(R.id.rdTvNotification).valueText)

        val sent = save(activity)
        // The toast asking for a user must not have appeared, so the picked user counted.
        assertFalse(ShadowToast.showedToast(activity.getString(R.string.please_select_user)))
        assertEquals("SMS,EMAIL,NOTIFICATION", sent["action_types"])
        assertEquals("447700900201", sent["contact_numbers"])
        assertEquals("night@northwind.test", sent["emails"])
        // name carries the picked user's id, not its shown name.
        assertEquals("10", sent["name"])
    }

    @Test
    fun aNewGeofenceAlertListsTheServedGeofencesAndPostsThePickedOne() {
        val activity = newAlert("Dock watch")
        // Out of geofence is category 20 in the served getAlertCategory; that id is what
        // alert_type_id posts.
        pick<ListPickerDialog>(activity, R.id.rdTvAlertType, "Out of geofence")
        // The geofence picker lists getGeofenceList, where Dock fence has id 52.
        tapApply(pick<MultiSelectionDialog>(activity, R.id.rdTvEnterInGeofence, "Dock fence"))
        assertEquals("Dock fence", activity.findViewById<ReportDetailTextView>(R.id.rdTvEnterInGeofence).valueText)

        val sent = save(activity)
        assertEquals("20", sent["alert_type_id"])
        assertEquals("52", sent["geofence_id"])
    }

    @Test
    fun aNewTemperatureAlertPostsTheNotBetweenPicked() {
        val activity = newAlert("Cold chain")
        pick<ListPickerDialog>(activity, R.id.rdTvAlertType, "Temperature")
        // Not Between is posted as NOT_BETWEEN.
        pick<ListPickerDialog>(activity, R.id.rdTvValueSelection, "Not Between")
        // a blocked character typed before the 2 is dropped, not the 2
        activity.findViewById<EditText>(R.id.ed_start_temp).setText("'2")
        activity.findViewById<EditText>(R.id.ed_end_temp).setText("8")

        val sent = save(activity)
        assertEquals("NOT_BETWEEN", sent["limit_type"])
        assertEquals("2", sent["min_limit"])
    }

    @Test
    fun aNewAlertsObjectPickerOpensWithEveryVehicleTheFieldShowsTicked() {
        val activity = newAlert("Night ignition")
        // opened and closed, it keeps its ticks; "All" is ticked, so tapping a vehicle unticks it
        pick<MultiSelectionDialog>(activity, R.id.rdTvObject, "NW-103").onBackPressed()
        val picker = pick<MultiSelectionDialog>(activity, R.id.rdTvObject, "NW-102")
        tapApply(picker)

        // Only NW-103 remains. That holds only if the reopened picker started with every vehicle
        // ticked again, not with the backed-out untick of NW-103.
        assertEquals("NW-103", activity.findViewById<ReportDetailTextView>(R.id.rdTvObject).valueText)
    }

    @Test
    fun aNewAlertIsSavedForTheSecondCompanyPicked() {
        val activity = newAlert("Night ignition")
        // The second company in getCompanyData has company_id 2.
        pick<ListPickerDialog>(activity, R.id.rdTvCompany, "Southgate Freight")

        // saving waits for the alert types and vehicles the pick reloads
        h.await { shadowOf(activity).clickMenuItem(R.id.menu_save); h.form("postAlert").isNotEmpty() }
        // company_id follows the picked company rather than the first one listed.
        assertEquals("2", h.form("postAlert")["company_id"])
    }

    @Test
    fun aBranchPickedReloadsTheVehiclesOfThatBranch() {
        // getBranchList is served only here, so the branch picker has a row to tap.
        h.serve(data + mapOf("getBranchList" to """[{"branch_id":"3","branch_name":"North Depot"}]"""))
        val activity = newAlert("Night ignition")
        pick<ListPickerDialog>(activity, R.id.rdTvBranch, "North Depot")

        // One vehicle request is already made before the pick; the second comes from the branch
        // pick and must carry branch_id 3.
        h.await { h.forms("getNotificationVehicleForBranch").size == 2 }
        assertEquals("3", h.forms("getNotificationVehicleForBranch").last()["branch_id"])
    }

    @Test
    fun anAlertTypeTheServerChecksFirstSendsTheTypedNameToTheCheck() {
        val activity = newAlert("Border watch")
        // State border crossing is category 12. Saving with it sends checkAlertName, and the save
        // is retried in the wait until that request appears.
        pick<ListPickerDialog>(activity, R.id.rdTvAlertType, "State border crossing")

        h.await { shadowOf(activity).clickMenuItem(R.id.menu_save); h.form("checkAlertName").isNotEmpty() }
        assertEquals("Border watch", h.form("checkAlertName")["alert_name"])
    }
}
