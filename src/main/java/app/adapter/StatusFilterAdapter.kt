/*
 * Lets the user check any number of reminder statuses and converts the checked ones to a
 * comma-separated value string and back. The check state lives on the ReminderStatusItem objects
 * themselves, so the list passed to updateItems carries the selection, and a tap changes it in
 * place. Each tap redraws the rows and tells the listener the row's new state.
 */
package app.adapter

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.ui.extensions.onClick
import app.ui.ids.ViewIds
import com.dlsagroinfraventure.dlstracker.R
import welratec.trakzee.models.ReminderStatusItem
import welratec.trakzee.widget.CustomCheckBox
import welratec.trakzee.widget.SearchableAdapter

/**
 * Multi-choice list of the reminder statuses; each row's check flag is its state and its
 * statusValue is what the server gets.
 */
class StatusFilterAdapter(private val mContext: Context) : SearchableAdapter<ReminderStatusItem>() {

    var listener: StatusFilterListener? = null

    override fun getItemLayoutId(): Int = R.layout.lay_filter

    override fun onBindItem(itemView: View, item: ReminderStatusItem, position: Int) {
        itemView.findViewById<AppCompatTextView>(ViewIds.tv_name).text = item.statusTitle
        itemView.findViewById<CustomCheckBox>(ViewIds.ch_main).isChecked = item.isCheck
        itemView.findViewById<CustomCheckBox>(ViewIds.ch_main).isClickable = false

        itemView.onClick {
            // Flips the flag on the item object itself; the check box only displays it.
            item.setCheck(!item.isCheck)
            notifyDataSetChanged()
            listener?.onChildChecked(item.isCheck)
        }
    }

    fun updateItems(list: ArrayList<ReminderStatusItem>) {
        replaceItems(list)
    }

    // Shows every status again after a search.
    fun clearFilter() {
        filter.filter("")
    }

    // Checked values joined by commas ("" when none); setting it checks exactly those rows.
    var selectedId: String
        get() = allItems.filter { it.isCheck }.joinToString(",") { it.statusValue }
        set(value) {
            // Matching is exact, with no trimming: "2, 5" splits into "2" and " 5", and the second
            // matches no row whose value is "5". Setting "" checks only rows whose value is empty.
            val values = value.split(",")
            // Runs over allItems, so rows hidden by a search change too.
            allItems.forEach { it.setCheck(values.contains(it.statusValue)) }
            notifyDataSetChanged()
        }

    // Same callback shape as the company list's, so a dialog can serve both with one override.
    interface StatusFilterListener {
        fun onChildChecked(isChecked: Boolean)
    }
}
