/*
 * Supplies each FilterItems' company name as the text a search filter matches.
 */
package welratec.trakzee.widget

import welratec.trakzee.models.FilterItems

internal class CompanyNameExtractor : SearchableAdapter.TextExtractor<FilterItems> {
    override fun apply(item: FilterItems): String {
        return item.companyName
    }
}
