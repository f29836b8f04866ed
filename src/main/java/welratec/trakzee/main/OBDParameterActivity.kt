/*
 * Turns the serialized TooltipItem from the intent into one text row per OBD parameter, shown
 * through a plain ArrayAdapter.
 */
package welratec.trakzee.main

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.dlsagroinfraventure.dlstracker.R
import welratec.trakzee.models.TooltipItem
import welratec.trakzee.widget.BaseActivity

/** A vehicle's OBD parameters from its tooltip ("ObdParameterItem"): one "name: value" line each. */
class OBDParameterActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_obd_parameter)
        setupToolbar()
        // A missing extra gives an empty title and, through orEmpty, an empty list rather than a
        // crash.
        val item = intent.getSerializableExtra("ObdParameterItem") as TooltipItem?
        setToolbarTitle(item?.vehicleNumber ?: "")
        // A parameter named Speed with value 40 shows as "Speed: 40".
        val lines = item?.obdParameterData.orEmpty().map { "${it.name}: ${it.value}" }
        findViewById<ListView>(R.id.lvObdParameter).adapter =
            ArrayAdapter(this, android.R.layout.simple_list_item_1, lines)
    }
}
