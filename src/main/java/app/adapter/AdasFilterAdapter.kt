/*
 * Binds ADAS event rows to the shared filter layout and keeps the row with id 0 in step with the
 * rest. A row click flips that row's flag, works out the id-0 row again from all the others, then
 * redraws every row. selectedId, selectedCount and selectedIndex read those same flags back for
 * the caller.
 */
package app.adapter

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.ui.extensions.onClick
import app.ui.ids.ViewIds
import com.dlsagroinfraventure.dlstracker.R
import welratec.trakzee.models.AdasEventFilterModel
import welratec.trakzee.widget.CustomCheckBox
import welratec.trakzee.widget.SearchableAdapter

/**
 * Multi-choice list of the ADAS event types. The first row (id 0) stands for every event:
 * checking it checks them all, and it is checked exactly when all the others are.
 */
class AdasFilterAdapter(private val mContext: Context) : SearchableAdapter<AdasEventFilterModel>() {

    override fun getItemLayoutId(): Int = R.layout.lay_filter

    override fun onBindItem(itemView: View, item: AdasEventFilterModel, position: Int) {
        itemView.findViewById<AppCompatTextView>(ViewIds.tv_name).text = item.adasEvent
        itemView.findViewById<CustomCheckBox>(ViewIds.ch_main).isChecked = item.isCheck
        // The box only mirrors the flag. Because it is not clickable, the tap goes to the row
        // handler, which is the one place where the state changes.
        itemView.findViewById<CustomCheckBox>(ViewIds.ch_main).isClickable = false

        itemView.onClick {
            val checked = !item.isCheck
            if (item.adasEventId == 0) {
                allItems.forEach { it.setCheck(checked) }
            } else {
                item.setCheck(checked)
                // Example: ids 0, 3 and 5, with 5 checked. Tapping 3 checks it, every non-zero row
                // is now checked, so row 0 is checked too. Tapping 3 again unchecks both 3 and row
                // 0.
                val others = allItems.filter { it.adasEventId != 0 }
                allItems.filter { it.adasEventId == 0 }.forEach { all -> all.setCheck(others.all { it.isCheck }) }
            }
            // The whole list is redrawn because the id-0 row may change along with the tapped one.
            notifyDataSetChanged()
        }
    }

    fun setItems(list: ArrayList<AdasEventFilterModel>) {
        replaceItems(list)
    }

    fun refresh() {
        notifyDataSetChanged()
    }

    // Ids of the checked events (without the "all" row), comma-separated; "" when none.
    val selectedId: String
        get() = allItems.filter { it.isCheck && it.adasEventId != 0 }.joinToString(",") { it.adasEventId.toString() }

    /**
     * Counts every checked row, the id-0 row included.
     */
    fun selectedCount(): Int = allItems.count { it.isCheck }

    /**
     * Searches the visible list, so the index fits the rows shown; it is 0 when no visible row is
     * checked.
     */
    fun selectedIndex(): Int = items.indexOfFirst { it.isCheck }.coerceAtLeast(0)
}
