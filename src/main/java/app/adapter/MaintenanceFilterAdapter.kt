/*
 * Lets the user tick maintenance types in a searchable list. The flags on the SpinnerItem objects
 * are the only state. A row click flips one flag and reports the new value through listener.
 * selectedId builds the comma list from the flags and, when set, rewrites all of them from such a
 * list.
 */
package app.adapter

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.ui.extensions.onClick
import app.ui.ids.ViewIds
import com.dlsagroinfraventure.dlstracker.R
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.widget.CustomCheckBox
import welratec.trakzee.widget.SearchableAdapter

/**
 * Multi-choice list of the maintenance types (spinner items); each row's checked flag is its
 * state and its spinnerId is what the server gets.
 */
class MaintenanceFilterAdapter(private val mContext: Context) : SearchableAdapter<SpinnerItem>() {

    /**
     * Public and optional; nothing is called while it is null.
     */
    var listener: MaintenanceFilterListener? = null

    override fun getItemLayoutId(): Int = R.layout.lay_filter

    override fun onBindItem(itemView: View, item: SpinnerItem, position: Int) {
        itemView.findViewById<AppCompatTextView>(ViewIds.tv_name).text = item.spinnerText
        itemView.findViewById<CustomCheckBox>(ViewIds.ch_main).isChecked = item.isChecked
        itemView.findViewById<CustomCheckBox>(ViewIds.ch_main).isClickable = false

        itemView.onClick {
            item.isChecked = !item.isChecked
            notifyDataSetChanged()
            // Passes the flag after the flip, so true means the row has just been checked.
            listener?.onChildChecked(item.isChecked)
        }
    }

    fun updateItems(list: ArrayList<SpinnerItem>) {
        replaceItems(list)
    }

    // Shows every type again after a search.
    fun clearFilter() {
        filter.filter("")
    }

    // Checked ids joined by commas ("" when none); setting it checks exactly those rows.
    var selectedId: String
        get() = allItems.filter { it.isChecked }.joinToString(",") { it.spinnerId }
        set(value) {
            // Example: setting "2,7" checks the rows whose spinnerId is 2 or 7 and unchecks the
            // rest, hidden rows included. Ids are matched as whole strings, so " 7" with a space
            // matches nothing, and the listener is not called.
            val ids = value.split(",")
            allItems.forEach { it.isChecked = ids.contains(it.spinnerId) }
            notifyDataSetChanged()
        }

    // Same callback shape as the company list's, so a dialog can serve both with one override.
    interface MaintenanceFilterListener {
        fun onChildChecked(isChecked: Boolean)
    }
}
