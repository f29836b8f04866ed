package welratec.trakzee.main

import android.os.Bundle
import android.widget.TextView
import welratec.trakzee.models.LiveTrackingModel
import welratec.trakzee.widget.BaseActivity

/** One vehicle picked on the live map ("openTooltipModel"): shows its number as the title. */
class SingleVehicleActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val model = intent.getSerializableExtra("openTooltipModel") as LiveTrackingModel?
        val title = TextView(this)
        title.text = model?.vehicleNumber.orEmpty()
        setContentView(title)
    }
}
