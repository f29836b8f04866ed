/*
 * Loads the status names from a string array when built, keeps the selected one by name and
 * reports taps by index. Once setTrackingItems has supplied the live counts, each row's label also
 * shows a count. The count is found by mapping the row's index into STATUS_KEYS, so the array's
 * order has to match those keys. A row tap, not the disabled check box, changes the selection,
 * redraws every row and tells the listener.
 */
package app.adapter

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.ui.extensions.onClick
import app.ui.ids.ViewIds
import com.dlsagroinfraventure.dlstracker.R
import welratec.trakzee.models.LiveTrackingItems
import welratec.trakzee.widget.CustomCheckBox
import welratec.trakzee.widget.SearchableAdapter

/**
 * Single-choice list of the vehicle statuses (R.array.object_status). The selected status is held
 * by name; its id is the row's index in the array (0 is All).
 */
class StatusAdapter2(private val mContext: Context) : SearchableAdapter<String>() {

    private var selectedStatus: String
    private var listener: OnStatusSelectedListener? = null
    private var trackingItems: LiveTrackingItems? = null

    init {
        replaceItems(ArrayList(mContext.resources.getStringArray(R.array.object_status).toList()))
        // The first array entry is the default selection.
        selectedStatus = allItems[0]
    }

    override fun getItemLayoutId(): Int = R.layout.lay_filter

    override fun onBindItem(itemView: View, item: String, position: Int) {
        itemView.findViewById<AppCompatTextView>(ViewIds.tv_name).text = trackingItems?.let {
            // the live map's count for the row's status (rows in object_status order)
            item + " ( " + it.getVehicleCountByStatus(STATUS_KEYS[allItems.indexOf(item).coerceAtLeast(0)]) + " )"
        } ?: item
        itemView.findViewById<CustomCheckBox>(ViewIds.ch_main).isChecked = item == selectedStatus
        itemView.findViewById<CustomCheckBox>(ViewIds.ch_main).isClickable = false

        itemView.onClick {
            selectedStatus = item
            notifyDataSetChanged()
            // The listener gets the index in allItems, not the row's position in a filtered view.
            listener?.onStatusSelected(allItems.indexOf(item))
        }
    }

    fun getSelectedStatus(): String = selectedStatus

    fun setSelectedStatus(status: String) {
        selectedStatus = status
        notifyDataSetChanged()
    }

    /**
     * A name that is not in the list gives 0.
     */
    fun getSelectedStatusId(): Int = allItems.indexOf(selectedStatus).coerceAtLeast(0)

    /** Takes the live map's vehicle counts; each row then shows its status's count. */
    fun setTrackingItems(items: LiveTrackingItems) {
        trackingItems = items
        notifyDataSetChanged()
    }

    fun setOnStatusSelectedListener(listener: OnStatusSelectedListener) {
        this.listener = listener
    }

    private companion object {
        /**
         * One key per row of the status array, in the same order.
         */
        val STATUS_KEYS = arrayOf("ALL", "RUNNING", "IDLE", "STOP", "INACTIVE", "NODATA")
    }

    interface OnStatusSelectedListener {
        fun onStatusSelected(position: Int)
    }
}
