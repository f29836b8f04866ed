/*
 * Singleton comparator that orders FilterItems by company name ignoring case, so "acme" sorts
 * before "Beta" once both are lowercased.
 */
package welratec.trakzee.widget

import java.util.Locale

import welratec.trakzee.models.FilterItems

object CompanyNameComparator : Comparator<FilterItems> {
    override fun compare(first: FilterItems?, second: FilterItems?): Int {
        return first?.companyName?.lowercase(Locale.getDefault())
            ?.compareTo(second?.companyName?.lowercase(Locale.getDefault())!!)!!
    }
}
