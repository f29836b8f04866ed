/*
 * Provides a RecyclerView adapter base that keeps two lists: allItems as the full source and items
 * as what is shown. Every mutator changes both lists, while filtering rebuilds items from allItems
 * by a case-insensitive substring match against text pulled from the registered TextExtractors.
 * Subclasses supply the row layout and the binding. The context property is usable only once a
 * view holder has been created.
 */
package welratec.trakzee.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import app.ui.extensions.inflate
import app.ui.extensions.onClick

abstract class SearchableAdapter<T> : RecyclerView.Adapter<SearchableAdapter.ItemViewHolder>(), Filterable {
    /**
     * The list the RecyclerView shows and indexes into; after filtering it is a different list
     * from allItems.
     */
    @JvmField
    protected var items: ArrayList<T> = arrayListOf()
    // Holds every item; filtering searches this list and puts its result into items
    @JvmField
    protected var allItems: ArrayList<T> = arrayListOf()
    abstract fun onBindItem(v: View, item: T, index: Int)
    private var parentContext: Context? = null
    /**
     * Throws until onCreateViewHolder has run at least once, since only that sets parentContext.
     */
    val context: Context
        get() = parentContext!!
    abstract fun getItemLayoutId(): Int
    fun getItem(index: Int): T {
        return items[index]
    }

    fun getAllItems(): ArrayList<T> {
        return allItems
    }

    fun getItems(): ArrayList<T> {
        return items
    }

    fun replaceItems(list: ArrayList<T>) {
        // The caller's list becomes items, but allItems is a copy, so later changes to the passed
        // list do not reach the filter's source.
        items = list
        allItems = ArrayList(list)
        notifyDataSetChanged()
    }

    fun addItem(item: T) {
        // Appends to both lists, so while a filter is active the new item is shown whether or not
        // it matches.
        items.add(item)
        allItems.add(item)
        notifyDataSetChanged()
    }

    fun insertItem(position: Int, item: T) {
        // The same index is used for both lists, so it must be valid in each.
        items.add(position, item)
        allItems.add(position, item)
        notifyDataSetChanged()
    }

    fun clearItems() {
        items.clear()
        allItems.clear()
        notifyDataSetChanged()
    }

    var itemClickListener: ((position: Int, item: T) -> Unit)? = null

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // The listener captures the position at bind time and looks the item up in the shown list.
        holder.itemView.onClick {
            itemClickListener?.invoke(position, getItem(position))
        }
        onBindItem(holder.itemView, getItem(position), position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        parentContext = parent.context
        return ItemViewHolder(parent.inflate(getItemLayoutId()))
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface TextExtractor<T> {
        fun apply(item: T): String
    }

    private var query: String? = null
    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                query = charSequence.toString()
                val filterResults = FilterResults()
                val filteredList: ArrayList<T> =
                    if (charSequence.toString().trim().isEmpty()) {
                        ArrayList(allItems)
                    } else {
                        val filterList: ArrayList<T> = ArrayList()
                        for (filteredItem in allItems) {
                            // An item is kept once when any extractor's text contains the
                            // untrimmed query, ignoring case, e.g. "ab" matches "Cabin"; the break
                            // stops duplicates, and with no extractors registered a non-blank
                            // query shows nothing.
                            for (filter in filters) {
                                if (filter.apply(filteredItem).contains(charSequence.toString(), true)) {
                                    filterList.add(filteredItem)
                                    break
                                }
                            }
                        }
                        filterList
                    }
                filterResults.count = filteredList.size
                filterResults.values = filteredList
                return filterResults
            }

            /**
             * Replaces only the visible list; the source in allItems is never changed by
             * filtering.
             */
            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                items = filterResults.values as ArrayList<T>
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Extractors are tried in the order added, and matching stops at the first hit.
     */
    private var filters: ArrayList<TextExtractor<T>> = arrayListOf()
    fun addFilters(vararg filterConsumer: TextExtractor<T>) {
        filters.addAll(filterConsumer)
    }

    // The same for callers that hand the extractors over as one array.
    @JvmName("addFilterArray")
    fun addFilters(filterConsumer: Array<out TextExtractor<T>>) {
        filters.addAll(filterConsumer)
    }
}
