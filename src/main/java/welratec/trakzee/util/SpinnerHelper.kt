/*
 * Makes picker rows for the schedule-command screen. Hour entries from the screen's data are
 * relabelled, and days of the month come from a fixed list. Each call returns a new list.
 */
package welratec.trakzee.util

import welratec.trakzee.models.SpinnerItem

/** Picker rows of the schedule-command screen built from its raw data. */
object SpinnerHelper {
    /**
     * The hour entries a picker offers, labelled in hours: the first 15 for the validity picker,
     * the first 60 for the "every N hours" picker (the screen fills each only when that many exist).
     */
    fun getHourItems(hours: ArrayList<SpinnerItem>, isValidity: Boolean): ArrayList<SpinnerItem> {
        val list = ArrayList<SpinnerItem>()
        // take keeps the input order and never goes past the end of the list, so 10 entries give a
        // validity picker all 10. An entry with the text "3" becomes "3 Hr" and keeps its id.
        for (hour in hours.take(if (isValidity) 15 else 60)) {
            list.add(SpinnerItem(hour.spinnerId, "${hour.spinnerText} Hr"))
        }
        return list
    }

    /** Days 1 to 31, id and label the day's number. */
    fun getDayOfMonthItems(): ArrayList<SpinnerItem> {
        val list = ArrayList<SpinnerItem>()
        // Id and label are equal, so day 7 is ("7", "7"). The list always has 31 days.
        for (day in 1..31) list.add(SpinnerItem(day.toString(), day.toString()))
        return list
    }
}
