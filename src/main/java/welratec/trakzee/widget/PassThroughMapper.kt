/*
 * Returns each string item unchanged as its search text.
 */
package welratec.trakzee.widget

internal class PassThroughMapper : SearchableAdapter.TextExtractor<String> {
    fun passThrough(item: String): String {
        return item
    }

    override fun apply(item: String): String {
        return passThrough(item)
    }
}
