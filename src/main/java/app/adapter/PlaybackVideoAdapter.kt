/*
 * Lists one channel's recorded clips as two-line rows, with the time span on the first line and
 * the duration on the second. setData copies the list and redraws all rows. Each row's click hands
 * its own PlaybackVideoListItem to the Listener, which decides how to play it.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import welratec.trakzee.models.PlaybackVideoListItem

/** The recorded files of one camera channel (PlaybackVideoActivity): from - to and duration; a tap plays the file. */
class PlaybackVideoAdapter(private val context: Context, private val listener: Listener) :
    RecyclerView.Adapter<PlaybackVideoAdapter.ViewHolder>() {

    interface Listener {
        fun onVideoItemClick(liveVideoItem: PlaybackVideoListItem)
    }

    private val items = ArrayList<PlaybackVideoListItem>()

    fun setData(list: List<PlaybackVideoListItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.title.text = "${item.fromDateTime} - ${item.toDateTime}"
        holder.duration.text = item.duration
        // The item is captured at bind time, and a rebind replaces the listener, so a recycled row
        // never reports an old item.
        holder.itemView.setOnClickListener { listener.onVideoItemClick(item) }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * text1 and text2 come from simple_list_item_2.
         */
        val title: TextView = itemView.findViewById(android.R.id.text1)
        val duration: TextView = itemView.findViewById(android.R.id.text2)
    }
}
