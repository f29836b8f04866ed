/*
 * Formats dates with SimpleDateFormat in English and computes day-aligned calendar ranges for
 * report presets. getPresetRange starts both ends at the current moment and moves them according
 * to the preset. It then sets from to the start of its day and to to the last second of its day.
 * The short and compact variants delegate to it unchanged.
 */
package welratec.trakzee.extra

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Formats dates for labels, table cells and request parameters. English digits and names, so the
 * text sent to the server does not change with the device language; the device's time zone.
 */
object DateHelper {
    @JvmStatic
    fun formatDate(pattern: String, date: Date): String =
        SimpleDateFormat(pattern, Locale.ENGLISH).format(date)

    @JvmStatic
    fun formatMillis(pattern: String, millis: Long): String = formatDate(pattern, Date(millis))

    /**
     * [from, to] for a row of R.array.date_range_array (the order ReportDateDialogFilter uses):
     * 0 Custom (today), 1 Today, 2 Yesterday, 3 This Week, 4 Last Week, 5 This Month, 6 Last Month;
     * from 00:00:00, to 23:59:59.
     */
    @JvmStatic
    fun getPresetRange(position: Int): Array<Calendar> {
        val calFrom = Calendar.getInstance()
        val calTo = Calendar.getInstance()
        // Positions 0 and 1, and any value not listed, leave both ends on today.
        when (position) {
            2 -> { calFrom.add(Calendar.DAY_OF_MONTH, -1); calTo.add(Calendar.DAY_OF_MONTH, -1) }
            // This week runs from its first day, given by the calendar's locale-dependent
            // firstDayOfWeek, up to today.
            3 -> calFrom.set(Calendar.DAY_OF_WEEK, calFrom.firstDayOfWeek)
            4 -> {
                calFrom.set(Calendar.DAY_OF_WEEK, calFrom.firstDayOfWeek)
                calFrom.add(Calendar.WEEK_OF_YEAR, -1)
                // From has moved to this week's first day and back one week; to is six days after
                // it, for example Sunday to Saturday when weeks start on Sunday.
                calTo.timeInMillis = calFrom.timeInMillis
                calTo.add(Calendar.DAY_OF_MONTH, 6)
            }
            5 -> calFrom.set(Calendar.DAY_OF_MONTH, 1)
            6 -> {
                // Moving to day 1 before subtracting a month avoids day overflow, such as 31 March
                // minus one month; to then becomes the last day of that month, 28 or 29 for
                // February.
                calFrom.set(Calendar.DAY_OF_MONTH, 1)
                calFrom.add(Calendar.MONTH, -1)
                calTo.timeInMillis = calFrom.timeInMillis
                calTo.set(Calendar.DAY_OF_MONTH, calTo.getActualMaximum(Calendar.DAY_OF_MONTH))
            }
        }
        setTime(calFrom, 0, 0, 0)
        // Runs after every move, so to covers its whole last day; milliseconds are zeroed on both
        // ends.
        setTime(calTo, 23, 59, 59)
        return arrayOf(calFrom, calTo)
    }

    /** Year-mode lists (DateRangeAdapter): the same preset order and ranges as getPresetRange. */
    @JvmStatic
    fun getShortPresetRange(position: Int): Array<Calendar> = getPresetRange(position)

    /** Month-mode lists (DateRangeAdapter): the same preset order and ranges as getPresetRange. */
    @JvmStatic
    fun getCompactPresetRange(position: Int): Array<Calendar> = getPresetRange(position)

    private fun setTime(cal: Calendar, hour: Int, minute: Int, second: Int) {
        cal.set(Calendar.HOUR_OF_DAY, hour)
        cal.set(Calendar.MINUTE, minute)
        cal.set(Calendar.SECOND, second)
        cal.set(Calendar.MILLISECOND, 0)
    }
}
