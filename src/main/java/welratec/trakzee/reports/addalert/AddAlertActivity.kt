/*
 * Runs a form screen that creates or edits one alert rule: a company, branch, vehicles, an alert
 * type with type-specific limits, and SMS, e-mail or notification recipients. In create mode
 * onCreate starts loadCompanyData. In edit mode loadAlertDetail fetches the stored alert,
 * bindAlert copies it into the views, and loadCompanyData follows. The pickers then fill as a
 * chain: loadCompanyData triggers loadAlertTypes and loadBranches, loadBranches ends in
 * loadVehicles, and each handled vehicle response calls loadUsers. Picking an alert type runs
 * updateAlertPanel, which flips panel_addview to that type's page, and saving goes through
 * isFormValid, buildAlertSaveBean and saveAlert. Selected ids live in activity fields such as
 * alertName, branchId, objectId, alertId2, geofenceId and changed, which the dialog listeners
 * write and the request methods read.
 */
package welratec.trakzee.reports.addalert

import android.text.TextUtils
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.AppCompatRadioButton
import app.core.observer.ResponseObserver
import app.network.ApiResponse
import com.dlsagroinfraventure.dlstracker.R
import com.google.gson.JsonObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.Date
import kotlinx.android.synthetic.main.activity_add_alert.*
import welratec.trakzee.models.AddAlertSaveBean
import welratec.trakzee.models.AlertPOIBean
import welratec.trakzee.models.NotificationSoundBean
import welratec.trakzee.models.POITypeBean
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.util.DialogUtils
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.ChoiceDialog
import welratec.trakzee.widget.DateRangePicker
import welratec.trakzee.widget.ListPickerDialog
import welratec.trakzee.widget.MultiSelectionDialog
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import app.ui.ids.ViewIds
import com.kaopiz.kprogresshud.KProgressHUD
import com.welratec.report.detail.componentes.ReportDetailTextView
import com.welratec.report.detail.core.FormField
import com.vicmikhailau.maskededittext.MaskedEditText
import welratec.trakzee.models.AlertGeofenceBean
import welratec.trakzee.models.CompanyDataItem
import welratec.trakzee.widget.PasswordTextInputEditText
import com.welratec.report.detail.componentes.ReportDetailEditText
import com.welratec.report.detail.componentes.ReportDetailRadioButton
import welratec.trakzee.models.UserBean
import welratec.trakzee.models.VehicleItems
import android.widget.ViewFlipper
import welratec.trakzee.extra.TrackerUtils
import android.app.Activity
import android.text.Editable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.util.Calendar
import welratec.trakzee.extra.DateHelper
import androidx.constraintlayout.widget.Group
import com.welratec.report.detail.componentes.ReportDetailCheckBox
import welratec.trakzee.widget.AsteriskTextView
import java.util.HashMap
import welratec.trakzee.models.AddAlertTypeBean
import welratec.trakzee.models.BranchItem
import welratec.trakzee.widget.DateRangePicker.RangeListener
import android.os.Bundle
import androidx.core.widget.NestedScrollView
import app.core.listener.CheckSelectListener
import app.ui.listener.ListSelectListener
import com.welratec.report.detail.widget.CustomToolbar
import com.welratec.report.detail.widget.InfoGuideDialog
import android.view.Menu
import android.view.MenuInflater
import android.webkit.URLUtil
import io.reactivex.SingleObserver

/**
 * Implements TextWatcher so afterTextChanged can rebuild the alert text from the limit fields, and
 * DateRangePicker.RangeListener so the schedule date picker reports back through onRangeSelected,
 * onRangeCancelled and onRangeCleared. State sits in mutable fields that dialog listeners set and
 * network callbacks read. Every request observes on AndroidSchedulers.mainThread(), so these
 * fields are only touched from the main thread.
 */
class AddAlertActivity : BaseActivity(), TextWatcher, DateRangePicker.RangeListener {
    /**
     * Holds the end-area geofence id picked in endGeofenceDialog. buildAlertSaveBean sends it as
     * the bean's poiId for type 102, and bindAlert reads it back from poiId. resetScheduleFields
     * sets it to an empty string, and loadGeofences passes it with !! as the end picker's
     * selection.
     */
    private var zonePoiId: String? = null
    /**
     * Comma-joined id string from geofenceDialog, shared by the enter or exit, fence over-stay,
     * zone over-speeding and start-area fields. It stays null until a selection, bindAlert or
     * resetScheduleFields sets it. isFormValid rejects an empty value for the geofence types.
     */
    private var geofenceId: String? = null
    /**
     * Selected POI id string from getPoiDialog, used by types 2, 13, 63 and 138. Changing the POI
     * type in poiTypeDialog resets it to an empty string, so a POI of the old type is not saved
     * together with the new type.
     */
    private var poiId: String? = null
    /**
     * Time pattern that serves as the hint of the masked time fields and as the unit text
     * afterTextChanged appends. isFormValid checks those same fields with isValidTimeHms.
     */
    private val defaultTitle = "HH:mm:ss"
    /**
     * Holds the selected company id. It is set by companyDialog's listener, by the first company
     * in loadCompanyData and by bindAlert. It filters the alert type, branch, geofence, vehicle
     * and user requests. The typed alert name is read from rdEtAlertName instead.
     */
    private var alertName: String? =null
    /**
     * Its only write in this class sets it to false, when loadAlertTypes completes while the
     * progress HUD is still showing.
     */
    private var notificationAllowed = false
    private var typeDialog: ChoiceDialog? = null
    /**
     * E-mail addresses currently chosen. initDialogs creates the list, emailAdapter's listener
     * replaces it, bindAlert appends stored addresses and unchecking the e-mail action clears it.
     * isFormValid joins it with commas into emails.
     */
    private lateinit var alEmail: ArrayList<String>

    private var alertTypeDialog2: MultiSelectionDialog? = null
    /**
     * Comparison kind sent for temperature (type 5) and night driving (type 7).
     * betweenNotBetweenDialog stores the picked item's id here, bindAlert restores it from the
     * stored alert, and resetScheduleFields puts back "BETWEEN".
     */
    private var limitType = "BETWEEN"

    /**
     * Asks whether to keep or drop unsaved edits. onBackPressed shows it only in edit mode while
     * changed is true. Save follows the same route as the save menu item. Discard clears changed
     * so that the onBackPressed it calls takes the plain back path instead of reopening this
     * dialog.
     */
    private fun showDiscardDialog() {
        try{
            DialogUtils.showConfirmDialogWithFlag(
                this,
                getString(R.string.discard_changes),
                getString(R.string.discard_changes_label),
                getString(
                    R.string.save
                ),
                getString(R.string.discard),
                false,
                object : DialogUtils.DialogActionListener {
                    override fun onPositive() {
                        // An invalid form does nothing further here; isFormValid has already shown
                        // the first problem, and the screen stays open for correction.
                        if (isFormValid())
                        {
                            // Exact string match against the split pieces: with alertType 13 the
                            // piece "13" matches and the bean is saved at once, while 11 finds no
                            // "11" piece and goes through discardChanges first. alertType equals
                            // alertTypeId once updateAlertPanel has run.
                            if (alertType.toString() in logTag.split(","))
                            {
                                saveAlert(buildAlertSaveBean())
                            }
                            else
                            {
                                discardChanges()
                            }
                        }
                    }

                    override fun onNegative() {
                        // Must be cleared before onBackPressed, which in edit mode would otherwise
                        // find changed still true and show this dialog again.
                        changed = false
                        onBackPressed()
                    }
                }
            )
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Comma-separated POI type ids picked in poiTypeDialog, with "0" standing for all types and an
     * empty string for none. fillPoiSpinner, fillPoiTypeSpinner and loadPois read it. A new
     * company or alert type clears it, and bindAlert fills it from subCategoryId.
     */
    private var alertId2 = ""
    /**
     * Cache of POI types. loadPoiTypes replaces its contents and fillPoiTypeSpinner builds the
     * type picker from it. resetScheduleFields reloads it only while it is still empty.
     */
    private var poiTypes = ArrayList<POITypeBean>()
    /**
     * POIs of the selected types. Each successful loadPois replaces the contents, and
     * fillPoiSpinner turns them into picker items.
     */
    private var poiList = ArrayList<AlertPOIBean>()
    /**
     * Assigned in onCreateOptionsMenu. loadHelpVideo makes it visible once a non-empty video URL
     * has arrived.
     */
    private lateinit var helpMenuItem: MenuItem
    private var alertTypeDialog3: ListPickerDialog? = null
    private var branchDialog2:MultiSelectionDialog?=null
    private var alertTypeSpinner: ListPickerDialog? = null
    private var emailAddresses: String? = null
    private var smsAddresses: String? = null

    /**
     * Alert type whose panel is currently applied, updated at the end of updateAlertPanel.
     * Comparing it with alertTypeId tells updateAlertPanel whether the type has just changed, and
     * 0 means no panel has been applied yet. isFormValid switches on this field.
     */
    private var alertType: Int = 0
    private var selectedIndex: Int = 0
    private var isUpdated = false
    private var companyName = ""
    /**
     * Holds the chosen notification sound id. notificationSoundDialog's listener and bindAlert set
     * it, loadNotificationSounds preselects it, and saveAlert sends it as the last request
     * argument.
     */
    private var alertStatus:String?= ""
   /**
    * Comma-separated alert type ids that are saved straight away; any other type first passes
    * through discardChanges. Matching compares whole pieces after split(","), so adding a type
    * means adding its id between commas.
    */
   private val logTag = "1,2,3,4,5,6,7,8,13,16,19,20,21,22,28,36,37,38,53,82,96,97,118"


    /**
     * Maps the three action boxes, in the order SMS, e-mail, notification, to the tokens that
     * bindAlert later searches for in the stored action. With boxes 0 and 2 checked the result is
     * "SMS,NOTIFICATION". With none checked it is an empty string, which saveAlert sends as it is.
     */
    private fun getActionTypes():String{
        val types = ArrayList<String>()
        if (rdChkAction.isItemChecked(0)){
             types.add("SMS")
        }
        if (rdChkAction.isItemChecked(1)){
             types.add("EMAIL")
        }
        if (rdChkAction.isItemChecked(2)){
             types.add("NOTIFICATION")
        }

        return if (types.size > 0) TextUtils.join(",", types) else ""
    }

    /**
     * Fetches the stored alert for alertId and fills the form with it.
     */
    private fun loadAlertDetail() {
        // Only runs in edit mode. The HUD shown here is dismissed as soon as a response arrives,
        // before bindAlert runs, and loadCompanyData shows it again for the picker requests.
        if (isInternetAvailable()) {
            progressHud?.show()
            apiService.getAlertDetail(sessionHelper.userId, alertId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ApiResponse<AddAlertSaveBean>>(this) {
                    override fun onComplete() {
                        super.onComplete()
                        hideLoading()
                    }

                    override fun onSuccess(response: ApiResponse<AddAlertSaveBean>) {
                        progressHud?.dismiss()
                        try {
                            val bean = response.data
                            // A null body leaves the form empty, and loadCompanyData is then never
                            // started, so the pickers stay unfilled as well.
                            if (bean != null) {
                                // Keeping the loaded bean means buildAlertSaveBean later writes
                                // onto it, so fields the current type does not set keep their
                                // stored values in the update request.
                                alertSaveBean = bean
                                bindAlert(bean)
                                // The pickers then load for the alert's own company, keeping its choices.
                                loadCompanyData()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
        } else {
            showNoInternet()
        }
    }

    // Shows the help menu entry once a help video URL has been received
    private fun loadHelpVideo() {
        if (isInternetAvailable()) {
            // Fetches a help video link; the numeric arguments are passed to the service
            // unchanged. The URL is stored in alertTypeName, which onOptionsItemSelected opens
            // only when it is an http or https URL.
            apiService.getHelpVideo(sessionHelper.userId, 37, 2257, sessionHelper.appLanguage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ApiResponse<JsonObject>>(this) {
                    override fun onSuccess(response: ApiResponse<JsonObject>) {
                        val json = response.data
                        if (json != null && json.has("video_url")) {
                            alertTypeName = json.get("video_url").asString
                            // Only a non-empty URL reveals the help item. Otherwise its visibility
                            // stays as the menu declared it.
                            if (alertTypeName != "") {
                                helpMenuItem.isVisible = true
                            }
                        }
                    }
                })
        } else {
            showNoInternet()
        }
    }

    private fun loadNotificationSounds() {
        // Fills the notification sound picker. Unlike most loaders here it has no offline branch,
        // so without a connection nothing is requested and no message is shown.
        if (isInternetAvailable()) {
            apiService.getNotificationSounds(sessionHelper.userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ApiResponse<ArrayList<NotificationSoundBean>>>(this) {
                    override fun onSuccess(response: ApiResponse<ArrayList<NotificationSoundBean>>) {
                        val sounds = response.data
                        if (sounds != null) {
                            val items = ArrayList<SpinnerItem>()
                            for (bean in sounds) {
                                // Each item pairs the sound id with its name. The id that the
                                // picker's listener writes into alertStatus is therefore the one
                                // saveAlert sends.
                                items.add(SpinnerItem(bean.soundId.toString(), bean.soundName))
                            }
                            // Preselects the current alertStatus, or nothing when no sound has been
                            // chosen yet.
                            notificationSoundDialog?.setItems(items, if (alertStatus == null) "" else alertStatus!!)
                        }
                    }
                })
        }
    }

    private fun loadPoiTypes() {
        // Called from onCreate and again by resetScheduleFields while the cache is empty. It only
        // refreshes poiTypes; the picker itself is rebuilt later by fillPoiTypeSpinner when a POI
        // alert type is shown.
        if (isInternetAvailable()) {
            apiService.getPoiTypes(sessionHelper.userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ApiResponse<ArrayList<POITypeBean>>>(this) {
                    override fun onSuccess(response: ApiResponse<ArrayList<POITypeBean>>) {
                        val types = response.data
                        if (types != null) {
                            // The cache is cleared only when a list has arrived, so a response
                            // without data keeps the previous types.
                            poiTypes.clear()
                            poiTypes.addAll(types)
                        }
                    }
                })
        } else {
            showNoInternet()
        }
    }


    private fun getSingleOrMultiple(button: AppCompatRadioButton):String{
        // Reads a two-button single or multiple group by its first button only, so a group with
        // neither button checked yields "multiple". setSingleChoice does the reverse for
        // bindAlert.
        return if (button.isChecked){
              "single"
        }else
             "multiple"
    }

    private fun getOnOffSwitch(onButton: AppCompatRadioButton, offButton:AppCompatRadioButton):String{
        // Turns a three-button group into the digitalType string: the first button gives "ON", the
        // second "OFF", and anything else "SWITCH", which also covers a group with no button
        // checked. setOnOffChoice reads these strings back, sending anything other than ON or OFF
        // to the third button.
        return  if (onButton.isChecked){
                   "ON"
        }else if (offButton.isChecked){
              "OFF"
        }else{
              "SWITCH"
        }
    }


    private fun resetScheduleFields() {
        // Wipes every type-specific input so values typed for the previous alert type are not sent
        // with the new one; updateAlertPanel calls it only when switching between two non-zero
        // types. Inputs get the neutral hint through isClear = true, ids become empty strings
        // instead of null, and the POI type cache is reloaded if it is still empty.
        rdRbTripStatus.clearSelection()
        rdRbAirCondition.clearSelection()
        rdRbDoor.clearSelection()
        rdRbEngine.clearSelection()
        rdRbSecurity.clearSelection()
        rdRbShipEngine3.clearSelection()
        rdRbTankLid.clearSelection()
        rdRbPower.clearSelection()
        rdRbScheduleType.clearSelection()

        rdRbValueOverSpeed.clearSelection()
        rdRbFenceOverStayValue.clearSelection()
        rdRbZoneOverSpeedingAsPerTrip.clearSelection()
        rdRbLocationScheduleType.clearSelection()

        // The schedule date picker restarts at calFrom, the last date taken in onRangeSelected,
        // both as its earliest date and as its default.
        datePicker?.setMinDate(Date(calFrom.timeInMillis))
        datePicker?.setDefaultDate(Date(calFrom.timeInMillis))
        // Hides the schedule time row and restores the single-schedule label, the same state that
        // rdRbLocationScheduleType's listener sets for button 0.
        group_schedule_time.visibility = View.GONE
        tv_repeat_every.text = getString(R.string.schedule_time)

        rdTvValueSelection.valueText = getString(R.string.between)
        rdTvNightDrivingValue.valueText = getString(R.string.between)

        // Matches the Between text just written into both value fields, so for types 5 and 7 the
        // label and the value that gets sent agree again.
        limitType = "BETWEEN"

        updateMaskedHint(rdEtMinutes.valueEditText, "", true)
        updateMaskedHint(rdEtSpeedLimit.valueEditText, "", true)
        updateMaskedHint(rdEtLowBattery.valueEditText, "", true)

        updateMaskedHint(ed_minutes_idle, "", true)
        // ed_schedule_time gets the date pattern as its hint, the same pattern onRangeSelected
        // uses when it formats the chosen date into this field.
        updatePasswordHint(ed_schedule_time, "dd-MM-yyyy HH:mm", true)
        updateMaskedHint(ed_repeat_every, "HH:mm", true)
        updateMaskedHint(rdEtFuelValue.valueEditText, "", true)
        updateMaskedHint(rdEtService.valueEditText, "", true)
        updatePasswordHint(ed_start_temp, "", true)
        updatePasswordHint(ed_end_temp, "", true)
        updateMaskedHint(ed_start_night, defaultTitle, true)
        updateMaskedHint(ed_end_night, defaultTitle, true)

        updateMaskedHint(rdEtValueOverSpeedMinutes.valueEditText, "", true)
        updateMaskedHint(rdEtValueOverSpeed.valueEditText, "", true)
        updateMaskedHint(ed_start_over_stay, defaultTitle, true)
        updateMaskedHint(ed_end_over_stay, defaultTitle, true)
        updateMaskedHint(rdEtOverStayMinutes.valueEditText, "", true)

        updateMaskedHint(rdEtTravelDistanceLimit.valueEditText, "", true)
        updateMaskedHint(ed_end_travel_distance, defaultTitle, true)
        updateMaskedHint(ed_start_travel_distance, defaultTitle, true)

        updateMaskedHint(rdEtZoneOverSpeedingValue.valueEditText, "", true)
        updateMaskedHint(rdEtValueZoneOverSpeedSeconds.valueEditText, "", true)
        updatePasswordHint(ed_start_zone_overtime, "", true)
        updatePasswordHint(ed_end_zone_overtime, "", true)

        rdTvEnterInGeofence.valueText = ""

        rdTvFenceOverStayArea.valueText = ""
        rdEtFenceOverStayMinutes.valueText = ""

        rdTvZoneOverSpeedingArea.valueText = ""
        rdEtZoneOverSpeedingValue.valueText = ""

        rdTvStartGeofenceArea.valueText = ""
        rdTvEndGeofenceArea.valueText = ""

        rdEtMinutesPoiOverStay.valueText = ""
        rdTvAddPoi.valueText = ""

        // Empty strings instead of null let the later !! uses in loadGeofences and fillPoiSpinner
        // pass, while isFormValid still sees the values as empty and asks for a choice.
        geofenceId = ""
        zonePoiId = ""
        poiId = ""

        if (poiTypes.isEmpty()) loadPoiTypes()
    }


    private fun fillPoiSpinner() {
        // dropLastWhile removes trailing empty pieces, so "3,5," gives ["3", "5"]. An empty
        // alertId2 gives an empty list and no "All" row, so the picker ends up empty.
        val alertIds = listOf(*alertId2.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray())
        val finalList = ArrayList<SpinnerItem>()
        if (alertId2.isNotEmpty())
        {
            // The "All" row with id "0" leads the list whenever any POI type is selected.
            finalList.add(SpinnerItem("0", "All"))
        }
        for (bean in poiList) {
            // With alertId2 "0" every POI is listed. Otherwise, for "3,5" only POIs whose
            // poiTypeId is "3" or "5" are kept.
            if (alertId2.equals("0", ignoreCase = true)) {
                finalList.add(SpinnerItem(bean.addressBookId!!, bean.referenceName!!))
            } else {
                if (alertIds.contains(bean.poiTypeId)) {
                    finalList.add(SpinnerItem(bean.addressBookId!!, bean.referenceName!!))
                }
            }
        }
        // The current poiId is handed over as the selection, so it has to be non-null by now. The
        // !! throws otherwise, and loadPois' catch stops the refresh.
        getPoiDialog?.setItems(finalList, poiId!!)
    }

    private fun fillPoiTypeSpinner() {
        // Builds the POI type picker from the cached poiTypes: an "All" row, checked only when
        // alertId2 is "0", then one row per type, checked when all types are chosen or its id
        // appears in alertId2. If poiTypes has not loaded yet, only the "All" row is offered.
        val isAll = alertId2.equals("0", ignoreCase = true)
        val items = ArrayList<SpinnerItem>()
        items.add(SpinnerItem("0", "All").apply { isChecked = isAll })
        val selected = listOf(*alertId2.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray())
        for (type in poiTypes) {
            items.add(SpinnerItem("${type.poiTypeId}", type.poiType).apply {
                isChecked = if (isAll) true else selected.contains(spinnerId)
            })
        }
        poiTypeDialog.setItems(items,alertId2)
        // Both POI type fields show the same summary because one picker serves the reach or depart
        // panel and the POI over-stay panel.
        rdTvPOIType.valueText =  poiTypeDialog.getSelectionSummary()
        rdTvPOITypeOverStay.valueText = poiTypeDialog.getSelectionSummary()
        // The POIs for the same selection are then fetched, and that callback fills the POI
        // picker.
        loadPois(alertId2)
    }

    private fun showScheduleTimePicker(view: View) {
        // Opens the date picker only for ed_schedule_time. The range is set to calFrom at both
        // ends because onCreate put the picker into single-date mode.
        if (view.id == R.id.ed_schedule_time)
        {
            try {

                datePicker?.setSelectedRange(calFrom,calFrom)
                datePicker?.setCancelable(false)
                datePicker?.showPicker()
            }catch (e:Exception){
                e.printStackTrace()
            }
        }

    }




   // List of SMS
    private lateinit var alSms: ArrayList<String>



    private lateinit var menuHelpVideo: MenuItem










    /**
     * Reachable from the delete menu item, which is visible only in update mode, and from delete()
     * itself when the server rejects the request, which then asks again. The connection is checked
     * on confirmation, so no delete request starts offline.
     */
    fun confirmDeleteAlert() {


        try{
            DialogUtils
                .showConfirmDialogWithFlag(
                    this@AddAlertActivity,
                    getString(R.string.delete_Alert),
                    getString(R.string.do_you_want_to_delete_this_record),
                    getString(R.string.yes),
                    getString(R.string.no),
                    false,
                    object : DialogUtils.DialogActionListener {
                        override fun onPositive() {
                            if (isInternetAvailable()) {
                                delete()
                            } else {
                                showNoInternet()
                            }
                        }

                        override fun onNegative() {
                            // do nothingf
                        }
                    }
                )

        }catch (e : Exception){
           e.printStackTrace()
        }
    }

    /**
     * Hands the URL to whichever app handles ACTION_VIEW. onOptionsItemSelected checks for an http
     * or https scheme before calling it.
     */
    private fun openUrl(
        url: String
    ) {
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(url)
        )
        startActivity(intent)
    }

    fun loadCompanyData() {
        // Starts the picker chain in both modes. The company list fills companyDialog, an unset
        // alertName takes the first company, and alert types and branches then load for that
        // company. When the request completes, the sound list and, if the session allows it, the
        // help video follow.
        if (isInternetAvailable()) {
            progressHud?.show()


            // The literals "2257" and "Detail" are also sent by saveAlert and delete, unchanged.
            apiService.getCompanyData(sessionHelper.userId, "2257", "Open", "Detail", sessionHelper.selectedProjectId, 0)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ApiResponse<ArrayList<CompanyDataItem>>>(this) {
                    override fun onSuccess(response: ApiResponse<ArrayList<CompanyDataItem>>) {
                        try {
                            // A null body returns without touching the company picker, its label
                            // or the HUD.
                            val inputList = response.data ?: return

                            if (inputList.size > 0) {
                                val formattedList = ArrayList<SpinnerItem>()

                                inputList.forEach { input ->
                                    val (text, value) = input

                                    formattedList.add(SpinnerItem(text, value))

                                }

                                // Only an unset company is replaced. In edit mode bindAlert has
                                // already stored the alert's company id, so that choice and its
                                // label stay.
                                if (alertName == null || alertName.equals("", true)) {
                                    if (formattedList.size > 0) {
                                        alertName = formattedList[0].getSpinnerId()
                                        findViewById<ReportDetailTextView>(ViewIds.rdTvCompany)
                                            .setValueText(formattedList[0].getSpinnerText())
                                    }
                                }

                                // Alert types and branches are reloaded for the selected company
                                // on both paths. The only extra step when companyDialog already
                                // exists is refreshing its items with alertName kept selected.
                                if (companyDialog == null) {
                                    loadAlertTypes(alertName)
                                    loadBranches(alertName)
                                } else {
                                    companyDialog?.setItems(formattedList, alertName!!)
                                    loadAlertTypes(alertName)
                                    loadBranches(alertName)
                                }
                            } else {

                                // With no companies, every dependent field shows the no-record
                                // text, and no type, branch, vehicle or user loader is started.
                                progressHud?.dismiss()

                                findViewById<ReportDetailTextView>(ViewIds.rdTvCompany).setValueText(
                                    getString(R.string.no_record_found)
                                )
                                findViewById<ReportDetailTextView>(ViewIds.rdTvBranch).setValueText(
                                    getString(R.string.no_record_found)
                                )
                                findViewById<ReportDetailTextView>(ViewIds.rdTvAlertType).setValueText(
                                    getString(R.string.no_record_found)
                                )
                                findViewById<ReportDetailTextView>(ViewIds.rdTvObject).setValueText(
                                    getString(R.string.no_record_found)
                                )
                                findViewById<ReportDetailTextView>(ViewIds.rdTvNotification).setValueText(
                                    getString(R.string.no_record_found)
                                )

                            }

                        } catch (exception: Exception) {
                            exception.printStackTrace()
                        }
                    }

                    override fun onComplete() {
                        super.onComplete()
                        // The sound list and help video are requested here, after the company
                        // response has been handled, not in parallel with it.
                        loadNotificationSounds()

                        if (sessionHelper.isHelpVideo) {
                            loadHelpVideo()
                        }
                    }
                })
        } else {
            showNoInternet()
        }
    }

    private fun loadPois(poiTypeId: String?) {

        // Fetches POIs for the given POI type id string and, on success, rebuilds the POI picker
        // through fillPoiSpinner. poiTypeDialog's listener and fillPoiTypeSpinner both call it
        // with alertId2.
        if (isInternetAvailable()) {
            showLoading()
            apiService.getPoiList(
                sessionHelper.userId,
                poiTypeId
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ApiResponse<ArrayList<AlertPOIBean>>>(this) {
                    override fun onSuccess(response: ApiResponse<ArrayList<AlertPOIBean>>) {
                        try {
                            response.data?.let {
                                poiList.clear()
                                poiList.addAll(it)
                                fillPoiSpinner()
                            }
                        } catch (exception: Exception) {
                            exception.printStackTrace()
                        }
                    }


                })
        } else {
            showNoInternet()
        }
    }

    private fun loadGeofences(alertType: String?) {

        // The caller passes alertName, the company id, as the first filter, and it is sent
        // together with alertTypeId, so the list depends on both company and alert type. One list,
        // led by an "All" row with id "0", fills both geofenceDialog and endGeofenceDialog.
        if (isInternetAvailable()) {
            showLoading()
            apiService.getGeofenceList(
                sessionHelper.userId,
                alertType,
                alertTypeId
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ApiResponse<ArrayList<AlertGeofenceBean>>>(this) {
                    override fun onSuccess(response: ApiResponse<ArrayList<AlertGeofenceBean>>) {
                        try {

                            val propertyCodeLists = ArrayList<SpinnerItem>()
                            val allReceipts = SpinnerItem("0", "All")
                            propertyCodeLists.add(allReceipts)
                            response.data?.let {
                               // Geofences without a name are left out of the picker.
                               it.forEach { property ->
                                   property.getName()?.let {
                                       propertyCodeLists.add(
                                           SpinnerItem(
                                               property.getGeofenceDataId().toString(),
                                              it
                                           )
                                       )
                                   }

                               }
                           }
                            // Each dialog preselects its own id field, geofenceId for the start or
                            // single area and zonePoiId for the end area. Both use !!, so a null
                            // id throws into the catch below and neither picker is filled.
                            geofenceDialog?.setItems(propertyCodeLists, geofenceId!!)
                            endGeofenceDialog?.setItems(propertyCodeLists, zonePoiId!!)

                        } catch (exception: Exception) {
                            exception.printStackTrace()
                        }
                    }
                })
        } else {
            showNoInternet()
        }
    }
    private fun setSingleChoice(value: String, singleRadio: AppCompatRadioButton, doubleRadio: AppCompatRadioButton) {
        // The reverse of getSingleOrMultiple: "single" in any case checks the first button, and
        // any other value, including "multiple", checks the second.
        singleRadio.setChecked(value.equals("single", true))
        doubleRadio.setChecked(!value.equals("single", true))
    }

    private fun setOnChoice(value: String, onButton: AppCompatRadioButton, offButton: AppCompatRadioButton) {
        // Two-state restore used for the fence over-stay group of type 36: "ON" checks the first
        // button and anything else the second, matching getOnOffState, which writes "ON" or "OFF".
        onButton.setChecked(value.equals("ON", true))
        offButton.setChecked(!value.equals("ON", true))
    }

    private fun setOnOffChoice(
        value: String,
        onRadio: AppCompatRadioButton,
        offRadio: AppCompatRadioButton,
        naRadio: AppCompatRadioButton
    ) {
        // The reverse of getOnOffSwitch for three-button groups. "ON" and "OFF" in any case check
        // the first or second button, and the last line then unchecks the third. Any other value,
        // such as "SWITCH", checks the third and returns early, because that shared last line
        // would otherwise uncheck it again.
        when {
            value.equals("ON", true) -> {
                onRadio.isChecked = true
                offRadio.isChecked = false
            }
            value.equals("OFF", true) -> {
                offRadio.isChecked = true
                onRadio.isChecked = false
            }
            else -> {
                naRadio.isChecked = true
                onRadio.isChecked = false
                offRadio.isChecked = false
                return
            }
        }
        naRadio.isChecked = false
    }

    private fun getOnOffState(onRadio: AppCompatRadioButton): String {
        // There is no third state here: an unchecked first button gives "OFF" even when the second
        // is unchecked too.
        return if (onRadio.isChecked) "ON" else "OFF"
    }

    // An empty field shows its hint in the error color and marks the form as not valid
    private fun updateFormHint(view: EditText?, hint: String, isClear: Boolean) {
        // isClear = true resets the field, emptying the text and showing the hint in the neutral
        // color. With false it validates: an empty field gets the message as a colored hint and
        // sets changed to false, which isFormValid counts as failure, while a filled field loses
        // its hint. For a null view getText().toString() yields the string "null", which is not
        // empty, so it is never flagged.
        if (isClear) {
            view?.setHint(hint)
            view?.setText("")
            view?.setHintTextColor(Color.parseColor("#a0a0a0"))
        } else {
            if (view?.getText().toString() == "") {
                view?.setHint(hint)
                view?.setText("")
                view?.setHintTextColor(Color.parseColor("#b3922523"))
                changed = false
            } else {
                view?.setHint("")
            }
        }
    }

    private fun updatePasswordHint(view: PasswordTextInputEditText?, hint: String, isClear: Boolean) {
        // Same rules as updateFormHint, typed for PasswordTextInputEditText. resetScheduleFields
        // is its only caller, always with isClear = true.
        if (isClear) {
            view?.setHint(hint)
            view?.setText("")
            view?.setHintTextColor(Color.parseColor("#a0a0a0"))
        } else {
            if (view?.getText().toString() == "") {
                view?.setHint(hint)
                view?.setText("")
                view?.setHintTextColor(Color.parseColor("#b3922523"))
                changed = false
            } else {
                view?.setHint("")
            }
        }
    }

    private fun updateMaskedHint(view: EditText?, hint: String, isClear: Boolean) {
        // Same logic again, for any EditText. resetScheduleFields clears fields with it, and
        // isFormValid validates the masked time fields of types 7, 22 and 82 with it, so its
        // changed = false counts as a failed check there.
        if (isClear) {
            view?.setHint(hint)
            view?.setText("")
            view?.setHintTextColor(Color.parseColor("#a0a0a0"))
        } else {
            if (view?.getText().toString() == "") {
                view?.setHint(hint)
                view?.setText("")
                view?.setHintTextColor(Color.parseColor("#b3922523"))
                changed = false
            } else {
                view?.setHint("")
            }
        }
    }



    private var dateRangePicker: DateRangePicker? = null

    // Copies the form values that belong to the selected alert type into the save bean.
    fun buildAlertSaveBean(): AddAlertSaveBean {
        // "single" is the default, and only types 1, 26, 53 and 82 replace it from their radio
        // groups. The rest of the bean is reused, so a field the current type does not set keeps
        // what the loaded alert or an earlier build left. That lasts until alertTypeDialog swaps
        // in a new bean on a type change.
        alertSaveBean.alertPerTrip = "single"
        alertSaveBean.alertName =
            findViewById<ReportDetailEditText>(R.id.rdEtAlertName).valueText!!.trim()
        var validValue = ""
        // Each branch has a counterpart in bindAlert's when that puts the same bean fields back
        // into the same views, so the two must change together.
        when (alertTypeId) {
            1 -> {
                alertSaveBean.limitType = "GREATERTHAN"
                // Type 1 stores the seconds field in limitValue and the speed value in minLimit,
                // and bindAlert reverses exactly that mapping.
                alertSaveBean.limitValue =
                    findViewById<ReportDetailEditText>(R.id.rdEtValueOverSpeedMinutes).valueText
                alertSaveBean.minLimit =
                    findViewById<ReportDetailEditText>(R.id.rdEtValueOverSpeed).valueText
                val button =
                    findViewById<ReportDetailRadioButton>(R.id.rdRbValueOverSpeed).getButton(0)
                alertSaveBean.alertPerTrip = getSingleOrMultiple(button)
            }
            2 -> {
                val button =
                    findViewById<ReportDetailRadioButton>(R.id.rdRbTripStatus).getButton(0)
                val button1 =
                    findViewById<ReportDetailRadioButton>(R.id.rdRbTripStatus).getButton(1)
                alertSaveBean.digitalType = getOnOffSwitch(button, button1)
                // Trip status keeps the selected POI as well, like types 13 and 63.
                alertSaveBean.poiId = poiId
            }
            3 -> {
                alertSaveBean.limitType = "LESSTHAN"
                alertSaveBean.minLimit =
                    findViewById<ReportDetailEditText>(R.id.rdEtFuelValue).valueText
            }
            5 -> {
                alertSaveBean.limitType = limitType
                alertSaveBean.minLimit =
                    findViewById<PasswordTextInputEditText>(R.id.ed_start_temp).text!!.toString().trim()
                alertSaveBean.maxLimit =
                    findViewById<PasswordTextInputEditText>(R.id.ed_end_temp).text!!.toString().trim()
            }
            6, 27, 68, 91, 96 -> {
                // The null-or-empty check turns a missing value into an empty string. The other
                // branches copy valueText directly and may store null.
                alertSaveBean.minLimit =
                    if (findViewById<ReportDetailEditText>(R.id.rdEtMinutes).valueText.isNullOrEmpty()) {
                        ""
                    } else {
                        findViewById<ReportDetailEditText>(R.id.rdEtMinutes).valueText?.trim()
                    }
                alertSaveBean.limitType = "GREATERTHAN"
            }
            7 -> {
                alertSaveBean.limitType = limitType
                alertSaveBean.minLimit =
                    findViewById<MaskedEditText>(R.id.ed_start_night).text!!.toString().trim()
                alertSaveBean.maxLimit =
                    findViewById<MaskedEditText>(R.id.ed_end_night).text!!.toString().trim()
            }
            // Types 8, 10, 18 and 160 share the rdRbAirCondition group. updateAlertPanel gives
            // them different tooltips on the same page.
            8, 10, 18, 160 -> {
                val button =
                    findViewById<ReportDetailRadioButton>(R.id.rdRbAirCondition).getButton(0)
                val button1 =
                    findViewById<ReportDetailRadioButton>(R.id.rdRbAirCondition).getButton(1)
                alertSaveBean.digitalType = getOnOffSwitch(button, button1)
            }
            9 -> {
                val button =
                    findViewById<ReportDetailRadioButton>(R.id.rdRbDoor).getButton(0)
                val button1 =
                    findViewById<ReportDetailRadioButton>(R.id.rdRbDoor).getButton(1)
                alertSaveBean.digitalType = getOnOffSwitch(button, button1)
            }
            11 -> {
                val button =
                    findViewById<ReportDetailRadioButton>(R.id.rdRbTankLid).getButton(0)
                val button1 =
                    findViewById<ReportDetailRadioButton>(R.id.rdRbTankLid).getButton(1)
                alertSaveBean.digitalType = getOnOffSwitch(button, button1)
            }
            13, 63 -> {
                alertSaveBean.poiId = poiId
            }
            16 -> {
                alertSaveBean.limitType = "BETWEEN"
                alertSaveBean.minLimit =
                    findViewById<MaskedEditText>(R.id.ed_start_over_stay).text!!.toString().trim()
                alertSaveBean.maxLimit =
                    findViewById<MaskedEditText>(R.id.ed_end_over_stay).text!!.toString().trim()
                alertSaveBean.limitValue =
                    findViewById<ReportDetailEditText>(R.id.rdEtOverStayMinutes).valueText
            }
            // These four geofence types store only geofenceId.
            20, 21, 161, 162 -> {
                alertSaveBean.geofenceId = geofenceId
            }
            22 -> {
                alertSaveBean.limitType = "GREATERTHAN"
                alertSaveBean.minLimit =
                    findViewById<MaskedEditText>(R.id.ed_minutes_idle).text!!.toString().trim()
            }
            26 -> {
                alertSaveBean.alertPerTrip =
                    getSingleOrMultiple(findViewById<ReportDetailRadioButton>(R.id.rdRbPower).getButton(0))
                val button =
                    findViewById<ReportDetailRadioButton>(R.id.rdRbScheduleType).getButton(0)
                val button1 =
                    findViewById<ReportDetailRadioButton>(R.id.rdRbScheduleType).getButton(1)
                alertSaveBean.digitalType = getOnOffSwitch(button, button1)
            }
            29 -> {
                val button =
                    findViewById<ReportDetailRadioButton>(R.id.rdRbShipEngine3).getButton(0)
                val button1 =
                    findViewById<ReportDetailRadioButton>(R.id.rdRbShipEngine3).getButton(1)
                alertSaveBean.digitalType = getOnOffSwitch(button, button1)
            }
            30, 31, 39, 40, 41 -> {
                val button =
                    findViewById<ReportDetailRadioButton>(R.id.rdRbEngine).getButton(0)
                val button1 =
                    findViewById<ReportDetailRadioButton>(R.id.rdRbEngine).getButton(1)
                alertSaveBean.digitalType = getOnOffSwitch(button, button1)
            }
            33, 35 -> {
                alertSaveBean.limitValue =
                    findViewById<ReportDetailEditText>(R.id.rdEtSpeedLimit).valueText
            }
            36 -> {
                alertSaveBean.minLimit =
                    findViewById<ReportDetailEditText>(R.id.rdEtFenceOverStayMinutes).valueText
                alertSaveBean.geofenceId = geofenceId
                val button =
                    findViewById<ReportDetailRadioButton>(R.id.rdRbFenceOverStayValue).getButton(0)
                // digitalType comes from getOnOffState on the first button, so it is always "ON"
                // or "OFF" for this type.
                alertSaveBean.digitalType = getOnOffState(button)
            }
            53 -> {
                alertSaveBean.limitType = "GREATERTHAN"
                alertSaveBean.minLimit =
                    findViewById<ReportDetailEditText>(R.id.rdEtZoneOverSpeedingValue).valueText
                alertSaveBean.geofenceId = geofenceId
                val button =
                    findViewById<ReportDetailRadioButton>(R.id.rdRbZoneOverSpeedingAsPerTrip).getButton(
                        0
                    )
                alertSaveBean.alertPerTrip = getSingleOrMultiple(button)
                alertSaveBean.limitValue =
                    findViewById<ReportDetailEditText>(R.id.rdEtValueZoneOverSpeedSeconds).valueText
            }
            62 -> {
                alertSaveBean.limitType = "GREATERTHAN"
                alertSaveBean.minLimit =
                    findViewById<ReportDetailEditText>(R.id.rdEtService).valueText
            }
            72 -> {
                val button =
                    findViewById<ReportDetailRadioButton>(R.id.rdRbSecurity).getButton(0)
                val button1 =
                    findViewById<ReportDetailRadioButton>(R.id.rdRbSecurity).getButton(1)
                alertSaveBean.digitalType = getOnOffSwitch(button, button1)
            }
            82 -> {
                // The schedule date is written only for the second choice of
                // rdRbLocationScheduleType, the one that shows group_schedule_time. Otherwise
                // maxLimit keeps its earlier value.
                if (findViewById<ReportDetailRadioButton>(R.id.rdRbLocationScheduleType).getButton(1).isChecked) {
                    alertSaveBean.maxLimit =
                        findViewById<PasswordTextInputEditText>(R.id.ed_schedule_time).text!!.toString().trim()
                }
                alertSaveBean.minLimit =
                    findViewById<MaskedEditText>(R.id.ed_repeat_every).text!!.toString().trim()
                alertSaveBean.alertPerTrip =
                    getSingleOrMultiple(findViewById<ReportDetailRadioButton>(R.id.rdRbLocationScheduleType).getButton(0))
            }
            97 -> {
                alertSaveBean.limitType = "BETWEEN"
                alertSaveBean.minLimit =
                    findViewById<MaskedEditText>(R.id.ed_start_travel_distance).text!!.toString().trim()
                alertSaveBean.maxLimit =
                    findViewById<MaskedEditText>(R.id.ed_end_travel_distance).text!!.toString().trim()
                alertSaveBean.limitValue =
                    findViewById<ReportDetailEditText>(R.id.rdEtTravelDistanceLimit).valueText
            }
            99 -> {
                alertSaveBean.limitType = "LESSTHAN"
                alertSaveBean.minLimit =
                    findViewById<ReportDetailEditText>(R.id.rdEtLowBattery).valueText
            }
            102 -> {
                alertSaveBean.minLimit =
                    findViewById<PasswordTextInputEditText>(R.id.ed_start_zone_overtime).text!!.toString().trim()
                alertSaveBean.maxLimit =
                    findViewById<PasswordTextInputEditText>(R.id.ed_end_zone_overtime).text!!.toString().trim()
                alertSaveBean.geofenceId = geofenceId
                // Type 102 sends the end geofence through poiId, and bindAlert reads poiId back
                // into zonePoiId.
                alertSaveBean.poiId = zonePoiId
            }
            138 -> {
                alertSaveBean.minLimit =
                    findViewById<ReportDetailEditText>(R.id.rdEtMinutesPoiOverStay).valueText
                alertSaveBean.poiId = poiId
            }
            146 -> {
                alertSaveBean.limitValue =
                    findViewById<ReportDetailEditText>(R.id.rdEtNonStopDriveDuration).valueText
            }
            158 -> {
                alertSaveBean.limitValue =
                    findViewById<ReportDetailEditText>(R.id.rdEtIncorrectIgnitionDuration).valueText
                alertSaveBean.minLimit =
                    findViewById<ReportDetailEditText>(R.id.rdEtIncorrectIgnitionSpeedTolerance).valueText
            }
        }

        // validValue is never reassigned, so an empty rdEtText stores an empty string as the alert
        // text.
        alertSaveBean.text =
            if (findViewById<ReportDetailEditText>(R.id.rdEtText).valueText.isNullOrEmpty()) {
                validValue
            } else {
                findViewById<ReportDetailEditText>(R.id.rdEtText).valueText
            }

        return alertSaveBean
    }
    private var reportTitle: String? = null

    private var durationDialog: ListPickerDialog? = null
    private var isDataLoaded = false

    fun loadUsers() {
        // Fetches users for the company, the selected vehicles ("0" when objectId is empty) and
        // the alert. It fills alertDialog with an "All" row and one row per user, checked
        // according to notificationUserIds. loadVehicles calls it after each vehicle response, and
        // objectDialog's listener calls it after clearing notificationUserIds, so no user stays
        // checked after a vehicle change.
        if (isInternetAvailable()) {
            showLoading()
            apiService.getNotificationUserBranch(sessionHelper.userId,alertName,if (objectId.equals("", ignoreCase = true)) "0" else objectId,alertId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    object :
                        ResponseObserver<ApiResponse<ArrayList<UserBean>>>(this) {
                        override fun onResponse(response: ApiResponse<ArrayList<UserBean>>) {
                            try {
                                val data = response.data
                                if (data != null) {
                                    var asgVehicles: List<String> = ArrayList()

                                    // A null notificationUserIds leaves the selection list empty, so no
                                    // user is pre-checked unless the id is "0".
                                    if(notificationUserIds!=null){
                                        asgVehicles = listOf(*notificationUserIds?.split(",".toRegex())
                                            ?.dropLastWhile { it.isEmpty() }?.toTypedArray()!!)
                                    }
                                    val items1 = ArrayList<SpinnerItem>()
                                    // Id "0" marks the "All" row; it is never checked here, even
                                    // when notificationUserIds is "0".
                                    val item1 = SpinnerItem("0", "All")

                                    items1.add(item1)
                                    for (it in data) {
                                        val item = SpinnerItem(it.getUserid(), it.getUsername())
                                        // "0" stands for every user being selected
                                        if(notificationUserIds!=null && notificationUserIds.equals("0", ignoreCase = true)) {
                                            item.isChecked =true
                                        }else {
                                            item.isChecked = asgVehicles.contains(it.getUserid())
                                        }
                                        items1.add(item)
                                    }
                                    // The label shows "All" for "0" instead of the picker summary,
                                    // because the "All" row itself is never checked here.
                                    alertDialog?.setItems(items1, if (notificationUserIds == null) "" else notificationUserIds!!)
                                    (findCachedView(ViewIds.rdTvNotification) as ReportDetailTextView).setValueText( if (notificationUserIds.equals("0", ignoreCase = true)) "All" else alertDialog?.getSelectionSummary().toString())
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    })
        } else showNoInternet()
    }

    fun loadVehicles() {
        // Fetches vehicles for the company and branch and fills objectDialog with an "All" row and
        // one row per vehicle. objectId drives the checks. It ends by calling loadUsers, so the
        // user list follows the vehicle selection.
        if (isInternetAvailable()) {
            showLoading()
            apiService.getNotificationVehicleForBranch(sessionHelper.userId,alertName,branchId,alertId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            object :
                                    ResponseObserver<ApiResponse<ArrayList<VehicleItems>>>(this) {
                                override fun onComplete() {
                                    super.onComplete()
                                    // One of the places the shared progress HUD is dismissed;
                                    // loadAlertTypes' onComplete is another, so whichever step
                                    // finishes first hides it.
                                    progressHud?.dismiss()
                                }
                                override fun onResponse(response: ApiResponse<ArrayList<VehicleItems>>) {
                                    try {
                                        val items1 = ArrayList<SpinnerItem>()
                                        val item1 = SpinnerItem("0", "All")

                                        // The "All" row is checked under the same condition that
                                        // checks every vehicle row below.
                                        if (objectId == null || objectId.equals("", ignoreCase = true) || objectId.equals("0", ignoreCase = true)) {
                                            item1.isChecked = true
                                        }
                                        items1.add(item1)
                                        // Non-null assertion: this line throws if objectId is
                                        // null, and the throw lands in the catch below, so the
                                        // picker stays unfilled and loadUsers is never called.
                                        // Splitting on "," drops trailing empty entries, so
                                        // "12,15," gives ["12","15"].
                                        val asgVehicles = listOf(*objectId?.split(",".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()!!)

                                        response.data?.let {
                                            for (vehItems in it) {
                                                val item = SpinnerItem("" + vehItems.getVehicleId(), vehItems.getVehicleNo())
                                                // An empty or "0" objectId means every vehicle is
                                                // checked; any other value checks only the ids found
                                                // in the split list.
                                                if(objectId!=null &&  !objectId.equals("", ignoreCase = true)
                                                        && !objectId.equals("0", ignoreCase = true))
                                                    item.isChecked = asgVehicles.contains(item.spinnerId)
                                                else
                                                    item.isChecked =true
                                                items1.add(item)
                                            }
                                        }

                                        // Also throws on a null objectId, with the same effect as
                                        // the assertion above.
                                        objectDialog?.setItems(items1, objectId!!)

                                        // Nothing chosen yet: preselect the first entry
                                        if((objectId==null || objectId.equals("",ignoreCase = true)) && items1.size > 0) {
                                            // items1[0] is always the "All" row, so this sets
                                            // objectId to "0" and the label to All, and loadUsers
                                            // then sends "0" as the vehicle filter.
                                            objectId = items1[0].spinnerId
                                            (findCachedView(ViewIds.rdTvObject) as ReportDetailTextView).setValueText(items1[0].spinnerText)
                                        } else {
                                            (findCachedView(ViewIds.rdTvObject) as ReportDetailTextView).setValueText(objectDialog?.getSelectionSummary()!!)
                                        }
                                        // Users are requested only after the vehicle picker is
                                        // filled, and only if nothing above threw.
                                        loadUsers()
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            })
        } else showNoInternet()
    }




    /**
     * Shows the settings page that belongs to the selected alert type and sets the
     * tooltips of its fields.
     */
    fun updateAlertPanel() {

        // Hidden by default so only type 2 shows the trip status group; its branch makes it
        // visible again.
        findViewById<ReportDetailRadioButton>(R.id.rdRbTripStatus).visibility = View.GONE

        // Each branch picks a page of panel_addview by index and sets tooltips on that page's
        // fields. Page 0 is shared by the types that set only the rdEtText tooltip and by the else
        // branch. Branches that load picker data (POI types or geofences) do it only while
        // alertType still differs from alertTypeId, that is on a real type change.
        when (alertTypeId) {
            1 -> {
                findViewById<ReportDetailEditText>(R.id.rdEtValueOverSpeed).labelTooltipText =
                    getString(R.string.add_alert_over_speed_value_label_value)
                findViewById<ReportDetailEditText>(R.id.rdEtValueOverSpeedMinutes).labelTooltipText =
                    getString(R.string.add_alert_over_speed_seconds_label_value)
                findViewById<ReportDetailRadioButton>(R.id.rdRbScheduleType).labelTooltipText =
                    getString(R.string.add_alert_schedule_type_label_value)
                findViewById<ReportDetailEditText>(R.id.rdEtText).labelTooltipText =
                    getString(R.string.add_alert_over_speed_text_label_value)
                findViewById<ViewFlipper>(R.id.panel_addview).displayedChild = 18
            }

            2 -> {
                findViewById<ReportDetailRadioButton>(R.id.rdRbTripStatus).visibility = View.VISIBLE
                findViewById<ViewFlipper>(R.id.panel_addview).displayedChild = 2

                // alertType still holds the previous type at this point, because it is updated
                // only after this when.
                if (alertType != alertTypeId) {
                    fillPoiTypeSpinner()
                }
            }

            3 -> {
                findViewById<ReportDetailEditText>(R.id.rdEtFuelValue).labelTooltipText =
                    getString(R.string.add_alert_fuel_value_label_value)
                findViewById<ReportDetailEditText>(R.id.rdEtText).labelTooltipText =
                    getString(R.string.add_alert_fuel_text_label_value)
                findViewById<ViewFlipper>(R.id.panel_addview).displayedChild = 13
            }

            5 -> {
                findViewById<ReportDetailTextView>(R.id.rdTvValueSelection).labelTooltipText =
                    getString(R.string.add_alert_temperature_value_label_value)
                findViewById<ReportDetailEditText>(R.id.rdEtText).labelTooltipText =
                    getString(R.string.add_alert_temperature_text_label_value)
                findViewById<ViewFlipper>(R.id.panel_addview).displayedChild = 16
            }

            // These four types share page 1 with type 96 but set no tooltips.
            6, 27, 68, 91 -> {
                findViewById<ViewFlipper>(R.id.panel_addview).displayedChild = 1
            }

            7 -> {
                findViewById<ReportDetailTextView>(R.id.rdTvNightDrivingValue).labelTooltipText =
                    getString(R.string.add_alert_night_driving_label_value)
                findViewById<ReportDetailEditText>(R.id.rdEtText).labelTooltipText =
                    getString(R.string.add_alert_night_driving_text_label_value)
                findViewById<ViewFlipper>(R.id.panel_addview).displayedChild = 17
            }

            8 -> {
                findViewById<ReportDetailRadioButton>(R.id.rdRbAirCondition).labelTooltipText =
                    getString(R.string.add_alert_gps_value_label_value)
                findViewById<ReportDetailEditText>(R.id.rdEtText).labelTooltipText =
                    getString(R.string.add_alert_gps_text_label_value)
                findViewById<ViewFlipper>(R.id.panel_addview).displayedChild = 3
            }

            9 -> {
                findViewById<ReportDetailRadioButton>(R.id.rdRbDoor).labelTooltipText =
                    getString(R.string.add_alert_door_value_label_value)
                findViewById<ReportDetailEditText>(R.id.rdEtText).labelTooltipText =
                    getString(R.string.add_alert_door_text_label_value)

                findViewById<ViewFlipper>(R.id.panel_addview).displayedChild = 4
            }

            10 -> {
                findViewById<ReportDetailRadioButton>(R.id.rdRbAirCondition).labelTooltipText =
                    getString(R.string.add_alert_ignition_value_label_value)
                findViewById<ReportDetailEditText>(R.id.rdEtText).labelTooltipText =
                    getString(R.string.add_alert_ignition_text_label_value)
                findViewById<ViewFlipper>(R.id.panel_addview).displayedChild = 3
            }

            11 -> {
                findViewById<ReportDetailRadioButton>(R.id.rdRbTankLid).labelTooltipText =
                    getString(R.string.add_alert_tank_lid_value_label_value)
                findViewById<ReportDetailEditText>(R.id.rdEtText).labelTooltipText =
                    getString(R.string.add_alert_tank_lid_text_label_value)
                findViewById<ViewFlipper>(R.id.panel_addview).displayedChild = 10
            }

            12 -> {
                findViewById<ReportDetailEditText>(R.id.rdEtText).labelTooltipText =
                    getString(R.string.add_alert_state_bordering_crossing_text_label_value)
                findViewById<ViewFlipper>(R.id.panel_addview).displayedChild = 0
            }

            13 -> {
                findViewById<ReportDetailTextView>(R.id.rdTvAddPoi).labelTooltipText =
                    getString(R.string.add_alert_reach_poi_value_label_value)
                findViewById<ReportDetailEditText>(R.id.rdEtText).labelTooltipText =
                    getString(R.string.add_alert_reach_poi_text_label_value)
                findViewById<ViewFlipper>(R.id.panel_addview).displayedChild = 2

                if (alertType != alertTypeId) {
                    fillPoiTypeSpinner()
                }
            }

            15 -> {
                findViewById<ReportDetailEditText>(R.id.rdEtText).labelTooltipText =
                    getString(R.string.add_alert_tow_text_label_value)
                findViewById<ViewFlipper>(R.id.panel_addview).displayedChild = 0
            }

            16 -> {
                findViewById<ReportDetailTextView>(R.id.rdTvValueOverStay).labelTooltipText =
                    getString(R.string.add_alert_over_stay_value_label_value)
                findViewById<ReportDetailEditText>(R.id.rdEtOverStayMinutes).labelTooltipText =
                    getString(R.string.add_alert_over_stay_minutes_label_value)
                findViewById<ReportDetailEditText>(R.id.rdEtText).labelTooltipText =
                    getString(R.string.add_alert_overstay_text_labe_value)
                findViewById<ViewFlipper>(R.id.panel_addview).displayedChild = 19
            }

            18 -> {
                findViewById<ReportDetailRadioButton>(R.id.rdRbAirCondition).labelTooltipText =
                    getString(R.string.add_alert_air_condition_value_label_value)
                findViewById<ReportDetailEditText>(R.id.rdEtText).labelTooltipText =
                    getString(R.string.add_alert_air_condition_text_label_value)
                findViewById<ViewFlipper>(R.id.panel_addview).displayedChild = 3
            }

            20 -> {
                findViewById<ReportDetailTextView>(R.id.rdTvEnterInGeofence).labelTooltipText =
                    getString(R.string.add_alert_out_of_geofence_area_label_value)
                findViewById<ReportDetailEditText>(R.id.rdEtText).labelTooltipText =
                    getString(R.string.add_alert_enter_in_geofence_text_label_value)
                findViewById<ViewFlipper>(R.id.panel_addview).displayedChild = 21

                if (alertType != alertTypeId) {
                    // Geofences are fetched per company and alert type, so they are reloaded on
                    // each switch to a geofence type.
                    loadGeofences(alertName)
                }
            }

            21 -> {
                findViewById<ReportDetailTextView>(R.id.rdTvEnterInGeofence).labelTooltipText =
                    getString(R.string.add_alert_enter_in_geofence_value_label_value)
                findViewById<ReportDetailEditText>(R.id.rdEtText).labelTooltipText =
                    getString(R.string.add_alert_out_of_geofence_text_label_value)
                findViewById<ViewFlipper>(R.id.panel_addview).displayedChild = 21

                if (alertType != alertTypeId) {
                    loadGeofences(alertName)
                }
            }

            22 -> {
                findViewById<ReportDetailEditText>(R.id.rdEtText).labelTooltipText =
                    getString(R.string.add_alert_idle_text_label_value)
                findViewById<ViewFlipper>(R.id.panel_addview).displayedChild = 11
            }

            25 -> {
                findViewById<ReportDetailEditText>(R.id.rdEtText).labelTooltipText =
                    getString(R.string.add_alert_inactive_label_value)
                findViewById<ViewFlipper>(R.id.panel_addview).displayedChild = 0
            }

            26 -> {
                findViewById<ReportDetailRadioButton>(R.id.rdRbPower).labelTooltipText =
                    getString(R.string.add_alert_power_value_label_value)
                findViewById<ReportDetailRadioButton>(R.id.rdRbScheduleType).labelTooltipText =
                    getString(R.string.add_alert_power_schedule_type_label_value)
                findViewById<ReportDetailEditText>(R.id.rdEtText).labelTooltipText =
                    getString(R.string.add_alert_power_text_label_value)
                findViewById<ViewFlipper>(R.id.panel_addview).displayedChild = 15
            }

            29 -> {
                findViewById<ReportDetailRadioButton>(R.id.rdRbShipEngine3).labelTooltipText =
                    getString(R.string.add_alert_ship_engibe_three_value_label_value)
                findViewById<ReportDetailEditText>(R.id.rdEtText).labelTooltipText =
                    getString(R.string.add_alert_ship_engine_three_text_label_value)
                findViewById<ViewFlipper>(R.id.panel_addview).displayedChild = 9
            }

            30 -> {
                findViewById<ReportDetailRadioButton>(R.id.rdRbEngine).labelTooltipText =
                    getString(R.string.add_alert_engine_one_value_label_value)
                findViewById<ReportDetailEditText>(R.id.rdEtText).labelTooltipText =
                    getString(R.string.add_alert_engine_one_text_label_value)
                findViewById<ViewFlipper>(R.id.panel_addview).displayedChild = 5
            }

            31 -> {
                findViewById<ReportDetailRadioButton>(R.id.rdRbEngine).labelTooltipText =
                    getString(R.string.add_alert_engine_two_value_label_value)
                findViewById<ReportDetailEditText>(R.id.rdEtText).labelTooltipText =
                    getString(R.string.add_alert_engine_two_text_label_value)
                findViewById<ViewFlipper>(R.id.panel_addview).displayedChild = 5
            }

            32 -> {
                findViewById<ReportDetailEditText>(R.id.rdEtText).labelTooltipText =
                    getString(R.string.add_alert_SOS_label_value)
                findViewById<ViewFlipper>(R.id.panel_addview).displayedChild = 0
            }

            33 -> {
                findViewById<ReportDetailEditText>(R.id.rdEtSpeedLimit).labelTooltipText =
                    getString(R.string.add_alert_seat_belt_value_label_value)
                findViewById<ReportDetailEditText>(R.id.rdEtText).labelTooltipText =
                    getString(R.string.add_alert_seat_belt_text_label_value)
                findViewById<ViewFlipper>(R.id.panel_addview).displayedChild = 6
            }

            34 -> {
                findViewById<ReportDetailEditText>(R.id.rdEtText).labelTooltipText =
                    getString(R.string.add_alert_harsh_accelaration_text_label_value)
                findViewById<ViewFlipper>(R.id.panel_addview).displayedChild = 0
            }

            35 -> {
                findViewById<ReportDetailEditText>(R.id.rdEtSpeedLimit).labelTooltipText =
                    getString(R.string.add_alert_harsh_braking_value_label_value)
                findViewById<ReportDetailEditText>(R.id.rdEtText).labelTooltipText =
                    getString(R.string.add_alert_harsh_braking_text_label_value)
                findViewById<ViewFlipper>(R.id.panel_addview).displayedChild = 6
            }

            36 -> {
                findViewById<ReportDetailEditText>(R.id.rdEtFenceOverStayMinutes).labelTooltipText =
                    getString(R.string.add_alert_fence_over_stay_value_label_value)
                findViewById<ReportDetailTextView>(R.id.rdTvFenceOverStayArea).labelTooltipText =
                    getString(R.string.add_alert_fence_over_stay_area_label_value)
                findViewById<ReportDetailEditText>(R.id.rdEtText).labelTooltipText =
                    getString(R.string.add_alert_fence_over_stay_text_label_value)
                findViewById<ViewFlipper>(R.id.panel_addview).displayedChild = 22

                if (alertType != alertTypeId) {
                    loadGeofences(alertName)
                }
            }

            // Types 39, 40 and 41 reuse the rdRbEngine page 5 without tooltips, and
            // buildAlertSaveBean reads rdRbEngine for them.
            39, 40, 41 -> {
                findViewById<ViewFlipper>(R.id.panel_addview).displayedChild = 5
            }

            53 -> {
                findViewById<ReportDetailEditText>(R.id.rdEtZoneOverSpeedingValue).labelTooltipText =
                    getString(R.string.add_alert_zone_over_speeding_value_label_value)
                findViewById<ReportDetailTextView>(R.id.rdTvZoneOverSpeedingArea).labelTooltipText =
                    getString(R.string.add_alert_zone_over_speeding_area_label_value)
                findViewById<ReportDetailRadioButton>(R.id.rdRbZoneOverSpeedingAsPerTrip).labelTooltipText =
                    getString(R.string.add_alert_zone_over_speeding_aspertrip_label_value)
                findViewById<ReportDetailEditText>(R.id.rdEtText).labelTooltipText =
                    getString(R.string.add_alert_zone_overspeeding_text_label_value)
                findViewById<ViewFlipper>(R.id.panel_addview).displayedChild = 23

                if (alertType != alertTypeId) {
                    loadGeofences(alertName)
                }

                // This tooltip reuses the over-speed seconds text of type 1.
                findViewById<ReportDetailEditText>(R.id.rdEtValueZoneOverSpeedSeconds).labelTooltipText =
                    getString(R.string.add_alert_over_speed_seconds_label_value)
            }

            62 -> {
                findViewById<ReportDetailEditText>(R.id.rdEtService).labelTooltipText =
                    getString(R.string.add_alert_service_value_label_value)
                findViewById<ReportDetailEditText>(R.id.rdEtText).labelTooltipText =
                    getString(R.string.add_alert_service_text_label_value)
                findViewById<ViewFlipper>(R.id.panel_addview).displayedChild = 14
            }

            63 -> {
                findViewById<ViewFlipper>(R.id.panel_addview).displayedChild = 2

                if (alertType != alertTypeId) {
                    fillPoiTypeSpinner()
                }

                findViewById<ReportDetailTextView>(R.id.rdTvAddPoi).labelTooltipText =
                    getString(R.string.add_alert_depart_from_poi_label_value)
                findViewById<ReportDetailEditText>(R.id.rdEtText).labelTooltipText =
                    getString(R.string.add_alert_depart_from_poi_text_label_value)
            }

            72 -> {
                findViewById<ViewFlipper>(R.id.panel_addview).displayedChild = 8
            }

            82 -> {
                findViewById<ReportDetailRadioButton>(R.id.rdRbLocationScheduleType).labelTooltipText =
                    getString(R.string.add_alert_location_schedule_type_label_value)
                findViewById<ReportDetailEditText>(R.id.rdEtText).labelTooltipText =
                    getString(R.string.add_alert_location_text_label_value)
                findViewById<ViewFlipper>(R.id.panel_addview).displayedChild = 12
            }

            83 -> {
                findViewById<ReportDetailEditText>(R.id.rdEtText).labelTooltipText =
                    getString(R.string.add_alert_district_text_label_value)

                findViewById<ViewFlipper>(R.id.panel_addview).displayedChild = 0
            }

            84 -> {
                findViewById<ReportDetailEditText>(R.id.rdEtText).labelTooltipText =
                    getString(R.string.add_alert_sub_division_text_label_value)

                findViewById<ViewFlipper>(R.id.panel_addview).displayedChild = 0
            }

            85 -> {
                findViewById<ReportDetailEditText>(R.id.rdEtText).labelTooltipText =
                    getString(R.string.add_alert_fuel_refill_text_label_value)
                findViewById<ViewFlipper>(R.id.panel_addview).displayedChild = 0
            }

            86 -> {
                findViewById<ReportDetailEditText>(R.id.rdEtText).labelTooltipText =
                    getString(R.string.add_alert_fuel_pilferage_text_label_value)
                findViewById<ViewFlipper>(R.id.panel_addview).displayedChild = 0
            }

            96 -> {
                findViewById<ReportDetailEditText>(R.id.rdEtMinutes).labelTooltipText =
                    getString(R.string.add_alert_ac_misuse_label_value)
                findViewById<ReportDetailEditText>(R.id.rdEtText).labelTooltipText =
                    getString(R.string.add_alert_ac_misuse_text_label_value)
                findViewById<ViewFlipper>(R.id.panel_addview).displayedChild = 1
            }

            97 -> {
                findViewById<ReportDetailTextView>(R.id.rdTvValueTravelDistance).labelTooltipText =
                    getString(R.string.add_alert_travel_distance_value_label_value)
                findViewById<ReportDetailEditText>(R.id.rdEtTravelDistanceLimit).labelTooltipText =
                    getString(R.string.add_alert_travel_distance_distance_limit_label_value)
                findViewById<ReportDetailEditText>(R.id.rdEtText).labelTooltipText =
                    getString(R.string.add_alert_travel_distance_text_label_value)

                findViewById<ViewFlipper>(R.id.panel_addview).displayedChild = 20
            }

            99 -> {
                findViewById<ReportDetailEditText>(R.id.rdEtLowBattery).labelTooltipText =
                    getString(R.string.add_alert_low_battery_value_label_value)
                findViewById<ReportDetailEditText>(R.id.rdEtText).labelTooltipText =
                    getString(R.string.add_alert_low_battery_text_label_value)
                findViewById<ViewFlipper>(R.id.panel_addview).displayedChild = 7
            }

            100 -> {
                findViewById<ReportDetailEditText>(R.id.rdEtText).labelTooltipText =
                    getString(R.string.add_alert_power_off_label_value)
                findViewById<ViewFlipper>(R.id.panel_addview).displayedChild = 0
            }

            102 -> {
                // Type 102 sets no tooltips here. It switches the page and loads the geofence list
                // that fills both its start and end pickers.
                findViewById<ViewFlipper>(R.id.panel_addview).displayedChild = 24

                if (alertType != alertTypeId) {
                    loadGeofences(alertName)
                }
            }

            116 -> {
                findViewById<ReportDetailEditText>(R.id.rdEtText).labelTooltipText =
                    getString(R.string.add_alert_vibration_label_value)
                findViewById<ViewFlipper>(R.id.panel_addview).displayedChild = 0
            }

            117 -> {
                findViewById<ReportDetailEditText>(R.id.rdEtText).labelTooltipText =
                    getString(R.string.add_alert_rfid_text_label_value)
                findViewById<ViewFlipper>(R.id.panel_addview).displayedChild = 0
            }

            138 -> {
                findViewById<ReportDetailEditText>(R.id.rdEtMinutesPoiOverStay).labelTooltipText =
                    getString(R.string.add_alert_poi_over_stary_value_label_value)
                findViewById<ReportDetailTextView>(R.id.rdTvAddPoiOverStay).labelTooltipText =
                    getString(R.string.add_alert_poi_over_stay_add_poi_label_value)
                findViewById<ReportDetailEditText>(R.id.rdEtText).labelTooltipText =
                    getString(R.string.add_alert_poi_overstay_text_label_value)
                findViewById<ViewFlipper>(R.id.panel_addview).displayedChild = 25

                if (alertType != alertTypeId) {
                    fillPoiTypeSpinner()
                }
            }

            146 -> {
                findViewById<ReportDetailEditText>(R.id.rdEtText).labelTooltipText =
                    getString(R.string.add_alert_non_stop_drive_text_label_value)
                findViewById<ViewFlipper>(R.id.panel_addview).displayedChild = 27
            }

            149 -> {
                findViewById<ReportDetailEditText>(R.id.rdEtText).labelTooltipText =
                    getString(R.string.add_alert_sharp_left_turn_text_label_value)
                findViewById<ViewFlipper>(R.id.panel_addview).displayedChild = 0
            }

            150 -> {
                findViewById<ReportDetailEditText>(R.id.rdEtText).labelTooltipText =
                    getString(R.string.add_alert_sharp_right_turn_label_value)
                findViewById<ViewFlipper>(R.id.panel_addview).displayedChild = 0
            }

            151 -> {
                findViewById<ReportDetailEditText>(R.id.rdEtText).labelTooltipText =
                    getString(R.string.add_alert_crash_detection_text_label_value)
                findViewById<ViewFlipper>(R.id.panel_addview).displayedChild = 0
            }

            152 -> {
                findViewById<ReportDetailEditText>(R.id.rdEtText).labelTooltipText =
                    getString(R.string.add_alert_external_low_battery_text_label_value)
                findViewById<ViewFlipper>(R.id.panel_addview).displayedChild = 0
            }

            153 -> {
                findViewById<ReportDetailEditText>(R.id.rdEtText).labelTooltipText =
                    getString(R.string.add_alert_external_low_battery_protection_text_label_value)
                findViewById<ViewFlipper>(R.id.panel_addview).displayedChild = 0
            }

            154 -> {
                findViewById<ReportDetailEditText>(R.id.rdEtText).labelTooltipText =
                    getString(R.string.add_alert_sim_change_text_label_value)

                findViewById<ViewFlipper>(R.id.panel_addview).displayedChild = 0
            }

            155 -> {
                findViewById<ReportDetailEditText>(R.id.rdEtText).labelTooltipText =
                    getString(R.string.add_alert_disassemble_text_label_value)

                findViewById<ViewFlipper>(R.id.panel_addview).displayedChild = 0
            }

            158 -> {
                findViewById<ReportDetailEditText>(R.id.rdEtIncorrectIgnitionDuration).labelTooltipText =
                    getString(R.string.add_alert_incorrect_ignition_duration_label_value)
                findViewById<ReportDetailEditText>(R.id.rdEtIncorrectIgnitionSpeedTolerance).labelTooltipText =
                    getString(R.string.add_alert_incorrect_ignition_speed_tolerance_label_value)
                findViewById<ReportDetailEditText>(R.id.rdEtText).labelTooltipText =
                    getString(R.string.add_alert_incorrect_ignition_text_label_value)
                findViewById<ViewFlipper>(R.id.panel_addview).displayedChild = 26
            }

            159 -> {
                findViewById<ReportDetailEditText>(R.id.rdEtText).labelTooltipText =
                    getString(R.string.add_alert_door_lock_text_label_value)

                findViewById<ViewFlipper>(R.id.panel_addview).displayedChild = 0
            }

            160 -> {
                findViewById<ViewFlipper>(R.id.panel_addview).displayedChild = 3
            }

            161 -> {
                findViewById<ReportDetailTextView>(R.id.rdTvEnterInGeofence).labelTooltipText =
                    getString(R.string.add_alert_stay_in_zone_text_label_value)
                findViewById<ReportDetailEditText>(R.id.rdEtText).labelTooltipText =
                    getString(R.string.add_alert_stay_in_zone_text_label_value)
                findViewById<ViewFlipper>(R.id.panel_addview).displayedChild = 21

                if (alertType != alertTypeId) {
                    loadGeofences(alertName)
                }
            }

            162 -> {
                findViewById<ReportDetailTextView>(R.id.rdTvEnterInGeofence).labelTooltipText =
                    getString(R.string.add_alert_stay_away_from_zone_value_label_value)
                findViewById<ReportDetailEditText>(R.id.rdEtText).labelTooltipText =
                    getString(R.string.add_alert_stay_away_from_zone_text_label_value)
                findViewById<ViewFlipper>(R.id.panel_addview).displayedChild = 21

                if (alertType != alertTypeId) {
                    loadGeofences(alertName)
                }
            }

            else -> {
                findViewById<ReportDetailEditText>(R.id.rdEtText).labelTooltipText =
                    ""
                findViewById<ViewFlipper>(R.id.panel_addview).displayedChild = 0
            }
        }

        // The schedule fields are reset only when switching away from an already chosen type
        if (alertType != 0) {
            // A first choice, with alertType still 0, clears nothing, so the views keep their
            // initial state.
            if (alertType != alertTypeId) {
                resetScheduleFields()
            }
        }

        // Recording the applied type last lets the next call, and isFormValid, which switches on
        // alertType, see the new type.
        alertType = alertTypeId

        // companyName is the label of the first alert type taken by loadAlertTypes. It is written
        // only into an empty rdEtText, so an edited or restored text stays.
        if (findViewById<ReportDetailEditText>(R.id.rdEtText).getValueText()
                .isNullOrEmpty()
        ) findViewById<ReportDetailEditText>(R.id.rdEtText).setValueText(companyName)
    }

    private var geofenceName: String? = null

    // Validates the alert form, shows the first problem found and prepares the
    // e-mail and SMS recipient lists when everything is valid.
    fun isFormValid(): Boolean {
        // changed serves as the running result: it starts true, each failed check sets it to
        // false, directly or through the update*Hint helpers, and the finally block puts back the
        // value saved in wasChanged. The return expression is evaluated before finally runs. The
        // caller therefore gets the validation result while the unsaved-changes flag that
        // onBackPressed reads is left as it was.
        val wasChanged = changed
        try {
        changed = true
        // The first three checks return at once, so company, type and name are reported one at a
        // time, in that order.
        if (alertName.isNullOrEmpty()) {
            changed = false
            showMessage(getString(R.string.please_select_company))
            return changed
        }
        if (alertTypeId == 0) {
            changed = false
            showMessage(getString(R.string.please_select_alert_type))
            return changed
        }
        val alertNameField: ReportDetailEditText = rdEtAlertName
        if (alertNameField.valueText.isNullOrEmpty()) {
            changed = false
            showMessage(resources.getString(R.string.please_enter_alert_name))
            return changed
        }

        // The branches below do not return. Several may fail and each shows its message, while the
        // recipient checks further down still run.
        when (alertType) {
            2, 13 -> {
                if (alertId2.isEmpty()) {
                    changed = false
                    showMessage(getString(R.string.please_select_poi_type))
                } else if (poiId.isNullOrEmpty()) {
                    changed = false
                    showMessage(getString(R.string.error_poi))
                }
            }
            63 -> {
                if (alertId2.isEmpty()) {
                    changed = false
                    showMessage(getString(R.string.please_select_poi_type))
                } else if (poiId.isNullOrEmpty()) {
                    changed = false
                    showMessage(getString(R.string.error_poi))
                }
            }
            3 -> {
                updateFormHint(rdEtFuelValue.valueEditText, getString(R.string.error_Fuel), false)
            }
            1 -> {
                updateFormHint(
                    rdEtValueOverSpeedMinutes.valueEditText,
                    getString(R.string.error_minute_limit),
                    false
                )
                updateFormHint(rdEtValueOverSpeed.valueEditText, getString(R.string.error_value), false)
            }
            5 -> {
                updateFormHint(ed_start_temp, getString(R.string.error_temepreture), false)
                updateFormHint(ed_end_temp, getString(R.string.error_temepreture), false)
                // The numeric check runs only when both fields are filled, since an empty field
                // has already cleared changed through its hint.
                if (changed) {
                    // isNotNumeric is true for a bad value. Both true gives the combined message,
                    // and one true names only that end.
                    val endTemp = TrackerUtils.isNotNumeric(ed_end_temp.text.toString())
                    val startTemp = TrackerUtils.isNotNumeric(ed_start_temp.text.toString())
                    if (endTemp && startTemp) {
                        changed = false
                        showMessage(getString(R.string.valid_start_end_value))
                    } else if (startTemp) {
                        changed = false
                        showMessage(getString(R.string.valid_start_value))
                    } else if (endTemp) {
                        changed = false
                        showMessage(getString(R.string.valid_end_value))
                    }
                }
            }
            7 -> {
                updateMaskedHint(ed_start_night, getString(R.string.error_value), false)
                updateMaskedHint(ed_end_night, getString(R.string.error_value), false)
                if (changed) {
                    // Both night times must pass isValidTimeHms, matching the HH:mm:ss mask. One
                    // bad value fails the form with the format message.
                    if (!trackerHelper().isValidTimeHms(ed_start_night.text.toString().trim()) ||
                        !trackerHelper().isValidTimeHms(ed_end_night.text.toString().trim())
                    ) {
                        changed = false
                        showMessage(getString(R.string.error_value_format))
                    }
                }
            }
            22 -> {
                updateMaskedHint(ed_minutes_idle, getString(R.string.error_minute_limit), false)
                if (changed) {
                    if (!trackerHelper().isValidTimeHms(ed_minutes_idle.text.toString().trim())) {
                        changed = false
                        showMessage(getString(R.string.error_minute_limit_format))
                    }
                }
            }
            82 -> {
                val scheduleType: ReportDetailRadioButton = rdRbLocationScheduleType
                // The schedule date is required only for the second schedule choice, which reveals
                // group_schedule_time. The repeat time is always required and must pass
                // isValidTimeHm.
                if (scheduleType.getButton(1).isChecked) {
                    updateFormHint(ed_schedule_time, getString(R.string.error_value), false)
                }
                updateMaskedHint(ed_repeat_every, getString(R.string.error_value), false)
                if (changed) {
                    if (!trackerHelper().isValidTimeHm(ed_repeat_every.text.toString().trim())) {
                        changed = false
                        showMessage(getString(R.string.error_value_format_hh_mm))
                    }
                }
            }
            138 -> {
                updateFormHint(rdEtMinutesPoiOverStay.valueEditText, getString(R.string.error_value), false)
                if (alertId2.isEmpty()) {
                    changed = false
                    showMessage(getString(R.string.please_select_poi_type))
                } else if (poiId.isNullOrEmpty()) {
                    changed = false
                    showMessage(getString(R.string.error_poi))
                }
            }
            21, 162, 20, 161 -> {
                if (geofenceId.isNullOrEmpty()) {
                    changed = false
                    showMessage(getString(R.string.error_geofence_alert))
                }
            }
            99 -> {
                updateFormHint(
                    rdEtLowBattery.valueEditText,
                    getString(R.string.error_percentage_limit),
                    false
                )
                if (changed) {
                    val lowBattery: ReportDetailEditText = rdEtLowBattery
                    // Only values over 100 fail here: "101" fails and "100" passes. An empty field
                    // has already failed through updateFormHint, which skips this block.
                    val percentage: String? = if (lowBattery.valueText.isNullOrEmpty()) "0" else lowBattery.valueText
                    if (percentage != null && percentage.toInt() > 100) {
                        changed = false
                        showMessage(getString(R.string.error_percentage_limit))
                    }
                }
            }
            53 -> {
                updateFormHint(rdEtZoneOverSpeedingValue.valueEditText, getString(R.string.error_value), false)
                updateFormHint(
                    rdEtValueZoneOverSpeedSeconds.valueEditText,
                    getString(R.string.error_minute_limit),
                    false
                )

                if (geofenceId.isNullOrEmpty()) {
                    changed = false
                    showMessage(getString(R.string.error_geofence_alert))
                }

            }
            62 -> {
                updateFormHint(rdEtService.valueEditText, getString(R.string.error_service), false)
            }
            33, 35 -> {
                updateFormHint(rdEtSpeedLimit.valueEditText, getString(R.string.error_speed_limit), false)
            }
            102 -> {
                updateFormHint(ed_start_zone_overtime, getString(R.string.error_value), false)
                updateFormHint(ed_end_zone_overtime, getString(R.string.error_value), false)
                // Both ids are checked separately, so with neither area chosen the message is
                // shown twice.
                if (geofenceId.isNullOrEmpty()) {
                    changed = false
                    showMessage(getString(R.string.error_value))
                }
                if (zonePoiId.isNullOrEmpty()) {
                    changed = false
                    showMessage(getString(R.string.error_value))
                }
            }
            97 -> {
                updateFormHint(
                    rdEtTravelDistanceLimit.valueEditText,
                    getString(R.string.error_value),
                    false
                )
                if (changed) {
                    if (!trackerHelper().isValidTimeHms(ed_start_travel_distance.text.toString().trim()) ||
                        !trackerHelper().isValidTimeHms(ed_end_travel_distance.text.toString().trim())
                    ) {
                        changed = false
                        showMessage(getString(R.string.error_value_format))
                    }
                }
            }
            16 -> {
                updateFormHint(
                    rdEtOverStayMinutes.valueEditText,
                    getString(R.string.error_value),
                    false
                )
                if (changed) {
                    if (!trackerHelper().isValidTimeHms(ed_start_over_stay.text.toString().trim()) ||
                        !trackerHelper().isValidTimeHms(ed_end_over_stay.text.toString().trim())
                    ) {
                        changed = false
                        showMessage(getString(R.string.error_value_format))
                    }
                }
            }
            91, 96, 68, 27, 6 -> {
                updateFormHint(
                    rdEtMinutes.valueEditText,
                    getString(R.string.error_abnormal_halt),
                    false
                )
            }
            36 -> {
                updateFormHint(rdEtFenceOverStayMinutes.valueEditText, getString(R.string.error_minute_limit), false)
                if (geofenceId.isNullOrEmpty()) {
                    changed = false
                    showMessage(getString(R.string.error_geofence_alert))
                }
            }
            146 -> {
                updateFormHint(rdEtNonStopDriveDuration.valueEditText, getString(R.string.error_minute_limit), false)
                // toIntOrNull turns non-numeric input into null, which skips the minimum. With
                // "25" the form fails, and with "30" or more it passes.
                val duration: Int? = rdEtNonStopDriveDuration.valueText?.toIntOrNull()
                if (duration != null && duration < 30) {
                    changed = false
                    showMessage(getString(R.string.add_alert_non_stop_minimum_minutes))
                }
            }
            158 -> {
                updateFormHint(
                    rdEtIncorrectIgnitionDuration.valueEditText,
                    getString(R.string.error_minute_limit),
                    false
                )
                updateFormHint(
                    rdEtIncorrectIgnitionSpeedTolerance.valueEditText,
                    getString(R.string.error_tolerance),
                    false
                )
            }
        }

        // The recipient checks come after the type checks and do return early. They scroll the
        // nested scroll view to 50 pixels below the field in question, posted so it runs after
        // layout.
        if (rdChkAction.isItemChecked(0)) {
            if (smsDialog != null) {
                // The count comes from the SMS dialog's adapter, not from alSms, and a missing
                // dialog skips the check.
                val count: Int? = smsDialog!!.itemAdapter().itemCount
                if (count == 0) {
                    changed = false
                    showMessage(getString(R.string.please_enter_mobile_number))
                    rdTvSms.post(Runnable { nsv.scrollTo(0, rdTvSms.bottom + 50) })
                    return changed
                }
            }
        }

        if (rdChkAction.isItemChecked(1)) {
            if (emailAdapter != null) {
                val count: Int? = emailAdapter?.itemAdapter()?.itemCount
                if (count == 0) {
                    changed = false
                    showMessage(getString(R.string.please_enter_email))
                    rdTvEmail.post(Runnable { nsv.scrollTo(0, rdTvEmail.bottom + 50) })
                    return changed
                }
            }
        }

        // Action item 2 is notification, and it needs a selected user in notificationUserIds.
        if (rdChkAction.isItemChecked(2)) {
            if (notificationUserIds.isNullOrEmpty()) {
                changed = false
                showMessage(getString(R.string.please_select_user))
                rdTvNotification.post(Runnable { nsv.scrollTo(0, rdTvNotification.bottom + 50) })
                return changed
            }
        }
        // A non-empty objectId is required. The recipient strings are built only when every
        // earlier check has passed.
        if (!objectId.isNullOrEmpty()) {
            if (changed) {
                // emails and contactNumbers are written only on success and keep their values
                // after the finally block, which restores only changed. saveAlert sends them right
                // after its own isFormValid call.
                emails = if (rdChkAction.isItemChecked(1))
                    TextUtils.join(",", alEmail)
                else null
                // The SMS numbers, joined the same way, are null when the SMS action is unchecked.
                contactNumbers = if (rdChkAction.isItemChecked(0))
                    TextUtils.join(",", alSms)
                else null

                if (!rdChkAction.isItemChecked(2)) {
                    // With notification off, the user ids are cleared here, so saveAlert sends
                    // null for them.
                    notificationUserIds = null
                }
            }
        } else {
            // An empty objectId fails the form even when every other check has passed.
            changed = false
            showMessage(getString(R.string.error_object))
        }
        return changed
        } finally {
            changed = wasChanged
        }
    }


    private var listPickerDialog: ListPickerDialog? = null
    private var name: String? = null
    private var selectedValue: String? = null
    private var selectedType: String? = null
    private var editing: Boolean = false
    /**
     * Written only by a successful isFormValid and sent by saveAlert.
     */
    private var contactNumbers: String? = null
    /**
     * Comma-joined e-mail addresses, written only by a successful isFormValid and sent by
     * saveAlert; null when the e-mail action is off.
     */
    private var emails: String? = null
    private var multiSelectionDialog: MultiSelectionDialog? = null
    private var loaded: Boolean = false
    private var selectedPosition: Int = 0
    private var otherListPickerDialog: ListPickerDialog? = null
    private var otherMultiSelectionDialog: MultiSelectionDialog? = null
    private var extraMultiSelectionDialog: MultiSelectionDialog? = null
    private var id: String = "0"
    private var alertTypeValue: String? = null

    // Builds the alert text from the input field whose text was just edited.
    override fun afterTextChanged(s: Editable) {

        // Finds the field that changed by comparing the hashCode of each watched field's current
        // text with that of s, and the first matching branch wins. That branch builds the text
        // through TrackerUtils helpers from companyName, a comparison word and a unit. The result
        // replaces rdEtText, and companyName is written back when it comes out empty.
        var preFixText: String = ""
        if (findViewById<ReportDetailEditText>(R.id.rdEtMinutes).valueEditText?.text.hashCode() == s.hashCode()) {
            preFixText = trackerHelper().appendIfFilled(companyName, findViewById<ReportDetailEditText>(
                R.id.rdEtMinutes).valueEditText!!, getString(R.string.greater_than),"("+getString(R.string.minutes)+")")
        } else if (findViewById<ReportDetailEditText>(R.id.rdEtLowBattery).valueEditText?.text.hashCode() == s.hashCode()) {
            preFixText = trackerHelper().appendIfFilled(companyName, findViewById<ReportDetailEditText>(
                R.id.rdEtLowBattery).valueEditText!!, getString(R.string.less_than),"("+getString(R.string.percentage)+")")
        }else if (findViewById<MaskedEditText>(R.id.ed_minutes_idle).text.hashCode() == s.hashCode()) {
            // The unit is added outside the helper call: the helper gets " (" as its suffix, and
            // defaultTitle plus ")" are appended after it. For this field preFixText therefore
            // always contains at least that unit text, and the companyName fallback below does not
            // apply.
            preFixText =  trackerHelper().appendIfFilledMasked(
                companyName,
                findViewById<MaskedEditText>(R.id.ed_minutes_idle),
                getString(R.string.greater_than)," (")+defaultTitle+")"
        }else if (findViewById<ReportDetailEditText>(R.id.rdEtFuelValue).valueEditText?.text.hashCode() == s.hashCode()) {
            preFixText = trackerHelper().appendIfFilled(companyName, findViewById<ReportDetailEditText>(
                R.id.rdEtFuelValue
            ).valueEditText!!, getString(R.string.less_than),"")
        }else if (findViewById<ReportDetailEditText>(R.id.rdEtService).valueEditText?.text.hashCode() == s.hashCode()) {
            preFixText = trackerHelper().appendIfFilled(companyName, findViewById<ReportDetailEditText>(
                R.id.rdEtService
            ).valueEditText!!, getString(R.string.greater_than),"")
        }else if (findViewById<PasswordTextInputEditText>(R.id.ed_start_temp).text.hashCode() == s.hashCode()
            || findViewById<PasswordTextInputEditText>(R.id.ed_end_temp).text.hashCode() == s.hashCode()) {
            // Temperature and night driving take the operator text from their value field
            // (rdTvValueSelection or rdTvNightDrivingValue), so the text follows the Between
            // picker. The travel, zone and over-stay ranges always use the Between string.
            preFixText =  trackerHelper().buildRangePasswordText(
                this,companyName,findViewById<ReportDetailTextView>(
                R.id.rdTvValueSelection
            ).valueText!!, findViewById(R.id.ed_start_temp),findViewById(R.id.ed_end_temp),"(c)")
        }else if (findViewById<MaskedEditText>(R.id.ed_start_night).text.hashCode() == s.hashCode()
            || findViewById<MaskedEditText>(R.id.ed_end_night).text.hashCode() == s.hashCode()) {
            preFixText =  trackerHelper().buildRangeText(
                this,
                companyName,
                findViewById<ReportDetailTextView>(R.id.rdTvNightDrivingValue).valueText!!,
                findViewById(R.id.ed_start_night),
                findViewById(R.id.ed_end_night),"("+defaultTitle+")"
            )
        }else if (findViewById<ReportDetailEditText>(R.id.rdEtValueOverSpeed).valueEditText?.text.hashCode() == s.hashCode()) {
            preFixText = trackerHelper().appendIfFilled(companyName, findViewById<ReportDetailEditText>(
                R.id.rdEtValueOverSpeed
            ).valueEditText!!, getString(R.string.greater_than),"")
        }else if (findViewById<ReportDetailEditText>(R.id.rdEtFenceOverStayMinutes).valueEditText?.text.hashCode() == s.hashCode()) {
            preFixText =trackerHelper().appendIfFilled(companyName, findViewById<ReportDetailEditText>(
                R.id.rdEtFenceOverStayMinutes
            ).valueEditText!!,getString(R.string.greater_than),"("+getString(R.string.minutes)+")")
        }else if (findViewById<ReportDetailEditText>(R.id.rdEtZoneOverSpeedingValue).valueEditText?.text.hashCode() == s.hashCode()) {
            preFixText = trackerHelper().appendIfFilled(companyName, findViewById<ReportDetailEditText>(
                R.id.rdEtZoneOverSpeedingValue
            ).valueEditText!!, getString(R.string.greater_than),"")
        }else if (findViewById<MaskedEditText>(R.id.ed_start_travel_distance).text.hashCode() == s.hashCode()
            || findViewById<MaskedEditText>(R.id.ed_end_travel_distance).text.hashCode() == s.hashCode()) {
            preFixText = trackerHelper().buildRangeText(
                this,
                companyName,
                getString(R.string.between),
                findViewById(R.id.ed_start_travel_distance),
                findViewById(R.id.ed_end_travel_distance),""
            )
        }else if (findViewById<PasswordTextInputEditText>(R.id.ed_start_zone_overtime).text.hashCode() == s.hashCode()
            || findViewById<PasswordTextInputEditText>(R.id.ed_end_zone_overtime).text.hashCode() == s.hashCode()) {
            preFixText = trackerHelper().buildRangePasswordText(
                this,
                companyName,
                getString(R.string.between),
                findViewById(R.id.ed_start_zone_overtime),
                findViewById(R.id.ed_end_zone_overtime),""
            )
        }else if (findViewById<MaskedEditText>(R.id.ed_start_over_stay).text.hashCode() == s.hashCode()
            || findViewById<MaskedEditText>(R.id.ed_end_over_stay).text.hashCode() == s.hashCode()) {
            preFixText = trackerHelper().buildRangeText(
                this,
                companyName,
                getString(R.string.between),
                findViewById(R.id.ed_start_over_stay),
                findViewById(R.id.ed_end_over_stay),""
            )
        }else if (findViewById<ReportDetailEditText>(R.id.rdEtMinutesPoiOverStay).valueEditText?.text.hashCode() == s.hashCode()) {
            preFixText = trackerHelper().appendIfFilled(companyName, findViewById<ReportDetailEditText>(
                R.id.rdEtMinutesPoiOverStay
            ).valueEditText!!, getString(R.string.greater_than),"("+getString(R.string.minutes)+")")
        }

        // equals("", true) acts as a plain emptiness test here.
        findViewById<ReportDetailEditText>(R.id.rdEtText).setValueText(if (preFixText.equals("",true)) companyName else preFixText)
    }

    /**
     * The picker runs in single-date mode, so only calFrom matters; this parameter shadows the
     * field of the same name. The date is stored as the next opening's start, written into
     * ed_schedule_time in the dd-MM-yyyy HH:mm pattern used as its hint, and set on the picker
     * again after dismissing so it reopens on that date.
     */
    override fun onRangeSelected(calFrom: Calendar, calTo: Calendar) {
        setSelectedDate(calFrom)
        findViewById<PasswordTextInputEditText>(R.id.ed_schedule_time).apply {
            setText(DateHelper.formatMillis("dd-MM-yyyy HH:mm", calFrom.timeInMillis))
        }
        datePicker?.dismissPicker()
        datePicker?.setSelectedRange(calFrom, calTo)
    }

    /**
     * Cancelling keeps the previous schedule text and calFrom.
     */
    override fun onRangeCancelled() = Unit

    fun saveAlert(bean: AddAlertSaveBean) {
        // Validates again, which also rebuilds emails and contactNumbers and may null
        // notificationUserIds, then posts the bean together with the activity's ids. A failed
        // validation only scrolls the form to the top, relying on the messages and hints
        // isFormValid has already shown.
        if (isFormValid()) {
            showLoading(true)
            // alertName goes as the company id and alertStatus, the sound id, as the last
            // argument. The operation argument is "Insert" when action is insert and "Update"
            // otherwise.
            apiService.postAlert(
                action, alertId, sessionHelper.userId, notificationUserIds, objectId, geofenceId, alertTypeId.toString(), bean.geofenceId, bean.poiId, bean.digitalType, bean.limitType, bean.minLimit, bean.maxLimit, getActionTypes(), branchId, emails, bean.alertPerTrip, bean.limitValue, bean.alertName, contactNumbers, bean.text, alertTypeValue, if (action.equals("insert", true)) "Insert" else "Update", alertId, "2257", "Detail", alertName, alertStatus
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ApiResponse<*>> {
                    override fun onSubscribe(d: Disposable) {}
                    // Any transport error is reported as a missing connection, and the form stays
                    // as it was.
                    override fun onError(e: Throwable) {
                        showLoading(false)
                        showNoInternet()
                    }

                    override fun onNext(response: ApiResponse<*>) {
                        showLoading(false)
                        try {
                            if (response.data != null) {
                                if (response.isSuccess) {
                                    // RESULT_OK is set before finish() so the caller learns of the
                                    // save. The success message depends on edit mode.
                                    setResult(Activity.RESULT_OK)
                                    if (isEditMode) {
                                        finish()
                                        showMessage(getString(R.string.alert_update_successfully))
                                    } else {
                                        finish()
                                        showMessage(getString(R.string.alert_added_successfully))
                                    }
                                } else {
                                    showMessage(getString(R.string.try_again))
                                }
                            } else {
                                // A response without data is handled like a connection problem.
                                showNoInternet()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onComplete() {}
                })
        } else {
            showValidationError()
        }
    }



    fun bindAlert(addAlertSaveBean: AddAlertSaveBean) {
        // Copies a stored alert into the form: ids into the activity fields, labels into the text
        // views, then the type's own inputs and the action recipients. updateAlertPanel runs
        // before the type inputs are filled, since on its first call it switches the page without
        // clearing anything. alarmCategoryId, soundName, addressBook, geofenceName and action are
        // read with !!, and a missing one throws into loadAlertDetail's catch.
        alertTypeId = addAlertSaveBean.alarmCategoryId!!.toInt()
        alertName = addAlertSaveBean.companyId
        branchId = addAlertSaveBean.branchId
        objectId = addAlertSaveBean.vehicleId
        notificationUserIds = addAlertSaveBean.userId
        alertStatus = addAlertSaveBean.soundId
        // Set before updateAlertPanel, which for POI types calls fillPoiTypeSpinner with it and so
        // loads the stored types' POIs.
        alertId2 = addAlertSaveBean.subCategoryId

        findViewById<ReportDetailTextView>(ViewIds.rdNotificationSound).setValueText(
            addAlertSaveBean.soundName!!
        )
        updateAlertPanel()
        findViewById<ReportDetailTextView>(ViewIds.rdTvCompany).setValueText(
            addAlertSaveBean.company.toString()
        )
        findViewById<ReportDetailTextView>(ViewIds.rdTvBranch).setValueText(
            addAlertSaveBean.branch.toString()
        )
        findViewById<ReportDetailEditText>(ViewIds.rdEtAlertName).setValueText(
            addAlertSaveBean.alertName.toString()
        )
        findViewById<ReportDetailTextView>(ViewIds.rdTvAlertType).setValueText(
            addAlertSaveBean.alarmCategory.toString()
        )

        // The names in addressBook go with poiId. They label the POI fields through getPoiDialog,
        // and spit1 below takes the same list for type 102, where poiId holds the end geofence.
        val spitGeofence = arrayListOf(
            *addAlertSaveBean.addressBook!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
        )
        // Geofence names feed the single-geofence summaries (enter, overstay, zone speeding, start
        // area) through geofenceDialog.
        val spit = arrayListOf(
            *addAlertSaveBean.geofenceName!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
        )
        // The same split as spitGeofence, used only for the end geofence label of type 102.
        val spit1 = arrayListOf(
            *addAlertSaveBean.addressBook!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
        )

        // Restore the inputs that belong to the selected alert type
        when (addAlertSaveBean.alarmCategoryId!!.toInt()) {

            35, 33 -> {
                findViewById<ReportDetailEditText>(ViewIds.rdEtSpeedLimit).setValueText(
                    addAlertSaveBean.limitValue.toString()
                )
            }
            68, 96, 6, 91, 27 -> {
                findViewById<ReportDetailEditText>(ViewIds.rdEtMinutes).setValueText(
                    addAlertSaveBean.minLimit.toString()
                )
            }
            63, 13 -> {
                findViewById<ReportDetailTextView>(ViewIds.rdTvAddPoi).setValueText(
                    getPoiDialog?.summarizeSelection(spitGeofence).toString()
                )
                // Restoring poiId lets the POI picker mark the stored POIs through
                // setSelection(poiId) when it is opened.
                poiId = addAlertSaveBean.poiId
            }
            18, 160, 10, 8 /* Air Condition */ -> setOnOffChoice(
                addAlertSaveBean.digitalType!!,
                findViewById<ReportDetailRadioButton>(ViewIds.rdRbAirCondition).getButton(0),
                findViewById<ReportDetailRadioButton>(ViewIds.rdRbAirCondition).getButton(1),
                findViewById<ReportDetailRadioButton>(ViewIds.rdRbAirCondition).getButton(2)
            )
            3 /* Fuel Value */ -> findViewById<ReportDetailEditText>(
                ViewIds.rdEtFuelValue
            ).setValueText(addAlertSaveBean.minLimit.toString())
            30, 31, 39, 40, 41 /* ENGINE */ -> setOnOffChoice(
                addAlertSaveBean.digitalType!!,
                findViewById<ReportDetailRadioButton>(ViewIds.rdRbEngine).getButton(0),
                findViewById<ReportDetailRadioButton>(ViewIds.rdRbEngine).getButton(1),
                findViewById<ReportDetailRadioButton>(ViewIds.rdRbEngine).getButton(2)
            )
            9 /* Door */ -> setOnOffChoice(
                addAlertSaveBean.digitalType!!,
                findViewById<ReportDetailRadioButton>(ViewIds.rdRbDoor).getButton(0),
                findViewById<ReportDetailRadioButton>(ViewIds.rdRbDoor).getButton(1),
                findViewById<ReportDetailRadioButton>(ViewIds.rdRbDoor).getButton(2)
            )
            72 /* Security */ -> setOnOffChoice(
                addAlertSaveBean.digitalType!!,
                findViewById<ReportDetailRadioButton>(ViewIds.rdRbSecurity).getButton(0),
                findViewById<ReportDetailRadioButton>(ViewIds.rdRbSecurity).getButton(1),
                findViewById<ReportDetailRadioButton>(ViewIds.rdRbSecurity).getButton(2)
            )
            11 /* lid */ -> setOnOffChoice(
                addAlertSaveBean.digitalType!!,
                findViewById<ReportDetailRadioButton>(ViewIds.rdRbTankLid).getButton(0),
                findViewById<ReportDetailRadioButton>(ViewIds.rdRbTankLid).getButton(1),
                findViewById<ReportDetailRadioButton>(ViewIds.rdRbTankLid).getButton(2)
            )
            99 /* Low Battery Value */ -> findViewById<ReportDetailEditText>(
                ViewIds.rdEtLowBattery
            ).setValueText(addAlertSaveBean.minLimit.toString())
            5 /* Temperature */ -> {
                // limitType is restored so that saving without touching the Between picker sends
                // the stored comparison. The Between label itself is not changed here.
                limitType = addAlertSaveBean.limitType.toString()
                findViewById<PasswordTextInputEditText>(ViewIds.ed_start_temp).setText(
                    addAlertSaveBean.minLimit
                )
                findViewById<PasswordTextInputEditText>(ViewIds.ed_end_temp).setText(
                    addAlertSaveBean.maxLimit
                )
            }
            22 /* Minutes Idle */ -> findViewById<MaskedEditText>(
                ViewIds.ed_minutes_idle
            ).setText(addAlertSaveBean.minLimit)
            2 -> {
                setOnOffChoice(
                    addAlertSaveBean.digitalType!!,
                    findViewById<ReportDetailRadioButton>(ViewIds.rdRbTripStatus).getButton(0),
                    findViewById<ReportDetailRadioButton>(ViewIds.rdRbTripStatus).getButton(1),
                    findViewById<ReportDetailRadioButton>(ViewIds.rdRbTripStatus).getButton(2)
                )
                findViewById<ReportDetailTextView>(ViewIds.rdTvAddPoi).setValueText(
                    getPoiDialog?.summarizeSelection(spitGeofence).toString()
                )
                poiId = addAlertSaveBean.poiId
            }
            62 -> {
                findViewById<ReportDetailEditText>(ViewIds.rdEtService).setValueText(
                    addAlertSaveBean.minLimit.toString()
                )
            }
            26 -> {
                setSingleChoice(
                    addAlertSaveBean.alertPerTrip!!,
                    findViewById<ReportDetailRadioButton>(ViewIds.rdRbPower).getButton(0),
                    findViewById<ReportDetailRadioButton>(ViewIds.rdRbPower).getButton(1)
                )
                setOnOffChoice(
                    addAlertSaveBean.digitalType!!,
                    findViewById<ReportDetailRadioButton>(ViewIds.rdRbScheduleType).getButton(0),
                    findViewById<ReportDetailRadioButton>(ViewIds.rdRbScheduleType).getButton(1),
                    findViewById<ReportDetailRadioButton>(ViewIds.rdRbScheduleType).getButton(2)
                )
            }
            82 -> {
                setSingleChoice(
                    addAlertSaveBean.alertPerTrip!!,
                    findViewById<ReportDetailRadioButton>(ViewIds.rdRbLocationScheduleType).getButton(0),
                    findViewById<ReportDetailRadioButton>(ViewIds.rdRbLocationScheduleType).getButton(1)
                )
                // The label and the schedule group are set explicitly to match the restored
                // choice, the same state rdRbLocationScheduleType's listener sets on a click.
                if (findViewById<ReportDetailRadioButton>(ViewIds.rdRbLocationScheduleType).getButton(1).isChecked) {
                    findViewById<AsteriskTextView>(ViewIds.tv_repeat_every).text =
                        getString(R.string.repeat_every)
                    findViewById<Group>(ViewIds.group_schedule_time).visibility = View.VISIBLE
                    findViewById<PasswordTextInputEditText>(ViewIds.ed_schedule_time).setText(
                        addAlertSaveBean.maxLimit
                    )
                } else {
                    findViewById<AsteriskTextView>(ViewIds.tv_repeat_every).text =
                        getString(R.string.schedule_time)
                }

                findViewById<MaskedEditText>(ViewIds.ed_repeat_every).setText(addAlertSaveBean.minLimit)
            }
            1 -> {
                findViewById<ReportDetailEditText>(ViewIds.rdEtValueOverSpeedMinutes).setValueText(
                    addAlertSaveBean.limitValue.toString()
                )
                findViewById<ReportDetailEditText>(ViewIds.rdEtValueOverSpeed).setValueText(
                    addAlertSaveBean.minLimit.toString()
                )
                setSingleChoice(
                    addAlertSaveBean.alertPerTrip!!,
                    findViewById<ReportDetailRadioButton>(ViewIds.rdRbValueOverSpeed).getButton(0),
                    findViewById<ReportDetailRadioButton>(ViewIds.rdRbValueOverSpeed).getButton(1)
                )
            }
            7 -> {
                limitType = addAlertSaveBean.limitType.toString()

                findViewById<MaskedEditText>(ViewIds.ed_start_night).setText(addAlertSaveBean.minLimit)
                findViewById<MaskedEditText>(ViewIds.ed_end_night).setText(addAlertSaveBean.maxLimit)
            }
            16 -> {
                findViewById<MaskedEditText>(ViewIds.ed_start_over_stay).setText(addAlertSaveBean.minLimit)
                findViewById<MaskedEditText>(ViewIds.ed_end_over_stay).setText(addAlertSaveBean.maxLimit)

                findViewById<ReportDetailEditText>(ViewIds.rdEtOverStayMinutes).setValueText(
                    addAlertSaveBean.limitValue.toString()
                )
            }
            21, 20, 161, 162 -> {
                // geofenceId is restored for isFormValid and for the picker's preselection through
                // setSelection when the field is tapped.
                geofenceId = addAlertSaveBean.geofenceId
                findViewById<ReportDetailTextView>(ViewIds.rdTvEnterInGeofence).setValueText(
                    geofenceDialog?.summarizeSelection(spit).toString()
                )
            }
            146 -> {
                findViewById<ReportDetailEditText>(ViewIds.rdEtNonStopDriveDuration).setValueText(
                    addAlertSaveBean.limitValue.toString()
                )
            }
            36 -> {
                findViewById<ReportDetailEditText>(ViewIds.rdEtFenceOverStayMinutes).setValueText(
                    addAlertSaveBean.minLimit.toString()
                )
                geofenceId = addAlertSaveBean.geofenceId

                findViewById<ReportDetailTextView>(ViewIds.rdTvFenceOverStayArea).setValueText(
                    geofenceDialog?.summarizeSelection(spit).toString()
                )
                setOnChoice(
                    addAlertSaveBean.digitalType!!,
                    findViewById<ReportDetailRadioButton>(ViewIds.rdRbFenceOverStayValue).getButton(0),
                    findViewById<ReportDetailRadioButton>(ViewIds.rdRbFenceOverStayValue).getButton(1)
                )
            }
            53 -> {
                findViewById<ReportDetailEditText>(ViewIds.rdEtZoneOverSpeedingValue).setValueText(
                    addAlertSaveBean.minLimit.toString()
                )
                findViewById<ReportDetailEditText>(ViewIds.rdEtValueZoneOverSpeedSeconds).setValueText(
                    addAlertSaveBean.limitValue.toString()
                )
                geofenceId = addAlertSaveBean.geofenceId
                findViewById<ReportDetailTextView>(ViewIds.rdTvZoneOverSpeedingArea).setValueText(
                    geofenceDialog?.summarizeSelection(spit).toString()
                )
                // The per-trip choice goes into the zone over-speeding radio group.
                setSingleChoice(
                    addAlertSaveBean.alertPerTrip!!,
                    findViewById<ReportDetailRadioButton>(ViewIds.rdRbZoneOverSpeedingAsPerTrip).getButton(0),
                    findViewById<ReportDetailRadioButton>(ViewIds.rdRbZoneOverSpeedingAsPerTrip).getButton(1)
                )
            }
            102 -> {
                findViewById<PasswordTextInputEditText>(ViewIds.ed_start_zone_overtime).setText(
                    addAlertSaveBean.minLimit
                )
                findViewById<PasswordTextInputEditText>(ViewIds.ed_end_zone_overtime).setText(
                    addAlertSaveBean.maxLimit
                )
                geofenceId = addAlertSaveBean.geofenceId
                // Type 102 keeps its end geofence in the bean's poiId, so it goes back into
                // zonePoiId.
                zonePoiId = addAlertSaveBean.poiId
                findViewById<ReportDetailTextView>(ViewIds.rdTvStartGeofenceArea).setValueText(
                    geofenceDialog?.summarizeSelection(spit).toString()
                )
                findViewById<ReportDetailTextView>(ViewIds.rdTvEndGeofenceArea).setValueText(
                    endGeofenceDialog?.summarizeSelection(spit1).toString()
                )
            }
            29 -> setOnOffChoice(
                addAlertSaveBean.digitalType!!,
                findViewById<ReportDetailRadioButton>(ViewIds.rdRbShipEngine3).getButton(0),
                findViewById<ReportDetailRadioButton>(ViewIds.rdRbShipEngine3).getButton(1),
                findViewById<ReportDetailRadioButton>(ViewIds.rdRbShipEngine3).getButton(2)
            )
            138 -> {
                findViewById<ReportDetailEditText>(ViewIds.rdEtMinutesPoiOverStay).setValueText(
                    addAlertSaveBean.minLimit.toString()
                )
                findViewById<ReportDetailTextView>(ViewIds.rdTvAddPoiOverStay).setValueText(
                    getPoiDialog?.summarizeSelection(spitGeofence).toString()
                )


                poiId = addAlertSaveBean.poiId
            }
            97 -> {

                findViewById<MaskedEditText>(ViewIds.ed_start_travel_distance).setText(addAlertSaveBean.minLimit)
                findViewById<MaskedEditText>(ViewIds.ed_end_travel_distance).setText(addAlertSaveBean.maxLimit)
                findViewById<ReportDetailEditText>(ViewIds.rdEtTravelDistanceLimit).setValueText(
                    addAlertSaveBean.limitValue.toString()
                )
            }
            158 -> {
                findViewById<ReportDetailEditText>(ViewIds.rdEtIncorrectIgnitionDuration).setValueText(
                    addAlertSaveBean.limitValue.toString()
                )
                findViewById<ReportDetailEditText>(ViewIds.rdEtIncorrectIgnitionSpeedTolerance).setValueText(
                    addAlertSaveBean.minLimit.toString()
                )
            }
        }

        val alertChkBox = findViewById<ReportDetailCheckBox>(ViewIds.rdChkAction)
        // contains looks for the token anywhere in the action string, so "SMS,EMAIL" checks the
        // first two boxes and leaves notification unchecked.
        alertChkBox.setItemChecked(0, addAlertSaveBean.action!!.contains("SMS"))
        // changed is cleared after each programmatic setChecked, so the restored state begins
        // as unmodified.
        changed = false
        if (alertChkBox.isItemChecked(0)) {
            val mobileNo =
                addAlertSaveBean.mobileNo!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
            mobileNo.forEach {
                // Numbers already in the dialog's items are skipped, so binding twice does not
                // duplicate them. The !! throws if smsDialog or its item adapter is null.
                if (!smsDialog?.itemAdapter()!!.items().contains(it)) {
                    if (!it.equals("", ignoreCase = true)) {
                        smsDialog?.itemAdapter()?.addItem(it)
                        alSms.add(it)
                        smsDialog?.selectedItems()?.add(it)
                    }
                }
            }
        }
        findViewById<ReportDetailTextView>(ViewIds.rdTvSms).setValueText(
            smsDialog?.selectionText(alSms).toString()
         )

        alertChkBox.setItemChecked(1, addAlertSaveBean.action!!.contains("EMAIL"))
        changed = false
        if (alertChkBox.isItemChecked(1)) {
            val email =
                addAlertSaveBean.email!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()

            email.forEach {
                if (!emailAdapter?.itemAdapter()!!.items().contains(it)) {
                    if (!it.equals("", ignoreCase = true)) {
                        emailAdapter?.itemAdapter()?.addItem(it)
                        alEmail.add(it)
                        emailAdapter?.selectedItems()?.add(it)
                    }
                }
            }
        }
        findViewById<ReportDetailTextView>(ViewIds.rdTvEmail).setValueText(
            emailAdapter?.selectionText(alEmail).toString()
          )

        alertChkBox.setItemChecked(2, addAlertSaveBean.action!!.contains("NOTIFICATION"))
        changed = false
        if (alertChkBox.isItemChecked(2)) {
            // A null userId becomes "", so notificationUserIds is never null when notification is
            // checked.
            // When notification is unchecked, the value from the top of this method stays, and it
            // may be null.
            notificationUserIds = addAlertSaveBean.userId ?: ""
        }

        // The stored text replaces whatever updateAlertPanel put into rdEtText, so the restored
        // alert keeps its own text.
        findViewById<ReportDetailEditText>(ViewIds.rdEtText).setValueText(addAlertSaveBean.text.toString())
    }
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onRangeCleared() {
    }

    /**
     * Lazily created map behind findCachedView, keyed by view id.
     */
    private var viewCache: HashMap<Int, View?>? = null

    fun showDuplicateError(text: String) {
        // Shows a message in a one-button dialog titled as a duplicate. discardChanges calls it
        // with the server's message when its preliminary request is not successful.
        try {
            DialogUtils
                .showSingleButtonDialog(
                    this,
                    getString(R.string.duplicate),
                    text,
                    getString(R.string.ok),
                    true,
                    null
                )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun loadAlertTypes(filter: String?) {
        // Fetches alert types for a company id and fills alertTypeDialog, with no connection check
        // first. Types without connectedEntity are left out. When no type is selected yet, the
        // first listed type is picked, its label becomes companyName, and updateAlertPanel applies
        // it.
        apiService.getAlertCategory(sessionHelper.userId, filter, sessionHelper.selectedProjectId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                ResponseObserver<ApiResponse<ArrayList<AddAlertTypeBean>?>>(this) {
                override fun onSuccess(response: ApiResponse<ArrayList<AddAlertTypeBean>?>) {
                    try {
                        val res = response.data
                        if (res != null) {
                            val data = ArrayList<SpinnerItem>()
                            if (res.size > 0) {
                                for (i in res) {
                                    if (i.connectedEntity != null) {
                                        // connectedEntity is the label and alarmCategoryId the id,
                                        // which the picker's listener turns back into alertTypeId
                                        // with toInt().
                                        data.add(SpinnerItem("" + i.alarmCategoryId, i.connectedEntity!!))
                                    }
                                }
                                // Preselect the first alert type when none is chosen yet
                                if (alertTypeId == 0) {
                                    if (data.size > 0) {
                                        alertTypeId = data[0].spinnerId.toInt()
                                        companyName = data[0].spinnerText
                                        val view = findCachedView(ViewIds.rdTvAlertType) as ReportDetailTextView
                                        view.setValueText(data[0].spinnerText)
                                        updateAlertPanel()
                                    }
                                }
                                // alertTypeId, possibly just set to the first type, is passed as
                                // the current selection.
                                alertTypeDialog?.setItems(data, alertTypeId.toString())
                            } else {
                                val view = findCachedView(ViewIds.rdTvAlertType) as ReportDetailTextView
                                view.setValueText(getString(R.string.no_record_found))
                            }
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onComplete() {
                    super.onComplete()

                    // Dismisses the shared HUD only if it is still showing, since loadVehicles may
                    // have closed it already.
                    if (progressHud?.isShowing == true) {
                        progressHud?.dismiss()
                        notificationAllowed = false
                    }
                }

            })
    }

    // Looks up views by id once and keeps them for later calls
    fun findCachedView(id: Int): View? {
        // A lookup that finds nothing is stored as null, and the next call searches again. A found
        // view is served from the cache from then on.
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var v = viewCache!![id]
        if (v == null) {
            v = findViewById<View>(id)
            viewCache!![id] = v
        }
        return v
    }

    fun loadBranches(objFilter: String?) {
        // Fills branchDialog with an "All" row (id "0") followed by the company's branches. When
        // branchId is null or "0" the first item is chosen, which is always that "All" row, so
        // branchId stays "0" and the label reads All. onComplete then runs loadVehicles,
        // continuing the chain to the vehicle and user pickers.
        if (isInternetAvailable())
            apiService.getBranchList(sessionHelper.userId, objFilter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ApiResponse<ArrayList<BranchItem>>>(this) {
                    override fun onSuccess(response: ApiResponse<ArrayList<BranchItem>>) {
                        try {
                            val sItems = ArrayList<SpinnerItem>()
                            sItems.add(SpinnerItem("0", "All"))
                            // data!! throws on a null body, and the catch then leaves branchDialog
                            // unfilled.
                            for (i in response.data!!) {
                                sItems.add(SpinnerItem(i.branchId, i.branchName))
                            }
                            if (branchId == null || branchId.equals(
                                    "0",
                                    true
                                )
                            ) {
                                if (sItems.size > 0) {
                                    branchId = sItems[0].spinnerId
                                    (findCachedView(ViewIds.rdTvBranch) as ReportDetailTextView).setValueText(
                                        sItems[0].spinnerText
                                    )
                                }
                            }
                            branchDialog?.setItems(sItems, branchId!!)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onComplete() {
                        super.onComplete()
                        loadVehicles()
                    }

                })
        else
           showNoInternet()
    }

    override fun onBackPressed() {
        // In edit mode with unsaved choices the discard dialog takes over. Otherwise the keyboard
        // is hidden from rdEtText before leaving. In create mode changed is not consulted, so
        // backing out never asks.
        if (isEditMode && changed) {
            showDiscardDialog()
        } else {
            TrackerUtils.hideKeyboard(
                this,
                findCachedView(ViewIds.rdEtText) as ReportDetailEditText?
            )
            super.onBackPressed()
        }
    }

    /**
     * Read from the isEditMode intent extra. It decides between loadAlertDetail and
     * loadCompanyData, locks the company and branch fields and picks the success message.
     */
    private var isEditMode = false
    /**
     * Alert id from the intent, null when creating. loadAlertDetail, loadUsers, loadVehicles,
     * saveAlert, discardChanges and delete all send it.
     */
    private var alertId: String? = null
    /**
     * "update" in edit mode, otherwise "insert". It also controls whether the delete menu item is
     * visible.
     */
    private var action: String = "insert"

    /**
     * "0" stands for the All branch row, and loadBranches keeps it there until a branch is picked.
     */
    private var branchId = "0"
    /**
     * Comma-joined vehicle ids from objectDialog, where an empty string means nothing chosen yet
     * and "0" means all. isFormValid fails the form while it is empty.
     */
    private var objectId = ""
    /**
     * Selected alert type id, 0 until one is picked. updateAlertPanel and buildAlertSaveBean
     * switch on it, and saveAlert and discardChanges send it as a string.
     */
    private var alertTypeId: Int = 0
    /**
     * Compared with a newly picked type id in alertTypeDialog's listener, and set to -1 when the
     * company changes.
     */
    private var alertTypePosition = 0
    /**
     * Holds the help video URL from loadHelpVideo, which the help menu item opens.
     */
    private var alertTypeName = ""
    private var poiTypeId = ""
    private var poiIds = ""
    private var geofenceIds = ""
    private var endGeofenceIds = ""
    /**
     * Comma-joined user ids from alertDialog, "0" for all users. It is set to null when the
     * company, branch or vehicles change.
     */
    private var notificationUserIds: String? = null
    private var notificationSoundId = ""
    private var betweenValue: String? = null

    private var isCompanySelected = false
    /**
     * Unsaved-changes flag. Dialog listeners set it true, bindAlert clears it after restoring the
     * action boxes, and onBackPressed reads it in edit mode. isFormValid borrows it as its result
     * and restores it before returning.
     */
    private var changed = false

    //Dialogs
    private var companyDialog: ListPickerDialog? = null
    private var branchDialog: ListPickerDialog? = null
    private var objectDialog: MultiSelectionDialog? = null
    private var alertTypeDialog: ListPickerDialog? = null
    /**
     * Created near the end of onCreate, after the first request has started. Request callbacks are
     * delivered on the main thread after onCreate returns, so it exists before fillPoiTypeSpinner
     * can reach it.
     */
    private lateinit var poiTypeDialog: MultiSelectionDialog
    private var geofenceDialog: MultiSelectionDialog? = null
    private var endGeofenceDialog: MultiSelectionDialog? = null
    private var getPoiDialog: MultiSelectionDialog? = null
    private var alertDialog: MultiSelectionDialog? = null
    private var smsDialog: ChoiceDialog? = null
    /**
     * ChoiceDialog that collects e-mail addresses. The e-mail field opens it with number input
     * turned off.
     */
    private var emailAdapter: ChoiceDialog? = null
    private var notificationSoundDialog: ListPickerDialog? = null

    /**
     * One picker shared by the temperature and the night driving value fields.
     */
    private lateinit var betweenNotBetweenDialog: ListPickerDialog

    private lateinit var smsList: ArrayList<String>
    private lateinit var emailList: ArrayList<String>

    private var datePicker: DateRangePicker? = null
    /**
     * Created in onCreate, replaced by the loaded alert in edit mode and by a new bean when
     * alertTypeDialog picks another type. buildAlertSaveBean writes into whichever bean is
     * current.
     */
    private lateinit var alertSaveBean: AddAlertSaveBean

    /**
     * Shared HUD, shown by loadAlertDetail, loadCompanyData and a company choice and dismissed by
     * several callbacks.
     */
    private var progressHud: KProgressHUD? = null

    /**
     * Builds the screen in a fixed order: views and recipient lists, the intent mode, static radio
     * and checkbox labels, the dialogs and their listeners, and only then the first request. Some
     * pickers get their click handlers after that request starts. Its callback runs on the main
     * thread after onCreate returns, so the handlers are in place first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_alert)
        // bindViews attaches this activity as text watcher before any text is set. initDialogs
        // creates alSms and alEmail, which the action checkbox listener and bindAlert use.
        bindViews()
        initDialogs()

        findViewById<CustomToolbar>(ViewIds.toolbar).setNavigationIcon(R.drawable.ic_close_new)

        isEditMode = intent.getBooleanExtra("isEditMode", false)
        alertId = intent.getStringExtra("alertId")
        action = if (isEditMode) "update" else "insert"

        setToolbarTitle(getString(R.string.alert_detail))

        loadPoiTypes()

        // In create mode the company and branch fields open their pickers once those have items.
        // In edit mode both are locked without an arrow, so the stored company and branch cannot
        // be changed.
        if (!isEditMode) {
            findViewById<ReportDetailTextView>(ViewIds.rdTvCompany).apply {
                setOnValueTextViewClick {
                    // Check if the dataset is not empty before showing the dialog
                    if ((companyDialog?.getAdapter()?.getItems() ?: throw NullPointerException()).size > 0) {
                        companyDialog?.show()
                    }
                }
            }

            findViewById<ReportDetailTextView>(ViewIds.rdTvBranch).apply {
                setOnValueTextViewClick {
                    // Check if the dataset is not empty before showing the dialog
                    if ((branchDialog?.getAdapter()?.getItems() ?: throw NullPointerException()).size > 0) {
                        branchDialog?.show()
                    }
                }
            }
        } else {
            findViewById<ReportDetailTextView>(ViewIds.rdTvCompany).apply {
                setLocked(true)
                setArrowShow(false)
            }

            findViewById<ReportDetailTextView>(ViewIds.rdTvBranch).apply {
                setLocked(true)
                setArrowShow(false)
            }
        }

        alertSaveBean = AddAlertSaveBean()
        // This is the label shown while alertStatus is still empty.
        findViewById<ReportDetailTextView>(ViewIds.rdNotificationSound).setValueText("No Sound")

        progressHud = KProgressHUD.create(this).apply {
            setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            // The HUD cannot be cancelled by the user while a request runs.
            setCancellable(false)
            setAnimationSpeed(2)
            setDimAmount(0.0f)
        }

        // Single dates with a time match the dd-MM-yyyy HH:mm text that onRangeSelected writes,
        // and this activity receives the picker's callbacks.
        datePicker = DateRangePicker(this).apply {
            setTimeShown(true)
            setSingleDate(true)
            setClearable(true)
            setTitle(getString(R.string.date))
        }
        datePicker?.setListener(this, 31)


        // Box indexes 0, 1 and 2 are treated as SMS, e-mail and notification everywhere in this
        // class, so the order of R.array.action_array must follow that.
        findViewById<ReportDetailCheckBox>(ViewIds.rdChkAction).apply {
            val data = ArrayList(resources.getStringArray(R.array.action_array).toList())
            setValueCheckBoxes(ArrayList(data))
        }

        // Each radio group takes its labels from a string array. The getButton indexes read in
        // buildAlertSaveBean and bindAlert depend on the order of these arrays.
        findViewById<ReportDetailRadioButton>(ViewIds.rdRbTripStatus).apply {
            val data = ArrayList(resources.getStringArray(R.array.on_off_always_array).toList())
            setValueRadioButtons(ArrayList(data))
        }

        findViewById<ReportDetailRadioButton>(ViewIds.rdRbAirCondition).apply {
            val data = ArrayList(resources.getStringArray(R.array.on_off_both_array).toList())
            setValueRadioButtons(ArrayList(data))
        }

        findViewById<ReportDetailRadioButton>(ViewIds.rdRbDoor).apply {
            val data =
                ArrayList(resources.getStringArray(R.array.open_close_both_array).toList())
            setValueRadioButtons(ArrayList(data))
        }

        findViewById<ReportDetailRadioButton>(ViewIds.rdRbEngine).apply {
            val data =
                ArrayList(resources.getStringArray(R.array.start_stop_both_array).toList())
            setValueRadioButtons(ArrayList(data))
        }

        findViewById<ReportDetailRadioButton>(ViewIds.rdRbSecurity).apply {
            val data =
                ArrayList(resources.getStringArray(R.array.on_off_always_array).toList())
            setValueRadioButtons(ArrayList(data))
        }


        findViewById<ReportDetailRadioButton>(ViewIds.rdRbShipEngine3).apply {
            val data =
                ArrayList(resources.getStringArray(R.array.start_stop_both_array).toList())
            setValueRadioButtons(ArrayList(data))
        }

        findViewById<ReportDetailRadioButton>(ViewIds.rdRbTankLid).apply {
            val data =
                ArrayList(resources.getStringArray(R.array.open_close_always_array).toList())
            setValueRadioButtons(ArrayList(data))
        }

        findViewById<ReportDetailRadioButton>(ViewIds.rdRbPower).apply {
            val data =
                ArrayList(resources.getStringArray(R.array.connect_disconnect_array).toList())
            setValueRadioButtons(ArrayList(data))
        }

        findViewById<ReportDetailRadioButton>(ViewIds.rdRbScheduleType).apply {
            val data =
                ArrayList(resources.getStringArray(R.array.both_single_multiple_array).toList())
            setValueRadioButtons(ArrayList(data))
        }

        findViewById<ReportDetailRadioButton>(ViewIds.rdRbValueOverSpeed).apply {
            val data =
                ArrayList(resources.getStringArray(R.array.single_multiple_array).toList())
            setValueRadioButtons(ArrayList(data))
        }

        findViewById<ReportDetailRadioButton>(ViewIds.rdRbFenceOverStayValue).apply {
            val data =
                ArrayList(resources.getStringArray(R.array.inside_outside_array).toList())
            setValueRadioButtons(ArrayList(data))
        }

        findViewById<ReportDetailRadioButton>(ViewIds.rdRbZoneOverSpeedingAsPerTrip).apply {
            val data =
                ArrayList(resources.getStringArray(R.array.single_multiple_array).toList())
            setValueRadioButtons(ArrayList(data))
        }

        // Location Schedule
        findViewById<ReportDetailRadioButton>(ViewIds.rdRbLocationScheduleType).apply {
            val data =
                ArrayList(resources.getStringArray(R.array.single_multiple_array).toList())
            setValueRadioButtons(ArrayList(data))
        }

        // Info text shown for the schedule time label, follows the selected schedule type
        var schedule = getString(R.string.add_alert_location_schedule_start_time_label_value)

        // Besides the label and visibility, the listener updates the captured schedule text used
        // by tv_schedule_time's info dialog. buildAlertSaveBean and isFormValid read button 1's
        // checked state directly.
        findViewById<ReportDetailRadioButton>(ViewIds.rdRbLocationScheduleType)
            .setOnValueCheckChangeListener { _, checkedId ->
                when (checkedId) {
                    0 -> {
                        findViewById<AsteriskTextView>(ViewIds.tv_repeat_every).text = getString(R.string.schedule_time)
                        findViewById<Group>(ViewIds.group_schedule_time).visibility = View.GONE
                        schedule = getString(R.string.add_alert_location_schedule_time_label_value)
                    }
                    1 -> {
                        findViewById<AsteriskTextView>(ViewIds.tv_repeat_every).text = getString(R.string.repeat_every)
                        findViewById<Group>(ViewIds.group_schedule_time).visibility = View.VISIBLE
                        schedule = getString(R.string.add_alert_location_schedule_start_time_label_value)
                    }
                }
            }

        findViewById<AsteriskTextView>(ViewIds.tv_schedule_time)
            .setOnClickListener {
                InfoGuideDialog(
                    this,
                    findViewById<AsteriskTextView>(
                        ViewIds.tv_schedule_time
                    ).text.toString(),
                    schedule
                ).show()
            }

        findViewById<AsteriskTextView>(ViewIds.tv_repeat_every)
            .setOnClickListener {
                InfoGuideDialog(
                    this,
                    findViewById<AsteriskTextView>(
                        ViewIds.tv_repeat_every
                    ).text.toString(),
                    getString(R.string.add_alert_location_repeat_every_lebal_value)
                ).show()
            }

        // Location Schedule End

        //SMS, Email, Notification
        findViewById<ReportDetailCheckBox>(ViewIds.rdChkAction)
            .setOnValueCheckChangeListener { buttonView, isChecked ->
                when (buttonView?.id) {
                    // Unchecking SMS clears the dialog's selection, alSms and the label, so
                    // isFormValid and saveAlert see no numbers. Checking it only reveals the field
                    // and scrolls to the bottom after layout.
                    0 -> {
                        if (isChecked) {
                            findViewById<ReportDetailTextView>(ViewIds.rdTvSms).visibility = View.VISIBLE
                            findViewById<NestedScrollView>(ViewIds.nsv).post {
                                findViewById<NestedScrollView>(ViewIds.nsv).fullScroll(View.FOCUS_DOWN)
                            }
                        } else {
                            smsDialog?.itemAdapter()?.clearSelection()
                            alSms.clear()
                            findViewById<ReportDetailTextView>(ViewIds.rdTvSms).setValueText("")
                            findViewById<ReportDetailTextView>(ViewIds.rdTvSms).visibility = View.GONE
                        }
                    }
                    // E-mail follows the same rules as SMS, clearing emailAdapter's selection and
                    // alEmail when unchecked.
                    1 -> {
                        if (isChecked) {
                            findViewById<NestedScrollView>(ViewIds.nsv).post {
                                findViewById<NestedScrollView>(ViewIds.nsv).fullScroll(View.FOCUS_DOWN)
                            }
                            findViewById<ReportDetailTextView>(ViewIds.rdTvEmail).visibility =
                                View.VISIBLE
                        } else {
                            emailAdapter?.itemAdapter()?.clearSelection()
                            alEmail.clear()
                            findViewById<ReportDetailTextView>(ViewIds.rdTvEmail).setValueText("")
                            findViewById<ReportDetailTextView>(ViewIds.rdTvEmail).visibility = View.GONE
                        }
                    }
                    // Unchecking notification only hides its two fields. notificationUserIds stays
                    // set until a successful isFormValid clears it.
                    2 -> {
                        if (isChecked) {
                            findViewById<ReportDetailTextView>(ViewIds.rdNotificationSound).visibility =
                                View.VISIBLE
                            findViewById<ReportDetailTextView>(ViewIds.rdTvNotification).visibility =
                                View.VISIBLE
                            findViewById<NestedScrollView>(ViewIds.nsv).post {
                                findViewById<NestedScrollView>(ViewIds.nsv).fullScroll(View.FOCUS_DOWN)
                            }
                        } else {
                            findViewById<ReportDetailTextView>(ViewIds.rdNotificationSound).visibility =
                                View.GONE
                            findViewById<ReportDetailTextView>(ViewIds.rdTvNotification).visibility =
                                View.GONE
                        }
                    }
                }
            }

        companyDialog = ListPickerDialog(this, R.style.FullScreenDialogFilter)
        companyDialog?.setCheckSelectListener(object : CheckSelectListener {
            // A new company invalidates everything below it: branch, vehicles, alert type, POI
            // types and users are reset before branches and types reload for the new company id.
            // With alertTypeId back at 0, loadAlertTypes picks the new company's first type.
            override fun onCheckSelected(checkId: String, checkName: String) {
                branchId = "0"
                objectId = ""
                alertTypeId = 0
                // With -1 here, the next pick of any non-negative type id counts as a change in
                // alertTypeDialog's listener and gets a fresh bean.
                alertTypePosition = -1
                alertId2 = ""
                notificationUserIds = null
                if (isInternetAvailable()) {
                    progressHud?.show()
                }
                isCompanySelected = true
                findViewById<ReportDetailTextView>(ViewIds.rdTvCompany).setValueText(checkName)
                alertName = checkId
                loadBranches(alertName)
                loadAlertTypes(alertName)
                changed = true
            }
        })
        companyDialog?.setDialogTitle(getString(R.string.company))

        branchDialog = ListPickerDialog(this, R.style.FullScreenDialogFilter)
        branchDialog?.setCheckSelectListener(object : CheckSelectListener {
            // A new branch clears the vehicles and users and reloads the vehicles, and that
            // response in turn reloads the users.
            override fun onCheckSelected(checkId: String, checkName: String) {
                objectId = ""
                findViewById<ReportDetailTextView>(ViewIds.rdTvBranch).setValueText(checkName)
                branchId = checkId
                notificationUserIds = null
                loadVehicles()
                changed = true
            }
        })
        branchDialog?.setDialogTitle(getString(R.string.branch))

        objectDialog = MultiSelectionDialog(this, R.style.FullScreenDialogFilter)
        objectDialog?.setIntegration(object : CheckSelectListener {
            // checkId is the comma-joined selection that loadVehicles and loadUsers later split.
            override fun onCheckSelected(checkId: String, checkName: String) {
                findViewById<ReportDetailTextView>(ViewIds.rdTvObject).setValueText(checkName)
                objectId = checkId
                notificationUserIds = null
                loadUsers()
                changed = true
            }
        })
        objectDialog?.showTitle(getString(R.string.`object`))

        alertTypeDialog = ListPickerDialog(this, R.style.FullScreenDialogFilter)
        alertTypeDialog?.setCheckSelectListener(object : CheckSelectListener {
            // checkId must parse as an integer, since loadAlertTypes built it from
            // alarmCategoryId. When it differs from alertTypePosition, a fresh bean drops the
            // values stored for the previous type and alertId2 is cleared. updateAlertPanel then
            // switches the page and, between two non-zero types, resets the type fields.
            override fun onCheckSelected(checkId: String, checkName: String) {
                alertTypeId = checkId.toInt()
                selectedType = checkName
                findViewById<ReportDetailTextView>(ViewIds.rdTvAlertType).setValueText(checkName)
                if (checkId.toInt() != alertTypePosition) {
                    alertSaveBean = AddAlertSaveBean()
                    changed = true
                    alertId2 = ""
                }
                updateAlertPanel()
            }
        })
        alertTypeDialog?.setDialogTitle(getString(R.string.alert_type))

        //Geofence
        geofenceDialog = MultiSelectionDialog(this, R.style.FullScreenDialogFilter)
        geofenceDialog?.setIntegration(object : CheckSelectListener {
            override fun onCheckSelected(checkId: String, checkName: String) {
                // One geofence selection feeds all four area fields. Whichever alert panel is
                // showing reads the same geofenceId.
                findViewById<ReportDetailTextView>(ViewIds.rdTvEnterInGeofence).setValueText(
                    checkName
                )
                findViewById<ReportDetailTextView>(ViewIds.rdTvFenceOverStayArea).setValueText(
                    checkName
                )
                findViewById<ReportDetailTextView>(ViewIds.rdTvZoneOverSpeedingArea).setValueText(
                    checkName
                )
                findViewById<ReportDetailTextView>(ViewIds.rdTvStartGeofenceArea).setValueText(
                    checkName
                )
                geofenceId = checkId
                changed = true
            }
        })
        geofenceDialog?.showTitle(getString(R.string.geofence_area))

        //End Geofence
        endGeofenceDialog = MultiSelectionDialog(this, R.style.FullScreenDialogFilter)
        endGeofenceDialog?.setIntegration(object : CheckSelectListener {
            override fun onCheckSelected(checkId: String, checkName: String) {
                findViewById<ReportDetailTextView>(ViewIds.rdTvEndGeofenceArea).setValueText(
                    checkName
                )
                // End geofences are kept apart from geofenceId, so start and end areas can
                // differ.
                zonePoiId = checkId
                changed = true
            }
        })
        endGeofenceDialog?.showTitle(getString(R.string.geofence_area))

        //Poi Dialogue
        getPoiDialog = MultiSelectionDialog(this, R.style.FullScreenDialogFilter)
        getPoiDialog?.setIntegration(object : CheckSelectListener {
            override fun onCheckSelected(checkId: String, checkName: String) {
                findViewById<ReportDetailTextView>(ViewIds.rdTvAddPoiOverStay).setValueText(checkName)
                findViewById<ReportDetailTextView>(ViewIds.rdTvAddPoi).setValueText(checkName)
                poiId = checkId
                changed = true
            }
        })
        getPoiDialog?.showTitle(getString(R.string.POI_SUMMARY))

        alertDialog = MultiSelectionDialog(this, R.style.FullScreenDialogFilter)
        alertDialog?.setIntegration(object : CheckSelectListener {
            override fun onCheckSelected(checkId: String, checkName: String) {
                findViewById<ReportDetailTextView>(ViewIds.rdTvNotification).setValueText(checkName)
                notificationUserIds = checkId
                changed = true
            }
        })
        alertDialog?.showTitle(getString(R.string.user))

        smsList = ArrayList()
        smsDialog = ChoiceDialog(this, R.style.FullScreenDialogFilter)
        smsDialog?.setListSelectListener(object : ListSelectListener {
            // The dialog hands back its whole list, which replaces alSms. isFormValid later joins
            // it into contactNumbers.
            override fun onListSelected(list: ArrayList<String>, checkName: String) {
                findViewById<ReportDetailTextView>(ViewIds.rdTvSms).setValueText(checkName)
                alSms = list
                changed = true
            }
        })
        smsDialog?.showTitle(getString(R.string.sms))

        emailList = ArrayList()
        emailAdapter = ChoiceDialog(this, R.style.FullScreenDialogFilter)
        emailAdapter?.setListSelectListener(object : ListSelectListener {
            override fun onListSelected(list: ArrayList<String>, checkName: String) {
                findViewById<ReportDetailTextView>(ViewIds.rdTvEmail).setValueText(checkName)
                alEmail = list
                changed = true
            }
        })
        emailAdapter?.showTitle(getString(R.string.email))

        //NotificationSound
        notificationSoundDialog = ListPickerDialog(this, R.style.FullScreenDialogFilter)
        notificationSoundDialog?.setPlaySound(true)
        notificationSoundDialog?.setCheckSelectListener(object : CheckSelectListener {
            override fun onCheckSelected(checkId: String, checkName: String) {
                findViewById<ReportDetailTextView>(ViewIds.rdNotificationSound).setValueText(checkName)
                alertStatus = checkId
                changed = true
            }
        })
        notificationSoundDialog?.hideSearch()
        notificationSoundDialog?.setDialogTitle(getString(R.string.notification_sound))

        findViewById<ReportDetailTextView>(ViewIds.rdNotificationSound).apply {
            setOnValueTextViewClick {
                notificationSoundDialog?.show()
            }
        }

        findViewById<ReportDetailEditText>(ViewIds.rdEtMinutes).setTextWatcher(this)
        findViewById<ReportDetailEditText>(ViewIds.rdEtLowBattery).setTextWatcher(this)
        findViewById<ReportDetailEditText>(ViewIds.rdEtFuelValue).setTextWatcher(this)
        findViewById<ReportDetailEditText>(ViewIds.rdEtService).setTextWatcher(this)
        findViewById<ReportDetailEditText>(ViewIds.rdEtValueOverSpeed).setTextWatcher(this)
        findViewById<ReportDetailEditText>(ViewIds.rdEtFenceOverStayMinutes).setTextWatcher(this)
        findViewById<ReportDetailEditText>(ViewIds.rdEtZoneOverSpeedingValue).setTextWatcher(this)
        findViewById<ReportDetailEditText>(ViewIds.rdEtMinutesPoiOverStay).setTextWatcher(this)
        findViewById<MaskedEditText>(ViewIds.ed_minutes_idle).addTextChangedListener(this)
        findViewById<PasswordTextInputEditText>(ViewIds.ed_start_temp).addTextChangedListener(this)
        findViewById<PasswordTextInputEditText>(ViewIds.ed_end_temp).addTextChangedListener(this)
        findViewById<MaskedEditText>(ViewIds.ed_start_night).addTextChangedListener(this)
        findViewById<MaskedEditText>(ViewIds.ed_end_night).addTextChangedListener(this)
        findViewById<MaskedEditText>(ViewIds.ed_start_over_stay).addTextChangedListener(this)
        findViewById<MaskedEditText>(ViewIds.ed_end_over_stay).addTextChangedListener(this)
        findViewById<PasswordTextInputEditText>(ViewIds.ed_start_zone_overtime).addTextChangedListener(this)
        findViewById<PasswordTextInputEditText>(ViewIds.ed_end_zone_overtime).addTextChangedListener(this)
        findViewById<MaskedEditText>(ViewIds.ed_start_travel_distance).addTextChangedListener(this)
        findViewById<MaskedEditText>(ViewIds.ed_end_travel_distance).addTextChangedListener(this)
        findViewById<MaskedEditText>(ViewIds.ed_start_over_stay).addTextChangedListener(this)
        findViewById<MaskedEditText>(ViewIds.ed_end_over_stay).addTextChangedListener(this)

        findViewById<ReportDetailTextView>(ViewIds.rdTvValueSelection).setValueText(getString(R.string.between))
        findViewById<ReportDetailTextView>(ViewIds.rdTvNightDrivingValue).setValueText(getString(R.string.between))

        val list: ArrayList<SpinnerItem> = ArrayList()

        // Values and names come from two parallel arrays matched by index, so both need the same
        // length and order. The value is what becomes limitType.
        for (i in getResources().getStringArray(R.array.array_tempreture).indices) {
            val value =
                getResources().getStringArray(R.array.array_tempreture_value)[i]
            val name = getResources().getStringArray(R.array.array_tempreture)[i]
            list.add(SpinnerItem(value, name))
        }

        betweenNotBetweenDialog = ListPickerDialog(this, R.style.FullScreenDialogFilter)
        betweenNotBetweenDialog.setCheckSelectListener(object : CheckSelectListener {
            override fun onCheckSelected(checkId: String, checkName: String) {
                limitType = checkId
                // One choice updates both the value-selection field and the night-driving field,
                // since they share limitType.
                findViewById<ReportDetailTextView>(ViewIds.rdTvValueSelection).setValueText(checkName)
                findViewById<ReportDetailTextView>(ViewIds.rdTvNightDrivingValue).setValueText(checkName)
                changed = true
            }
        })
        betweenNotBetweenDialog.hideSearch()
        betweenNotBetweenDialog.setDialogTitle(getString(R.string.value))
        betweenNotBetweenDialog.setItems(list, betweenValue)

        // between_not_between_spinner
        findViewById<ReportDetailTextView>(ViewIds.rdTvValueSelection).apply {
            setOnValueTextViewClick {
                betweenNotBetweenDialog.show()
            }
        }

        findViewById<ReportDetailTextView>(ViewIds.rdTvNightDrivingValue).apply {
            setOnValueTextViewClick {
                betweenNotBetweenDialog.show()
            }
        }

        findViewById<CustomToolbar>(ViewIds.toolbar).setNavigationOnClickListener {
            onBackPressed()
        }

        // The first request starts only now that every dialog exists. Edit mode fetches the stored
        // alert, and create mode goes straight to the company list.
        if (isEditMode) {
            loadAlertDetail()
        } else {
            loadCompanyData()
        }

        findViewById<ReportDetailTextView>(ViewIds.rdTvObject).apply {
            setOnValueTextViewClick {
                // Pickers open only once their lists have items, so tapping an empty vehicle list
                // does nothing.
                if ((objectDialog?.getAdapter()?.getItems() ?: throw NullPointerException()).size > 0) {
                    objectDialog?.show()
                }
            }
        }

        findViewById<ReportDetailTextView>(ViewIds.rdTvAlertType).apply {
            setOnValueTextViewClick {
                if ((alertTypeDialog?.getAdapter()?.getItems() ?: throw NullPointerException()).size > 0) {
                    alertTypeDialog?.show()
                }
            }
        }

        findViewById<ReportDetailTextView>(ViewIds.rdTvAddPoi).apply {
            setOnValueTextViewClick {
                // POIs can only be listed once a POI type is chosen. An empty alertId2 shows a
                // message instead of the dialog.
                if (this@AddAlertActivity.alertId2.length == 0) {
                    showMessage(getString(R.string.please_select_poi_type))
                } else {
                    // The dialog is shared with the over-stay field, so poiId is pushed back into
                    // it before every show. That way both fields show the same checked items.
                    getPoiDialog?.apply {
                        getAdapter()?.run {
                            setSelection(poiId)
                        }
                    }
                    getPoiDialog?.show()
                }
            }
        }

        findViewById<ReportDetailTextView>(ViewIds.rdTvEnterInGeofence).apply {
            setOnValueTextViewClick {
                // The geofence dialog is shared by four fields. The current geofenceId is
                // restored before each show, because the dialog does not keep one selection per
                // field.
                geofenceDialog?.apply {
                    getAdapter()?.run {
                        setSelection(geofenceId)
                    }
                }
                geofenceDialog?.show()
            }
        }

        findViewById<ReportDetailTextView>(ViewIds.rdTvFenceOverStayArea).apply {
            setOnValueTextViewClick {
                geofenceDialog?.apply {
                    getAdapter()?.run {
                        setSelection(geofenceId)
                    }
                }
                geofenceDialog?.show()
            }
        }

        findViewById<ReportDetailTextView>(ViewIds.rdTvZoneOverSpeedingArea).apply {
            setOnValueTextViewClick {
                geofenceDialog?.apply {
                    getAdapter()?.run {
                        setSelection(geofenceId)
                    }
                }
                geofenceDialog?.show()
            }
        }

        findViewById<ReportDetailTextView>(ViewIds.rdTvStartGeofenceArea).apply {
            setOnValueTextViewClick {
                geofenceDialog?.apply {
                    getAdapter()?.run {
                        setSelection(geofenceId)
                    }
                }
                geofenceDialog?.show()
            }
        }

        //End geofence selection
        findViewById<ReportDetailTextView>(ViewIds.rdTvEndGeofenceArea).apply {
            // The end area picker restores zonePoiId, its own id field, kept apart from
            // geofenceId.
            setOnValueTextViewClick {
                endGeofenceDialog?.apply {
                    getAdapter()?.run {
                        setSelection(zonePoiId)
                    }
                }
                endGeofenceDialog?.show()
            }
        }

        //poi selection over stay
        findViewById<ReportDetailTextView>(ViewIds.rdTvAddPoiOverStay).apply {
            setOnValueTextViewClick {
                if (this@AddAlertActivity.alertId2.length == 0) {
                    showMessage(getString(R.string.please_select_poi_type))
                } else {
                    getPoiDialog?.apply {
                        getAdapter()?.run {
                            setSelection(poiId)
                        }
                    }
                    getPoiDialog?.show()
                }
            }
        }

        findViewById<ReportDetailTextView>(ViewIds.rdTvSms).apply {
            setOnValueTextViewClick {
                // The same ChoiceDialog class is switched to number input for SMS and back to free
                // input for e-mail before each show.
                smsDialog?.setNumberInput(true)
                smsDialog?.show()
            }
        }

        findViewById<ReportDetailTextView>(ViewIds.rdTvEmail).apply {
            setOnValueTextViewClick {
                emailAdapter?.setNumberInput(false)
                emailAdapter?.show()
            }
        }

        //notification
        findViewById<ReportDetailTextView>(ViewIds.rdTvNotification).apply {
            setOnValueTextViewClick {
                // Users can be picked only after loadUsers has filled the list.
                // notificationUserIds is pushed into the adapter first so the dialog opens on the
                // current selection.
                if ((alertDialog?.getAdapter()?.getItems() ?: throw NullPointerException()).size > 0) {
                    alertDialog?.apply {
                        getAdapter()?.run {
                            setSelection(notificationUserIds)
                        }
                    }
                    alertDialog?.show()
                }
            }
        }

        findViewById<AsteriskTextView>(ViewIds.tv_idle).setOnClickListener {
            InfoGuideDialog(
                this,
                findViewById<AsteriskTextView>(ViewIds.tv_idle).text.toString(),
                getString(R.string.add_alert_idle_value_label_value)
            ).show()
        }

        // Tapping ed_schedule_time opens the date picker, and onRangeSelected writes the chosen
        // date back into it.
        findViewById<PasswordTextInputEditText>(ViewIds.ed_schedule_time).setOnClickListener { view ->
            showScheduleTimePicker(view)
        }

        poiTypeDialog = MultiSelectionDialog(this, R.style.FullScreenDialogFilter)
        poiTypeDialog.setIntegration(object : CheckSelectListener {
            override fun onCheckSelected(checkId: String, checkName: String) {
                findViewById<ReportDetailTextView>(ViewIds.rdTvPOIType).setValueText(checkName)
                findViewById<ReportDetailTextView>(ViewIds.rdTvPOITypeOverStay).setValueText(checkName)
                // Only a different type selection clears poiId and both POI labels, so choosing
                // the same types again keeps the chosen POIs.
                if (!checkId.equals(alertId2, ignoreCase = true)) {
                    poiId = ""
                    findViewById<ReportDetailTextView>(ViewIds.rdTvAddPoiOverStay).setValueText("")
                    findViewById<ReportDetailTextView>(ViewIds.rdTvAddPoi).setValueText("")
                }
                alertId2 = checkId
                // alertId2 is stored before the POI list is rebuilt, so the rebuild uses the new
                // type.
                loadPois(alertId2)
            }
        })
        poiTypeDialog.showTitle(getString(R.string.poi_type))

        findViewById<ReportDetailTextView>(ViewIds.rdTvPOIType).apply {
            setOnValueTextViewClick {
                // The picker opens only once fillPoiTypeSpinner has given it items, which first
                // happens when a POI alert type panel is shown.
                if ((poiTypeDialog.getAdapter()?.getItems() ?: throw NullPointerException()).size > 0) {
                    poiTypeDialog.show()
                }
            }
        }

        findViewById<ReportDetailTextView>(ViewIds.rdTvPOITypeOverStay).apply {
            setOnValueTextViewClick {
                if ((poiTypeDialog.getAdapter()?.getItems() ?: throw NullPointerException()).size > 0) {
                    poiTypeDialog.show()
                }
            }
        }
    }



    private var choiceDialog: ChoiceDialog? = null

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Delete appears only in update mode and reset never. helpMenuItem is kept so
        // loadHelpVideo can reveal it later.
        val inflater: MenuInflater = menuInflater
        inflater.inflate(R.menu.menu_detail_screen, menu)
        helpMenuItem = menu.findItem(R.id.menu_help)
        val mnuDelete: MenuItem = menu.findItem(R.id.menu_delete)
        val mnuReset: MenuItem = menu.findItem(R.id.menu_reset)
        mnuReset.isVisible = false
        mnuDelete.isVisible = action.equals("update", ignoreCase = true)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // alertTypeName holds the help video URL. Anything that is not http or https shows the
            // invalid URL message instead of opening.
            R.id.menu_help -> if (URLUtil.isHttpsUrl(alertTypeName) || URLUtil.isHttpUrl(
                    alertTypeName
                )
            ) openUrl(alertTypeName) else showMessage(getString(R.string.invalid_url))

            R.id.menu_save -> {
                // An invalid form stays open, since isFormValid has already reported the problem.
                // saveAlert validates once more before posting.
                if (isFormValid()) {
                    // Alert types listed in logTag are saved directly, the rest are checked by the server first
                    if (logTag.split(",").contains(alertTypeId.toString())) {
                        val bean = buildAlertSaveBean()
                        saveAlert(bean)
                    } else {
                        discardChanges()
                    }
                }
            }

            R.id.menu_delete -> confirmDeleteAlert()
        }
        // The super call handles any item not matched above.
        return super.onOptionsItemSelected(item)
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    fun discardChanges() {
        // Sends the alert name, vehicles, type, action and alert id in a preliminary request and
        // saves only when that succeeds. A failed response shows the server's message through
        // showDuplicateError, a transport error shows the try-again message, and the form stays
        // open in both cases.
        if (isInternetAvailable()) {
            showLoading(true)
            apiService.request(
                sessionHelper.userId, findViewById<ReportDetailEditText>(R.id.rdEtAlertName).valueText?.trim(), objectId,
                alertTypeId.toString(), action, alertId
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<ApiResponse<*>> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onError(e: Throwable) {
                        showLoading(false)
                        showMessage(getString(R.string.try_again))
                    }

                    override fun onSuccess(restResponse: ApiResponse<*>) {
                        showLoading(false)
                        try {
                            if (restResponse.isSuccess) {
                                // The bean is built only after the check passes, from the form as
                                // it stands at that moment.
                                saveAlert(buildAlertSaveBean())
                            } else {
                                restResponse.message?.let {
                                    showDuplicateError(it)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
        } else {
            showNoInternet()
        }
    }

    /**
     * Both the alert id and the alert's company id go with the delete request; with no
     * connection nothing is sent.
     */
    fun delete() {
        // A reply without data, or with a failed flag, keeps the screen open, and a failed flag
        // also reopens the confirm dialog along with the try-again message. Success sets RESULT_OK
        // before finish() so the caller can react.
        if (isInternetAvailable()) {
            showLoading(true)
            apiService.request(
                "delete",
                alertId,
                sessionHelper.userId,
                "Delete",
                alertId,
                "2257",
                "Detail",
                alertName,
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<ApiResponse<*>> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onError(e: Throwable) {
                        showLoading(false)
                        showMessage(getString(R.string.try_again))
                    }

                    override fun onSuccess(response: ApiResponse<*>) {
                        showLoading(false)
                        try {
                            if (response.data != null) {
                                if (response.isSuccess) {
                                    setResult(RESULT_OK)
                                    showMessage(getString(R.string.alert_deleted_successfully))
                                    finish()
                                } else {
                                    confirmDeleteAlert()
                                    showMessage(getString(R.string.try_again))
                                }
                            } else {
                                showMessage(getString(R.string.try_again))
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
        } else {
            showNoInternet()
        }
    }

    // Members that no piece declares (gaps.md E.1), written for the calls above.

    private fun trackerHelper(): TrackerUtils = TrackerUtils(this)

    /** This activity watches the fields afterTextChanged builds the alert text from. */
    private fun bindViews() {
        // ReportDetailEditText wrappers register through setTextWatcher, and the plain EditText
        // fields through addTextChangedListener.
        for (id in intArrayOf(
            R.id.rdEtMinutes, R.id.rdEtLowBattery, R.id.rdEtFuelValue, R.id.rdEtValueOverSpeed,
            R.id.rdEtZoneOverSpeedingValue, R.id.rdEtFenceOverStayMinutes,
            R.id.rdEtMinutesPoiOverStay, R.id.rdEtService
        )) {
            findViewById<ReportDetailEditText>(id).setTextWatcher(this)
        }
        for (id in intArrayOf(
            R.id.ed_minutes_idle, R.id.ed_start_night, R.id.ed_end_night, R.id.ed_start_over_stay,
            R.id.ed_end_over_stay, R.id.ed_start_travel_distance, R.id.ed_end_travel_distance,
            R.id.ed_start_temp, R.id.ed_end_temp, R.id.ed_start_zone_overtime, R.id.ed_end_zone_overtime
        )) {
            findViewById<EditText>(id).addTextChangedListener(this)
        }
    }

    /** The recipient lists start empty; bindAlert and the pickers fill them. */
    private fun initDialogs() {
        // Both lists are lateinit, so this must run before any listener or bindAlert touches them.
        alSms = ArrayList()
        alEmail = ArrayList()
    }

    /** Keeps the schedule date as the picker's start for the next opening. */
    private fun setSelectedDate(cal: Calendar) {
        // Copies only the time value, so calFrom remains the object that resetScheduleFields and
        // showScheduleTimePicker read.
        calFrom.timeInMillis = cal.timeInMillis
    }

    /** The fields with a problem carry a red hint; bring the top of the form back into view. */
    private fun showValidationError() {
        // Only scrolls to the top and shows no message of its own.
        findViewById<NestedScrollView>(ViewIds.nsv).smoothScrollTo(0, 0)
    }
}
