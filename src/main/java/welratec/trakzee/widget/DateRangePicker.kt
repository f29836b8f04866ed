/*
 * Runs a chain of platform dialogs: a date for the start, optionally a time, then the same for the
 * end unless single-date mode is on. Each step opens the next from its own callback. The setters
 * only store options that are read when the dialogs are built, so they must be called before
 * showPicker. Picks are written into clones of the stored range, which showPicker never changes.
 * deliver then normalises the seconds, and without time the whole days, checks the range and calls
 * the listener.
 */
package welratec.trakzee.widget

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.widget.Toast
import com.dlsagroinfraventure.dlstracker.R
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Asks for a date range (or, with setSingleDate, one date) in the platform date dialogs, with
 * the time of day too when setTimeShown is on, and hands it to its RangeListener. A range whose
 * end is before its start, or longer than the listener's maxDays, is refused with a message.
 */
class DateRangePicker(private val activity: Activity) {

    interface RangeListener {
        fun onRangeSelected(calFrom: Calendar, calTo: Calendar)
        fun onRangeCancelled()
        fun onRangeCleared()
    }

    private var listener: RangeListener? = null
    /**
     * Longest allowed range in whole days; 0 or less turns the length check off.
     */
    private var maxDays = 0
    private var title: String? = null
    private var timeShown = false
    private var singleDate = false
    private var clearable = false
    private var cancelable = true
    private var minDate: Date? = null
    private var maxDate: Date? = null
    private var calFrom: Calendar = Calendar.getInstance()
    private var calTo: Calendar = Calendar.getInstance()
    /**
     * Holds only the dialog shown last, which is the one dismissPicker closes.
     */
    private var dialog: Dialog? = null

    fun setListener(listener: RangeListener, maxDays: Int) {
        this.listener = listener
        this.maxDays = maxDays
    }

    fun setSelectedRange(from: Calendar, to: Calendar) {
        // Cloned so that later changes to the caller's calendars do not move the stored range.
        calFrom = from.clone() as Calendar
        calTo = to.clone() as Calendar
    }

    fun setDefaultDate(date: Date) {
        // Sets both ends to the same moment and keeps the existing Calendar objects.
        calFrom.time = date
        calTo.time = date
    }

    fun setMinDate(date: Date) {
        minDate = date
    }

    /** null: no latest date. */
    fun setMaxDate(date: Date?) {
        maxDate = date
    }

    fun setTitle(title: String) {
        this.title = title
    }

    fun setTimeShown(shown: Boolean) {
        timeShown = shown
    }

    fun setSingleDate(single: Boolean) {
        singleDate = single
    }

    /** Adds a Clear button that tells the listener onRangeCleared. */
    fun setClearable(clearable: Boolean) {
        this.clearable = clearable
    }

    fun setCancelable(cancelable: Boolean) {
        this.cancelable = cancelable
    }

    fun showPicker() {
        // Works on a clone, so cancelling part-way leaves the stored start untouched.
        val from = calFrom.clone() as Calendar
        pickDate(from, activity.getString(R.string.date_range_from)) {
            // In single-date mode the end is a copy of the start, so without time the range
            // becomes that day from 00:00 to 23:59:59.
            if (singleDate) deliver(from, from.clone() as Calendar)
            else {
                val to = calTo.clone() as Calendar
                pickDate(to, activity.getString(R.string.date_range_to)) { deliver(from, to) }
            }
        }
    }

    fun dismissPicker() {
        dialog?.dismiss()
        dialog = null
    }

    private fun pickDate(cal: Calendar, label: String, then: () -> Unit) {
        val picker = DatePickerDialog(
            activity, { _, year, month, day ->
                cal.set(year, month, day)
                // The set(year, month, day) call above keeps the calendar's time of day, and its
                // month is zero-based like Calendar's.
                if (timeShown) pickTime(cal, then) else then()
            },
            cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)
        )
        // In single-date mode the title is used alone, or the label when there is no title. For a
        // range, a title of "Trips" gives "Trips: " followed by the label; with no title only the
        // label shows.
        picker.setTitle(if (singleDate) title ?: label else listOfNotNull(title, label).joinToString(": "))
        // The limits apply to every date step, start and end alike.
        minDate?.let { picker.datePicker.minDate = it.time }
        maxDate?.let { picker.datePicker.maxDate = it.time }
        show(picker)
    }

    private fun pickTime(cal: Calendar, then: () -> Unit) {
        show(TimePickerDialog(activity, { _, hour, minute ->
            cal.set(Calendar.HOUR_OF_DAY, hour)
            cal.set(Calendar.MINUTE, minute)
            then()
        }, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), true))
    }

    private fun show(picker: Dialog) {
        picker.setCancelable(cancelable)
        // Cancelling any step tells the listener and ends the chain, since the next step only
        // starts from a pick.
        picker.setOnCancelListener { listener?.onRangeCancelled() }
        // DatePickerDialog and TimePickerDialog are both AlertDialogs, so every step gets the
        // Clear button. Clear reports onRangeCleared and closes the dialog without a pick.
        if (clearable && picker is android.app.AlertDialog) {
            picker.setButton(DialogInterface.BUTTON_NEUTRAL, activity.getString(R.string.date_range_clear)) { _, _ ->
                listener?.onRangeCleared()
            }
        }
        dialog = picker
        picker.show()
    }

    private fun deliver(from: Calendar, to: Calendar) {
        if (!timeShown) {
            // Without time the range covers whole days: the start is set to 00:00:00 and the end
            // to 23:59:59.
            from.set(Calendar.HOUR_OF_DAY, 0); from.set(Calendar.MINUTE, 0)
            to.set(Calendar.HOUR_OF_DAY, 23); to.set(Calendar.MINUTE, 59)
        }
        from.set(Calendar.SECOND, 0); from.set(Calendar.MILLISECOND, 0)
        to.set(Calendar.SECOND, if (timeShown) 0 else 59); to.set(Calendar.MILLISECOND, 0)
        // Counts whole days and truncates: the 1st at 00:00 to the 3rd at 23:59:59 is 2 days
        // 23:59:59, counted as 2. So maxDays 2 lets three calendar days through.
        val days = TimeUnit.MILLISECONDS.toDays(to.timeInMillis - from.timeInMillis)
        when {
            // A reversed range is checked before the length. Neither refused case calls the
            // listener.
            to.before(from) -> Toast.makeText(activity, R.string.date_range_end_before_start, Toast.LENGTH_SHORT).show()
            maxDays > 0 && days > maxDays ->
                Toast.makeText(activity, activity.getString(R.string.date_range_too_long, maxDays), Toast.LENGTH_SHORT).show()
            else -> listener?.onRangeSelected(from, to)
        }
    }
}
