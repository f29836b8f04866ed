/*
 * Plays a channel's video stream full screen through a NodePlayer bound to the layout's player
 * view, with back, audio and replay buttons. onCreate reads the intent extras, picks the stream
 * URL, may start a ten-second status poll, then builds the player in initPlayer. Player events and
 * poll results both drive the same loading indicator. The nullable nodePlayer field and the poll's
 * disposable are the shared state; back press disposes the poll and releases the player.
 */
package welratec.trakzee.main.livecamera.dashcam

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import cn.nodemedia.NodePlayer
import cn.nodemedia.NodePlayerDelegate
import cn.nodemedia.NodePlayerView
import com.dlsagroinfraventure.dlstracker.R
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_dash_cam_landscape.*
import app.core.network.MapProvider
import app.network.MobileServiceApi
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.models.ChannelStatusXML
import welratec.trakzee.models.TooltipItem
import welratec.trakzee.widget.BaseActivity

class DashCamLandscapeActivity : BaseActivity() {

    /**
     * Null before initPlayer, after releasePlayer, or after the stop event has released the
     * player.
     */
    private var nodePlayer: NodePlayer? = null
    /**
     * Set only by startPolling, so it stays null for non-live launches.
     */
    private var disposable: Disposable? = null
    private var tooltipModel: TooltipItem? = null
    /**
     * For non-live launches the extra is appended to the session base URL, e.g. base "B" and extra
     * "/x" give "B/x".
     */
    private var channelUrl = ""
    /**
     * Compared with the server's channel names in fetchChannelStatus to decide whether the channel
     * is live.
     */
    private var channelStatusUrl = ""

    /**
     * The sticky immersive flag lets a swipe show the bars briefly before they hide again.
     */
    @SuppressLint("InlinedApi")
    private fun hideSystemUi() {
        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_LOW_PROFILE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dash_cam_landscape)
        hideSystemUi()
        // Without extras the URL stays empty and no player is created here.
        if (intent.extras != null) {
            channelUrl = intent.getStringExtra("channelUrl")
            if (intent.getBooleanExtra("isFromLive", false)) {
                startPolling()
                val channelTitle =
                    intent.getStringExtra("channelNumber")
                channelStatusUrl = intent.getStringExtra("channelStatusUrl")
                tooltipModel = intent.getSerializableExtra("toolTipModel") as TooltipItem
            } else {
                channelUrl = "${sessionHelper.getBaseUrl()}$channelUrl"
            }
            initPlayer()
        }
        btnBack.setOnClickListener { onBackPressed() }
        // Affects only an existing player; new players take the checked state through startStream.
        volumeControl.setOnCheckedChangeListener { buttonView, isChecked ->
            nodePlayer?.setAudioEnable(isChecked) ?: return@setOnCheckedChangeListener
        }
        // Acts only while visible, which the stop event sets after releasing the player.
        btnVideoPlay.setOnClickListener { view ->
            if (view.visibility == View.VISIBLE) {
                initPlayer()
                view.visibility = View.GONE
            }
        }
    }

    override fun onBackPressed() {
        // The poll and stream are stopped before super finishes the activity.
        disposable?.dispose()
        releasePlayer()
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Disposes the poll for exits that skip onBackPressed; the player is not released here.
        super.onDestroy()
        disposable?.dispose()
    }

    private fun initPlayer() {
        nodePlayer = TrackerUtils.startStream(this, nodePlayerView,
            channelUrl, volumeControl.isChecked)
        // View changes from callbacks are posted to the player view rather than made directly.
        nodePlayer?.setNodePlayerDelegate(object : NodePlayerDelegate {
            override fun onEventCallback(player: NodePlayer?, event: Int, msg: String?) {
                Log.d("NodePlayer", "Event: $event Message: $msg")
                // 1101 shows the loading spinner and 1102 hides it; other codes are only logged.
                when (event) {
                    1101 -> nodePlayerView.post {
                        loadingNodePlayer.visibility = View.VISIBLE
                    }
                    1102 -> nodePlayerView.post {
                        loadingNodePlayer.visibility = View.GONE
                    }
                    1103 -> {
                        if (player?.isPlaying == true) {
                            nodePlayerView.post {
                                player.stop()
                                player.release()
                                // The field is cleared only if it still holds this player, so a
                                // newer one from initPlayer is kept.
                                if (nodePlayer === player) nodePlayer = null
                                btnVideoPlay.visibility = View.VISIBLE
                            }

                        }
                    }
                }
            }
        })
    }

    private fun releasePlayer() {
        // Nulling the field makes later onPause and onResume calls do nothing.
        nodePlayer?.let {
            it.release()
            nodePlayer = null
        }
    }

    private fun startPolling() {
        // Ticks at once and then every ten seconds on the io scheduler, each tick starting a
        // fetch; errors are ignored.
        Observable.interval(0, 10, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<Long> {
                override fun onError(e: Throwable) {

                }

                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }

                override fun onNext(t: Long) {
                    fetchChannelStatus()
                }

                override fun onComplete() {

                }
            })

    }

    override fun onPause() {
        super.onPause()
        // Stops but keeps the player so onResume can restart it.
        nodePlayer?.stop()
    }

    override fun onResume() {
        super.onResume()
        nodePlayer?.start()
    }

    private fun fetchChannelStatus() {
        // A new service is created for every poll tick.
        val retrofit = MapProvider.getInstance()
            .create(MobileServiceApi::class.java)
        retrofit.getChannelStatusDetailed("stat")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ChannelStatusXML> {
                override fun onError(e: Throwable) {
                    Log.d("liveVideo", e.message)
                }

                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: ChannelStatusXML) {
                    // Live only if some channel name equals channelStatusUrl; a null server or
                    // channel list counts as not live and shows the spinner.
                    val live = t.server?.getChannels()?.any { it.name == channelStatusUrl } == true
                    loadingNodePlayer.visibility = if (live) View.GONE else View.VISIBLE
                }

                override fun onComplete() {

                }
            })
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Portrait keeps the aspect ratio, landscape stretches; reassigning the unchanged params
        // requests a new layout.
        val param = nodePlayerView.layoutParams as ConstraintLayout.LayoutParams
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            nodePlayerView.setUIViewContentMode(NodePlayerView.UIViewContentMode.ScaleAspectFit)
        } else {
            nodePlayerView.setUIViewContentMode(NodePlayerView.UIViewContentMode.ScaleToFill)
        }
        nodePlayerView.layoutParams = param
    }
}
