package welratec.trakzee.reports.addalert

import android.text.TextUtils
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.AppCompatRadioButton
import app.base.observer.ResponseObserver
import app.network.ApiResponse
import com.dlsagroinfraventure.dlstracker.R
import com.google.gson.JsonObject
import com.kaopiz.kprogresshud.f_2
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

class AddAlertActivity : BaseActivity(), TextWatcher, DateRangePicker.RangeListener {
    private var datePicker: DateRangePicker? = null
    private var getPoiDialog: MultiSelectionDialog? = null
    private var emailAdapter: ChoiceDialog? = null
    private var zonePoiId: String? = null
    private var geofenceId: String? = null
    private var poiId: String? = null
    private val defaultTitle = "HH:mm:ss"
    private var changed = false
    private var isEditMode: Boolean = false
    private var progressHud: f_2? = null
    private var alertName: String? =null
    private var notificationAllowed = false
    private var alertTypeDialog: MultiSelectionDialog? = null
    private var typeDialog: ChoiceDialog? = null
    private lateinit var poiTypeDialog: MultiSelectionDialog
    private lateinit var alEmail: ArrayList<String>
    private var smsList: ArrayList<String>? = null
    private var alertSaveBean:AddAlertSaveBean?=null

    private var alertDialog: MultiSelectionDialog? = null
    private var alertTypeDialog2: MultiSelectionDialog? = null
    private var limitType = "BETWEEN"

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
                        if (hasChanges())
                        {
                            // Saving happens only when there are changes and the current alert
                            // type is found in logTag; otherwise the positive button discards the
                            // edits.
                            if (alertType.toString() in logTag)
                            {
                                saveAlert(prepareSaveBean())
                            }
                            else
                            {
                                discardChanges()
                            }
                        }
                    }

                    // The changed flag is cleared before going back so the back press is not
                    // treated as leaving with unsaved edits.
                    override fun onNegative() {
                        changed = false
                        onBackPressed()
                    }
                }
            )
        }catch (e:Exception){
            // A failure while building the dialog is only logged, so the screen stays open with no
            // prompt.
            e.printStackTrace()
        }
    }

    private var alertId2 = ""
    private var poiTypes = ArrayList<POITypeBean>()
    private var poiList = ArrayList<AlertPOIBean>()
    private lateinit var helpMenuItem: MenuItem
    private var alertTypeDialog3: ListPickerDialog? = null
    private var branchDialog:ListPickerDialog?=null
    private var branchDialog2:MultiSelectionDialog?=null
    private var alertTypeSpinner: ListPickerDialog? = null
    private var betweenNotBetweenDialog: ListPickerDialog? =null
    private var soundDialog: ListPickerDialog? = null
    private var emailAddresses: String? = null
    private var smsAddresses: String? = null
    private var soundId: String? = null
    private var editAlertId: String? = null
    private var alertTypeName = ""

    private var alertType: Int = 0
    private var selectedIndex: Int = 0
    private var isUpdated = false
    private var companyName = ""
    private var action = "insert"
    private var alertId = "0"
    private var alertId3:String?=null
    private var alertStatus:String?= ""
   /**
    * Comma-separated alert type ids; the save-on-confirm path checks alertType against this
    * string.
    */
   private val logTag = "1,2,3,4,5,6,7,8,13,16,19,20,21,22,28,36,37,38,53,82,96,97,118"


    /**
     * Builds the notification channels from the three checkboxes in fixed order, e.g. items 0 and
     * 2 checked give "SMS,NOTIFICATION". Returns "" when none is checked.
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
     * Fetches the stored alert for editAlertId and fills the form with it.
     */
    private fun loadAlertDetail() {
        if (isInternetAvailable()) {
            progressHud?.c()
            apiService().getAlertDetail(sessionHelper().getUserId(), editAlertId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ApiResponse<AddAlertSaveBean>>(this) {
                    // Runs after both success and failure, so the progress indicator is always
                    // dismissed.
                    override fun onRequestFinished() {
                        super.onRequestFinished()
                        dismissProgress()
                    }

                    override fun onSuccess(response: ApiResponse<AddAlertSaveBean>) {
                        try {
                            val bean = response.data
                            // A response without data leaves alertSaveBean and the form untouched.
                            if (bean != null) {
                                alertSaveBean = bean
                                showAlertDetail(bean)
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
            apiService().getHelpVideo(sessionHelper().getUserId(), "37".toInt(), "2257".toInt(), sessionHelper().getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ApiResponse<JsonObject>>(this) {
                    override fun onSuccess(response: ApiResponse<JsonObject>) {
                        val json = response.data
                        if (json != null && json.has("video_url")) {
                            // The received URL is kept in alertTypeName; an empty value leaves the
                            // help entry hidden.
                            alertTypeName = json.get("video_url").asString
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

    /**
     * Unlike the other loaders, this one shows no offline message when there is no connection.
     */
    private fun loadNotificationSounds() {
        if (isInternetAvailable()) {
            apiService().getNotificationSounds(sessionHelper().getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ApiResponse<ArrayList<NotificationSoundBean>>>(this) {
                    override fun onSuccess(response: ApiResponse<ArrayList<NotificationSoundBean>>) {
                        val sounds = response.data
                        if (sounds != null) {
                            val items = ArrayList<SpinnerItem>()
                            for (bean in sounds) {
                                items.add(SpinnerItem(bean.soundId.toString(), bean.soundName))
                            }
                            // Preselects the current soundId, or nothing when no sound has been
                            // chosen yet.
                            soundDialog?.setItems(items, if (soundId == null) "" else soundId!!)
                        }
                    }
                })
        }
    }

    private fun loadPoiTypes() {
        if (isInternetAvailable()) {
            apiService().getPoiTypes(sessionHelper().getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ApiResponse<ArrayList<POITypeBean>>>(this) {
                    override fun onSuccess(response: ApiResponse<ArrayList<POITypeBean>>) {
                        val types = response.data
                        // The cached types are replaced only on a non-null response, so a failed
                        // call keeps the previous list.
                        if (types != null) {
                            poiTypes.clear()
                            poiTypes.addAll(types)
                        }
                    }
                })
        } else {
            showNoInternet()
        }
    }


    /**
     * "single" when the given button is checked, "multiple" in every other case, including when
     * neither option is checked.
     */
    private fun getSingleOrMultiple(button: AppCompatRadioButton):String{
        return if (button.isChecked){
              "single"
        }else
             "multiple"
    }

    /**
     * ON wins if both are checked; when neither is checked the value falls back to "SWITCH".
     */
    private fun getOnOffSwitch(onButton: AppCompatRadioButton, offButton:AppCompatRadioButton):String{
        return  if (onButton.isChecked){
                   "ON"
        }else if (offButton.isChecked){
              "OFF"
        }else{
              "SWITCH"
        }
    }


    /**
     * Returns every schedule and limit field to its blank state.
     */
    private fun resetScheduleFields() {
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

        datePicker?.c(Date(calendar().timeInMillis))
        datePicker?.d(Date(calendar().timeInMillis))
        group_schedule_time.visibility = View.GONE
        tv_repeat_every.text = getString(R.string.schedule_time)

        rdTvValueSelection.valueText = getString(R.string.between)
        rdTvNightDrivingValue.valueText = getString(R.string.between)

        // Kept in step with the "between" labels set just above, so the stored limit type matches
        // what is shown.
        limitType = "BETWEEN"

        updateMaskedHint(rdEtMinutes.valueEditText, "", true)
        updateMaskedHint(rdEtSpeedLimit.valueEditText, "", true)
        updateMaskedHint(rdEtLowBattery.valueEditText, "", true)

        updateMaskedHint(ed_minutes_idle, "", true)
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

        // These ids are set to "" rather than null, because fillPoiSpinner dereferences poiId with
        // !!.
        geofenceId = ""
        zonePoiId = ""
        poiId = ""

        // POI types are fetched only while the cache is empty, so repeated resets reuse the first
        // result.
        if (poiTypes.isEmpty()) loadPoiTypes()
    }


    /**
     * Fills the POI picker with the POIs whose type is selected in alertId2. The value "0" means
     * every type; e.g. "3,5" keeps only POIs with poiTypeId 3 or 5.
     */
    private fun fillPoiSpinner() {
        // dropLastWhile removes the empty entry left by a trailing comma, e.g. "3,5," gives [3,
        // 5].
        val alertIds = listOf(*alertId2.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray())
        val finalList = ArrayList<SpinnerItem>()
        // The "All" entry is offered whenever any type selection exists, and it is left out when
        // alertId2 is empty.
        if (alertId2.isNotEmpty())
        {
            finalList.add(SpinnerItem("0", "All"))
        }
        for (bean in poiList) {
            if (alertId2.equals("0", ignoreCase = true)) {
                // A null addressBookId or referenceName throws here.
                finalList.add(SpinnerItem(bean.addressBookId!!, bean.referenceName!!))
            } else {
                if (alertIds.contains(bean.poiTypeId)) {
                    finalList.add(SpinnerItem(bean.addressBookId!!, bean.referenceName!!))
                }
            }
        }
        // Throws if poiId is still null, so poiId must have been assigned before this runs.
        getPoiDialog?.setItems(finalList, poiId!!)
    }

    /**
     * Rebuilds the POI type picker, with every entry checked when alertId2 is "0".
     */
    private fun fillPoiTypeSpinner() {
        val isAll = alertId2.equals("0", ignoreCase = true)
        val items = ArrayList<SpinnerItem>()
        items.add(SpinnerItem("0", "All").apply { isChecked = isAll })
        val selected = listOf(*alertId2.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray())
        for (type in poiTypes) {
            items.add(SpinnerItem("${type.poiTypeId}", type.poiType).apply {
                // The ids are compared as strings, so a type matches only when its text form
                // exactly equals an entry in alertId2.
                isChecked = if (isAll) true else selected.contains(spinnerId)
            })
        }
        poiTypeDialog.setItems(items,alertId2)
        // Both POI type fields show the same summary, because they share one dialog.
        rdTvPOIType.valueText =  poiTypeDialog.getSelectionSummary()
        rdTvPOITypeOverStay.valueText = poiTypeDialog.getSelectionSummary()
        // The POI list depends on the chosen types, so it is reloaded after every type change.
        loadPois(alertName)
    }

    private fun showScheduleTimePicker(view: View) {
        // Only the schedule time field opens the picker; any other view is ignored.
        if (view.id == R.id.ed_schedule_time)
        {
            try {

                // The picker always opens at the current time, not at the previously entered
                // value.
                datePicker?.setSelectedRange(calendar(),calendar())
                datePicker?.c(false)
                datePicker?.showPicker()
            }catch (e:Exception){
                e.printStackTrace()
            }
        }

    }


}
