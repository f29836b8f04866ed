/*
 * Supplies each FilterItems entry's company name as the text a SearchableAdapter searches.
 */
package welratec.trakzee.widget

import welratec.trakzee.models.FilterItems

class CompanyNameExtractor : SearchableAdapter.TextExtractor<FilterItems> {
    override fun apply(item: FilterItems): String? {
        return item.companyName
    }
}
