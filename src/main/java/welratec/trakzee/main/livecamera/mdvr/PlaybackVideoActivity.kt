/*
 * Lists the recorded video files of one camera channel for a time range and opens a chosen file in
 * a player screen. onCreate reads the channel and range from the launching intent and sends a
 * "history_list" status call, whose reply carries a request id. fetchFileList then polls the file
 * list for that id, turning each file entry into a PlaybackVideoListItem with an RTMP url. Polling
 * ends once a non-empty list arrives or after five attempts, and setupRecyclerView then shows
 * either the list or the no-data view. Tapping an item sends a "history" status call for that
 * file's times and, on success, opens LiveVideoLandscapeActivity.
 */
package welratec.trakzee.main.livecamera.mdvr

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.PlaybackVideoAdapter
import app.network.ApiResponse
import app.core.observer.ResponseObserver
import com.dlsagroinfraventure.dlstracker.R
import com.google.gson.JsonObject
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_playback_video.*
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.models.PlaybackVideoListItem
import welratec.trakzee.models.TooltipItem
import welratec.trakzee.models.VideoData
import welratec.trakzee.widget.BaseActivity
import java.util.Locale
import java.util.concurrent.TimeUnit

class PlaybackVideoActivity : BaseActivity(), PlaybackVideoAdapter.Listener {

    /**
     * Picks the url form in buildStreamUrl: HLS gives an http .m3u8 url whose id ends in "_hi",
     * RTMP gives an rtmp url under /live; fetchFileList is the only caller here and passes RTMP.
     */
    enum class StreamProtocol {
        HLS,
        RTMP
    }

    private lateinit var playbackVideoAdapter: PlaybackVideoAdapter

    /**
     * Appended to inside fetchFileList on the io thread and read on the main thread by
     * setupRecyclerView; the adapter is handed this same list.
     */
    private var playbackVideoList = ArrayList<PlaybackVideoListItem>()

    private lateinit var tooltipItem: TooltipItem
    private var channelName: String = ""
    private var channelNumber: String = ""
    private var channelReceiverUrl: String = ""
    private var channelCameraType: String = ""
    /**
     * startTime and endTime stay 0 when the intent has no extras and are passed unchanged as start
     * and end of the history_list call.
     */
    private var startTime: Long = 0
    private var endTime: Long = 0

    /**
     * Set from REQUEST_ID in the history_list reply and used by every getPlaybackFileList poll.
     */
    private var requestId: Int = 0

    /**
     * hasFileList and fetchAttempts together decide whether fetchFileList polls again; neither is
     * reset in this class, so one activity instance polls at most five times.
     */
    private var hasFileList = false
    private var fetchAttempts = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_playback_video)
        setupToolbar()

        TrackerUtils(this).setStatusBarColor(this, R.color.colorLiveStreamBg)

        toolbar.setNavigationIcon(R.drawable.ic_back_blue)

        val intent = intent
        if (intent.extras != null) {
            startTime =
                intent.getLongExtra(ReportKeys.shared.fromDateKey, 0)
            endTime = intent.getLongExtra(ReportKeys.shared.toDateKey, 0)
            channelName = intent.getStringExtra("channelName")
            tooltipItem = intent.getSerializableExtra("toolTipModel") as TooltipItem
            channelNumber = intent.getStringExtra("channelNumber")
            channelReceiverUrl = intent.getStringExtra("channelReceiverUrl")
            channelCameraType = intent.getStringExtra("channelCameraType")
        }
        toolbar.setTitle(channelName)

        showLoading()
        // The not-null assertion means a TooltipItem without videoData ends onCreate with an
        // exception before any request is sent.
        val videoData = tooltipItem.videoData!!
        requestPlaybackFiles(videoData)
    }

    private fun buildStreamUrl(
        streamName: String,
        time: Long,
        protocol: StreamProtocol
    ): Pair<String, String> {
        val streamId: String
        val videoUrl = if (protocol == StreamProtocol.HLS) {
            streamId =
                "live_${tooltipItem.imeiNo}_${streamName}_00_${time}_hi"
            "http://${tooltipItem.videoData!!.streamingServer}/$streamId.m3u8"
        } else {
            streamId = "live_${tooltipItem.imeiNo}_${streamName}_00_$time"
            "rtmp://${tooltipItem.videoData!!.streamingServer}/live/$streamId"
        }
        // first is the playable url, second is the stream id stored as the item's last field.
        return Pair(videoUrl, streamId)
    }

    /**
     * Request the playback file list for the selected channel and date range.
     * Calls the API with video_status="history_list"; the returned REQUEST_ID
     * is then used to fetch the resulting file list.
     */
    private fun requestPlaybackFiles(videoData: VideoData) {
        apiService.setStreamingStatus(
            devices_detail_id = tooltipItem.vehicleId,
            video_status = "history_list",
            start = startTime,
            end = endTime,
            streamName = channelNumber,
            storageServer = videoData.storageServer,
            cameraTypeName = videoData.cameraTypeName,
            imeiNo = tooltipItem.imeiNo!!.toLong(),
            accessToken = sessionHelper.token
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<ApiResponse<JsonObject>>(this) {
                override fun onSuccess(response: ApiResponse<JsonObject>) {
                    if (response.isSuccess) {
                        // server returns a REQUEST_ID
                        val data = response.data
                        data?.let {
                            // A success response whose data is null skips this block and shows
                            // the empty state below.
                            this@PlaybackVideoActivity.requestId = it.get("REQUEST_ID").asInt
                            fetchFileList()
                        }
                    }
                    // Covers both a failed reply and a successful one without data, so the loading
                    // indicator never stays up waiting for a poll that was not started.
                    if (!response.isSuccess || response.data == null) {
                        this@PlaybackVideoActivity.hideLoading()
                        this@PlaybackVideoActivity.setupRecyclerView()
                    }
                }
            })
    }

    /**
     * Open a playback video.
     * Calls the API with the playback item's fromTime and toTime as start/end, then opens the player.
     */
    private fun openPlaybackVideo(playbackItem: PlaybackVideoListItem) {

        showLoading()
        apiService.setStreamingStatus(
            devices_detail_id = tooltipItem.vehicleId,
            video_status = "history",
            start = playbackItem.fromTime,
            end = playbackItem.toTime,
            streamName = playbackItem.channelNumber,
            storageServer = tooltipItem.videoData!!.storageServer,
            cameraTypeName = tooltipItem.videoData!!.cameraTypeName,
            imeiNo = tooltipItem.imeiNo!!.toLong(),
            accessToken = sessionHelper.token
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<ApiResponse<JsonObject>>(this@PlaybackVideoActivity) {
                override fun onSuccess(response: ApiResponse<JsonObject>) {
                    // Loading is hidden for any reply; the player opens only when isSuccess is
                    // true, otherwise the user stays on the list.
                    this@PlaybackVideoActivity.hideLoading()
                    if (response.isSuccess) {
                        // The url and status url come from the tapped item, while channelNumber is
                        // the activity's own value read from the intent.
                        startActivity(
                            Intent(applicationContext, LiveVideoLandscapeActivity::class.java)
                                .putExtra("vehicle_id", tooltipItem.vehicleId)
                                .putExtra("imeiNo", tooltipItem.imeiNo)
                                .putExtra("channelReceiverUrl", channelReceiverUrl)
                                .putExtra("channelCameraType", channelCameraType)
                                .putExtra("channelUrl", playbackItem.videoUrl)
                                .putExtra("channelName", channelName)
                                .putExtra("channelNumber", channelNumber)
                                .putExtra("channelStatusUrl", playbackItem.channelStatusUrl)
                                .putExtra("isFromLive", false)
                        )
                    }
                }
            })

    }

    /**
     * Polls the file list of the current request up to five times, waiting
     * ten seconds between attempts, then shows the collected list.
     */
    private fun fetchFileList() {
        // Counted before the check, so calls 1 to 5 poll and the sixth falls to the else branch;
        // with an empty list each time this is about 10 s apart, showing the empty view after
        // roughly 50 s plus response time.
        fetchAttempts++
        if (fetchAttempts <= 5 && !hasFileList) {
            apiService.getPlaybackFileList(requestId, sessionHelper.token)
                .subscribeOn(Schedulers.io())
                .onErrorReturn(ErrorToEmptyResponse)
                .flatMap { response ->
                    if (response.isSuccess) {
                        val data = response.data
                        if (data != null && data.has("FILE_LIST")) {
                            val fileList = data.getAsJsonArray("FILE_LIST")
                            if (fileList.size() > 0) {
                                hasFileList = true
                                fileList.forEach { element ->
                                    val item = element.asJsonObject

                                    // Extract channel_id and from_time from file item
                                    val streamName = item.get("channel_id").asInt
                                    val fromTime = item.get("from_time").asLong

                                    // channel_id is zero-padded to two digits, so 3 becomes "03"
                                    // and 12 stays "12"; the same padded value is stored as the
                                    // item's channel number.
                                    val stream = buildStreamUrl(
                                        String.format(Locale.ENGLISH, "%02d", streamName), fromTime,
                                        StreamProtocol.RTMP
                                    )

                                    playbackVideoList.add(
                                        PlaybackVideoListItem(
                                            item.get("duration").asString,
                                            item.get("from_date_time").asString,
                                            item.get("to_date_time").asString,
                                            item.get("filename").asString,
                                            item.get("from_time").asLong,
                                            item.get("to_time").asLong,
                                            stream.first,
                                            String.format(Locale.ENGLISH,
                                                "%02d",
                                                item.get("channel_id").asInt
                                            ),
                                            stream.second
                                        )
                                    )
                                }
                                // Runs on the io thread while the response is still being handled,
                                // which is why the else branch switches to the UI thread.
                                fetchFileList()
                            }
                        }
                    }
                    Observable.just(response)
                }
                .doOnComplete {
                    // Every completed poll, including the one that filled the list, schedules
                    // another fetchFileList after 10 s; once hasFileList is true or five attempts
                    // are used, that call only hides loading and rebuilds the list.
                    Observable.timer(10, TimeUnit.SECONDS)
                        .onErrorReturn(ErrorToZero)
                        .doOnComplete {
                            fetchFileList()
                        }
                        .subscribe()
                }
                .subscribe()
        } else {
            // Needed because fetchFileList is reached from the io thread or from Observable.timer,
            // which runs on the computation scheduler by default.
            runOnUiThread {
                hideLoading()
                setupRecyclerView()
            }
        }
    }

    /**
     * Set up the RecyclerView with the received list of playback items.
     */
    private fun setupRecyclerView() {
        // A new adapter is built on each call, so repeated calls show the current contents of
        // playbackVideoList rather than adding to an old adapter.
        rvPlaybackVideoList.layoutManager = LinearLayoutManager(this)
        playbackVideoAdapter = PlaybackVideoAdapter(this, this)
        rvPlaybackVideoList.adapter = playbackVideoAdapter
        playbackVideoAdapter.setData(playbackVideoList)

        no_data_view_white.visibility = View.GONE
        rvPlaybackVideoList.visibility = View.VISIBLE
        // An empty list, including when the history_list call failed and no poll ran, shows the
        // no-data view in place of the list.
        if (playbackVideoList.size == 0) {
            no_data_view_white.visibility = View.VISIBLE
            rvPlaybackVideoList.visibility = View.GONE
        }
    }

    // region - PlaybackVideoAdapter.Listener

    override fun onVideoItemClick(liveVideoItem: PlaybackVideoListItem) {
        // Without a connection no status call is made; showNoInternet is shown instead.
        if (isInternetAvailable()) {
            openPlaybackVideo(liveVideoItem)
        } else showNoInternet()
    }

    // endregion

    private object ErrorToEmptyResponse : Function<Throwable, ApiResponse<JsonObject>> {
        /**
         * The Throwable is dropped, so a network failure and an empty reply reach flatMap alike.
         */
        override fun apply(it: Throwable): ApiResponse<JsonObject> {
            return ApiResponse.empty()
        }
    }

    private object ErrorToZero : Function<Throwable, Long> {
        override fun apply(it: Throwable): Long {
            // Maps a timer error to 0 so doOnComplete still runs and the next fetchFileList call
            // is not lost.
            return 0L
        }
    }
}
