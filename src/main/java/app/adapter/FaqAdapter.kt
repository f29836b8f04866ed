package app.adapter

import android.view.ViewGroup
import android.widget.Filter
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import welratec.trakzee.models.FaqItem

/** FAQ questions and answers, filtered by the search text (question or answer contains it). */
class FaqAdapter : RecyclerView.Adapter<FaqAdapter.FaqViewHolder>() {

    private val allItems = ArrayList<FaqItem.FAQ>()
    private var shownItems: List<FaqItem.FAQ> = allItems

    val searchFilter: Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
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
