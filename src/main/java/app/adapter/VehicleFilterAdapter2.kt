/*
 * Drives a RecyclerView of checkable vehicle rows, each with a status-coloured dot, where the row
 * with vehicleId 0 acts as an "All" row that checks or clears every row. Rows flow through three
 * lists: allItems holds every row, StatusFilter narrows it into sourceItems by the status given to
 * applyFilter, and SearchFilter narrows sourceItems into displayedItems by a vehicle-number
 * substring. A status pass hands on to a search pass with the stored searchText, so searches
 * always work within the current status subset. setItems must run before applyFilter, since both
 * filters read the lists it installs, and buildSelectedIds turns the checked rows matching the
 * current status into a comma-separated id string.
 */
package app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.dlsagroinfraventure.dlstracker.R

import java.util.Hashtable
import java.util.Locale

import kotlinx.android.synthetic.main.lay_filter_tracking.view.*

import welratec.trakzee.extra.ImageHelper
import welratec.trakzee.models.FilterLiveTrackingCheck
import welratec.trakzee.models.VehicleData

class VehicleFilterAdapter2(private val context: Context) :
    RecyclerView.Adapter<VehicleFilterAdapter2.VehicleViewHolder>(), Filterable {
    /**
     * Rows currently bound to the RecyclerView; replaced by each filter's publishResults and read
     * by getItemCount and onBindViewHolder.
     */
    private var displayedItems: ArrayList<VehicleData>? = null
    private val statusColors = ImageHelper(context)

    /**
     * Per-vehicle status keyed by vehicleId, supplied by applyFilter; vehicles missing from it
     * count as "nodata" in both buildSelectedIds and StatusFilter.
     */
    private var checkedVehicles: Hashtable<Int, FilterLiveTrackingCheck>? = Hashtable()
    /**
     * Every row including the All header; the base for StatusFilter and buildSelectedIds.
     */
    private var allItems: ArrayList<VehicleData>? = ArrayList()
    /**
     * Status-filtered rows that SearchFilter searches within; set by StatusFilter.publishResults.
     */
    private var sourceItems: ArrayList<VehicleData>? = ArrayList()
    private var cachedStatusFilter: StatusFilter? = null
    private var searchFilter: SearchFilter? = null
    /**
     * Status name compared ignoring case; "all" turns status filtering off and "nodata" selects
     * vehicles absent from checkedVehicles.
     */
    private var statusText: String? = "all"
    /**
     * Lowercased query last run through SearchFilter, reused to highlight matches and re-run after
     * each status pass.
     */
    private var searchText: String? = ""
    private var childCheckListener: OnChildCheckChangeListener? = null
    /**
     * Holder being bound right now; highlightMatch writes its spanned text into this holder.
     */
    private var currentHolder : VehicleViewHolder?= null
    init {
        // Starts empty so getItemCount works before setItems is called.
        displayedItems = ArrayList()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearAll() {
        displayedItems?.clear()
        allItems?.clear()
        notifyDataSetChanged()
    }

    /**
     * Sorts by vehicle number ignoring case, then installs the same list object as allItems,
     * sourceItems and displayedItems, so the header inserted below appears in all three.
     */
    fun setItems(items: ArrayList<VehicleData>) {
        items.sortWith(VehicleNameComparator)
        displayedItems = items
        allItems = items
        sourceItems = items
        notifyDataSetChanged()

        // The id check keeps a repeat call on a list that already starts with an id-0 row from
        // adding a second header; an empty list gets no header.
        if (items.size > 0 && items[0].vehicleId != 0) {
            val htDummy = VehicleData(
                context.getString(R.string.all),
                true
            )
            items.add(0, htDummy)
        }
    }


    fun applyFilter(
        htSaveData: Hashtable<Int, FilterLiveTrackingCheck>,
        searchString: String,
        status: String
    ) {
        statusText = status
        checkedVehicles = htSaveData
        searchText = searchString
        // Runs asynchronously: StatusFilter rebuilds sourceItems on a worker thread, then on the
        // main thread re-runs the search with searchText.
        statusFilter.filter(statusText)
    }

    override fun onBindViewHolder(holder: VehicleViewHolder, position: Int) {
        currentHolder = holder
        // Detaching first stops the isChecked assignment below from firing the listener left by
        // this holder's previous row.
        holder.itemView.ch_main.setOnCheckedChangeListener(null)
        val data = displayedItems!![holder.adapterPosition]
        holder.itemView.tv_name.setText(data.vehicleNo)
        holder.itemView.ch_main.isChecked = data.isVehicle
        // Checking a row updates its VehicleData, syncs the All row, redraws every row so that
        // sync shows, then tells the listener.
        holder.itemView.ch_main.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                data.isVehicle = isChecked
                updateCheckedState(isChecked, data, displayedItems!!)
                notifyDataSetChanged()
                childCheckListener?.onChildCheckChanged()
            }
        })

        val image = ContextCompat.getDrawable(context, R.drawable.bg_circle)
        // Vehicles with a known status tint the dot with ImageHelper's colour for that status;
        // others use white for the id-0 All row and the nodata colour otherwise.
        if (checkedVehicles!!.containsKey(data.vehicleId)) {
            val check = checkedVehicles!![data.vehicleId]
            val colorCode = ContextCompat.getColor(context, statusColors.getStatusColor(check!!.vehicleStatus))
            image!!.colorFilter = PorterDuffColorFilter(colorCode, PorterDuff.Mode.MULTIPLY)
        } else {
            image!!.colorFilter = PorterDuffColorFilter(
                if (data.vehicleId == 0) {
                    ContextCompat.getColor(context, R.color.white)
                } else {
                    ContextCompat.getColor(context, R.color.nodata)
                },
                PorterDuff.Mode.MULTIPLY
            )
        }
        holder.itemView.iv_status.background = image


        // Tapping anywhere on the row toggles the checkbox, which runs the listener above.
        holder.itemView.setOnClickListener(VehicleCheckClickListener(holder, data))

        // Example: vehicleNo "KA01AB" with searchText "01" gives "ka01ab", startPos 2 and endPos
        // 4, so "01" turns red; an empty searchText matches at 0 with length 0 and nothing visible
        // changes.
        val text = data.vehicleNo.lowercase(Locale.ENGLISH)
        if (searchText != null && text.contains(searchText!!)) {
            val startPos = text.indexOf(searchText!!)
            val endPos = startPos + searchText!!.length
            val spanText: Spannable =
                Spannable.Factory.getInstance().newSpannable(holder.itemView.tv_name.text)
            highlightMatch(spanText, startPos, endPos)
        }
    }

    private class VehicleCheckClickListener(
        private val holder: VehicleViewHolder,
        private val data: VehicleData
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // Setting isChecked rather than data.isVehicle routes the change through the checkbox
            // listener, so the All-row sync and callback still happen.
            holder.itemView.ch_main.isChecked = !data.isVehicle
        }
    }

    fun setChildCheckListener(onChildCheckChange: OnChildCheckChangeListener) {
        childCheckListener = onChildCheckChange
    }


    /**
     * Colours the matched range red and writes the spanned copy back to the holder in
     * currentHolder, which onBindViewHolder sets before calling here.
     */
    private fun highlightMatch(spanText: Spannable, startPos: Int, endPos: Int) {
        val bss = StyleSpan(Typeface.NORMAL)
        val span = ForegroundColorSpan(Color.RED)
        spanText.setSpan(span, startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanText.setSpan(bss, startPos, endPos, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        currentHolder?.itemView?.tv_name?.setText(spanText, TextView.BufferType.SPANNABLE)
    }

    // Keeps the "All" row (vehicleId 0) and the vehicle rows in sync.
    private fun updateCheckedState(
        isChecked: Boolean,
        data: VehicleData,
        displayedItems: ArrayList<VehicleData>
    ) {
        // Vehicle row: the All row is checked only when the selected count equals allItems.size -
        // 1, every row but the header; with a header and 3 vehicles, 3 selected checks it and 2
        // clears it.
        if (data.vehicleId != 0) {
            val isAllChecked: Boolean = getSelectedCount() == allItems!!.size - 1
            displayedItems.find { it.vehicleId == 0 }?.let { it.isVehicle = isAllChecked }
        } else {
            // All row: its new state is copied onto every displayed row, itself included.
            displayedItems.forEach { it.isVehicle = isChecked }
        }
    }

    /**
     * True when every row in sourceItems is checked; an empty or null list also gives true.
     */
    private fun computeAllChecked(): Boolean = sourceItems?.all { it.isVehicle == true } ?: true


    /**
     * Skips id 0. With status "all" every checked vehicle counts; otherwise only vehicles whose
     * stored status equals statusText ignoring case, plus, for "nodata", checked vehicles missing
     * from checkedVehicles. Example: checked ids 5 and 9 give "5,9".
     */
    fun buildSelectedIds(): String {
        val idsBuilder = StringBuilder()
        if (statusText!!.lowercase(Locale.getDefault()) == "all") {
            allItems!!.forEach { data ->
                if (data.vehicleId != 0) {
                    if (data.isVehicle == true) idsBuilder.append(if (idsBuilder.isNotEmpty()) "," + data.vehicleId.toString() else data.vehicleId.toString())
                }
            }
        } else {
            allItems!!.forEach { data ->
                if (checkedVehicles!!.containsKey(data.vehicleId)) {
                    val check = checkedVehicles!![data.vehicleId]
                    if (check!!.vehicleStatus.lowercase(Locale.getDefault())
                            .equals(statusText!!.lowercase(Locale.getDefault()), ignoreCase = true)
                    ) {
                        if (data.vehicleId != 0 && data.isVehicle == true) idsBuilder.append(if (idsBuilder.isEmpty()) data.vehicleId.toString() else ",${data.vehicleId}")
                    }
                } else if (statusText!!.lowercase(Locale.getDefault()).equals("nodata", ignoreCase = true)) {
                    if (data.vehicleId != 0 && data.isVehicle == true) idsBuilder.append(if (idsBuilder.isEmpty()) data.vehicleId.toString() else ",${data.vehicleId}")
                }
            }
        }
        return idsBuilder.toString()
    }

    fun getSelectedCount(): Int {
        // For "5,9" the split gives two parts; an empty id string yields 0 through the guard
        // below.
        val arrSelected = buildSelectedIds().split(",".toRegex()).dropLastWhile { it.isEmpty() }
        return if (!buildSelectedIds().equals("", ignoreCase = true)) arrSelected.size else 0
    }

    /**
     * Resetting searchText here also means the next status pass re-runs an empty search and shows
     * its whole result.
     */
    fun clearSearch() {
        searchText = ""
        filter.filter("")
    }

    /**
     * Built once on first use and reused.
     */
    private val statusFilter: Filter
        get() {
            if (cachedStatusFilter == null) {
                cachedStatusFilter = StatusFilter()
            }
            return cachedStatusFilter as StatusFilter
        }

    override fun getFilter(): Filter {
        if (searchFilter == null) {
            searchFilter = SearchFilter()
        }
        return searchFilter as SearchFilter
    }

    override fun getItemCount(): Int = displayedItems!!.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VehicleViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.lay_filter_tracking, parent, false)
        return VehicleViewHolder(v)
    }

    interface OnChildCheckChangeListener {
        fun onChildCheckChanged()
    }

    inner class VehicleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    private object VehicleNameComparator : Comparator<VehicleData> {
        override fun compare(o1: VehicleData, o2: VehicleData): Int =
            o1.vehicleNo.compareTo(o2.vehicleNo, ignoreCase = true)
    }

    /**
     * Narrows sourceItems, not allItems, so a search only looks within the current status subset;
     * the header row stays only if its own vehicleNo matches.
     */
    private inner class SearchFilter : Filter() {
        override fun performFiltering(filter: CharSequence): FilterResults {
            // Stored on the worker thread so later binds and status passes use the same lowercased
            // query.
            searchText = filter.toString().lowercase(Locale.getDefault())
            val result = FilterResults()

            // A copy, so an empty query shows all of sourceItems without sharing that list.
            var filteredList = ArrayList(sourceItems!!)

            if (filter.isNotEmpty()) {
                filteredList.clear()

                val filterPattern = filter.toString().lowercase(Locale.getDefault())
                for (i in 0 until sourceItems!!.size) {
                    if (sourceItems!![i].vehicleNo.lowercase(Locale.getDefault()).contains(filterPattern))
                        filteredList.add(sourceItems!![i])
                }
            }
            result.count = filteredList.size
            result.values = filteredList
            return result
        }

        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            // Only displayedItems changes; sourceItems stays the base for the next search.
            displayedItems = results.values as ArrayList<VehicleData>
            notifyDataSetChanged()
        }
    }

    /**
     * Builds the status subset from allItems; rows are matched against statusText, and the passed
     * text is only checked for "all".
     */
    private inner class StatusFilter : Filter() {
        override fun performFiltering(charSequence: CharSequence): FilterResults {
            val result = FilterResults()
            var filteredList = ArrayList<VehicleData>()

            if (charSequence.toString().lowercase(Locale.getDefault()) == "all") {
                result.count = allItems!!.size
                // "all" passes allItems itself, not a copy, so sourceItems and displayedItems then
                // share it.
                filteredList = allItems!!
            } else {
                // Example: with status "running", vehicle 5 mapped to "Running" and vehicle 9 to
                // "stopped", only 5 passes of those two, and the header is then put in front.
                for (i in allItems!!.indices) {
                    val data = allItems!![i]
                    if (checkedVehicles!!.containsKey(data.vehicleId)) {
                        if (!checkedVehicles!![data.vehicleId]!!.vehicleStatus.lowercase(Locale.getDefault())
                                .equals(statusText!!.lowercase(Locale.getDefault()), ignoreCase = true)
                        ) continue
                    } else if (!statusText!!.lowercase(Locale.getDefault()).equals("nodata", ignoreCase = true))
                        continue

                    filteredList.add(data)
                }

                // The header from allItems[0] is added only to a non-empty result and never for
                // "nodata".
                if (filteredList.size != 0 && !statusText!!.lowercase(Locale.getDefault()).equals("nodata", ignoreCase = true))
                    filteredList.add(0, allItems!![0])
                result.count = filteredList.size
            }

            result.values = filteredList
            return result
        }

        override fun publishResults(charSequence: CharSequence, results: FilterResults) {
            // A null result becomes an empty list so the casts below hold.
            if (results.values == null) {
                results.values = ArrayList<VehicleData>()
            }

            displayedItems = results.values as ArrayList<VehicleData>
            sourceItems = results.values as ArrayList<VehicleData>

            if (sourceItems != null && sourceItems!!.size > 0 ) {
                val firstData = sourceItems!![0]
                // The header's check shows whether every row in the new subset is checked.
                firstData.isVehicle = computeAllChecked()
            }

            // Chaining the search here keeps the displayed rows both status- and search-filtered;
            // the search pass then notifies the adapter itself.
            if (searchText != null) {
                filter.filter(searchText)
            } else {
                notifyDataSetChanged()
            }
        }
    }
}
