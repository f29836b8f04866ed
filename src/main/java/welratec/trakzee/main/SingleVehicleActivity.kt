/*
 * Reads the LiveTrackingModel from the intent, creates the three tooltip fragments and asks
 * getTooltipData for that vehicle. The reply goes into TooltipViewModel.tooltipItem, and the
 * activity observes the same LiveData to show or hide the video buttons and rebind them to the
 * latest item. The view model is scoped to this activity and outlives a rotation, while the
 * request is sent again on every creation.
 */
package welratec.trakzee.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import app.core.observer.ResponseObserver
import app.network.ApiResponse
import com.dlsagroinfraventure.dlstracker.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import welratec.trakzee.main.livecamera.dashcam.DashCamVideoActivity
import welratec.trakzee.main.livecamera.mdvr.PlaybackChannelDialog
import welratec.trakzee.main.tooltip.SensorTooltipFragment
import welratec.trakzee.main.tooltip.SummaryTooltipFragment
import welratec.trakzee.main.tooltip.TooltipFragment
import welratec.trakzee.main.tooltip.TooltipViewModel
import welratec.trakzee.models.LiveTrackingModel
import welratec.trakzee.models.TooltipItem
import welratec.trakzee.widget.BaseActivity

/**
 * One vehicle picked on the live map or in the object status list ("openTooltipModel"): its
 * number as the title and its tooltip (TooltipFragment, SummaryTooltipFragment,
 * SensorTooltipFragment), which show the values the server answers to getTooltipData through
 * the activity's TooltipViewModel. A vehicle with video offers its live dash-cam video and its
 * recorded video by channel.
 */
class SingleVehicleActivity : BaseActivity() {

    private lateinit var tooltipViewModel: TooltipViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single_vehicle)
        setupToolbar()
        val model = intent.getSerializableExtra("openTooltipModel") as LiveTrackingModel?
        setToolbarTitle(model?.vehicleNumber.orEmpty())
        tooltipViewModel = ViewModelProviders.of(this).get(TooltipViewModel::class.java)
        // After a recreation the fragment manager restores the three fragments by itself; adding
        // them again would stack duplicates in each container.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.tooltipContainer, TooltipFragment())
                .add(R.id.summaryTooltipContainer, SummaryTooltipFragment())
                .add(R.id.sensorTooltipContainer, SensorTooltipFragment())
                .commit()
        }
        // Each new item sets visibility and click targets anew, so the buttons always act on the
        // latest tooltip.
        tooltipViewModel.tooltipItem.observe(this) { item ->
            val btnPlayback = findViewById<View>(R.id.btnPlayback)
            btnPlayback.visibility = if (item.isVideo) View.VISIBLE else View.GONE
            btnPlayback.setOnClickListener { PlaybackChannelDialog(this, item).show() }
            val btnLiveVideo = findViewById<View>(R.id.btnLiveVideo)
            // The live video button follows the playback button, and both are shown only when
            // item.isVideo is true.
            btnLiveVideo.visibility = btnPlayback.visibility
            btnLiveVideo.setOnClickListener {
                startActivity(Intent(this, DashCamVideoActivity::class.java).putExtra("toolTipModel", item))
            }
        }
        if (model != null) loadTooltip(model.vehicleId)
    }

    private fun loadTooltip(vehicleId: Int) {
        // When offline, the no-internet notice is shown and the tooltip stays empty.
        if (!isInternetAvailable()) {
            showNoInternet()
            return
        }
        apiService.getTooltipData(sessionHelper.userId, vehicleId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<ApiResponse<TooltipItem>>(this) {
                override fun onSuccess(response: ApiResponse<TooltipItem>) {
                    // A reply without data leaves the view model as it was.
                    response.data?.let { tooltipViewModel.tooltipItem.value = it }
                }
            })
    }
}
