/*
 * Orders FilterItems so entries whose companyId is 0 come first, and treats all other pairs as
 * equal.
 */
package welratec.trakzee.widget

import welratec.trakzee.models.FilterItems

object CompanyIdComparator : Comparator<FilterItems> {
    override fun compare(first: FilterItems?, second: FilterItems?): Int {
        return (second?.companyId == 0).compareTo(first?.companyId == 0)
    }
}
