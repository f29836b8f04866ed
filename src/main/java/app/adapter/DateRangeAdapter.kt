/*
 * Lists named date-range presets as selectable rows and reports the chosen range to the hosting
 * context. setDateRanges sets the mode flags and preselected position, then loads the titles. Each
 * bind enables a row's indicator only at selectedPosition, and a panel click reads the row
 * position from the indicator's tag. selectDateRange then moves the enabled indicator, builds
 * start and end calendars from the preset for the current mode, and calls the listener; outside
 * month mode, position 0 means clearing the range.
 */
package app.adapter

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.ids.ViewIds
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.detail.widget.CustomTextView
import welratec.trakzee.extra.DateHelper
import welratec.trakzee.widget.SearchableAdapter
import java.util.Calendar

class DateRangeAdapter(private val mContext: Context) : SearchableAdapter<String>() {

    private var yearMode: Boolean = false
    private var monthMode: Boolean = false
    /**
     * Index of the row whose indicator is enabled; defaults to 1, and a click on position 0 stores
     * it here only in month mode.
     */
    var selectedPosition: Int = 1

    private var selectedView: AppCompatImageView? = null
    private var rangeListener: OnDateRangeSelectedListener? = null


    /**
     * For a position other than 0, the previously selected indicator is disabled unless it belongs
     * to this same row, and this view becomes selectedView; position 0 enables no indicator.
     */
    private fun selectDateRange(view: AppCompatImageView, position: Int) {
        if (view.isEnabled) {
            if (selectedView != null && selectedPosition != 0 && selectedPosition != position) {
                selectedView?.isEnabled = false
            }
        } else {
            if (selectedView == null) {
                selectedView = view
            }
            if (position != 0) {
                selectedView?.isEnabled = false
                view.isEnabled = true
            }
        }
        if (position != 0) {
            selectedView = view
        }


        // yearMode wins when both flags are set; the range is computed even for a clearing click,
        // which does not use it.
        val dateArray = if (yearMode)
            DateHelper.getShortPresetRange(position)
        else if (monthMode)
            DateHelper.getCompactPresetRange(position)
        else
            DateHelper.getPresetRange(position)

        //callback
        rangeListener = mContext as OnDateRangeSelectedListener
        if (monthMode) {
            selectedPosition = position
            rangeListener?.onDateRangeSelected(dateArray[0], dateArray[1])
        } else if (position == 0)
            rangeListener?.onDateRangeCleared()
        else {
            selectedPosition = position
            rangeListener?.onDateRangeSelected(dateArray[0], dateArray[1])
        }
    }

    override fun getItemLayoutId() = R.layout.lay_report_date_range_item

    override fun onBindItem(item: View, data: String, position: Int) {

        item.findViewById<CustomTextView>(ViewIds.tvDateRangeTitle)!!.text = data

        with(item.findViewById<AppCompatImageView>(ViewIds.ivSelectedDate)) {
            // The click handler later reads this tag to learn which preset was tapped.
            tag = position
            isEnabled = false
        }
        // Rebinding the selected row registers its indicator again as selectedView, because the
        // view object may have changed.
        if (selectedPosition == position) {
            item.findViewById<AppCompatImageView>(ViewIds.ivSelectedDate)!!.isEnabled = true
            selectedView = item.findViewById(ViewIds.ivSelectedDate)
            selectedPosition = position
        }

        with(item.findViewById<ConstraintLayout>(ViewIds.layDateRangePanel)) {
            setOnClickListener {
                selectDateRange(item.findViewById(ViewIds.ivSelectedDate), item.findViewById<AppCompatImageView>(ViewIds.ivSelectedDate)!!.tag as Int)
            }
        }
    }

    fun setDateRanges(alDateRange: ArrayList<String>, position: Int, isYearMode: Boolean, isMonthMode: Boolean = false) {
        yearMode = isYearMode
        selectedPosition = position
        monthMode = isMonthMode
        replaceItems(alDateRange)
        notifyDataSetChanged()
    }

    interface OnDateRangeSelectedListener {
        fun onDateRangeSelected(start: Calendar, end: Calendar)

        fun onDateRangeCleared()
    }
}
