/*
 * Puts FilterItems with companyId 0 before all others; other pairs compare equal, so a stable sort
 * keeps their earlier order.
 */
package welratec.trakzee.widget

import welratec.trakzee.models.FilterItems

internal class ZeroIdFirstComparator : Comparator<FilterItems> {
    override fun compare(lhs: FilterItems, rhs: FilterItems): Int {
        return java.lang.Boolean.compare(rhs.companyId == 0, lhs.companyId == 0)
    }

    companion object {
        val ZERO_ID_FIRST: Comparator<FilterItems> =
            ZeroIdFirstComparator()
    }
}
