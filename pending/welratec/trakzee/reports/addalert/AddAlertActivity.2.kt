package welratec.trakzee.reports.addalert

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.TextWatcher
import android.view.MenuItem
import androidx.appcompat.widget.AppCompatRadioButton
import app.ui.ids.ViewIds
import app.ui.observer.ResponseObserver
import app.network.ApiResponse
import com.dlsagroinfraventure.dlstracker.R
import com.kaopiz.kprogresshud.KProgressHUD
import com.welratec.report.detail.componentes.ReportDetailTextView
import com.welratec.report.detail.core.FormField
import com.vicmikhailau.maskededittext.MaskedEditText
import welratec.trakzee.models.AddAlertSaveBean
import welratec.trakzee.models.AlertGeofenceBean
import welratec.trakzee.models.AlertPOIBean
import welratec.trakzee.models.CompanyDataItem
import welratec.trakzee.models.POITypeBean
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.util.DialogUtils
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.ChoiceDialog
import welratec.trakzee.widget.DateRangePicker
import welratec.trakzee.widget.ListPickerDialog
import welratec.trakzee.widget.MultiSelectionDialog
import welratec.trakzee.widget.PasswordTextInputEditText

class AddAlertActivity : BaseActivity(), DateRangePicker.RangeListener ,
    TextWatcher{

    private  var companyName: String = ""
    private var alertName: String? = null
    private var alertStatus: String? = null
    private var alertDialog: MultiSelectionDialog? = null
    /**
     * "0" is the starting id before any alert is loaded.
     */
    private var alertId: String = "0"

    private var notificationAllowed = false
    private var isEditMode  = false
    private var alertName2 : String ? =null
    private var alertTypeName : String ? =null
    private var alertSaveBean : AddAlertSaveBean ? =null
   // List of SMS
    private var smsAdapter: ChoiceDialog? = null
    private lateinit var alSms: ArrayList<String>


    private var alertNote: String = ""

    private lateinit var menuHelpVideo: MenuItem


    private val logTag = "Trakzee-" +
            AddAlertActivity::class.java.simpleName
    /**
     * Starts at 0 until an alert type is chosen.
     */
    private var alertType = 0

 private var alertTypeDialog: ListPickerDialog? = null

    private var alertId2: String? = null
    private var alertTypeId: Int = 0
    private var zonePoiId: String? = null
    private var limitType: String? = null
    //geofence
    private var geofenceId: String? = null
    private var endGeofenceDialog: MultiSelectionDialog? = null
    //poi
    private var poiId: String? = null
    private var poiTypes: ArrayList<POITypeBean>? = null
 private var getPoiDialog:  MultiSelectionDialog? = null
    private var poiList: ArrayList<AlertPOIBean> = ArrayList()

    /**
     * Set to false by the hint helpers whenever a required field is found empty.
     */
    private var changed: Boolean = false

    private lateinit var betweenNotBetweenDialog : ListPickerDialog
    private var datePicker: DateRangePicker? = null
    private var alertTypeDialog2: MultiSelectionDialog? = null
    private var alertTypeSpinner :  ListPickerDialog? = null
    private var alertId3: String? = null
    private var branchDialog: ListPickerDialog? = null
    //Email Alert
    private var emailAdapter: ChoiceDialog? = null
    private var emailList: ArrayList<String>? = null
    private var progressHud: KProgressHUD? = null
    private var hasChanges: Boolean = false
    private var branchDialog2: MultiSelectionDialog? = null
    private var alertTypeDialog3 : ListPickerDialog? = null




    /**
     * Asks for confirmation before deleting. Nothing happens on the negative answer.
     */
    fun confirmDeleteAlert() {


        try{
            DialogUtils
                .showConfirmDialogWithFlag(
                    this@AddAlertActivity,
                    getString(R.string.delete_Alert),
                    getString(R.string.are_you_sure_want_to_log_out),
                    getString(R.string.yes),
                    getString(R.string.no),
                    false,
                    object : DialogUtils.DialogActionListener {
                        override fun onPositive() {
                            // Connectivity is checked when the user confirms, not when the dialog
                            // opens.
                            if (isInternetAvailable()) {
                                delete()
                            } else {
                                showNoInternetMessage()
                            }
                        }

                        override fun onNegative() {
                            // do nothingf
                        }
                    }
                )

        }catch (e : Exception){
           // Any failure while building the dialog is only logged, so the screen stays open
           // without a prompt.
           e.printStackTrace()
        }
    }

    /**
     * Hands the URL to whatever app handles ACTION_VIEW for it.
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
        if (isInternetAvailable()) {
            progressHud?.c()


            getApiService().getCompanyData(getSessionHelper().getUserId(), "2257", "Open", "Detail", getSessionHelper().getProjectId(), 0)

                .b(i.a.x.b.b())
                .a(i.a.q.b.a.a())
                .a(object : ResponseObserver<ApiResponse<ArrayList<CompanyDataItem>>>(this) {
                    override fun onSuccess(response: ApiResponse<ArrayList<CompanyDataItem>>) {
                        try {
                            // A null data payload skips all field updates. The list and fields
                            // keep whatever they showed before.
                            val inputList = response.getData() ?: return

                            if (inputList.size > 0) {
                                val formattedList = ArrayList<SpinnerItem>()

                                // Each CompanyDataItem is destructured in component order as text
                                // then value and becomes a SpinnerItem.
                                inputList.forEach { input ->
                                    val (text, value) = input

                                    formattedList.add(SpinnerItem(text, value))

                                }

                                // A company is picked only when none is chosen yet (null or empty,
                                // case ignored). In that case the first entry becomes the
                                // selection and its text is shown, so an existing choice survives
                                // a reload.
                                if (alertName == null || alertName.equals("", true)) {
                                    if (formattedList.size > 0) {
                                        // The spinner id, not the display text, is what alertName
                                        // holds from here on. Both loadAlertTypes and loadBranches
                                        // receive this id.
                                        alertName = formattedList[0].getSpinnerId()
                                        findViewById<ReportDetailTextView>(ViewIds.rdTvCompany)
                                            .setValueText(formattedList[0].getSpinnerText())
                                    }
                                }

                                // Alert types and branches are reloaded for the selected company
                                // on both paths. The only extra step when branchDialog already
                                // exists is refreshing its items with alertName kept selected.
                                if (branchDialog == null) {
                                    loadAlertTypes(alertName)
                                    loadBranches(alertName)
                                } else {
                                    branchDialog?.setItems(formattedList, alertName!!)
                                    loadAlertTypes(alertName)
                                    loadBranches(alertName)
                                }
                            } else {

                                // An empty company list ends loading here. No dependent loads
                                // follow, so every dependent field is set to the no-record text.
                                progressHud?.a()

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

                    // This runs after the success callback. It loads notification sounds and, if
                    // the session enables it, the help video link, whether or not companies were
                    // found.
                    override fun onComplete() {
                        super.onComplete()
                        loadNotificationSounds()

                        if (getSessionHelper().isHelpVideoEnabled()) {
                            loadVideoUrl()
                        }
                    }
                })
        } else {
            showNoInternetMessage()
        }
    }

    private fun loadPois(poiTypeId: String) {

        if (isInternetAvailable()) {
            showLoading()
            getApiService().getPoiList(
                getSessionHelper().getUserId(),
                poiTypeId
            )
                .b(i.a.x.b.b())
                .a(i.a.q.b.a.a())
                .a(object : ResponseObserver<ApiResponse<ArrayList<AlertPOIBean>>>(this) {
                    override fun onSuccess(response: ApiResponse<ArrayList<AlertPOIBean>>) {
                        try {
                            response.getData()?.let {
                                // The cached POI list is replaced, not appended to. A null payload
                                // keeps the previous list.
                                poiList.clear()
                                poiList.addAll(it)
                                updatePoiDialog()
                            }
                        } catch (exception: Exception) {
                            exception.printStackTrace()
                        }
                    }


                })
        } else {
            showNoInternetMessage()
        }
    }

    private fun loadGeofences(alertType: String) {

        if (isInternetAvailable()) {
            showLoading()
            getApiService().getGeofenceList(
                getSessionHelper().getUserId(),
                alertType,
                alertTypeId
            )
                .b(i.a.x.b.b())
                .a(i.a.q.b.a.a())
                .a(object : ResponseObserver<ApiResponse<ArrayList<AlertGeofenceBean>>>(this) {
                    override fun onSuccess(response: ApiResponse<ArrayList<AlertGeofenceBean>>) {
                        try {

                            val propertyCodeLists = ArrayList<SpinnerItem>()
                            // An "All" entry with id "0" always heads the list. It is present even
                            // when the server returns no geofences.
                            val allReceipts = SpinnerItem("0", "All")
                            propertyCodeLists.add(allReceipts)
                            response.getData()?.let {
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
                            // The same list feeds both dialogs. The start dialog preselects
                            // geofenceId and the end dialog preselects zonePoiId.
                            alertDialog?.setItems(propertyCodeLists, geofenceId!!)
                            endGeofenceDialog?.setItems(propertyCodeLists, zonePoiId!!)

                        } catch (exception: Exception) {
                            exception.printStackTrace()
                        }
                    }
                })
        } else {
            showNoInternetMessage()
        }
    }
    private fun setSingleChoice(value: String, singleRadio: AppCompatRadioButton, doubleRadio: AppCompatRadioButton) {
        // Only "single" (any case) checks the single button. Every other value, including empty,
        // checks the double one, so exactly one stays checked.
        singleRadio.setChecked(value.equals("single", true))
        doubleRadio.setChecked(!value.equals("single", true))
    }

    private fun setOnChoice(value: String, onButton: AppCompatRadioButton, offButton: AppCompatRadioButton) {
        // Only "ON" (any case) checks the on button. Every other value checks off, so exactly one
        // stays checked.
        onButton.setChecked(value.equals("ON", true))
        offButton.setChecked(!value.equals("ON", true))
    }

    private fun setOnOffChoice(
        value: String,
        onRadio: AppCompatRadioButton,
        offRadio: AppCompatRadioButton,
        naRadio: AppCompatRadioButton
    ) {
        // Matching ignores case. Any value other than "ON" or "OFF", including an empty string,
        // selects the N/A button.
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
                // The early return keeps the N/A button checked, because the reset below it is
                // skipped.
                naRadio.isChecked = true
                onRadio.isChecked = false
                offRadio.isChecked = false
                return
            }
        }
        // Reached only for ON or OFF, so N/A is cleared whenever a real state is chosen.
        naRadio.isChecked = false
    }

    private fun getOnOffState(onRadio: AppCompatRadioButton): String {
        // Only the on button is read. An N/A selection therefore reports "OFF".
        return if (onRadio.isChecked) "ON" else "OFF"
    }

    // An empty field shows its hint in the error color and marks the form as not valid
    private fun updateFormHint(view: FormField?, hint: String, isClear: Boolean) {
        // Clearing empties the field and restores the neutral grey hint, whatever the field held
        // before.
        if (isClear) {
            view?.setHint(hint)
            view?.setText("")
            view?.setHintTextColor(Color.parseColor("#a0a0a0"))
        } else {
            // A non-empty field is left as typed and only loses its hint.
            if (view?.getText().toString() == "") {
                view?.setHint(hint)
                view?.setText("")
                view?.setHintTextColor(Color.parseColor("#b3922523"))
                // Any empty field resets changed to false, so one empty field is enough to mark
                // the form as not valid.
                changed = false
            } else {
                view?.setHint("")
            }
        }
    }

    /**
     * Follows the same clear and validate rules as updateFormHint, for password fields.
     */
    private fun updatePasswordHint(view: PasswordTextInputEditText?, hint: String, isClear: Boolean) {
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

    /**
     * Follows the same clear and validate rules as updateFormHint, for masked input fields. The
     * text compared is the field's full text as getText returns it.
     */
    private fun updateMaskedHint(view: MaskedEditText?, hint: String, isClear: Boolean) {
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



}
