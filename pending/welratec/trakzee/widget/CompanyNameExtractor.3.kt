/*
 * Supplies each filter item's company name as the text that searchable adapter filtering matches.
 */
package welratec.trakzee.widget

import welratec.trakzee.models.FilterItems

class CompanyNameExtractor : SearchableAdapter.TextExtractor<FilterItems> {
    override fun apply(data: FilterItems): String? {
        return data.companyName
    }
}
