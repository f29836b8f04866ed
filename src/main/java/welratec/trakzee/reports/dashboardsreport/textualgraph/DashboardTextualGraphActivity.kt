/*
 * Turns a serialized list of graph points into plain text lines in a ListView; nothing is fetched.
 */
package welratec.trakzee.reports.dashboardsreport.textualgraph

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.dlsagroinfraventure.dlstracker.R
import welratec.trakzee.models.TextualGraphItem
import welratec.trakzee.widget.BaseActivity

/** The rows of a dashboard graph as text: rank, vehicle and value, one line each. */
class DashboardTextualGraphActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dashboard_textual_graph)
        setupToolbar()
        setToolbarTitle(intent.getStringExtra("toolbarTitle") ?: "")
        @Suppress("UNCHECKED_CAST")
        val items = intent.getSerializableExtra("textualGraphList") as? ArrayList<TextualGraphItem> ?: arrayListOf()
        findViewById<ListView>(R.id.lvTextualGraph).adapter = ArrayAdapter(
            this, android.R.layout.simple_list_item_1,
            items.map { listOf(it.index, it.vehicleName, it.value).joinToString("  ") }
        )
    }
}
