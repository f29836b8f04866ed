/*
 * Presents vehicles as a checkbox list with an "All" row identified by vehicleId 0. Each checkbox
 * change writes isVehicle on the vehicle, syncs the All row across the items and allItems lists,
 * rebinds, and notifies the registered listener. updateItems sorts by vehicle number, loads the
 * list and prepends the All row. The selection getters read allItems and ignore vehicleId 0.
 */
package app.adapter

import android.content.Context
import android.view.View
import android.widget.CheckBox
import androidx.appcompat.widget.AppCompatTextView
import app.ui.ids.ViewIds
import app.ui.extensions.onClick
import com.dlsagroinfraventure.dlstracker.R
import welratec.trakzee.models.VehicleData
import welratec.trakzee.widget.CustomCheckBox
import welratec.trakzee.widget.SearchableAdapter

class VehicleFilterAdapter(private val mContext: Context) : SearchableAdapter<VehicleData>() {

    private var childCheckListener: OnChildCheckChangeListener? = null

    override fun getItemLayoutId() = R.layout.lay_filter

    override fun onBindItem(item: View, data: VehicleData, position: Int) {

        // Cleared before isChecked is set, so binding a recycled view does not trigger the
        // previous vehicle's listener.
        item.findViewById<CustomCheckBox>(ViewIds.ch_main).setOnCheckedChangeListener(null)
        item.findViewById<AppCompatTextView>(ViewIds.tv_name).text = data.vehicleNo
        item.findViewById<CheckBox>(ViewIds.ch_main).isChecked = data.isVehicle

        // Check for onCheckedChange state in check box
        item.findViewById<CustomCheckBox>(ViewIds.ch_main).setOnCheckedChangeListener { _, isChecked ->
            data.isVehicle = isChecked

            // update all vehicle list
            applyCheckToList(isChecked, data, items)

            // then update the both views
            notifyDataSetChanged()

            // and the filter list
            applyCheckToList(isChecked, data, allItems)

            // report to callback class
            childCheckListener?.onChildCheckChanged()
        }

        // A tap on the row toggles the checkbox, so it goes through the listener above.
        item.onClick {
            val chkMain = item.findViewById<CustomCheckBox>(ViewIds.ch_main)
            chkMain.isChecked = !data.isVehicle
        }
    }

    private fun applyCheckToList(
        isChecked: Boolean,
        data: VehicleData,
        list: ArrayList<VehicleData>
    ) {
        // Checking or unchecking All sets every vehicle in the list to the same state. Changing a
        // single vehicle only updates the All row, and nothing happens if the list has none.
        if (data.vehicleId != 0) {
            // "All" counts as checked when every filtered vehicle is selected; the count skips
            // the "All" row (vehicleId 0).
            val isAllChecked = getSelectedCount() == allItems.size - 1

            // get "All" item from list
            val allOption = list.firstOrNull { it.vehicleId == 0 } ?: return
            allOption.isVehicle = isAllChecked
        } else {
            list.forEach { it.isVehicle = isChecked }
        }
    }

    fun setOnChildCheckChangeListener(onChildCheckChange: OnChildCheckChangeListener) {
        childCheckListener = onChildCheckChange
    }

    fun updateItems(vehicle: ArrayList<VehicleData>) {
        vehicle.sortWith(VehicleNameComparator)
        replaceItems(vehicle)
        // The All row is added only when the sorted list does not already begin with vehicleId 0.
        // It starts checked when the selected count equals the number of loaded items.
        if (vehicle.size > 0 && vehicle[0].vehicleId != 0) {
            val isAllChecked = getSelectedCount() == items.size
            insertItem(0, VehicleData(mContext.getString(R.string.all), isAllChecked))
        }
        // Rebinds after the insert, so both the new list and the All row are shown.
        notifyDataSetChanged()
    }

    /**
     * Builds, for example, "12,15" from checked vehicles 12 and 15 in allItems, leaving out
     * vehicleId 0.
     */
    fun getSelectedIds(): String {
        val selectedIDs = StringBuilder()
        for (data in allItems) {
            if (data.vehicleId != 0) {
                if (data.isVehicle) {
                    if (selectedIDs.isNotEmpty()) {
                        selectedIDs.append(",${data.vehicleId}")
                    } else {
                        selectedIDs.append(data.vehicleId)
                    }
                }
            }
        }
        return selectedIDs.toString()
    }

    fun getSelectedCount(): Int {
        // Each comma-separated id counts once; with nothing selected the method returns 0.
        val array: Array<String?> = getSelectedIds().split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        return if (!getSelectedIds().equals("", ignoreCase = true)) array.size else 0
    }

    /**
     * Return first selected vehicle index accordingly...
     * @return int
     */
    fun getFirstSelectedIndex(): Int {
        // Returns 0 both when nothing is checked and when the first checked vehicle is at index 0.
        for (i in 0 until allItems.size) {
            if (allItems[i].vehicleId != 0 && allItems[i].isVehicle)
                return i
        }
        return 0
    }

    private object VehicleNameComparator : Comparator<VehicleData> {
        override fun compare(m1: VehicleData, m2: VehicleData): Int {
            // The comparison ignores case, so vehicle numbers that differ only in letter case sort
            // as equal.
            return m1.vehicleNo.compareTo(m2.vehicleNo, ignoreCase = true)
        }
    }

    /**
     * Throws when allItems is empty.
     */
    fun isFirstSelected() = allItems[0].isVehicle

    fun clearFilter() {
        filter.filter("")
    }

    interface OnChildCheckChangeListener {
        fun onChildCheckChanged()
    }
}
