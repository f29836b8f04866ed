/*
 * Puts companies with id 0 ahead of the rest and ties everything else: with lhs id 0 and rhs id 7,
 * compare(false, true) returns -1, so lhs sorts first.
 */
package welratec.trakzee.widget

import welratec.trakzee.models.FilterItems

internal class CompanyZeroFirstComparator<T> : Comparator<FilterItems> {
    override fun compare(lhs: FilterItems, rhs: FilterItems): Int {
        return java.lang.Boolean.compare(rhs.companyId == 0, lhs.companyId == 0)
    }

    companion object {
        val ORDER_ZERO_FIRST: Comparator<FilterItems> = CompanyZeroFirstComparator<FilterItems>()
    }
}
