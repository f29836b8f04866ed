/*
 * Orders FilterItems by company name ignoring case, lowercasing both names in the default locale;
 * BY_COMPANY_NAME holds one shared instance for reuse.
 */
package welratec.trakzee.widget

import java.util.Locale

import welratec.trakzee.models.FilterItems

internal class CompanyNameComparator : Comparator<FilterItems> {
    override fun compare(lhs: FilterItems, rhs: FilterItems): Int {
        return lhs.companyName.lowercase(Locale.getDefault())
            .compareTo(rhs.companyName.lowercase(Locale.getDefault()))
    }

    companion object {
        val BY_COMPANY_NAME: Comparator<FilterItems> =
            CompanyNameComparator()
    }
}
