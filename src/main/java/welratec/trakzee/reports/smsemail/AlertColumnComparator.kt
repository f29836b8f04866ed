/*
 * Sorts detail rows by the table column index given at construction, so a header click can order
 * by that column; alert type and time ignore case, and unknown indexes leave rows equal.
 */
package welratec.trakzee.reports.smsemail

import welratec.trakzee.models.SMSEmailDetailModel

internal class AlertColumnComparator(private val column: Int) :
    Comparator<SMSEmailDetailModel> {

    override fun compare(o1: SMSEmailDetailModel, o2: SMSEmailDetailModel): Int {
        return when (column) {

            0 -> {
                o1.alertType.compareTo(o2.alertType, true)
            }

            1 -> {
                o1.alertTime.compareTo(o2.alertTime, true)
            }

            2 -> {
                o1.sms.compareTo(o2.sms)
            }

            3 -> {
                // A null smsSend compares as empty text, so it sorts before any non-empty value.
                o1.smsSend.orEmpty().compareTo(o2.smsSend.orEmpty())
            }

            4 -> {
                o1.email.compareTo(o2.email)
            }

            else -> 0
        }
    }
}
