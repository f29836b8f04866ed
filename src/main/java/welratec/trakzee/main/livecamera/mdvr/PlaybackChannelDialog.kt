/*
 * Builds two VideoData entries that differ only in number and title and shows them through
 * VideoChannelAdapter in a RecyclerView inside an AlertDialog. It also acts as the adapter's click
 * listener. A tap closes the dialog and starts PlaybackVideoActivity with the tooltip item, the
 * host activity's calFrom and calTo, and the tapped channel's fields.
 */
package welratec.trakzee.main.livecamera.mdvr

import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.VideoChannelAdapter
import com.dlsagroinfraventure.dlstracker.R
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.models.TooltipItem
import welratec.trakzee.models.VideoData
import welratec.trakzee.widget.BaseActivity
import java.util.Locale

/**
 * The camera channels of a vehicle with video (channels 01 and 02, as DashCamVideoActivity names
 * them, on the vehicle's storage server and camera type); a tap opens that channel's recorded
 * files of today in PlaybackVideoActivity.
 */
class PlaybackChannelDialog(private val activity: BaseActivity, private val item: TooltipItem) :
    VideoChannelAdapter.OnChannelClickListener {

    /**
     * Kept so that a channel tap can close the dialog it came from.
     */
    private var dialog: AlertDialog? = null

    fun show() {
        val channels = ArrayList<VideoData>()
        // Always exactly two channels; their number is not read from the item.
        for (i in 1..2) {
            val channel = VideoData()
            // Locale.ENGLISH keeps ASCII digits whatever the device language, so 1 becomes "01"
            // and 2 becomes "02".
            channel.channelNumber = String.format(Locale.ENGLISH, "%02d", i)
            channel.channelTitle = activity.getString(R.string.channel) + " " + channel.channelNumber
            // Every channel copies the same URL, storage server and camera type from the vehicle's
            // video data.
            channel.videoUrl = item.videoData.videoUrl
            channel.storageServer = item.videoData.storageServer
            channel.cameraTypeName = item.videoData.cameraTypeName
            channels.add(channel)
        }
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        val adapter = VideoChannelAdapter(activity, this)
        list.adapter = adapter
        adapter.setVideoList(channels)
        dialog = AlertDialog.Builder(activity, R.style.MyDialogStyle)
            .setTitle(R.string.playback)
            .setView(list)
            .show()
    }

    /**
     * Here item is the tapped channel, while this.item is the vehicle's TooltipItem given to the
     * constructor.
     */
    override fun onChannelClick(item: VideoData, channelNumber: String) {
        dialog?.dismiss()
        activity.startActivity(
            Intent(activity, PlaybackVideoActivity::class.java)
                .putExtra("toolTipModel", this.item)
                .putExtra(ReportKeys.shared.fromDateKey, activity.calFrom.timeInMillis)
                .putExtra(ReportKeys.shared.toDateKey, activity.calTo.timeInMillis)
                .putExtra("channelName", item.channelTitle)
                .putExtra("channelNumber", channelNumber)
                .putExtra("channelReceiverUrl", item.videoUrl)
                .putExtra("channelCameraType", item.cameraTypeName)
        )
    }
}
