/*
 * Flattens groups of questions into one list and shows each question with its answer in a plain
 * TextView. setItems fills allItems and a map from question to category. searchFilter narrows
 * shownItems, and the sticky-header callbacks look up categories through shownItems, so headers
 * follow what is currently shown. Calling setItems resets shownItems, which drops any search in
 * effect.
 */
package app.adapter

import android.view.ViewGroup
import android.widget.Filter
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import welratec.trakzee.models.FaqItem
import welratec.trakzee.widget.StickyHeaderDecoration2

/**
 * FAQ questions and answers, filtered by the search text (question or answer contains it); the
 * category of each question is its sticky header.
 */
class FaqAdapter : RecyclerView.Adapter<FaqAdapter.FaqViewHolder>(), StickyHeaderDecoration2.StickyHeaderCallback {

    private val allItems = ArrayList<FaqItem.FAQ>()
    /**
     * Starts as the same list object as allItems; it becomes a separate list only after a search
     * publishes its results.
     */
    private var shownItems: List<FaqItem.FAQ> = allItems
    /**
     * Keyed by the question object; getHeaderTitle looks up each shown question here.
     */
    private val categories = HashMap<FaqItem.FAQ, String>()

    /** The server's categories, flattened into one list of questions. */
    fun setItems(list: ArrayList<FaqItem>) {
        allItems.clear()
        categories.clear()
        for (category in list) {
            for (faq in category.value) {
                allItems.add(faq)
                categories[faq] = category.category
            }
        }
        shownItems = allItems
        notifyDataSetChanged()
    }

    /**
     * Example: shown categories A, A, B give headers at positions 0 and 2. After a search, a
     * header still starts wherever the category changes.
     */
    override fun isHeaderPosition(position: Int): Boolean =
        position == 0 || getHeaderTitle(position) != getHeaderTitle(position - 1)

    /**
     * An out-of-range position or an unmapped question gives an empty title instead of throwing.
     */
    override fun getHeaderTitle(position: Int): CharSequence = shownItems.getOrNull(position)?.let { categories[it] } ?: ""

    val searchFilter: Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // Android's Filter runs this step off the main thread, so it only reads allItems and
            // builds a new list. A null or blank query trims to "", which every question contains,
            // so all questions match.
            val text = constraint?.toString().orEmpty().trim()
            val found = allItems.filter {
                it.question.contains(text, true) || it.answer.contains(text, true)
            }
            return FilterResults().apply {
                values = found
                count = found.size
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            // The cast holds because performFiltering always stores a list of FAQ entries in
            // values; this runs on the main thread, where shownItems may change safely.
            shownItems = results.values as List<FaqItem.FAQ>
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = shownItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaqViewHolder =
        FaqViewHolder(TextView(parent.context))

    override fun onBindViewHolder(holder: FaqViewHolder, position: Int) {
        val item = shownItems[position]
        holder.text.text = item.question + "\n" + item.answer
    }

    class FaqViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)
}
