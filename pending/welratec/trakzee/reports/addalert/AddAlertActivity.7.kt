package welratec.trakzee.reports.addalert

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.detail.componentes.ReportDetailEditText
import com.welratec.report.detail.componentes.ReportDetailTextView
import com.vicmikhailau.maskededittext.MaskedEditText
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import app.network.ApiResponse
import welratec.trakzee.extra.DateHelper
import welratec.trakzee.models.AddAlertSaveBean
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.ChoiceDialog
import welratec.trakzee.widget.DateRangePicker
import welratec.trakzee.widget.ListPickerDialog
import welratec.trakzee.widget.MultiSelectionDialog
import welratec.trakzee.widget.PasswordTextInputEditText

class AddAlertActivity : BaseActivity(), TextWatcher, DateRangePicker.RangeListener {

    private var listPickerDialog: ListPickerDialog? = null
    private var name: String? = null
    private var alertTypeId: Int = 0
    private var selectedValue: String? = null
    private var selectedType: String? = null
    private var editing: Boolean = false
    private var datePicker: DateRangePicker? = null
    private var contactNumbers: String? = null
    private var choiceDialog: ChoiceDialog? = null
    private var branchId: String? = null
    private var emails: String? = null
    private var alertStatus: String? = null
    private var multiSelectionDialog: MultiSelectionDialog? = null
    private var loaded: Boolean = false
    private var selectedPosition: Int = 0
    private var alertId: String? = null
    private var otherListPickerDialog: ListPickerDialog? = null
    private var otherMultiSelectionDialog: MultiSelectionDialog? = null
    private var extraMultiSelectionDialog: MultiSelectionDialog? = null
    private var companyName: String = ""
    private var action = "insert"
    private var id: String = "0"
    private var geofenceId: String = ""
    private val defaultTitle: String
    private var alertTypeValue: String? = null

    // Builds the alert text from the input field whose text was just edited.
    override fun afterTextChanged(s: Editable) {

        // The alert text starts empty and is filled in only by the branch whose field matches the
        // edited Editable.
        var preFixText: String = ""
        // Each branch matches the edited Editable against a field's text by hashCode. Editable
        // keeps Object identity hashing, so a match means the same field, not equal text. Fields
        // that are not found, or whose valueEditText is null, hash to 0 and never match a live
        // Editable.
        if (findViewById<ReportDetailEditText>(R.id.rdEtMinutes).valueEditText?.text.hashCode() == s.hashCode()) {
            preFixText = trackerHelper().appendIfFilled(companyName, findViewById<ReportDetailEditText>(
                R.id.rdEtMinutes).valueEditText!!, getString(R.string.greater_than),"("+getString(R.string.minutes)+")")
        } else if (findViewById<ReportDetailEditText>(R.id.rdEtLowBattery).valueEditText?.text.hashCode() == s.hashCode()) {
            preFixText = trackerHelper().appendIfFilled(companyName, findViewById<ReportDetailEditText>(
                R.id.rdEtLowBattery).valueEditText!!, getString(R.string.less_than),"("+getString(R.string.percentage)+")")
        }else if (findViewById<MaskedEditText>(R.id.ed_minutes_idle).text.hashCode() == s.hashCode()) {
            // The closing ")" and defaultTitle are appended outside the helper call, so they
            // follow its result even when the masked field is empty.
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
            // The temperature range uses the label shown in rdTvValueSelection as its connective,
            // and its unit suffix is a fixed "(c)" rather than a string resource.
            preFixText =  trackerHelper().buildRangePasswordText(
                this,companyName,findViewById<ReportDetailTextView>(
                R.id.rdTvValueSelection
            ).valueText!!, findViewById(R.id.ed_start_temp),findViewById(R.id.ed_end_temp),"(c)")
        }else if (findViewById<MaskedEditText>(R.id.ed_start_night).text.hashCode() == s.hashCode()
            || findViewById<MaskedEditText>(R.id.ed_end_night).text.hashCode() == s.hashCode()) {
            // The night-driving range takes its connective from the rdTvNightDrivingValue label
            // and wraps defaultTitle in parentheses. The distance and over-stay ranges below use
            // the fixed "between" string with no suffix.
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
            // The zone-overtime range reads password-type inputs, so it goes through
            // buildRangePasswordText instead of the masked-field variant.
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

        // When no branch matched or the helper returned an empty string, the alert text falls back
        // to companyName alone. The field is never left blank this way.
        findViewById<ReportDetailEditText>(R.id.rdEtText).setValueText(if (preFixText.equals("",true)) companyName else preFixText)
    }

    override fun onRangeSelected(calFrom: Calendar, calTo: Calendar) {
        setSelectedDate(calFrom)
        findViewById<PasswordTextInputEditText>(R.id.ed_schedule_time).apply {
            // Only the start of the chosen range is written to the schedule field, formatted like
            // 05-03-2024 14:30. calTo is only passed back to the picker.
            setText(DateHelper.formatMillis("dd-MM-yyyy HH:mm", calFrom.timeInMillis))
        }
        // This runs before the picker is given the new range, so setSelectedRange is always the
        // last call made on it.
        datePicker?.c()
        datePicker?.setSelectedRange(calFrom, calTo)
    }

    /**
     * Cancelling the picker leaves the schedule field and the stored range unchanged.
     */
    override fun onRangeCancelled() = Unit

    fun saveAlert(bean: AddAlertSaveBean) {
        // A failed form check shows a validation error and sends no request.
        if (isFormValid()) {
            // The loading state is turned off on every path that reaches onError or onNext.
            // onComplete does not touch it.
            setLoading(true)
            // The request runs on the io scheduler, and its result is delivered on the main thread
            // so the views and the finish() call below touch the UI safely. The same action value
            // goes twice, once as given and once as "Insert" or "Update". Any value other than
            // "insert", ignoring case, is sent as "Update". alertId is also passed twice.
            getApiService().postAlert(
                action, alertId, getSession().getUserId(), name, id, geofenceId, alertTypeId.toString(), bean.geofenceId, bean.poiId, bean.digitalType, bean.limitType, bean.minLimit, bean.maxLimit, getActionTypes(), branchId, emails, bean.alertPerTrip, bean.limitValue, bean.alertName, contactNumbers, bean.text, alertTypeValue, if (action.equals("insert", true)) "Insert" else "Update", alertId, "2257", "Detail", getSession().getCompanyId(), alertStatus
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ApiResponse<*>> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onError(e: Throwable) {
                        setLoading(false)
                        showNetworkError()
                    }

                    override fun onNext(response: ApiResponse<*>) {
                        setLoading(false)
                        try {
                            // A response whose data is null is treated as a network failure even
                            // when the call itself succeeded.
                            if (response.data != null) {
                                if (response.isSuccess) {
                                    // RESULT_OK is set before finish() so the calling screen
                                    // receives it.
                                    setResult(Activity.RESULT_OK)
                                    // Edit mode and add mode both close the screen. They differ
                                    // only in which success message is shown.
                                    if (isEditMode(this@AddAlertActivity)) {
                                        finish()
                                        showMessage(getString(R.string.alert_update_successfully))
                                    } else {
                                        finish()
                                        showMessage(getString(R.string.alert_added_successfully))
                                    }
                                } else {
                                    // A response that has data but reports no success keeps the
                                    // screen open so the user can retry.
                                    showMessage(getString(R.string.try_again))
                                }
                            } else {
                                showNetworkError()
                            }
                        } catch (e: Exception) {
                            // Exceptions thrown while handling the response are only logged. The
                            // loading state has already been cleared above.
                            e.printStackTrace()
                        }
                    }

                    override fun onComplete() {}
                })
        } else {
            showValidationError()
        }
    }

}
