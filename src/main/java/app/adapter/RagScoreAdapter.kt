/*
 * Lets the user tick RAG scores in a searchable list, with each RagScoreItem's flag holding its
 * state. A row click flips one flag and reports it. getSelectedIds turns the flags into the string
 * of filterValues passed on. setSelectedId and clearSelection rewrite all flags at once, including
 * rows hidden by a search, and neither one calls the selection listener.
 */
package app.adapter

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.ui.extensions.onClick
import app.ui.ids.ViewIds
import com.dlsagroinfraventure.dlstracker.R
import welratec.trakzee.models.RagScoreItem
import welratec.trakzee.widget.CustomCheckBox
import welratec.trakzee.widget.SearchableAdapter

/**
 * Searchable multi-choice RAG score list; each row's isCheck flag is its state and its
 * filterValue is the id sent to the server.
 */
class RagScoreAdapter(private val mContext: Context) :
    SearchableAdapter<RagScoreItem>() {

    /**
     * Optional; ticking works without it.
     */
    private var selectionListener: RagScoreSelectionListener? = null

    override fun getItemLayoutId(): Int = R.layout.lay_filter

    override fun onBindItem(itemView: View, item: RagScoreItem, position: Int) {
        itemView.findViewById<AppCompatTextView>(ViewIds.tv_name).text = item.filterTitle
        itemView.findViewById<CustomCheckBox>(ViewIds.ch_main).isChecked = item.isCheck
        itemView.findViewById<CustomCheckBox>(ViewIds.ch_main).isClickable = false

        itemView.onClick {
            item.isCheck = !item.isCheck
            notifyDataSetChanged()
            // Receives the flag after the flip, so true means the row has just been checked.
            selectionListener?.onChildChecked(item.isCheck)
        }
    }

    fun setSelectionListener(listener: RagScoreSelectionListener) {
        selectionListener = listener
    }

    fun updateItems(list: ArrayList<RagScoreItem>) {
        replaceItems(list)
    }

    // Checked values joined by commas; "" when none is checked.
    fun getSelectedIds(): String =
        allItems.filter { it.isCheck }.joinToString(",") { it.filterValue }

    // Checks exactly the rows whose value is in the comma-separated ids.
    fun setSelectedId(ids: String) {
        // Example: with values 1, 2 and 3, passing "1,3" checks the first and third rows and
        // unchecks the second. Values must match exactly, so spaces after the commas stop a match.
        val selected = ids.split(",")
        allItems.forEach { it.isCheck = selected.contains(it.filterValue) }
        notifyDataSetChanged()
    }

    fun clearSelection() {
        // Unchecks hidden rows too and redraws; no listener is called.
        allItems.forEach { it.isCheck = false }
        notifyDataSetChanged()
    }

    // Same callback shape as the company list's, so a dialog can serve both with one override.
    interface RagScoreSelectionListener {
        fun onChildChecked(selected: Boolean)
    }
}
