/*
 * Plays a live video stream full-screen from a URL passed in the intent, using a NodePlayer bound
 * to the layout's player view. onCreate reads the extras, builds the player through initPlayer,
 * and wires up the volume, back and play buttons. The player's event callback toggles the progress
 * bar; on event 1103 while playing, it tears the player down and shows the play button so the user
 * can restart it. When launched with isFromLive, the screen also polls a channel-status endpoint
 * on a 10-second Rx interval kept in disposable. Lifecycle hooks stop, restart and release the
 * player and end the polling.
 */
package welratec.trakzee.main.livecamera.mdvr

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout

import app.ui.ids.ViewIds
import app.core.network.MapProvider
import app.network.MobileServiceApi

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

import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.models.ChannelStatusXML
import welratec.trakzee.widget.BaseActivity

class LiveVideoLandscapeActivity : BaseActivity() {
    /**
     * Null until initPlayer runs and again after releasePlayer, so every use goes through ?. and
     * becomes a no-op while no player exists.
     */
    private var player: NodePlayer? = null
    /**
     * Holds only the polling interval's subscription, so onDestroy can stop the ticks.
     */
    private var disposable: Disposable? = null
    private var channelUrl = ""
    private var channelStatusUrl = ""
    private var channelNumber = ""
    private var imeiNo = ""
    private var channelReceiverUrl = ""
    private var channelCameraType = ""
    private var vehicleId: Int = 0

    /**
     * Each call creates a new player for channelUrl and replaces the field, so callers release any
     * earlier player first; the play button only calls this after event 1103 has released it.
     */
    private fun initPlayer() {
        player = TrackerUtils.startStream(this@LiveVideoLandscapeActivity, findViewById(ViewIds.nodePlayerView), channelUrl, true)

        player?.setNodePlayerDelegate(object : NodePlayerDelegate {
            override fun onEventCallback(nodePlayer: NodePlayer, event: Int, msg: String) {
                Log.d("NodePlayer", "Event: $event Message: $msg")
                when (event) {
                    1101 -> {
                        // Posting through the player view runs the visibility change on the main
                        // thread, whatever thread raised the event.
                        findViewById<NodePlayerView>(ViewIds.nodePlayerView).post {
                            findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.VISIBLE
                        }
                    }
                    1102 -> {
                        findViewById<NodePlayerView>(ViewIds.nodePlayerView).post {
                            findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.GONE
                        }
                    }
                    1103 -> {

                        // The check keeps the teardown from running when the player is not
                        // playing.
                        if (player?.isPlaying == true) {
                            findViewById<NodePlayerView>(ViewIds.nodePlayerView).post {
                                // call back on ui thread
                                player?.stop()
                                releasePlayer()
                                findViewById<AppCompatImageButton>(ViewIds.btnVideoPlay).visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
        })

    }

    private fun releasePlayer() {
        // Nulling the field after release makes a second call, such as from the back button and
        // then a later event, do nothing.
        player?.let {
            it.release()
            player = null
        }
    }

    // polls the channel status every 10 seconds
    private fun startTimer() {
        // The initial delay of 0 makes the first status request fire immediately, then one fires
        // every 10 seconds on the io scheduler.
        Observable.interval(0, 10, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    // Kept so onDestroy can dispose the interval; if it were never stored, polling
                    // would outlive the activity.
                    disposable = d
                }

                override fun onComplete() {}

                override fun onNext(t: Long) {
                    subscribeChannelStatus()
                }

                override fun onError(e: Throwable) {}
            })
    }

    private fun subscribeChannelStatus() {
        // Each tick builds a fresh API client and a new request; the result is delivered on the
        // main thread.
        MapProvider.getClient().create(MobileServiceApi::class.java)
            .getChannelStatus("stat")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ChannelStatusXML> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onComplete() {
                }

                override fun onNext(res: ChannelStatusXML) {
                    handleResponse(res)
                }

                override fun onError(e: Throwable) {
                    Log.d("liveVideo", e.message)
                }
            })
    }

    private fun handleResponse(res: ChannelStatusXML) {
        // The double-bang makes a response without a server throw instead of being skipped.
        res.server!!.let { server ->
            server.getChannels()
        }
    }

    @SuppressLint("InlinedApi")
    private fun setFullscreen() {
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LOW_PROFILE
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The same params object is reassigned below unchanged, which makes the view request a new
        // layout after the scale mode changes.
        val params = findViewById<NodePlayerView>(ViewIds.nodePlayerView).layoutParams as ConstraintLayout.LayoutParams
        // Portrait keeps the video's aspect ratio; any other orientation stretches it to fill the
        // view.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            findViewById<NodePlayerView>(ViewIds.nodePlayerView).setUIViewContentMode(NodePlayerView.UIViewContentMode.ScaleAspectFit)
        } else {
            findViewById<NodePlayerView>(ViewIds.nodePlayerView).setUIViewContentMode(NodePlayerView.UIViewContentMode.ScaleToFill)
        }
        findViewById<NodePlayerView>(ViewIds.nodePlayerView).layoutParams = params
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_landscape)
        setFullscreen()
        // Without extras, channelUrl stays empty and no player is created, so the screen waits
        // until the play button is pressed.
        if (intent.extras != null) {
            channelUrl = intent.getStringExtra("channelUrl")
            // Only live launches start polling and read the channel metadata; other launches only
            // play channelUrl.
            if (intent.getBooleanExtra("isFromLive", false)) {
                startTimer()
                findViewById<TextView>(ViewIds.tvChannelTitle).text = intent.getStringExtra("channelName")
                channelNumber = intent.getStringExtra("channelNumber")
                vehicleId = intent.getIntExtra("vehicle_id", 0)

                channelStatusUrl = intent.getStringExtra("channelStatusUrl")

                imeiNo = intent.getStringExtra("imeiNo")


                channelReceiverUrl = intent.getStringExtra("channelReceiverUrl")


                channelCameraType = intent.getStringExtra("channelCameraType")


            }
            initPlayer()
        }

        findViewById<CheckBox>(ViewIds.volumeControl)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                player?.let {
                    // The choice applies only to the current player; a player created later by the
                    // play button does not receive the checkbox state.
                    if (isChecked) {
                        it.setAudioEnable(true)
                    } else {
                        it.setAudioEnable(false)
                    }
                }
            }

        findViewById<ImageButton>(ViewIds.btnBack).setOnClickListener {
            // Releasing before finish leaves the player null, so onDestroy's release is skipped.
            releasePlayer()
            finish()
        }

        findViewById<AppCompatImageButton>(ViewIds.btnVideoPlay).setOnClickListener {
            // The button only acts while visible, and it is only made visible after event 1103
            // releases the player, so a tap never creates a second player alongside a live one.
            if (it.visibility == View.VISIBLE) {
                initPlayer()
                it.visibility = View.GONE
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
        player?.release()
    }

    override fun onPause() {
        super.onPause()
        player?.stop()
    }

    override fun onResume() {
        super.onResume()
        // After a 1103 teardown the player is null, so resuming does not restart playback; the
        // user must use the play button.
        player?.start()
    }
}
