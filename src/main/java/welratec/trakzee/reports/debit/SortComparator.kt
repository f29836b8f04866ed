/*
 * Orders debit summary rows by the column index chosen in the fragment's table header: date and
 * application name as text that ignores case, and the balances and debit amount by their natural
 * order.
 */
package welratec.trakzee.reports.debit

import welratec.trakzee.models.DebitSummaryItem

class SortComparator<T>(private val sortIndex: Int) : Comparator<DebitSummaryItem> {
    override fun compare(o1: DebitSummaryItem, o2: DebitSummaryItem): Int {
        return when (sortIndex) {
            0 -> o1.debitDate.compareTo(o2.debitDate, ignoreCase = true)
            1 -> o1.openingBalance.compareTo(o2.openingBalance)
            2 -> o1.debitAmount.compareTo(o2.debitAmount)
            3 -> o1.closingBalance.compareTo(o2.closingBalance)
            4 -> o1.applicationsName.compareTo(o2.applicationsName, ignoreCase = true)

            else -> -1
        }
    }
}
