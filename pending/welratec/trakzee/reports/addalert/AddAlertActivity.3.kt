package welratec.trakzee.reports.addalert

import android.text.TextWatcher
import com.welratec.report.detail.componentes.ReportDetailEditText
import com.welratec.report.detail.componentes.ReportDetailRadioButton
import com.vicmikhailau.maskededittext.MaskedEditText
import welratec.trakzee.R
import welratec.trakzee.models.AddAlertSaveBean
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.DateRangePicker
import welratec.trakzee.widget.MultiSelectionDialog
import welratec.trakzee.widget.PasswordTextInputEditText

class AddAlertActivity : BaseActivity(), TextWatcher, MultiSelectionDialog.MultiSelectionListener {
    private var dateRangePicker: DateRangePicker? = null
    private lateinit var alertSaveBean: AddAlertSaveBean
    private var geofenceId: String? = null
    private var zonePoiId: String? = null
    private var poiId: String? = null
    private var alertTypeId = 0
    private var limitType: String? = null

    // Copies the form values that belong to the selected alert type into the save bean.
    fun buildAlertSaveBean(): AddAlertSaveBean {
        // Default for every alert type; only types 1, 26, 53 and 82 overwrite it from a radio
        // button.
        alertSaveBean.alertPerTrip = "single"
        alertSaveBean.alertName =
            findViewById<ReportDetailEditText>(R.id.rdEtAlertName).valueText!!.trim()
        // Stays empty, so an empty text field saves an empty string rather than null.
        var validValue = ""
        when (alertTypeId) {
            1 -> {
                alertSaveBean.limitType = "GREATERTHAN"
                // Minutes go into limitValue and the speed into minLimit; other types use
                // limitValue for different quantities.
                alertSaveBean.limitValue =
                    findViewById<ReportDetailEditText>(R.id.rdEtValueOverSpeedMinutes).valueText
                alertSaveBean.minLimit =
                    findViewById<ReportDetailEditText>(R.id.rdEtValueOverSpeed).valueText
                val button =
                    findViewById<ReportDetailRadioButton>(R.id.rdRbValueOverSpeed).getRadioButton(0)
                alertSaveBean.alertPerTrip = getSingleOrMultiple(button)
            }
            2 -> {
                val button =
                    findViewById<ReportDetailRadioButton>(R.id.rdRbTripStatus).getRadioButton(0)
                val button1 =
                    findViewById<ReportDetailRadioButton>(R.id.rdRbTripStatus).getRadioButton(1)
                alertSaveBean.digitalType = getOnOffSwitch(button, button1)
                alertSaveBean.poiId = poiId
            }
            3 -> {
                alertSaveBean.limitType = "LESSTHAN"
                alertSaveBean.minLimit =
                    findViewById<ReportDetailEditText>(R.id.rdEtFuelValue).valueText
            }
            5 -> {
                // Limit type comes from the activity field, not a fixed constant, so it must be
                // set before saving or it is written as null.
                alertSaveBean.limitType = limitType
                alertSaveBean.minLimit =
                    findViewById<PasswordTextInputEditText>(R.id.ed_start_temp).text!!.toString().trim()
                alertSaveBean.maxLimit =
                    findViewById<PasswordTextInputEditText>(R.id.ed_end_temp).text!!.toString().trim()
            }
            6, 27, 68, 91, 96 -> {
                // An empty or null minutes field becomes an empty string, so minLimit is never
                // null for these types.
                alertSaveBean.minLimit =
                    if (findViewById<ReportDetailEditText>(R.id.rdEtMinutes).valueText.isNullOrEmpty()) {
                        ""
                    } else {
                        // The field is read a second time here; trimming applies only to non-empty
                        // input.
                        findViewById<ReportDetailEditText>(R.id.rdEtMinutes).valueText?.trim()
                    }
                alertSaveBean.limitType = "GREATERTHAN"
            }
            7 -> {
                // Same rule as the temperature type: limitType must be set beforehand or null is
                // stored.
                alertSaveBean.limitType = limitType
                alertSaveBean.minLimit =
                    findViewById<MaskedEditText>(R.id.ed_start_night).text!!.toString().trim()
                alertSaveBean.maxLimit =
                    findViewById<MaskedEditText>(R.id.ed_end_night).text!!.toString().trim()
            }
            8, 10, 18, 160 -> {
                val button =
                    findViewById<ReportDetailRadioButton>(R.id.rdRbAirCondition).getRadioButton(0)
                val button1 =
                    findViewById<ReportDetailRadioButton>(R.id.rdRbAirCondition).getRadioButton(1)
                alertSaveBean.digitalType = getOnOffSwitch(button, button1)
            }
            9 -> {
                val button =
                    findViewById<ReportDetailRadioButton>(R.id.rdRbDoor).getRadioButton(0)
                val button1 =
                    findViewById<ReportDetailRadioButton>(R.id.rdRbDoor).getRadioButton(1)
                alertSaveBean.digitalType = getOnOffSwitch(button, button1)
            }
            11 -> {
                val button =
                    findViewById<ReportDetailRadioButton>(R.id.rdRbTankLid).getRadioButton(0)
                val button1 =
                    findViewById<ReportDetailRadioButton>(R.id.rdRbTankLid).getRadioButton(1)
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
                // Besides the time window in min/max, the minutes field goes into limitValue.
                alertSaveBean.limitValue =
                    findViewById<ReportDetailEditText>(R.id.rdEtOverStayMinutes).valueText
            }
            20, 21, 161, 162 -> {
                alertSaveBean.geofenceId = geofenceId
            }
            22 -> {
                alertSaveBean.limitType = "GREATERTHAN"
                alertSaveBean.minLimit =
                    findViewById<MaskedEditText>(R.id.ed_minutes_idle).text!!.toString().trim()
            }
            26 -> {
                // The per-trip flag comes from one radio group and the on/off type from another,
                // so the two choices are independent.
                alertSaveBean.alertPerTrip =
                    getSingleOrMultiple(findViewById<ReportDetailRadioButton>(R.id.rdRbPower).getRadioButton(0))
                val button =
                    findViewById<ReportDetailRadioButton>(R.id.rdRbScheduleType).getRadioButton(0)
                val button1 =
                    findViewById<ReportDetailRadioButton>(R.id.rdRbScheduleType).getRadioButton(1)
                alertSaveBean.digitalType = getOnOffSwitch(button, button1)
            }
            29 -> {
                val button =
                    findViewById<ReportDetailRadioButton>(R.id.rdRbShipEngine3).getRadioButton(0)
                val button1 =
                    findViewById<ReportDetailRadioButton>(R.id.rdRbShipEngine3).getRadioButton(1)
                alertSaveBean.digitalType = getOnOffSwitch(button, button1)
            }
            30, 31, 39, 40, 41 -> {
                val button =
                    findViewById<ReportDetailRadioButton>(R.id.rdRbEngine).getRadioButton(0)
                val button1 =
                    findViewById<ReportDetailRadioButton>(R.id.rdRbEngine).getRadioButton(1)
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
                    findViewById<ReportDetailRadioButton>(R.id.rdRbFenceOverStayValue).getRadioButton(0)
                // Uses only the first radio button, through getOnOffState, unlike the two-button
                // on/off types.
                alertSaveBean.digitalType = getOnOffState(button)
            }
            53 -> {
                alertSaveBean.limitType = "GREATERTHAN"
                alertSaveBean.minLimit =
                    findViewById<ReportDetailEditText>(R.id.rdEtZoneOverSpeedingValue).valueText
                // Geofence and speed are combined; the seconds field is stored in limitValue.
                alertSaveBean.geofenceId = geofenceId
                val button =
                    findViewById<ReportDetailRadioButton>(R.id.rdRbZoneOverSpeedingAsPerTrip).getRadioButton(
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
                    findViewById<ReportDetailRadioButton>(R.id.rdRbSecurity).getRadioButton(0)
                val button1 =
                    findViewById<ReportDetailRadioButton>(R.id.rdRbSecurity).getRadioButton(1)
                alertSaveBean.digitalType = getOnOffSwitch(button, button1)
            }
            82 -> {
                // Max limit is read only when the second schedule option is checked; otherwise it
                // keeps its earlier value.
                if (findViewById<ReportDetailRadioButton>(R.id.rdRbLocationScheduleType).getRadioButton(1).isChecked) {
                    alertSaveBean.maxLimit =
                        findViewById<PasswordTextInputEditText>(R.id.ed_schedule_time).text!!.toString().trim()
                }
                alertSaveBean.minLimit =
                    findViewById<MaskedEditText>(R.id.ed_repeat_every).text!!.toString().trim()
                // The per-trip flag comes from the first option of the same radio group that gates
                // the max limit above.
                alertSaveBean.alertPerTrip =
                    getSingleOrMultiple(findViewById<ReportDetailRadioButton>(R.id.rdRbLocationScheduleType).getRadioButton(0))
            }
            97 -> {
                alertSaveBean.limitType = "BETWEEN"
                alertSaveBean.minLimit =
                    findViewById<MaskedEditText>(R.id.ed_start_travel_distance).text!!.toString().trim()
                alertSaveBean.maxLimit =
                    findViewById<MaskedEditText>(R.id.ed_end_travel_distance).text!!.toString().trim()
                // Distance window goes into min/max and the limit itself into limitValue.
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
                // This type takes its POI from zonePoiId, not poiId, while geofenceId is shared
                // with the other zone types.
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

        // Free text falls back to the empty string when the field is null or empty.
        alertSaveBean.text =
            if (findViewById<ReportDetailEditText>(R.id.rdEtText).valueText.isNullOrEmpty()) {
                validValue
            } else {
                findViewById<ReportDetailEditText>(R.id.rdEtText).valueText
            }

        // Returns the same bean instance each time, so it accumulates values across calls.
        return alertSaveBean
    }
}
