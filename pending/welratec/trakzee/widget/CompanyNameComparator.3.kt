/*
 * Orders filter items by company name, comparing both names lowercased with the device's default
 * locale so letter case never decides the order; both names must be non-null for the casts.
 */
package welratec.trakzee.widget

import java.util.Locale
import welratec.trakzee.models.FilterItems

internal class CompanyNameComparator<T> : Comparator<FilterItems> {
    override fun compare(lhs: FilterItems, rhs: FilterItems): Int {
        return (lhs.companyName as String).lowercase(Locale.getDefault())
            .compareTo((rhs.companyName as String).lowercase(Locale.getDefault()))
    }

    companion object {
        val ORDER_BY_NAME: Comparator<FilterItems> = CompanyNameComparator<FilterItems>()
    }
}
