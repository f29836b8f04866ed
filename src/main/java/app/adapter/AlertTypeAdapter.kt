/*
 * Shows the dashboard's alert types from a list that the caller replaces in full with setItems,
 * which copies the entries and redraws everything. Each bound row hands its data object, not its
 * position, to AlertTypeListener, so the handler gets the item itself rather than an index.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dlsagroinfraventure.dlstracker.R
import welratec.trakzee.models.DashboardModel

/** Today's alert types on the dashboard: name and count; a tap hands the row to the listener. */
class AlertTypeAdapter(
    private val context: Context,
    private val listener: AlertTypeListener
) : RecyclerView.Adapter<AlertTypeAdapter.ViewHolder>() {

    interface AlertTypeListener {
        fun onTodayAlertClick(data: DashboardModel.TodayAlertData)
    }

    private val items = ArrayList<DashboardModel.TodayAlertData>()

    /**
     * Copies the given entries into the adapter's own list, so later adds or removes on the
     * caller's list do not reach the adapter.
     */
    fun setItems(list: List<DashboardModel.TodayAlertData>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dashboard_alert_type, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.tvAlertName.text = item.alertName
        holder.tvAlertCount.text = item.alert.toString()
        // The lambda captures this row's item, and setting it on every bind replaces the old
        // listener, so a recycled holder never reports an earlier item.
        holder.itemView.setOnClickListener { listener.onTodayAlertClick(item) }
    }

    override fun getItemCount(): Int = items.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvAlertName: TextView = view.findViewById(R.id.tvAlertName)
        val tvAlertCount: TextView = view.findViewById(R.id.tvAlertCount)
    }
}
