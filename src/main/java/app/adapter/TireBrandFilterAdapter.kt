/*
 * A single-choice brand list whose selection is the isChecked flag on the items. A tap and
 * setSelectedTireBrand both run the same pass, which checks the rows with the given id and
 * unchecks all others. Search matches on the brand name.
 */
package app.adapter

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.ui.extensions.onClick
import app.ui.ids.ViewIds
import com.dlsagroinfraventure.dlstracker.R
import welratec.trakzee.models.TireBrandFilterItem
import welratec.trakzee.widget.CustomCheckBox
import welratec.trakzee.widget.SearchableAdapter

/**
 * Searchable single-choice tire brand list. The checked row's isChecked flag is the selection;
 * the selected brand is 0 when no row is checked.
 */
class TireBrandFilterAdapter(private val mContext: Context) :
    SearchableAdapter<TireBrandFilterItem>() {

    init {
        addFilters(object : TextExtractor<TireBrandFilterItem> {
            // A null brand name is searched as empty text.
            override fun apply(item: TireBrandFilterItem): String = item.tireBrandName ?: ""
        })
    }

    override fun getItemLayoutId(): Int = R.layout.lay_filter

    override fun onBindItem(itemView: View, item: TireBrandFilterItem, position: Int) {
        itemView.findViewById<AppCompatTextView>(ViewIds.tv_name).text = item.tireBrandName
        itemView.findViewById<CustomCheckBox>(ViewIds.ch_main).isChecked = item.isChecked
        itemView.findViewById<CustomCheckBox>(ViewIds.ch_main).isClickable = false

        itemView.onClick {
            // Tapping the row that is already checked leaves it checked, so a tap never clears the
            // selection.
            setSelectedTireBrand(item.tireBrandId)
        }
    }

    fun setItems(list: ArrayList<TireBrandFilterItem>) {
        replaceItems(list)
    }

    /**
     * Redraws after the caller has changed item flags directly.
     */
    fun refreshItems() {
        notifyDataSetChanged()
    }

    fun getSelectedTireBrand(): Int =
        allItems.firstOrNull { it.isChecked }?.tireBrandId ?: 0

    fun setSelectedTireBrand(tireBrandId: Int) {
        // An id that no row has leaves every row unchecked, which getSelectedTireBrand then reads
        // as 0.
        allItems.forEach { it.isChecked = it.tireBrandId == tireBrandId }
        notifyDataSetChanged()
    }
}
