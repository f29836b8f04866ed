/*
 * Lists video channels by title, and a tap on a title calls the listener with that item and its
 * channel number padded to two digits. setVideoList keeps the caller's list itself rather than a
 * copy and redraws every row. The last row hides its divider.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.dlsagroinfraventure.dlstracker.R
import welratec.trakzee.models.VideoData
import java.util.ArrayList
import java.util.Locale

class VideoChannelAdapter(
    private val context: Context,
    private val listener: OnChannelClickListener
) : RecyclerView.Adapter<VideoChannelAdapter.ChannelViewHolder>() {
    private var videoList: ArrayList<VideoData> = ArrayList()

    interface OnChannelClickListener {
        // channelNumber is the channel number padded to two digits, for example "03".
        fun onChannelClick(item: VideoData, channelNumber: String)
    }

    fun setVideoList(urlList: ArrayList<VideoData>) {
        // Later changes to the caller's list only show up after another notify.
        videoList = urlList
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(viewHolder: ChannelViewHolder, position: Int) {
        // Hiding the divider on the last row leaves no line under the final title.
        if (position == videoList.size - 1) viewHolder.dividerView.visibility = View.GONE
        viewHolder.titleView.text = videoList[position].channelTitle
        // For example, a channelNumber of "3" is passed as "03"; the value must parse as an Int or
        // toInt throws.
        viewHolder.titleView.setOnClickListener {
            listener.onChannelClick(
                videoList[position],
                String.format(Locale.ENGLISH, "%02d", videoList[position].channelNumber.toInt())
            )
        }
    }

    override fun getItemCount(): Int {
        return videoList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(
                R.layout.lay_playback_channel_list_item,
                parent,
                false
            )
        return ChannelViewHolder(view)
    }

    class ChannelViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: AppCompatTextView = view.findViewById(R.id.tvChannelTitle)
        val dividerView: View = view.findViewById(R.id.viewDivider)
    }
}
