/*
 * Plays a vehicle dash camera's live RTMP stream and lets the user switch between two channels or
 * open the stream in a landscape screen. onCreate starts a ten-second status poll, builds channel
 * entries "01" and "02" from the TooltipItem extra, and starts playback on "01". Switching asks
 * the server to toggle the camera, and only a successful reply restarts the player on the new URL,
 * through the restartPending flag. The status poll and the player's events both drive the same
 * loading spinner. The lifecycle methods stop, start and release whichever player nodePlayer holds
 * at that moment.
 */
package welratec.trakzee.main.livecamera.dashcam

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import app.ui.ids.ViewIds
import app.network.ApiResponse
import app.core.network.MapProvider
import app.network.MobileServiceApi
import cn.nodemedia.NodePlayer
import cn.nodemedia.NodePlayerDelegate
import cn.nodemedia.NodePlayerView
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.detail.widget.CustomToolbar
import com.google.gson.JsonObject
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import java.util.concurrent.TimeUnit
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.models.ChannelStatusXML
import welratec.trakzee.models.TooltipItem
import welratec.trakzee.models.VideoData
import welratec.trakzee.widget.BaseActivity

class DashCamVideoActivity : BaseActivity() {

    /**
     * Holds the status-poll subscription so onDestroy can cancel it; it is set in the observer's
     * onSubscribe, not from the return of subscribe.
     */
    private var disposable: Disposable? = null
    private var nodePlayer: NodePlayer? = null
    private lateinit var tooltipItem: TooltipItem
    /**
     * Address the player opens; it changes when the channel switches and is handed on to the
     * landscape screen.
     */
    private var channelUrl = ""
    /**
     * Stream name that the status poll looks for among the server's channel names; it stays empty
     * until onCreate sets it.
     */
    private var channelStatusUrl = ""
    private var channelNumber = ""
    /**
     * Set just before a toggle request so that only a successful reply to a switch rebuilds the
     * player; a failed request leaves it set.
     */
    private var restartPending = false
    /**
     * Keyed by the two-digit channel strings "01" and "02"; iteration order follows the loop in
     * populateChannels.
     */
    private val videoDataMap = linkedMapOf<String, VideoData>()
    private val channelStatusUrls = linkedMapOf<String, String>()

    enum class StreamType {
        HLS, RTMP
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dash_cam_video)
        setupToolbar()
        TrackerUtils(this).setStatusBarColor(this, R.color.colorLiveStreamBg)
        findViewById<CustomToolbar>(ViewIds.toolbar).apply {
            setNavigationIcon(R.drawable.ic_back_blue)
            setToolbarTitle(getString(R.string.live_video))
        }
        // The timer starts before the extras are read, and its first tick fires with no delay.
        startRefreshTimer()
        if (intent.extras != null) {
            // A missing extra makes this cast throw, because TooltipItem is a non-null type here.
            tooltipItem = intent.getSerializableExtra("toolTipModel") as TooltipItem
            populateChannels()

            channelNumber = "01"

            // The explicit throw fails fast with NullPointerException if populateChannels did not
            // add an entry for "01".
            channelUrl =
                videoDataMap[channelNumber]?.videoUrl
                    ?: throw NullPointerException()
            channelStatusUrl =
                channelStatusUrls[channelNumber] ?: throw NullPointerException()

            initPlayer()
        }

        findViewById<ImageButton>(ViewIds.btnSwitchCam).setOnClickListener {

            // A switch is only accepted while playback is running; otherwise the tap does nothing.
            if (nodePlayer?.isPlaying() == true) {

                channelNumber = if (channelNumber == "01") "02" else "01"

                channelUrl =
                    videoDataMap[channelNumber]?.videoUrl
                        ?: throw NullPointerException()

                // channelUrl already points at the new channel, but the player keeps the old
                // stream until requestLiveToggle gets a successful reply and calls initPlayer.
                restartPending = true
                requestLiveToggle(channelNumber)
            }
        }
        findViewById<ImageButton>(ViewIds.btnMaxCam).setOnClickListener {
            // Passes the current channel state so the landscape screen can open the same stream.
            startActivity(
                Intent(
                    this,
                    DashCamLandscapeActivity::class.java
                ).putExtra("isFromLive", true)
                    .putExtra("toolTipModel", tooltipItem)
                    .putExtra("channelNumber", channelNumber)
                    .putExtra("channelUrl", channelUrl)
                    .putExtra("channelStatusUrl", channelStatusUrl)
            )
        }
    }

    private fun initPlayer() {
        val nodePlayerView =
            findViewById<NodePlayerView>(ViewIds.nodePlayerView)
        // Each call stops and releases the previous player, then replaces nodePlayer with a new
        // player on the same view.
        nodePlayer?.stop()
        nodePlayer?.release()
        nodePlayer = TrackerUtils.startStream(
            this@DashCamVideoActivity,
            nodePlayerView,
            channelUrl,
            false
        )
        nodePlayer?.setNodePlayerDelegate(object :
            NodePlayerDelegate {
            override fun onEventCallback(
                player: NodePlayer,
                event: Int,
                msg: String?
            ) {
                Log.d("NodePlayer", "Event: $event Message: $msg")
                // Each branch posts to the player view, so the spinner change runs on the UI
                // thread whatever thread delivers the callback; 1101 shows the spinner, 1102 and
                // 1103 hide it.
                when (event) {
                    1101 -> {
                        findViewById<NodePlayerView>(ViewIds.nodePlayerView)
                            .post(object : Runnable {
                                override fun run() {
                                    val pbBuffer =
                                        findViewById<ProgressBar>(ViewIds.loadingNodePlayer)
                                    pbBuffer.visibility = View.VISIBLE
                                }
                            })
                    }

                    1102 -> {
                        findViewById<NodePlayerView>(ViewIds.nodePlayerView)
                            .post(object : Runnable {
                                override fun run() {
                                    val pbBuffer =
                                        findViewById<ProgressBar>(ViewIds.loadingNodePlayer)
                                    pbBuffer.visibility = View.GONE
                                }
                            })
                    }

                    1103 -> {
                        findViewById<NodePlayerView>(ViewIds.nodePlayerView)
                            .post(object : Runnable {
                                override fun run() {
                                    val pbBuffer =
                                        findViewById<ProgressBar>(ViewIds.loadingNodePlayer)
                                    pbBuffer.visibility = View.GONE
                                    // This stops and releases the player from inside its own
                                    // event, and clears the field so later lifecycle calls skip it.
                                    if (nodePlayer === player) {
                                        player.stop()
                                        player.release()
                                        nodePlayer = null
                                    }
                                }
                            })
                    }
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the ten-second poll so no further status requests start after the screen is
        // gone.
        disposable?.dispose()
        nodePlayer?.release()
    }

    override fun onPause() {
        super.onPause()
        // Pause and resume reuse the same player object; once the 1103 handler has cleared
        // nodePlayer, resume starts nothing until initPlayer runs again.
        nodePlayer?.stop()
    }

    override fun onResume() {
        super.onResume()
        nodePlayer?.start()
    }

    private fun startRefreshTimer() {
        // Emits 0, 1, 2 and so on, the first at once and then every 10 seconds, and each tick
        // starts a fresh status request; errors and completion of the timer are ignored.
        Observable.interval(
            0L,
            10L,
            TimeUnit.SECONDS
        )
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<Long> {
                override fun onComplete() {}
                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }

                override fun onError(e: Throwable) {}

                override fun onNext(t: Long) {
                    subscribeChannelStatus()
                }
            })
    }

    private fun buildStreamUrl(type: StreamType): Pair<String, String> {
        val streamName: String
        val url: String

        if (type == StreamType.HLS) {
            streamName = tooltipItem.imeiNo + "_hi"
            url = "http://" +
                    (tooltipItem.videoData
                        ?: throw NullPointerException()).streamingServer +
                    "/" + streamName + ".m3u8"

        } else {
            streamName = tooltipItem.imeiNo
                ?: throw NullPointerException()
            url = "rtmp://" +
                    (tooltipItem.videoData
                        ?: throw NullPointerException()).streamingServer +
                    "/live" + "/" + streamName
        }

        return Pair(url, streamName)
    }

    private fun requestLiveToggle(channelNumber: String) {
        // The IMEI must be non-null and numeric, or the throw or toLong fails before any request
        // is sent; the camera type is taken from the entry for the requested channel.
        apiService.setStreamingStatus2(
            tooltipItem.vehicleId, "dashcamp_live_toggle",
            videoDataMap[channelNumber]?.cameraTypeName, (tooltipItem.imeiNo
                ?: throw NullPointerException()).toLong()
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                Observer<ApiResponse<JsonObject>> {
                override fun onComplete() {
                    Log.d("liveVideo", "onComplete")
                }

                override fun onSubscribe(d: Disposable) {
                    Log.d("liveVideo", "onSubscribe")
                }

                override fun onError(e: Throwable) {
                    Log.d("liveVideo", e.message)
                }

                override fun onNext(t: ApiResponse<JsonObject>) {
                    Log.d("liveVideo", t.toString())
                    // A failed reply, or any reply while restartPending is already cleared, leaves
                    // the current player unchanged.
                    if (t.isSuccess && restartPending) {
                        restartPending = false
                        initPlayer()
                    }
                }
            })
    }

    private fun populateChannels() {
        // buildStreamUrl reads only tooltipItem, so both passes get the same URL and stream name;
        // the two entries differ in channelNumber and title.
        for (i in 1..2) {
            val ch = String.format(Locale.ENGLISH, "%02d", i)
            val vd = VideoData()
            val stream = buildStreamUrl(StreamType.RTMP)
            vd.videoUrl = stream.first
            vd.channelNumber = ch
            vd.channelTitle = getString(R.string.channel) + " " + ch
            vd.storageServer = (tooltipItem.videoData
                ?: throw NullPointerException()).storageServer
            vd.cameraTypeName = (tooltipItem.videoData
                ?: throw NullPointerException()).cameraTypeName
            videoDataMap[ch] = vd

            // Stores the stream name returned by buildStreamUrl, which is what the status poll
            // compares against channel names.
            channelStatusUrls[ch] = stream.second
        }
    }

    private fun subscribeChannelStatus() {
        // Each call creates the service and subscribes anew; the reply is handled on the main
        // thread because it changes the spinner's visibility.
        MapProvider.getInstance()
            .create(MobileServiceApi::class.java)
            .getChannelStatus("stat")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                Observer<ChannelStatusXML> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(statXML: ChannelStatusXML) {
                    // The spinner shows while the server does not list the channel's stream.
                    val live = statXML.server?.getChannels()?.any { it.name == channelStatusUrl } == true
                    findViewById<ProgressBar>(ViewIds.loadingNodePlayer).visibility = if (live) View.GONE else View.VISIBLE
                }

                override fun onError(e: Throwable) {
                    Log.d("liveVideo", e.message)
                }
            })
    }
}
