package welratec.trakzee.reports.addalert

import android.text.TextUtils
import android.text.TextWatcher
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.detail.componentes.ReportDetailEditText
import com.welratec.report.detail.componentes.ReportDetailRadioButton
import kotlinx.android.synthetic.main.activity_add_alert.*
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.ChoiceDialog
import welratec.trakzee.widget.DateRangePicker

class AddAlertActivity : BaseActivity(),TextWatcher, DateRangePicker.RangeListener  {

    private var alertName2: String? = null
    private var alertName : String? = null
    private var alertId2: String = ""
    private var alertTypeId: Int = 0
    private var smsAdapter: ChoiceDialog? = null
    private var emailAdapter: ChoiceDialog? = null
    private lateinit var alEmail: java.util.ArrayList<String>
    private lateinit var alSms: java.util.ArrayList<String>
    private var geofenceId: String? = null
    private var zonePoiId: String? = null
    private var poiId: String? = null
    private var changed: Boolean = false
    private var alertType: Int = 0
    private var alertNote: String? = ""
    private var geofenceName: String? = null
    private var emailAddresses: String? = null

    // Validates the alert form, shows the first problem found and prepares the
    // e-mail and SMS recipient lists when everything is valid.
    fun hasChanges(): Boolean {
        // Starts as valid; any failed check sets it to false. The first three checks return at
        // once, but the checks inside the when block do not, so several errors can be shown in one
        // pass.
        changed = true
        // The company selection is read from alertName, not from the alert-name text field checked
        // below.
        if (alertName.isNullOrEmpty()) {
            changed = false
            showError(getString(R.string.please_select_company))
            return changed
        }
        // Zero means no alert type has been picked yet.
        if (alertTypeId == 0) {
            changed = false
            showError(getString(R.string.please_select_alert_type))
            return changed
        }
        val alertNameField: ReportDetailEditText = rdEtAlertName
        if (alertNameField.valueText.isNullOrEmpty()) {
            changed = false
            showError(resources.getString(R.string.please_enter_alert_name))
            return changed
        }

        // alertType chooses which type-specific fields are required. Types not listed here need no
        // extra checks.
        when (alertType) {
            // Types 2, 13, 63 and 138 need a POI type first and then a POI. Only one of the two
            // errors is shown.
            2, 13 -> {
                if (alertId2.isEmpty()) {
                    changed = false
                    showError(getString(R.string.please_select_poi_type))
                } else if (poiId.isNullOrEmpty()) {
                    changed = false
                    showError(getString(R.string.error_poi))
                }
            }
            63 -> {
                if (alertId2.isEmpty()) {
                    changed = false
                    showError(getString(R.string.please_select_poi_type))
                } else if (poiId.isNullOrEmpty()) {
                    changed = false
                    showError(getString(R.string.error_poi))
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
                // This runs only if nothing earlier has failed, so a format error is not piled on
                // top of an earlier error. If both temperatures are non-numeric, one combined
                // message replaces the two separate ones.
                if (changed) {
                    val endTemp = TrackerUtils.isNotNumeric(ed_end_temp.text.toString())
                    val startTemp = TrackerUtils.isNotNumeric(ed_start_temp.text.toString())
                    if (endTemp && startTemp) {
                        changed = false
                        showError(getString(R.string.valid_start_end_value))
                    } else if (startTemp) {
                        changed = false
                        showError(getString(R.string.valid_start_value))
                    } else if (endTemp) {
                        changed = false
                        showError(getString(R.string.valid_end_value))
                    }
                }
            }
            7 -> {
                updateMaskedHint(ed_start_night, getString(R.string.error_value), false)
                updateMaskedHint(ed_end_night, getString(R.string.error_value), false)
                if (changed) {
                    // Both night-time bounds must be in hours, minutes and seconds. If either one
                    // is bad, a single format error is shown.
                    if (!getTrackerUtils().isValidTimeHms(ed_start_night.text.toString().trim()) ||
                        !getTrackerUtils().isValidTimeHms(ed_end_night.text.toString().trim())
                    ) {
                        changed = false
                        showFormatError(getString(R.string.error_value_format))
                    }
                }
            }
            22 -> {
                updateMaskedHint(ed_minutes_idle, getString(R.string.error_minute_limit), false)
                if (changed) {
                    if (!getTrackerUtils().isValidTimeHms(ed_minutes_idle.text.toString().trim())) {
                        changed = false
                        showFormatError(getString(R.string.error_minute_limit_format))
                    }
                }
            }
            82 -> {
                val scheduleType: ReportDetailRadioButton = rdRbLocationScheduleType
                // The schedule time is required only when the second schedule option is selected.
                // Repeat-every is always checked, and it uses hours and minutes without seconds.
                if (scheduleType.getRadioButton(1).isChecked) {
                    updateFormHint(ed_schedule_time, getString(R.string.error_value), false)
                }
                updateMaskedHint(ed_repeat_every, getString(R.string.error_value), false)
                if (changed) {
                    if (!getTrackerUtils().isValidTimeHm(ed_repeat_every.text.toString().trim())) {
                        changed = false
                        showFormatError(getString(R.string.error_value_format_hh_mm))
                    }
                }
            }
            138 -> {
                updateFormHint(rdEtMinutesPoiOverStay.valueEditText, getString(R.string.error_value), false)
                if (alertId2.isEmpty()) {
                    changed = false
                    showError(getString(R.string.please_select_poi_type))
                } else if (poiId.isNullOrEmpty()) {
                    changed = false
                    showError(getString(R.string.error_poi))
                }
            }
            21, 162, 20, 161 -> {
                if (geofenceId.isNullOrEmpty()) {
                    changed = false
                    showError(getString(R.string.error_geofence_alert))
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
                    // An empty percentage counts as "0", so it passes the range check. 100 is
                    // accepted and 101 is rejected.
                    val percentage: String? = if (lowBattery.valueText.isNullOrEmpty()) "0" else lowBattery.valueText
                    if (percentage != null && percentage.toInt() > 100) {
                        changed = false
                        showFormatError(getString(R.string.error_percentage_limit))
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
                    showError(getString(R.string.error_geofence_alert))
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
                // Both the geofence and the zone POI are checked, and each shows the same message.
                // If both are missing, the error is shown twice.
                if (geofenceId.isNullOrEmpty()) {
                    changed = false
                    showError(getString(R.string.error_value))
                }
                if (zonePoiId.isNullOrEmpty()) {
                    changed = false
                    showError(getString(R.string.error_value))
                }
            }
            97 -> {
                updateFormHint(
                    rdEtTravelDistanceLimit.valueEditText,
                    getString(R.string.error_value),
                    false
                )
                if (changed) {
                    if (!getTrackerUtils().isValidTimeHms(ed_start_travel_distance.text.toString().trim()) ||
                        !getTrackerUtils().isValidTimeHms(ed_end_travel_distance.text.toString().trim())
                    ) {
                        changed = false
                        showFormatError(getString(R.string.error_value_format))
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
                    if (!getTrackerUtils().isValidTimeHms(ed_start_over_stay.text.toString().trim()) ||
                        !getTrackerUtils().isValidTimeHms(ed_end_over_stay.text.toString().trim())
                    ) {
                        changed = false
                        showFormatError(getString(R.string.error_value_format))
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
                    showError(getString(R.string.error_geofence_alert))
                }
            }
            146 -> {
                updateFormHint(rdEtNonStopDriveDuration.valueEditText, getString(R.string.error_minute_limit), false)
                // An empty or non-numeric duration gives null and skips the minimum check. For
                // example, 29 is rejected and 30 is accepted.
                val duration: Int? = rdEtNonStopDriveDuration.valueText?.toIntOrNull()
                if (duration != null && duration < 30) {
                    changed = false
                    showError(getString(R.string.add_alert_non_stop_minimum_minutes))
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

        // Action item 0 is SMS. The check fails only when the recipient list is known to be empty.
        // If the adapter or its searchAdapter is null, the check passes.
        if (rdChkAction.isItemChecked(0)) {
            if (smsAdapter != null) {
                val count: Int? = smsAdapter!!.searchAdapter?.itemCount
                if (count == 0) {
                    changed = false
                    showError(getString(R.string.please_enter_mobile_number))
                    // The scroll is posted so it runs after the current layout pass. It brings the
                    // SMS section into view, 50 pixels below that label's bottom edge.
                    rdTvSms.post(Runnable { nsv.scrollTo(0, rdTvSms.bottom + 50) })
                    return changed
                }
            }
        }

        // Action item 1 is e-mail, and it follows the same rule as SMS. A null count is not
        // treated as empty.
        if (rdChkAction.isItemChecked(1)) {
            if (emailAdapter != null) {
                val count: Int? = emailAdapter?.searchAdapter?.itemCount
                if (count == 0) {
                    changed = false
                    showError(getString(R.string.please_enter_email))
                    rdTvEmail.post(Runnable { nsv.scrollTo(0, rdTvEmail.bottom + 50) })
                    return changed
                }
            }
        }

        // Action item 2 is notification, and it needs a selected user in alertName2.
        if (rdChkAction.isItemChecked(2)) {
            if (alertName2.isNullOrEmpty()) {
                changed = false
                showError(getString(R.string.please_select_user))
                rdTvNotification.post(Runnable { nsv.scrollTo(0, rdTvNotification.bottom + 50) })
                return changed
            }
        }
        // A non-empty alertNote is required. The recipient strings are built only when every
        // earlier check has passed.
        if (!alertNote.isNullOrEmpty()) {
            if (changed) {
                // Recipients are joined with commas, so ["a@x", "b@x"] becomes "a@x,b@x". The
                // result is null when the e-mail action is unchecked.
                emailAddresses = if (rdChkAction.isItemChecked(1))
                    TextUtils.join(",", alEmail)
                else null
                // geofenceName holds the comma-joined SMS numbers here. It is null when the SMS
                // action is unchecked.
                geofenceName = if (rdChkAction.isItemChecked(0))
                    TextUtils.join(",", alSms)
                else null

                // If notification is unchecked, the user selection is cleared so that a user
                // picked earlier is not kept.
                if (!rdChkAction.isItemChecked(2)) {
                    alertName2 = null
                }
            }
        } else {
            // An empty alertNote fails the form even when every other check has passed.
            changed = false
            showError(getString(R.string.error_object))
        }
        return changed
    }

}
