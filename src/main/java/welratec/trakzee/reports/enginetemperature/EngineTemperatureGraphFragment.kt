/*
 * Draws one line chart page for the engine temperature or alternator voltage detail screens. The
 * two setGraphData overloads sort the model's graph rows and turn them into x labels and y values.
 * They pass both to show, which feeds the chart created in onCreateView.
 */
package welratec.trakzee.reports.enginetemperature

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dlsagroinfraventure.dlstracker.R
import welratec.trakzee.models.AlternateVoltageDetailModel
import welratec.trakzee.models.EngineTemperatureDetailModel
import welratec.trakzee.widget.chart.BaseLineChart

/**
 * One graph page of the engine temperature and alternator voltage detail screens: page 0 plots
 * the readings against load (rpm), page 1 against time.
 */
class EngineTemperatureGraphFragment : Fragment() {

    private var chart: BaseLineChart? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        BaseLineChart(requireContext()).also { chart = it }

    fun setGraphData(model: EngineTemperatureDetailModel?, title: String, position: Int) {
        // A null model gives no rows, so an empty chart is drawn.
        val rows = model?.reportGraphData.orEmpty()
        // Any position other than 0 uses time order. On page 0, loads 1500 and 900 become the
        // labels "900" and "1500".
        val sorted = if (position == 0) rows.sortedBy { it.load } else rows.sortedBy { it.timeMilli }
        show(title, sorted.map { if (position == 0) it.load.toString() else it.time }, sorted.map { it.temperature.toFloat() })
    }

    fun setGraphData(model: AlternateVoltageDetailModel?, title: String, position: Int) {
        val rows = model?.reportGraphData.orEmpty()
        val sorted = if (position == 0) rows.sortedBy { it.rpm } else rows.sortedBy { it.timeMilli }
        show(title, sorted.map { if (position == 0) it.rpm.toString() else it.time }, sorted.map { it.voltage.toFloat() })
    }

    private fun show(title: String, labels: List<String>, values: List<Float>) {
        // Calls made before onCreateView has built the chart are dropped silently.
        val chart = chart ?: return
        // The title is passed to the chart as its no-data text.
        chart.setNoDataText(title)
        // Labels and values share one sorted order, so label i names value i.
        chart.setFormatterArray(labels.toTypedArray())
        chart.setChartData(ArrayList(values), R.color.colorPrimary, R.color.colorPrimary, null)
    }
}
