/*
 * Supplies each alert type's name, converted to a string, as the text that searchable adapter
 * filtering matches.
 */
package welratec.trakzee.widget

import welratec.trakzee.models.AlertTypeBean

class TypeNameExtractor : SearchableAdapter.TextExtractor<AlertTypeBean> {
    override fun apply(data: AlertTypeBean): String {
        return data.typeName.toString()
    }
}
