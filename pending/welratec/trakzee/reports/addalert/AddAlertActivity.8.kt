package welratec.trakzee.reports.addalert

import android.text.TextWatcher
import android.view.View
import androidx.constraintlayout.widget.Group
import app.ui.ids.ViewIds
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.detail.componentes.ReportDetailCheckBox
import com.welratec.report.detail.componentes.ReportDetailEditText
import com.welratec.report.detail.componentes.ReportDetailRadioButton
import com.welratec.report.detail.componentes.ReportDetailTextView
import com.vicmikhailau.maskededittext.MaskedEditText
import welratec.trakzee.models.AddAlertSaveBean
import welratec.trakzee.widget.AsteriskTextView
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.ChoiceDialog
import welratec.trakzee.widget.DateRangePicker
import welratec.trakzee.widget.MultiSelectionDialog
import welratec.trakzee.widget.PasswordTextInputEditText

class AddAlertActivity : BaseActivity(), TextWatcher,
    DateRangePicker.RangeListener {

    private var alertId: String? = "0"
    private var alertId2: String? = null
    private var alertStatus: String? = null
    private var alertName2: String? = null
    private var alertTypeId = 0
    private var alertName: String? = null
    private var alertNote: String? = ""
    private var limitType: String? = null
    private var branchDialog2: MultiSelectionDialog? = null
    private var getPoiDialog: MultiSelectionDialog? = null
    private var endGeofenceDialog: MultiSelectionDialog? = null
    private var geofenceId: String? = null
    private var zonePoiId: String? = null
    private var poiId: String? = null
    private var smsAdapter: ChoiceDialog? = null
    private var emailAdapter: ChoiceDialog? = null
    private lateinit var alSms: ArrayList<String>
    private lateinit var alEmail: ArrayList<String>
    private var hasChanges = false

    /**
     * Fills the form from a saved alert. It throws if alarmCategoryId, soundName, addressBook,
     * geofenceName or action is null, and alarmCategoryId must parse as an Int, or toInt() throws
     * NumberFormatException.
     */
    fun bindAlert(addAlertSaveBean: AddAlertSaveBean) {
        alertTypeId = addAlertSaveBean.alarmCategoryId!!.toInt()
        alertName = addAlertSaveBean.companyId
        alertId = addAlertSaveBean.branchId
        alertNote = addAlertSaveBean.vehicleId
        alertName2 = addAlertSaveBean.userId
        alertStatus = addAlertSaveBean.soundId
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

        // Splitting drops trailing empty pieces, so "a,b," gives [a, b] and "" gives an empty
        // list. Blank entries in the middle, as in "a,,b", are kept.
        val spitGeofence = arrayListOf(
            *addAlertSaveBean.addressBook!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
        )
        // Geofence names feed the single-geofence summaries (enter, overstay, zone speeding, start
        // area) through branchDialog2.
        val spit = arrayListOf(
            *addAlertSaveBean.geofenceName!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
        )
        // This is built from addressBook just like spitGeofence, but as its own list, so the
        // end-geofence dialog never shares a list with the POI dialog.
        val spit1 = arrayListOf(
            *addAlertSaveBean.addressBook!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
        )

        // Restore the inputs that belong to the selected alert type
        when (addAlertSaveBean.alarmCategoryId!!.toInt()) {

            // limitValue goes into the speed field here, while most other categories read
            // minLimit.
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
                // The id is kept in a field because the summary text alone cannot be mapped back
                // to the selected POIs.
                poiId = addAlertSaveBean.poiId
            }
            // Categories that use setOnOffChoice pass three buttons taken from one radio group, in
            // index order 0, 1, 2.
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
                // limitType has no widget of its own. It is held in a field so it survives until
                // the form is saved.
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
            // Category 2 combines an on/off choice with a POI selection, so it sets both the
            // trip-status buttons and poiId.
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
            // alertPerTrip picks one of the two power buttons. digitalType separately picks among
            // the three schedule-type buttons.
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
                // This runs after setSingleChoice, so it reads the restored state. When button 1
                // is checked, the label becomes "repeat every", the schedule-time group is shown
                // and maxLimit is loaded into it. Otherwise only the label changes to "schedule
                // time", and the group's visibility is left as it was.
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

                // minLimit is loaded in both branches, so its meaning follows the label chosen
                // above.
                findViewById<MaskedEditText>(ViewIds.ed_repeat_every).setText(addAlertSaveBean.minLimit)
            }
            // Here the field roles are the reverse of 35/33: limitValue fills the minutes field
            // and minLimit fills the speed field.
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
            // Only geofenceId and the summary are restored for these categories. No limit fields
            // apply.
            21, 20, 161, 162 -> {
                geofenceId = addAlertSaveBean.geofenceId
                findViewById<ReportDetailTextView>(ViewIds.rdTvEnterInGeofence).setValueText(
                    branchDialog2?.summarizeSelection(spit).toString()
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
                    branchDialog2?.summarizeSelection(spit).toString()
                )
                // setOnChoice takes only two buttons, unlike the three-button setOnOffChoice used
                // for digital inputs.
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
                    branchDialog2?.summarizeSelection(spit).toString()
                )
                // This reuses the over-speed radio group from category 1 for the per-trip choice.
                setSingleChoice(
                    addAlertSaveBean.alertPerTrip!!,
                    findViewById<ReportDetailRadioButton>(ViewIds.rdRbValueOverSpeed).getButton(0),
                    findViewById<ReportDetailRadioButton>(ViewIds.rdRbValueOverSpeed).getButton(1)
                )
            }
            102 -> {
                findViewById<PasswordTextInputEditText>(ViewIds.ed_start_zone_overtime).setText(
                    addAlertSaveBean.minLimit
                )
                findViewById<PasswordTextInputEditText>(ViewIds.ed_end_zone_overtime).setText(
                    addAlertSaveBean.maxLimit
                )
                // Both ids are kept for this category: geofenceId for the start area, and poiId
                // stored as zonePoiId for the end area.
                geofenceId = addAlertSaveBean.geofenceId
                zonePoiId = addAlertSaveBean.poiId
                findViewById<ReportDetailTextView>(ViewIds.rdTvStartGeofenceArea).setValueText(
                    branchDialog2?.summarizeSelection(spit).toString()
                )
                // The end area is summarised from spit1 through endGeofenceDialog. It does not use
                // the geofence-name list.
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

        // Actions are detected by substring, so any action text that contains "SMS" checks box 0,
        // and likewise "EMAIL" for box 1 and "NOTIFICATION" for box 2.
        val alertChkBox = findViewById<ReportDetailCheckBox>(ViewIds.rdChkAction)
        alertChkBox.setChecked(0, addAlertSaveBean.action!!.contains("SMS"))
        // hasChanges is cleared after each programmatic setChecked, so the restored state begins
        // as unmodified.
        hasChanges = false
        // Numbers are read only when SMS is among the actions. Otherwise mobileNo is never touched
        // and may be null.
        if (alertChkBox.isChecked(0)) {
            val mobileNo =
                addAlertSaveBean.mobileNo!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
            mobileNo.forEach {
                // Numbers already in the dialog's items are skipped, so binding twice does not
                // duplicate them. The !! throws if smsAdapter or its item adapter is null.
                if (!smsAdapter?.itemAdapter()!!.items().contains(it)) {
                    // Empty entries, such as the piece between ",,", are never added.
                    if (!it.equals("", ignoreCase = true)) {
                        smsAdapter?.itemAdapter()?.addItem(it)
                        // Each new number goes into three places: the dialog items, alSms and the
                        // dialog selection. This keeps the summary text in step with what the
                        // dialog shows as selected.
                        alSms.add(it)
                        smsAdapter?.selectedItems()?.add(it)
                    }
                }
            }
        }
        // The summary is rebuilt from alSms even when SMS is unchecked, so it reflects any earlier
        // entries in that list.
        findViewById<ReportDetailTextView>(ViewIds.rdTvSms).setValueText(
            smsAdapter?.selectionText(alSms).toString()
         )

        alertChkBox.setChecked(1, addAlertSaveBean.action!!.contains("EMAIL"))
        hasChanges = false
        if (alertChkBox.isChecked(1)) {
            val email =
                addAlertSaveBean.email!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()

            // Same de-duplication and blank filtering as for SMS numbers, applied to the email
            // list.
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

        alertChkBox.setChecked(2, addAlertSaveBean.action!!.contains("NOTIFICATION"))
        hasChanges = false
        if (alertChkBox.isChecked(2)) {
            // A null userId becomes "", so alertName2 is never null when notification is checked.
            // When notification is unchecked, the value from the top of this method stays, and it
            // may be null.
            alertName2 = addAlertSaveBean.userId ?: ""
        }

        findViewById<ReportDetailEditText>(ViewIds.rdEtText).setValueText(addAlertSaveBean.text.toString())
    }
}
