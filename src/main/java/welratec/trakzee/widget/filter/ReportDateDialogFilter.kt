/*
 * Lets the user choose a report date range, either from preset radio buttons or from two date
 * pickers, and returns it to the caller. onCreate seeds both calendars and the range type from the
 * intent and builds one radio button per range name. The date labels are refreshed after every
 * change. A preset choice rewrites both calendars through presetRange, while a picked date
 * switches the group to the custom button. Cancel finishes without setting a result, so the caller
 * sees a canceled result.
 */
package welratec.trakzee.widget.filter

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.dlsagroinfraventure.dlstracker.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import welratec.trakzee.extra.ReportKeys

/**
 * The date-range screen reports open with request code 1015. It gets and returns the range as
 * milliseconds under ReportKeys fromDateKey/toDateKey and the range type under datePosition: an
 * index into R.array.date_range_array, 0 being a custom range picked in the two date fields.
 * An end before the start is refused with a message and nothing is returned.
 */
class ReportDateDialogFilter : AppCompatActivity() {

    private val calFrom: Calendar = Calendar.getInstance()
    private val calTo: Calendar = Calendar.getInstance()
    /**
     * Range type index, 1 unless the intent gives another.
     */
    private var datePosition = 1
    private val dateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report_date_filter)
        setTitle(R.string.date_range_title)

        // A missing extra keeps the current time, so a fresh open starts with both ends at now.
        calFrom.timeInMillis = intent.getLongExtra(ReportKeys.INSTANCE.fromDateKey, calFrom.timeInMillis)
        calTo.timeInMillis = intent.getLongExtra(ReportKeys.INSTANCE.toDateKey, calTo.timeInMillis)
        datePosition = intent.getIntExtra(ReportKeys.INSTANCE.datePosition, 1)

        val group = findViewById<RadioGroup>(R.id.rgDateRange)
        resources.getStringArray(R.array.date_range_array).forEachIndexed { index, name ->
            group.addView(RadioButton(this).apply {
                // Ids are index + 1, so checkedId - 1 below gives back the index. The first name
                // gets id 1 and position 0.
                id = index + 1
                text = name
                // The incoming type is checked while buttons are added, before the listener
                // exists. This keeps the incoming dates instead of overwriting them through
                // presetRange.
                isChecked = index == datePosition
            })
        }
        // check() also reports the button it unchecks; only the checked one counts.
        group.setOnCheckedChangeListener { _, checkedId ->
            if (!group.findViewById<RadioButton>(checkedId).isChecked) return@setOnCheckedChangeListener
            datePosition = checkedId - 1
            // The custom type keeps the current dates, and any other type rewrites both.
            if (datePosition != 0) presetRange(datePosition)
            showDates()
        }
        // The from date is set to 00:00:00 and the to date to 23:59:59 of the picked day.
        findViewById<TextView>(R.id.tvFromDate).setOnClickListener { pickDate(calFrom, 0, 0, 0) }
        findViewById<TextView>(R.id.tvToDate).setOnClickListener { pickDate(calTo, 23, 59, 59) }
        findViewById<Button>(R.id.btnCancelDateRange).setOnClickListener { finish() }
        findViewById<Button>(R.id.btnApplyDateRange).setOnClickListener { apply() }
        showDates()
    }

    /** Sets both ends for a range type: 1 today, 2 yesterday, 3/4 this/last week, 5/6 this/last month. */
    private fun presetRange(type: Int) {
        val now = Calendar.getInstance()
        // Both ends start at now, so types not listed below, such as 1, cover today only.
        calFrom.timeInMillis = now.timeInMillis
        calTo.timeInMillis = now.timeInMillis
        when (type) {
            2 -> { calFrom.add(Calendar.DAY_OF_MONTH, -1); calTo.add(Calendar.DAY_OF_MONTH, -1) }
            // Moves back to the locale's first day of the current week. The end stays today.
            3 -> calFrom.set(Calendar.DAY_OF_WEEK, calFrom.firstDayOfWeek)
            4 -> {
                calFrom.set(Calendar.DAY_OF_WEEK, calFrom.firstDayOfWeek)
                calFrom.add(Calendar.WEEK_OF_YEAR, -1)
                calTo.timeInMillis = calFrom.timeInMillis
                // Goes back one week from this week's start, then sets the end six days later. If
                // this week began on day 14, from is day 7 and to is day 13.
                calTo.add(Calendar.DAY_OF_MONTH, 6)
            }
            5 -> calFrom.set(Calendar.DAY_OF_MONTH, 1)
            6 -> {
                calFrom.set(Calendar.DAY_OF_MONTH, 1)
                calFrom.add(Calendar.MONTH, -1)
                calTo.timeInMillis = calFrom.timeInMillis
                // Spans the first to the last day of the previous month, for example 1 to 31 for
                // March.
                calTo.set(Calendar.DAY_OF_MONTH, calTo.getActualMaximum(Calendar.DAY_OF_MONTH))
            }
        }
        // Every type ends up spanning whole days, from midnight to 23:59:59.000.
        setTime(calFrom, 0, 0, 0)
        setTime(calTo, 23, 59, 59)
    }

    private fun setTime(cal: Calendar, hour: Int, minute: Int, second: Int) {
        cal.set(Calendar.HOUR_OF_DAY, hour)
        cal.set(Calendar.MINUTE, minute)
        cal.set(Calendar.SECOND, second)
        cal.set(Calendar.MILLISECOND, 0)
    }

    /** Picking a date makes the range a custom one. */
    private fun pickDate(cal: Calendar, hour: Int, minute: Int, second: Int) {
        DatePickerDialog(this, { _, year, month, day ->
            cal.set(year, month, day)
            setTime(cal, hour, minute, second)
            // Button 1 is the custom range. If it is already checked, no change is reported, which
            // is why the labels are refreshed here as well.
            findViewById<RadioGroup>(R.id.rgDateRange).check(1)
            showDates()
        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show()
    }

    private fun showDates() {
        findViewById<TextView>(R.id.tvFromDate).text =
            getString(R.string.date_range_from) + "  " + dateFormat.format(calFrom.time)
        findViewById<TextView>(R.id.tvToDate).text =
            getString(R.string.date_range_to) + "  " + dateFormat.format(calTo.time)
    }

    private fun apply() {
        // An end equal to the start is accepted; only an end strictly before it is refused.
        if (calTo.before(calFrom)) {
            Toast.makeText(this, R.string.date_range_end_before_start, Toast.LENGTH_SHORT).show()
            return
        }
        // datePosition goes back with the millisecond values so the caller can reopen the screen
        // with the same type.
        setResult(
            Activity.RESULT_OK, Intent()
                .putExtra(ReportKeys.INSTANCE.fromDateKey, calFrom.timeInMillis)
                .putExtra(ReportKeys.INSTANCE.toDateKey, calTo.timeInMillis)
                .putExtra(ReportKeys.INSTANCE.datePosition, datePosition)
        )
        finish()
    }
}
