package welratec.trakzee.reports.addalert

import android.text.TextWatcher
import android.view.View
import android.widget.ViewFlipper
import com.dlsagroinfraventure.dlstracker.R
import com.kaopiz.kprogresshud.f_2
import com.welratec.report.detail.componentes.ReportDetailEditText
import com.welratec.report.detail.componentes.ReportDetailRadioButton
import com.welratec.report.detail.componentes.ReportDetailTextView
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.DateRangePicker

/**
 * Screen for creating an alert. It listens to text changes and to date-range picks, and swaps the
 * settings panel to match the selected alert type.
 */
class AddAlertActivity : BaseActivity(), TextWatcher,
    DateRangePicker.RangeListener {

    /**
     * Alert type just selected by the user. updateAlertPanel() reads it to choose which panel and
     * tooltips to show.
     */
    private var alertTypeId = 0
    /**
     * Default text put into rdEtText when that field is empty after a panel switch. Because it
     * starts as "", the field stays blank until a value is assigned here.
     */
    private var companyName: String = ""
    /**
     * Alert type whose panel was applied last time. It is 0 until updateAlertPanel() has run once,
     * and that method compares it with alertTypeId to tell whether the type really changed.
     */
    private var alertType: Int = 0
    /**
     * Passed to loadGeofences() by the geofence-based alert types. It can still be null at that
     * point.
     */
    private var alertName: String? = null
    private var alertName2: String? = null
    private var alertNote: String? = ""
    private var progressHud: f_2? = null


    /**
     * Shows the settings page that belongs to the selected alert type and sets the
     * tooltips of its fields.
     */
    fun updateAlertPanel() {

        // Trip status is hidden up front so that only type 2, which turns it back on, shows it.
        // Without this line it would stay visible after switching from type 2 to any other type.
        findViewById<ReportDetailRadioButton>(R.id.rdRbTripStatus).visibility = View.GONE

        // Each branch picks a ViewFlipper child by its position. These indexes must follow the
        // order of the children in the layout, so inserting or reordering a child there shifts
        // every number below. Several types share a panel. Child 0 is the generic text-only panel.
        // Child 2 is the POI panel used by 2, 13 and 63. Child 3 is shared by 8, 10, 18 and 160.
        // Child 5 is shared by 30, 31, 39, 40 and 41. Child 21 is the geofence panel used by 20,
        // 21, 161 and 162.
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
                // Over-speed uses panel 18. Its speed, seconds and schedule-type fields are the
                // ones given tooltips just above.
                findViewById<ViewFlipper>(R.id.panel_addview).displayedChild = 18
            }

            2 -> {
                // This is the only branch that shows trip status. It is hidden again on the next
                // call for every other type.
                findViewById<ReportDetailRadioButton>(R.id.rdRbTripStatus).visibility = View.VISIBLE
                findViewById<ViewFlipper>(R.id.panel_addview).displayedChild = 2

                // The POI list is refilled only when the type differs from the one shown last.
                // Re-applying the same type keeps whatever the user has already picked. This check
                // only works because alertType is updated at the end of the method, not before.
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

            // These types only switch the panel and set no rdEtText tooltip, so the tooltip keeps
            // whatever value it had before.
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
                // Air-condition, GPS and ignition (8, 10, 18) reuse the same radio button and
                // panel 3. Only the tooltip text tells them apart.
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
                // Types that need nothing but the alert text all show panel 0 and differ only in
                // the rdEtText tooltip.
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
                // Types 20 and 21 share panel 21 and the same geofence field. Only their tooltips
                // differ.
                findViewById<ReportDetailTextView>(R.id.rdTvEnterInGeofence).labelTooltipText =
                    getString(R.string.add_alert_out_of_geofence_area_label_value)
                findViewById<ReportDetailEditText>(R.id.rdEtText).labelTooltipText =
                    getString(R.string.add_alert_enter_in_geofence_text_label_value)
                findViewById<ViewFlipper>(R.id.panel_addview).displayedChild = 21

                if (alertType != alertTypeId) {
                    // Geofences are reloaded only on an actual type change, using alertName, which
                    // may be null. Types 20, 21, 36, 53, 102, 161 and 162 all follow this pattern.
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

            // Types 39 to 41 reuse the engine panel 5 without setting any tooltips.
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

                // This tooltip is set after the geofence load and does not depend on the
                // type-change check, so it is refreshed on every call for type 53.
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
                // Here the panel is switched and the POI list is filled before the tooltips are
                // set. The tooltip order relative to the fill has no effect, because both target
                // separate fields.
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
                // Type 96 shares panel 1 with 6, 27, 68 and 91, but it is the only one that sets a
                // tooltip on rdEtMinutes.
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

                // POI over-stay uses its own panel 25, yet it refills the POI list under the same
                // type-change rule as the other POI types.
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
                // Type 161 gives the geofence field and the text field the same tooltip string.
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
                // For unlisted types the tooltip is cleared, so text left over from the previous
                // type is not shown on the generic panel.
                findViewById<ReportDetailEditText>(R.id.rdEtText).labelTooltipText =
                    ""
                findViewById<ViewFlipper>(R.id.panel_addview).displayedChild = 0
            }
        }

        // The schedule fields are reset only when switching away from an already chosen type
        if (alertType != 0) {
            // The schedule fields are kept on the very first selection (alertType still 0) and
            // when the same type is applied again. For example, going from 0 to 26 keeps them, 26
            // to 26 keeps them, and 26 to 1 resets them.
            if (alertType != alertTypeId) {
                resetScheduleFields()
            }
        }

        // This must stay after every comparison above. Moving it earlier would make alertType
        // equal alertTypeId, which would skip every POI/geofence reload and every schedule reset.
        alertType = alertTypeId

        // The default text is filled in only when the field is empty, so text the user typed
        // survives a type switch. When companyName is "" the field stays empty.
        if (findViewById<ReportDetailEditText>(R.id.rdEtText).getValueText()
                .isNullOrEmpty()
        ) findViewById<ReportDetailEditText>(R.id.rdEtText).setValueText(companyName)
    }
}
