/*
 * Presents device models for choosing. By default each DeviceTypeItem carries its own tick; after
 * setSingleSelection(true) the choice is one selectedId held by the adapter. Binding, the row
 * click, selectedIds, selectedCount and getFirstSelectedIndex all branch on that mode, so set it
 * before the items are shown. The click redraws and then tells the vehicle filter's child
 * listener.
 */
package app.adapter

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.ui.extensions.onClick
import app.ui.ids.ViewIds
import com.dlsagroinfraventure.dlstracker.R
import welratec.trakzee.models.DeviceTypeItem
import welratec.trakzee.widget.CustomCheckBox
import welratec.trakzee.widget.SearchableAdapter

/**
 * Searchable device-model list. Multi-choice by default (each row's isChecked flag is its state);
 * in single-selection mode the checked row is the one whose id is selected (0 = none picked).
 */
class DeviceTypeFilterAdapter(private val mContext: Context) :
    SearchableAdapter<DeviceTypeItem>() {

    private var childCheckListener: VehicleFilterAdapter.OnChildCheckChangeListener? = null
    private var singleSelection = false
    /**
     * Kept apart from the item flags, so switching modes clears neither one.
     */
    private var selectedId = 0

    override fun getItemLayoutId(): Int = R.layout.lay_filter

    override fun onBindItem(itemView: View, item: DeviceTypeItem, position: Int) {
        itemView.findViewById<AppCompatTextView>(ViewIds.tv_name).text = item.deviceModel
        itemView.findViewById<CustomCheckBox>(ViewIds.ch_main).isChecked =
            if (singleSelection) item.deviceModelId == selectedId else item.isChecked
        itemView.findViewById<CustomCheckBox>(ViewIds.ch_main).isClickable = false

        itemView.onClick {
            // In single selection, tapping the chosen row again keeps it chosen; a tap cannot
            // clear the choice.
            if (singleSelection) selectedId = item.deviceModelId else item.isChecked = !item.isChecked
            notifyDataSetChanged()
            childCheckListener?.onChildCheckChanged()
        }
    }

    fun setChildCheckListener(listener: VehicleFilterAdapter.OnChildCheckChangeListener) {
        childCheckListener = listener
    }

    fun setSingleSelection(value: Boolean) {
        singleSelection = value
    }

    /**
     * Any id is accepted, even one not in the list; selectedCount then reports 0.
     */
    fun setSelectedId(id: Int) {
        selectedId = id
        notifyDataSetChanged()
    }

    fun updateItems(list: ArrayList<DeviceTypeItem>) {
        replaceItems(list)
    }

    /** The selected id in single-selection mode; else the checked ids joined by commas ("" when none). */
    val selectedIds: String
        get() = if (singleSelection) selectedId.toString()
        else allItems.filter { it.isChecked }.joinToString(",") { it.deviceModelId.toString() }

    /**
     * In single selection this counts the rows whose id matches, so it is 0 when the id is absent
     * from the list.
     */
    val selectedCount: Int
        get() = if (singleSelection) allItems.count { it.deviceModelId == selectedId }
        else allItems.count { it.isChecked }

    /**
     * Position among the visible rows, using the same test as the bind for the current mode; 0
     * when no visible row matches.
     */
    fun getFirstSelectedIndex(): Int = items.indexOfFirst {
        if (singleSelection) it.deviceModelId == selectedId else it.isChecked
    }.coerceAtLeast(0)

    fun clearFilter() {
        filter.filter("")
    }
}
