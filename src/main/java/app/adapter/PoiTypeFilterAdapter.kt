/*
 * Offers POI types as a searchable tick list, with the flags stored on each POITypeBean. A row
 * click flips one flag, redraws, then tells the vehicle filter's OnChildCheckChangeListener, so a
 * shared dialog handler can react. The ids and the count read all items, hidden ones included,
 * while the first-selected index is taken over the visible rows.
 */
package app.adapter

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.ui.extensions.onClick
import app.ui.ids.ViewIds
import com.dlsagroinfraventure.dlstracker.R
import welratec.trakzee.models.POITypeBean
import welratec.trakzee.widget.CustomCheckBox
import welratec.trakzee.widget.SearchableAdapter

/**
 * Searchable multi-choice POI type list; each row's isCheck flag is its state.
 */
class PoiTypeFilterAdapter(private val mContext: Context) :
    SearchableAdapter<POITypeBean>() {

    /**
     * Reuses the vehicle filter's listener type rather than declaring one of its own.
     */
    private var childCheckListener: VehicleFilterAdapter.OnChildCheckChangeListener? = null

    override fun getItemLayoutId(): Int = R.layout.lay_filter

    override fun onBindItem(itemView: View, item: POITypeBean, position: Int) {
        itemView.findViewById<AppCompatTextView>(ViewIds.tv_name).text = item.poiType
        itemView.findViewById<CustomCheckBox>(ViewIds.ch_main).isChecked = item.isCheck
        itemView.findViewById<CustomCheckBox>(ViewIds.ch_main).isClickable = false

        itemView.onClick {
            item.isCheck = !item.isCheck
            notifyDataSetChanged()
            childCheckListener?.onChildCheckChanged()
        }
    }

    fun setChildCheckListener(listener: VehicleFilterAdapter.OnChildCheckChangeListener) {
        childCheckListener = listener
    }

    fun updateItems(list: ArrayList<POITypeBean>) {
        replaceItems(list)
    }

    // Checked ids joined by commas; "" when none is checked.
    fun getSelectedIds(): String =
        allItems.filter { it.isCheck }.joinToString(",") { it.poiTypeId }

    /**
     * Counts every checked row in allItems, including rows a search hides.
     */
    fun getSelectedCount(): Int = allItems.count { it.isCheck }

    /**
     * Returns 0 both when the first visible row is checked and when none is.
     */
    fun getFirstSelectedIndex(): Int = items.indexOfFirst { it.isCheck }.coerceAtLeast(0)

    fun clearFilter() {
        // An empty query brings back the full list.
        filter.filter("")
    }
}
