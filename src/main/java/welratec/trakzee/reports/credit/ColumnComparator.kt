/*
 * Gives credit report rows an ordering by table column index, for sorting from header taps.
 * Columns 0 and 4 to 9 compare their fields as text ignoring case, columns 1 to 3 use their own
 * natural order, and any other index makes every pair compare as -1.
 */
package welratec.trakzee.reports.credit

import welratec.trakzee.models.CreditItem

internal class ColumnComparator(private val column: Int) : Comparator<CreditItem> {

    override fun compare(o1: CreditItem, o2: CreditItem): Int {
        return when (column) {
            // Column 0 and column 9 hold dates, but both are compared as text with ignoreCase set
            // to true.
            0 -> o1.creditDate.compareTo(o2.creditDate, true)
            1 -> o1.creditedAmount.compareTo(o2.creditedAmount)
            2 -> o1.walletAmount.compareTo(o2.walletAmount)
            3 -> o1.taxDeducted.compareTo(o2.taxDeducted)
            4 -> o1.name.compareTo(o2.name, true)
            5 -> o1.email.compareTo(o2.email, true)
            6 -> o1.phoneNumber.compareTo(o2.phoneNumber, true)
            7 -> o1.paymentMode.compareTo(o2.paymentMode, true)
            8 -> o1.paymentType.compareTo(o2.paymentType, true)
            9 -> o1.extendedDate.compareTo(o2.extendedDate, true)
            else -> -1
        }
    }
}
