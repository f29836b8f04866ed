package welratec.trakzee.reports.addalert

import android.os.Bundle
import android.text.TextWatcher
import android.view.View
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import app.ui.ids.ViewIds
import app.ui.listener.CheckSelectListener
import app.ui.listener.ListSelectListener
import com.dlsagroinfraventure.dlstracker.R
import com.kaopiz.kprogresshud.KProgressHUD
import com.welratec.report.detail.componentes.ReportDetailCheckBox
import com.welratec.report.detail.componentes.ReportDetailEditText
import com.welratec.report.detail.componentes.ReportDetailRadioButton
import com.welratec.report.detail.componentes.ReportDetailTextView
import com.welratec.report.detail.widget.CustomToolbar
import com.welratec.report.detail.widget.InfoGuideDialog
import com.vicmikhailau.maskededittext.MaskedEditText
import welratec.trakzee.models.AddAlertSaveBean
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.widget.AsteriskTextView
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.ChoiceDialog
import welratec.trakzee.widget.DateRangePicker
import welratec.trakzee.widget.ListPickerDialog
import welratec.trakzee.widget.MultiSelectionDialog
import welratec.trakzee.widget.PasswordTextInputEditText

/**
 * Screen for creating or editing an alert. It keeps the chosen company, branch, objects, alert
 * type, areas and recipients as id strings, and the pickers for each of them. The activity itself
 * is the TextWatcher for its numeric and time fields and the listener for its date range picker.
 */
class AddAlertActivity : BaseActivity(), TextWatcher,
    DateRangePicker.RangeListener {

    private var isEditMode = false
    private var alertId: String? = null
    /**
     * Holds "insert" for a new alert and "update" in edit mode. It is set from isEditMode in
     * onCreate.
     */
    private var action: String = "insert"

    private var companyId = ""
    /**
     * "0" is the default branch. A company change puts it back to "0".
     */
    private var branchId = "0"
    private var objectId = ""
    private var alertTypeId: Int = 0
    /**
     * Compared with the next alert type id. -1 makes sure the next pick is treated as a new type.
     */
    private var alertTypePosition = 0
    private var alertTypeName = ""
    private var poiTypeId = ""
    private var poiIds = ""
    private var geofenceIds = ""
    private var endGeofenceIds = ""
    private var notificationUserIds: String? = null
    private var notificationSoundId = ""
    private var betweenValue: String? = null

    private var isCompanySelected = false
    /**
     * Set to true by every picker and list listener whenever the user changes a selection.
     */
    private var changed = false

    //Dialogs
    private var companyDialog: ListPickerDialog? = null
    private var branchDialog: ListPickerDialog? = null
    private var objectDialog: MultiSelectionDialog? = null
    private var alertTypeDialog: ListPickerDialog? = null
    private lateinit var poiTypeDialog: MultiSelectionDialog
    private var geofenceDialog: MultiSelectionDialog? = null
    private var endGeofenceDialog: MultiSelectionDialog? = null
    private var getPoiDialog: MultiSelectionDialog? = null
    private var alertDialog: MultiSelectionDialog? = null
    private var smsDialog: ChoiceDialog? = null
    private var emailAdapter: ChoiceDialog? = null
    private var notificationSoundDialog: ListPickerDialog? = null

    private lateinit var betweenNotBetweenDialog: ListPickerDialog

    private lateinit var smsList: ArrayList<String>
    private lateinit var emailList: ArrayList<String>

    private var datePicker: DateRangePicker? = null
    private var alertSaveBean: AddAlertSaveBean? = null

    private var progressHud: KProgressHUD? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_alert)
        bindViews()
        initDialogs()

        findViewById<CustomToolbar>(ViewIds.toolbar).setNavigationIcon(R.drawable.ic_close_new)

        // With isEditMode set, the company and branch fields are locked below, and the save action
        // becomes "update" instead of "insert".
        isEditMode = intent.getBooleanExtra("isEditMode", false)
        alertId = intent.getStringExtra("alertId")
        action = if (isEditMode) "update" else "insert"

        setToolbarTitle(getString(R.string.alert_detail))

        // POI types load whatever the mode, because both POI type fields need them.
        loadPoiTypes()

        if (!isEditMode) {
            findViewById<ReportDetailTextView>(ViewIds.rdTvCompany).apply {
                setOnValueTextViewClick {
                    // Check if the dataset is not empty before showing the dialog
                    if ((companyDialog?.adapter?.items ?: throw NullPointerException()).size > 0) {
                        companyDialog?.show()
                    }
                }
            }

            findViewById<ReportDetailTextView>(ViewIds.rdTvBranch).apply {
                setOnValueTextViewClick {
                    // Check if the dataset is not empty before showing the dialog
                    if ((branchDialog?.adapter?.items ?: throw NullPointerException()).size > 0) {
                        branchDialog?.show()
                    }
                }
            }
        } else {
            // In edit mode the company and branch cannot be changed. No click handler is set, and
            // the arrow is hidden.
            findViewById<ReportDetailTextView>(ViewIds.rdTvCompany).apply {
                setLocked(true)
                setArrowShow(false)
            }

            findViewById<ReportDetailTextView>(ViewIds.rdTvBranch).apply {
                setLocked(true)
                setArrowShow(false)
            }
        }

        // A fresh bean to start. Picking a different alert type replaces it again.
        alertSaveBean = AddAlertSaveBean()
        // This is the label shown while notificationSoundId is still empty.
        findViewById<ReportDetailTextView>(ViewIds.rdNotificationSound).setValueText("No Sound")

        progressHud = KProgressHUD.create(this).apply {
            setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            a(false)
            a(2)
            a(0.0f)
        }

        datePicker = DateRangePicker(this).apply {
            h(true)
            d(true)
            e(true)
            b(getString(R.string.date))
        }
        datePicker?.setListener(this, 31)


        findViewById<ReportDetailCheckBox>(ViewIds.rdChkAction).apply {
            val data = ArrayList(resources.getStringArray(R.array.action_array).toList())
            setValueCheckBoxes(ArrayList(data))
        }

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

        findViewById<ReportDetailRadioButton>(ViewIds.rdRbLocationScheduleType)
            .setOnValueCheckChangeListener { _, checkedId ->
                when (checkedId) {
                    // Index 0 hides the schedule-time group and relabels the repeat field as
                    // schedule time. Index 1 shows the group again with the start-time text.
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
                    // buttonView.id is the position in action_array: 0 is SMS, 1 is email and 2 is
                    // app notification. Keep that array's order in step with these branches.
                    0 -> {
                        if (isChecked) {
                            findViewById<ReportDetailTextView>(ViewIds.rdTvSms).visibility = View.VISIBLE
                            // The scroll is posted so it runs after the row that just became
                            // visible has been laid out. Otherwise the new row could still be off
                            // screen.
                            findViewById<NestedScrollView>(ViewIds.nsv).post {
                                findViewById<NestedScrollView>(ViewIds.nsv).d(View.FOCUS_DOWN)
                            }
                        } else {
                            // Unchecking clears the dialog selection, the list and the shown text.
                            // A hidden channel then keeps no recipients.
                            smsDialog?.adapter?.clearSelection()
                            smsList.clear()
                            findViewById<ReportDetailTextView>(ViewIds.rdTvSms).setValueText("")
                            findViewById<ReportDetailTextView>(ViewIds.rdTvSms).visibility = View.GONE
                        }
                    }
                    1 -> {
                        if (isChecked) {
                            findViewById<NestedScrollView>(ViewIds.nsv).post {
                                findViewById<NestedScrollView>(ViewIds.nsv).d(View.FOCUS_DOWN)
                            }
                            findViewById<ReportDetailTextView>(ViewIds.rdTvEmail).visibility =
                                View.VISIBLE
                        } else {
                            emailAdapter?.adapter?.clearSelection()
                            emailList.clear()
                            findViewById<ReportDetailTextView>(ViewIds.rdTvEmail).setValueText("")
                            findViewById<ReportDetailTextView>(ViewIds.rdTvEmail).visibility = View.GONE
                        }
                    }
                    2 -> {
                        if (isChecked) {
                            findViewById<ReportDetailTextView>(ViewIds.rdNotificationSound).visibility =
                                View.VISIBLE
                            findViewById<ReportDetailTextView>(ViewIds.rdTvNotification).visibility =
                                View.VISIBLE
                            findViewById<NestedScrollView>(ViewIds.nsv).post {
                                findViewById<NestedScrollView>(ViewIds.nsv).d(View.FOCUS_DOWN)
                            }
                        } else {
                            // Only the rows are hidden here. The chosen users and sound stay
                            // selected.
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
            override fun onCheckSelected(checkId: String, checkName: String) {
                // A new company invalidates everything under it: the branch goes back to "0", and
                // the object, alert type, POI type and notification users are cleared.
                branchId = "0"
                objectId = ""
                alertTypeId = 0
                // Set to -1, not 0, so the next alert type pick never matches it and always starts
                // from a fresh AddAlertSaveBean.
                alertTypePosition = -1
                poiTypeId = ""
                notificationUserIds = null
                if (isInternetAvailable()) {
                    progressHud?.c()
                }
                isCompanySelected = true
                findViewById<ReportDetailTextView>(ViewIds.rdTvCompany).setValueText(checkName)
                companyId = checkId
                // Branches and alert types are both reloaded for the new company id, which was
                // stored on the line above.
                loadBranches(companyId)
                loadAlertTypes(companyId)
                changed = true
            }
        })
        // Titles are set once when the dialog is built. The items are filled in later by the load
        // calls.
        companyDialog?.showTitle(getString(R.string.company))

        branchDialog = ListPickerDialog(this, R.style.FullScreenDialogFilter)
        branchDialog?.setCheckSelectListener(object : CheckSelectListener {
            override fun onCheckSelected(checkId: String, checkName: String) {
                // A new branch clears the object selection and the users, then reloads vehicles
                // for the branch.
                objectId = ""
                findViewById<ReportDetailTextView>(ViewIds.rdTvBranch).setValueText(checkName)
                branchId = checkId
                notificationUserIds = null
                loadVehicles()
                changed = true
            }
        })
        branchDialog?.showTitle(getString(R.string.branch))

        objectDialog = MultiSelectionDialog(this, R.style.FullScreenDialogFilter)
        objectDialog?.setCheckSelectListener(object : CheckSelectListener {
            override fun onCheckSelected(checkId: String, checkName: String) {
                findViewById<ReportDetailTextView>(ViewIds.rdTvObject).setValueText(checkName)
                objectId = checkId
                // The users depend on the chosen objects, so the old recipients are dropped before
                // reloading.
                notificationUserIds = null
                loadUsers()
                changed = true
            }
        })
        objectDialog?.showTitle(getString(R.string.`object`))

        alertTypeDialog = ListPickerDialog(this, R.style.FullScreenDialogFilter)
        alertTypeDialog?.setCheckSelectListener(object : CheckSelectListener {
            override fun onCheckSelected(checkId: String, checkName: String) {
                alertTypeId = checkId.toInt()
                alertTypeName = checkName
                findViewById<ReportDetailTextView>(ViewIds.rdTvAlertType).setValueText(checkName)
                // alertTypePosition is -1 after a company change, so any id picked next counts as
                // different. Only then is the bean replaced and the POI type cleared. Picking the
                // same id again keeps what was already filled in.
                if (checkId.toInt() != alertTypePosition) {
                    alertSaveBean = AddAlertSaveBean()
                    changed = true
                    poiTypeId = ""
                }
                updateAlertPanel()
            }
        })
        alertTypeDialog?.showTitle(getString(R.string.alert_type))

        //Geofence
        geofenceDialog = MultiSelectionDialog(this, R.style.FullScreenDialogFilter)
        geofenceDialog?.setCheckSelectListener(object : CheckSelectListener {
            override fun onCheckSelected(checkId: String, checkName: String) {
                // One geofence selection feeds all four area fields. Whichever alert panel is
                // showing reads the same geofenceIds.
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
                // Comma-joined or single ids come straight from the dialog. An empty string means
                // no geofence.
                geofenceIds = checkId
                changed = true
            }
        })
        geofenceDialog?.showTitle(getString(R.string.geofence_area))

        //End Geofence
        endGeofenceDialog = MultiSelectionDialog(this, R.style.FullScreenDialogFilter)
        endGeofenceDialog?.setCheckSelectListener(object : CheckSelectListener {
            override fun onCheckSelected(checkId: String, checkName: String) {
                findViewById<ReportDetailTextView>(ViewIds.rdTvEndGeofenceArea).setValueText(
                    checkName
                )
                // End geofences are kept apart from geofenceIds, so start and end areas can
                // differ.
                endGeofenceIds = checkId
                changed = true
            }
        })
        endGeofenceDialog?.showTitle(getString(R.string.geofence_area))

        //Poi Dialogue
        getPoiDialog = MultiSelectionDialog(this, R.style.FullScreenDialogFilter)
        getPoiDialog?.setCheckSelectListener(object : CheckSelectListener {
            override fun onCheckSelected(checkId: String, checkName: String) {
                // The POI selection is shared between the POI field and the POI over-stay field.
                findViewById<ReportDetailTextView>(ViewIds.rdTvAddPoiOverStay).setValueText(checkName)
                findViewById<ReportDetailTextView>(ViewIds.rdTvAddPoi).setValueText(checkName)
                poiIds = checkId
                changed = true
            }
        })
        getPoiDialog?.showTitle(getString(R.string.POI_SUMMARY))

        alertDialog = MultiSelectionDialog(this, R.style.FullScreenDialogFilter)
        alertDialog?.setCheckSelectListener(object : CheckSelectListener {
            override fun onCheckSelected(checkId: String, checkName: String) {
                findViewById<ReportDetailTextView>(ViewIds.rdTvNotification).setValueText(checkName)
                notificationUserIds = checkId
                changed = true
            }
        })
        alertDialog?.showTitle(getString(R.string.user))

        // Both lists are created before any action checkbox can be unchecked. The listener above
        // calls clear() on them, and a lateinit that was never set would throw.
        smsList = ArrayList()
        smsDialog = ChoiceDialog(this, R.style.FullScreenDialogFilter)
        smsDialog?.setListSelectListener(object : ListSelectListener {
            override fun onListSelected(list: ArrayList<String>, checkName: String) {
                findViewById<ReportDetailTextView>(ViewIds.rdTvSms).setValueText(checkName)
                // The list is replaced, not copied. Later clear() calls act on the list the dialog
                // handed over.
                smsList = list
                changed = true
            }
        })
        smsDialog?.showTitle(getString(R.string.sms))

        emailList = ArrayList()
        emailAdapter = ChoiceDialog(this, R.style.FullScreenDialogFilter)
        emailAdapter?.setListSelectListener(object : ListSelectListener {
            override fun onListSelected(list: ArrayList<String>, checkName: String) {
                findViewById<ReportDetailTextView>(ViewIds.rdTvEmail).setValueText(checkName)
                emailList = list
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
                notificationSoundId = checkId
                changed = true
            }
        })
        notificationSoundDialog?.hideSearch()
        notificationSoundDialog?.showTitle(getString(R.string.notification_sound))

        findViewById<ReportDetailTextView>(ViewIds.rdNotificationSound).apply {
            setOnValueTextViewClick {
                notificationSoundDialog?.show()
            }
        }

        // All these fields report to this activity's TextWatcher methods.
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

        // The two arrays pair up by index: value i goes with name i. The value array must be at
        // least as long as the name array, or the lookup throws.
        for (i in getResources().getStringArray(R.array.array_tempreture).indices) {
            val value =
                getResources().getStringArray(R.array.array_tempreture_value)[i]
            val name = getResources().getStringArray(R.array.array_tempreture)[i]
            list.add(SpinnerItem(value, name))
        }

        betweenNotBetweenDialog = ListPickerDialog(this, R.style.FullScreenDialogFilter)
        betweenNotBetweenDialog.setCheckSelectListener(object : CheckSelectListener {
            override fun onCheckSelected(checkId: String, checkName: String) {
                betweenValue = checkId
                // One choice updates both the value-selection field and the night-driving field,
                // since they share betweenValue.
                findViewById<ReportDetailTextView>(ViewIds.rdTvValueSelection).setValueText(checkName)
                findViewById<ReportDetailTextView>(ViewIds.rdTvNightDrivingValue).setValueText(checkName)
                changed = true
            }
        })
        betweenNotBetweenDialog.hideSearch()
        betweenNotBetweenDialog.showTitle(getString(R.string.value))
        // betweenValue is still null here, so no item starts checked, even though both fields show
        // the "between" label.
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

        // Edit mode goes down the saveAlert path. A new alert starts by loading the company list.
        if (isEditMode) {
            saveAlert()
        } else {
            loadCompanyData()
        }

        findViewById<ReportDetailTextView>(ViewIds.rdTvObject).apply {
            setOnValueTextViewClick {
                // Same guard as the company picker: the picker opens only when it has items, and a
                // null dialog or adapter throws.
                if ((objectDialog?.adapter?.items ?: throw NullPointerException()).size > 0) {
                    objectDialog?.show()
                }
            }
        }

        findViewById<ReportDetailTextView>(ViewIds.rdTvAlertType).apply {
            setOnValueTextViewClick {
                if ((alertTypeDialog?.adapter?.items ?: throw NullPointerException()).size > 0) {
                    alertTypeDialog?.show()
                }
            }
        }

        findViewById<ReportDetailTextView>(ViewIds.rdTvAddPoi).apply {
            setOnValueTextViewClick {
                // POIs can only be listed once a POI type is chosen. An empty poiTypeId shows a
                // message instead of the dialog.
                if (this@AddAlertActivity.poiTypeId.length == 0) {
                    showMessage(getString(R.string.please_select_poi_type))
                } else {
                    // The dialog is shared with the over-stay field, so poiIds is pushed back into
                    // it before every show. That way both fields show the same checked items.
                    getPoiDialog?.apply {
                        adapter?.run {
                            setSelectedIds(poiIds)
                        }
                    }
                    getPoiDialog?.show()
                }
            }
        }

        findViewById<ReportDetailTextView>(ViewIds.rdTvEnterInGeofence).apply {
            setOnValueTextViewClick {
                // The geofence dialog is shared by four fields. The current geofenceIds are
                // restored before each show, because the dialog does not keep one selection per
                // field.
                geofenceDialog?.apply {
                    adapter?.run {
                        setSelectedIds(geofenceIds)
                    }
                }
                geofenceDialog?.show()
            }
        }

        findViewById<ReportDetailTextView>(ViewIds.rdTvFenceOverStayArea).apply {
            setOnValueTextViewClick {
                geofenceDialog?.apply {
                    adapter?.run {
                        setSelectedIds(geofenceIds)
                    }
                }
                geofenceDialog?.show()
            }
        }

        findViewById<ReportDetailTextView>(ViewIds.rdTvZoneOverSpeedingArea).apply {
            setOnValueTextViewClick {
                geofenceDialog?.apply {
                    adapter?.run {
                        setSelectedIds(geofenceIds)
                    }
                }
                geofenceDialog?.show()
            }
        }

        findViewById<ReportDetailTextView>(ViewIds.rdTvStartGeofenceArea).apply {
            setOnValueTextViewClick {
                geofenceDialog?.apply {
                    adapter?.run {
                        setSelectedIds(geofenceIds)
                    }
                }
                geofenceDialog?.show()
            }
        }

        //End geofence selection
        findViewById<ReportDetailTextView>(ViewIds.rdTvEndGeofenceArea).apply {
            setOnValueTextViewClick {
                endGeofenceDialog?.apply {
                    adapter?.run {
                        setSelectedIds(endGeofenceIds)
                    }
                }
                endGeofenceDialog?.show()
            }
        }

        //poi selection over stay
        findViewById<ReportDetailTextView>(ViewIds.rdTvAddPoiOverStay).apply {
            setOnValueTextViewClick {
                if (this@AddAlertActivity.poiTypeId.length == 0) {
                    showMessage(getString(R.string.please_select_poi_type))
                } else {
                    getPoiDialog?.apply {
                        adapter?.run {
                            setSelectedIds(poiIds)
                        }
                    }
                    getPoiDialog?.show()
                }
            }
        }

        findViewById<ReportDetailTextView>(ViewIds.rdTvSms).apply {
            setOnValueTextViewClick {
                // The same ChoiceDialog class serves both channels. SMS asks for number input, and
                // email turns it off before showing.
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
                // The dialog opens only when there are users. The current notificationUserIds are
                // pushed into the adapter first, so earlier choices show as checked.
                if ((alertDialog?.adapter?.items ?: throw NullPointerException()).size > 0) {
                    alertDialog?.apply {
                        adapter?.run {
                            setSelectedIds(notificationUserIds)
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

        findViewById<PasswordTextInputEditText>(ViewIds.ed_schedule_time).setOnClickListener { view ->
            handleViewClick(view)
        }

        poiTypeDialog = MultiSelectionDialog(this, R.style.FullScreenDialogFilter)
        poiTypeDialog.setCheckSelectListener(object : CheckSelectListener {
            override fun onCheckSelected(checkId: String, checkName: String) {
                findViewById<ReportDetailTextView>(ViewIds.rdTvPOIType).setValueText(checkName)
                findViewById<ReportDetailTextView>(ViewIds.rdTvPOITypeOverStay).setValueText(checkName)
                // Changing the POI type drops the chosen POIs and their shown text, because they
                // belong to the old type. The comparison ignores case, so the same id in another
                // case keeps them.
                if (!checkId.equals(poiTypeId, ignoreCase = true)) {
                    poiIds = ""
                    findViewById<ReportDetailTextView>(ViewIds.rdTvAddPoiOverStay).setValueText("")
                    findViewById<ReportDetailTextView>(ViewIds.rdTvAddPoi).setValueText("")
                }
                poiTypeId = checkId
                // poiTypeId is stored before the POI list is rebuilt, so the rebuild uses the new
                // type.
                updatePoiList()
            }
        })
        poiTypeDialog.showTitle(getString(R.string.poi_type))

        findViewById<ReportDetailTextView>(ViewIds.rdTvPOIType).apply {
            setOnValueTextViewClick {
                // An empty POI type list opens nothing. A null adapter throws.
                if ((poiTypeDialog.adapter?.items ?: throw NullPointerException()).size > 0) {
                    poiTypeDialog.show()
                }
            }
        }

        findViewById<ReportDetailTextView>(ViewIds.rdTvPOITypeOverStay).apply {
            setOnValueTextViewClick {
                if ((poiTypeDialog.adapter?.items ?: throw NullPointerException()).size > 0) {
                    poiTypeDialog.show()
                }
            }
        }
    }

}
