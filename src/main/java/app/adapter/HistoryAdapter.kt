/*
 * Shows a device's command history as two-line rows from the platform's simple_list_item_2 layout.
 * setData copies the given list and redraws everything, so each call replaces the whole history.
 * The rows have no click handling.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import welratec.trakzee.models.HistoryBean

/** The command history of a device (door / immobilize screens): command and status, then the time. */
class HistoryAdapter(private val context: Context) : RecyclerView.Adapter<HistoryAdapter.ViewHolder>() {

    private val items = ArrayList<HistoryBean>()

    fun setData(list: List<HistoryBean>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // The string template turns a null command or status into the text "null" rather than
        // failing.
        holder.title.text = "${item.command} - ${item.status}"
        holder.time.text = item.dateTime
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * text1 and text2 are the two TextViews that simple_list_item_2 provides.
         */
        val title: TextView = itemView.findViewById(android.R.id.text1)
        val time: TextView = itemView.findViewById(android.R.id.text2)
    }
}
