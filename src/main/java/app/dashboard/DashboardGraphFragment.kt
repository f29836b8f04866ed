/*
 * Shows one dashboard metric as a bar, line or pie chart and lets the user switch between them.
 * setupDashboard takes a tab position (0 to 7) and a DashboardModel. It calls buildChartData,
 * which turns the matching part of the model into x-axis labels and plotted values. As side
 * effects, buildChartData refills textualGraphItems, pushes tooltip arrays to the charts and, for
 * positions 6 and 7, sets firstValue and secondValue. The chosen chart type per position is a
 * comma-separated list kept in sessionHelper; setupDashboard reads it and the radio group rewrites
 * it. Every method reaches its widgets through view!!, so each works only while the fragment's
 * view exists.
 */
package app.dashboard

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ProgressBar
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import app.ui.ids.ViewIds
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.detail.widget.CustomRadioButton
import com.welratec.report.detail.widget.CustomTextView
import java.util.Locale
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.models.DashboardModel
import welratec.trakzee.models.TextualGraphItem
import welratec.trakzee.reports.dashboardsreport.textualgraph.DashboardTextualGraphActivity
import welratec.trakzee.widget.BaseReportFragment
import welratec.trakzee.widget.chart.BaseBarChart
import welratec.trakzee.widget.chart.BaseLineChart
import welratec.trakzee.widget.chart.BasePieChart

class DashboardGraphFragment : BaseReportFragment() {

    /**
     * Tab position from the last setupDashboard call; it indexes selectedGraphs and tabTitleGraph
     * and is sent to the textual screen.
     */
    private var selectedPosition: Int = 0
    /**
     * Titles in position order 0 to 7, filled by setupDashboard; as a lateinit property, reading
     * it before that call throws.
     */
    private lateinit var tabTitleGraph: Array<String>
    /**
     * Read by buildChartData; it is true only during the pie pass in setupDashboard, where entries
     * whose value is zero are left out.
     */
    private var skipZeroValues: Boolean = false
    /**
     * Set by buildChartData only for positions 6 and 7, then passed to the two-value setChartData
     * calls.
     */
    private var firstValue: Float = 0.0f
    private var secondValue: Float = 0.0f
    /**
     * Rows for the textual screen; every buildChartData call clears and refills it, so it holds
     * the result of the latest call.
     */
    private var textualGraphItems = arrayListOf<TextualGraphItem>()
    /**
     * One chart-type key per tab position, split from the stored string; for example a stored
     * "0,2,1" gives position 1 the pie chart. It stays empty until setupDashboard runs.
     */
    private var selectedGraphs: ArrayList<String> = arrayListOf()

    /**
     * Keys kept in selectedGraphs: "0" is the bar chart, "1" the line chart and "2" the pie chart.
     */
    private var barGraphKey = "0"
    private var lineGraphKey = "1"
    private var pieGraphKey = "2"

    override fun getLayoutId() = R.layout.fragment_dashboard_graph

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Sets default axis labels and gray colors and wires the three controls; setupDashboard later
     * replaces the bar and line labels, and the pie labels for positions 0 to 5.
     */
    override fun onViewReady(rootView: View, savedInstanceState: Bundle?) {
        view!!.findViewById<BaseBarChart>(ViewIds.barChartDashboard)
            .setFormatterArray(resources.getStringArray(R.array.LineGraphXAxis))
        view!!.findViewById<BaseLineChart>(ViewIds.lineChartDashboard)
            .setFormatterArray(resources.getStringArray(R.array.LineGraphXAxis))
        view!!.findViewById<BasePieChart>(ViewIds.pieChartDashboard)
            .setFormatterArray(resources.getStringArray(R.array.LineGraphXAxis))
        view!!.findViewById<BaseBarChart>(ViewIds.barChartDashboard).setColors(
            ContextCompat.getColor(myContext, R.color.chart_gray),
            ContextCompat.getColor(myContext, R.color.chart_gray)
        )
        view!!.findViewById<BaseLineChart>(ViewIds.lineChartDashboard).setColors(
            ContextCompat.getColor(myContext, R.color.chart_gray),
            ContextCompat.getColor(myContext, R.color.chart_gray)
        )

        // All three charts get empty no-data text; the tvNoData view is what each chart is given
        // through setChartData.
        view!!.findViewById<BaseLineChart>(ViewIds.lineChartDashboard).setNoDataText("")
        view!!.findViewById<BaseBarChart>(ViewIds.barChartDashboard).setNoDataText("")
        view!!.findViewById<BasePieChart>(ViewIds.pieChartDashboard).setNoDataText("")

        // The check box only moves the motion layout between its start and end states and does not
        // touch selectedGraphs.
        view!!.findViewById<AppCompatCheckBox>(ViewIds.btnBarToLineChart)
            .setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    view!!.findViewById<MotionLayout>(ViewIds.motionContainer).transitionToEnd()
                } else {
                    view!!.findViewById<MotionLayout>(ViewIds.motionContainer).transitionToStart()
                }
            }

        // All charts are hidden first, so at most one is visible afterwards.
        view!!.findViewById<RadioGroup>(ViewIds.rgChart)
            .setOnCheckedChangeListener { group, checkedId ->
                view!!.findViewById<BaseBarChart>(ViewIds.barChartDashboard).visibility =
                    View.GONE
                view!!.findViewById<BaseLineChart>(ViewIds.lineChartDashboard).visibility =
                    View.GONE
                view!!.findViewById<BasePieChart>(ViewIds.pieChartDashboard).visibility =
                    View.GONE

                // Before setupDashboard runs, selectedGraphs is empty, so a change only hides the
                // charts and stores no key at selectedPosition.
                if (selectedGraphs.count() > 0) {
                    when (checkedId) {
                        R.id.btnBarChart -> {
                            view!!.findViewById<BaseBarChart>(ViewIds.barChartDashboard).visibility =
                                View.VISIBLE
                            selectedGraphs[selectedPosition] = barGraphKey

                        }
                        R.id.btnLineChart -> {
                            view!!.findViewById<BaseLineChart>(ViewIds.lineChartDashboard).visibility =
                                View.VISIBLE
                            selectedGraphs[selectedPosition] = lineGraphKey
                        }

                        else -> {
                            // Any checked id other than the bar and line buttons selects the pie
                            // chart.
                            view!!.findViewById<BasePieChart>(ViewIds.pieChartDashboard).visibility =
                                View.VISIBLE
                            selectedGraphs[selectedPosition] = pieGraphKey

                        }
                    }
                }
                // Persists the whole list so this position's choice is read back by the next
                // setupDashboard call.
                sessionHelper.setSelectedGraphs(TextUtils.join(",", selectedGraphs))
                // Unchecking fires the check box listener only if it was checked, and that
                // listener then sends the motion layout back to its start state.
                view!!.findViewById<AppCompatCheckBox>(ViewIds.btnBarToLineChart).isChecked = false

            }
        // The list sent here is whatever the last buildChartData call left; after setupDashboard
        // for positions 0 to 5 that is the pass without zero entries.
        view!!.findViewById<AppCompatImageButton>(ViewIds.btnTextualData)
            .setOnClickListener {
                startActivity(
                    Intent(context, DashboardTextualGraphActivity::class.java)
                        .putExtra(
                            "textualGraphList",
                            textualGraphItems
                        ).putExtra(
                            "toolbarTitle",
                            tabTitleGraph[selectedPosition]
                        ).putExtra(
                            ReportKeys.shared.tabPosition,
                            selectedPosition
                        )
                )
            }
    }

    /**
     * Fills every chart for one tab position. Titles and stored keys are loaded first, then labels
     * and data are built with repeated buildChartData calls. Finally all charts are hidden and
     * only the one stored for this position is shown.
     */
    fun setupDashboard(title: String, dashboardItems: DashboardModel, position: Int) {
        try {
            selectedPosition = position
            tabTitleGraph = arrayOf(
                getString(R.string.top_traveller),
                getString(R.string.top_idler),
                getString(R.string.top_stopper),
                getString(R.string.top_inactive),
                getString(R.string.top_speeder),
                getString(R.string.alerts),
                myContext.getString(R.string.fuel_consumption_vs_distance),
                myContext.getString(R.string.fuel_refill_vs_drain)
            )

            // split always returns at least one element, so the radio listener's count check
            // passes from here on; a list shorter than position + 1 makes the lookup below throw.
            selectedGraphs = ArrayList(sessionHelper.getSelectedGraphs().split(","))

            view!!.findViewById<CustomTextView>(ViewIds.tvGraphLabel).text = title

            // These calls run with skipZeroValues false, and only the label list of the result is
            // used here.
            view!!.findViewById<BaseBarChart>(ViewIds.barChartDashboard)
                .setFormatterArray(buildChartData(position, dashboardItems).first.toTypedArray())
            view!!.findViewById<BaseLineChart>(ViewIds.lineChartDashboard)
                .setFormatterArray(buildChartData(position, dashboardItems).first.toTypedArray())

            val colors = getGraphColors(position)
            val drawableLineChartFirst = colors.first
            val drawableLineChartSecond = colors.second

            // Positions 6 and 7 compare two totals, so the pie option is hidden and the charts
            // take firstValue and secondValue instead of a list.
            if (position == 6 || position == 7) {
                view!!.findViewById<CustomRadioButton>(ViewIds.btnPieChart).visibility =
                    View.GONE
                // The result is dropped; the call refreshes firstValue, secondValue and the
                // tooltips that the next two setChartData calls depend on.
                buildChartData(position, dashboardItems)
                view!!.findViewById<BaseBarChart>(ViewIds.barChartDashboard)
                    .setChartData(
                        firstValue,
                        secondValue,
                        drawableLineChartFirst,
                        view!!.findViewById(ViewIds.tvNoData)
                    )
                view!!.findViewById<BaseLineChart>(ViewIds.lineChartDashboard)
                    .setChartData(
                        firstValue,
                        secondValue,
                        drawableLineChartFirst,
                        drawableLineChartSecond,
                        view!!.findViewById(ViewIds.tvNoData)
                    )
            } else {
                view!!.findViewById<CustomRadioButton>(ViewIds.btnPieChart).visibility =
                    View.VISIBLE
                // The bar and line charts get the full series here, zero entries included.
                view!!.findViewById<BaseBarChart>(ViewIds.barChartDashboard)
                    .setChartData(
                        buildChartData(position, dashboardItems).second,
                        drawableLineChartFirst,
                        view!!.findViewById(ViewIds.tvNoData),
                        false
                    )
                view!!.findViewById<BaseLineChart>(ViewIds.lineChartDashboard)
                    .setChartData(
                        buildChartData(position, dashboardItems).second,
                        drawableLineChartFirst,
                        drawableLineChartSecond,
                        view!!.findViewById(ViewIds.tvNoData)
                    )
                // The pie chart is built without zero values
                skipZeroValues = true
                // With the flag set, the labels, values and pie tooltips omit zero entries and
                // textualGraphItems is rebuilt without them. For example, distances 12.5, 0 and 3
                // at position 0 leave two pie slices, for the first and third vehicle.
                val pieData = buildChartData(position, dashboardItems)
                view!!.findViewById<BasePieChart>(ViewIds.pieChartDashboard)
                    .setFormatterArray(pieData.first.toTypedArray())
                view!!.findViewById<BasePieChart>(ViewIds.pieChartDashboard)
                    .setChartData(
                        pieData.second,
                        view!!.findViewById(ViewIds.tvNoData)
                    )
                // Reset so that later buildChartData calls, including those in the next
                // setupDashboard, build the full series again.
                skipZeroValues = false
            }

            // An unknown stored key matches no branch below and leaves all three charts hidden.
            view!!.findViewById<BaseBarChart>(ViewIds.barChartDashboard).visibility =
                View.GONE
            view!!.findViewById<BaseLineChart>(ViewIds.lineChartDashboard).visibility =
                View.GONE
            view!!.findViewById<BasePieChart>(ViewIds.pieChartDashboard).visibility =
                View.GONE

            when (selectedGraphs[position]) {
                barGraphKey -> view!!.findViewById<BaseBarChart>(ViewIds.barChartDashboard).visibility =
                    View.VISIBLE
                lineGraphKey -> view!!.findViewById<BaseLineChart>(ViewIds.lineChartDashboard).visibility =
                    View.VISIBLE
                pieGraphKey -> view!!.findViewById<BasePieChart>(ViewIds.pieChartDashboard).visibility =
                    View.VISIBLE
            }
        } catch (e: Exception) {
            // Any exception ends the setup here; when it comes from the selectedGraphs lookup, all
            // three charts remain hidden.
            e.printStackTrace()
        }
    }

    fun setProgressVisible(visible: Boolean) {
        view!!.findViewById<ProgressBar>(ViewIds.graphProgress).visibility =
            if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Nothing in this class hides tvNoData again; the charts receive the same view through
     * setChartData.
     */
    fun showNoData() {
        view!!.findViewById<CustomTextView>(ViewIds.tvNoData).visibility = View.VISIBLE
    }

    /**
     * Returns a color resource id and a gradient drawable id for the position. Positions 2 and 4
     * share the stop pair, and 5, 6 and 7 share the alert pair. Any other position gives -1 for
     * both.
     */
    private fun getGraphColors(position: Int): Pair<Int, Int> {
        var drawableLineChartFirst = R.color.stop
        var drawableLineChartSecond = R.drawable.chart_gradient_stop
        when (position) {
            0 -> {
                drawableLineChartFirst = R.color.color_bar_chart_traveller
                drawableLineChartSecond = R.drawable.chart_gradient_traveller
            }
            1 -> {
                drawableLineChartFirst = R.color.idle
                drawableLineChartSecond = R.drawable.chart_gradient_idle
            }

            2 -> {
                drawableLineChartFirst = R.color.stop
                drawableLineChartSecond = R.drawable.chart_gradient_stop
            }
            3 -> {
                drawableLineChartFirst = R.color.inactive
                drawableLineChartSecond = R.drawable.chart_gradient_inactive
            }
            4 -> {
                drawableLineChartFirst = R.color.stop
                drawableLineChartSecond = R.drawable.chart_gradient_stop
            }
            5, 6, 7 -> {
                drawableLineChartFirst = R.color.color_bar_chart_alert
                drawableLineChartSecond = R.drawable.chart_gradient_alert
            }
            else -> {
                drawableLineChartFirst = -1
                drawableLineChartSecond = -1
            }
        }
        return Pair(drawableLineChartFirst, drawableLineChartSecond)
    }

    /** A duration whose digits are all 0, such as "00:00"; "100:00" is not. */
    private fun isZero(duration: String) = duration.none { it in '1'..'9' }

    /**
     * Returns labels and plotted values for the position. Positions 0 to 5 read a vehicle list and
     * add one entry per item, or only non-zero ones while skipZeroValues is true. Positions 6 and
     * 7 read one object, add two fixed labels and set firstValue and secondValue, leaving the
     * value list empty. A null source gives empty lists.
     */
    private fun buildChartData(
        position: Int,
        response: DashboardModel
    ): Pair<ArrayList<String>, ArrayList<Float>> {
        val xAxisDataArray = arrayListOf<String>()
        val chartDataArray = arrayListOf<Float>()
        val tooltipDataArray = arrayListOf<String>()

        when (position) {
            0 -> {
                response.top10Distance?.let { list ->
                    for (index in 0 until list.count()) {
                        val item = list[index]
                        // vehicleNo!! throws on a null vehicle number; every call comes from
                        // setupDashboard, whose catch takes it.
                        val label = item.vehicleNo!!
                        if (!skipZeroValues || item.distance.toFloat() > 0) xAxisDataArray.add(label)
                        // In skip mode the label, plotted value and tooltip are dropped together.
                        if (skipZeroValues) {
                            if (item.distance.toFloat() > 0)
                                chartDataArray.add(item.distance.toFloat())
                        } else {
                            chartDataArray.add(item.distance.toFloat())
                        }

                        if (!skipZeroValues || item.distance.toFloat() > 0) tooltipDataArray.add(item.distance.toString())
                    }
                }
            }
            1 -> {
                response.top10Idler?.let { list ->
                    for (index in 0 until list.count()) {
                        val item = list[index]
                        val label = item.vehicleNo!!
                        // For this position the zero test uses the duration text, while the
                        // plotted value comes from item.time through TrackerUtils.timeToFloat and
                        // the tooltip shows the duration.
                        if (!skipZeroValues || !isZero(item.duration)) xAxisDataArray.add(label)

                        if (skipZeroValues) {
                            // A zero duration ("00:00") is skipped in this mode.
                            if (!isZero(item.duration)
                            ) {
                                chartDataArray.add(TrackerUtils.timeToFloat(item.time))
                                tooltipDataArray.add(item.duration!!)
                            }
                        } else {
                            chartDataArray.add(TrackerUtils.timeToFloat(item.time))
                            tooltipDataArray.add(item.duration!!)
                        }
                    }
                }
            }
            2 -> {
                response.top10Stoper?.let { list ->
                    for (index in 0 until list.count()) {
                        val item = list[index]
                        val label = item.vehicleNo!!
                        if (!skipZeroValues || !isZero(item.duration)) xAxisDataArray.add(label)

                        if (skipZeroValues) {
                            if (!isZero(item.duration)
                            ) {
                                chartDataArray.add(TrackerUtils.timeToFloat(item.time))
                                tooltipDataArray.add(item.duration!!)
                            }
                        } else {
                            chartDataArray.add(TrackerUtils.timeToFloat(item.time))
                            tooltipDataArray.add(item.duration!!)
                        }
                    }
                }
            }
            3 -> {
                response.top10Inactive?.let { list ->
                    for (index in 0 until list.count()) {
                        val item = list[index]
                        val label = item.vehicleNo!!
                        if (!skipZeroValues || !isZero(item.duration)) xAxisDataArray.add(label)
                        if (skipZeroValues) {
                            if (!isZero(item.duration)
                            ) {
                                chartDataArray.add(TrackerUtils.timeToFloat(item.time))
                                tooltipDataArray.add(item.duration!!)
                            }
                        } else {
                            chartDataArray.add(TrackerUtils.timeToFloat(item.time))
                            tooltipDataArray.add(item.duration!!)
                        }
                    }
                }
            }

            4 -> {
                response.top10Speeder?.let { list ->
                    for (index in 0 until list.count()) {
                        val item = list[index]
                        val label = item.vehicleNo!!
                        if (!skipZeroValues || item.speed.toFloat() > 0) xAxisDataArray.add(label)

                        if (skipZeroValues) {
                            if (item.speed.toFloat() > 0)
                                chartDataArray.add(item.speed.toFloat())
                        } else {
                            chartDataArray.add(item.speed.toFloat())
                        }

                        if (!skipZeroValues || item.speed.toFloat() > 0) tooltipDataArray.add(item.speed.toString())
                    }
                }
            }

            5 -> {
                response.alert?.let { list ->
                    for (index in 0 until list.count()) {
                        val item = list[index]
                        val label = item.vehicleNo!!
                        if (!skipZeroValues || item.alert.toFloat() > 0) xAxisDataArray.add(label)

                        if (skipZeroValues) {
                            if (item.alert.toFloat() > 0)
                                chartDataArray.add(item.alert.toFloat())
                        } else {
                            chartDataArray.add(item.alert.toFloat())
                        }

                        if (!skipZeroValues || item.alert.toFloat() > 0) tooltipDataArray.add(item.alert.toString())
                    }
                }
            }

            6 -> {
                response.fuelConsumptionDistance?.let { item ->
                    xAxisDataArray.add(myContext.getString(R.string.consumption))
                    xAxisDataArray.add(myContext.getString(R.string.distance))
                    // setupDashboard reads these fields after the call returns, so this assignment
                    // must come before its setChartData calls.
                    firstValue = item.consumption.toFloat()
                    secondValue = item.distance.toFloat()
                    tooltipDataArray.add(item.consumption.toString())
                    tooltipDataArray.add(item.distance.toString())
                }
            }

            7 -> {
                response.fuelRefillDrain?.let { item ->
                    xAxisDataArray.add(myContext.getString(R.string.refill))
                    xAxisDataArray.add(myContext.getString(R.string.drain))
                    firstValue = item.refill.toFloat()
                    secondValue = item.drain.toFloat()
                    tooltipDataArray.add(item.refill.toString())
                    tooltipDataArray.add(item.drain.toString())
                }
            }
        }
        // Rebuilt on every call, so rows from an earlier position or pass never remain.
        textualGraphItems.clear()
        if (position != 6 && position != 7) {
            // Each row pairs a label with its tooltip by index, numbered from 1 with
            // Locale.ENGLISH so the digits stay ASCII; two kept vehicles become rows "1" and "2".
            // The matching filter conditions above keep both lists the same length.
            for (index in 0 until tooltipDataArray.count()) {
                textualGraphItems.add(
                    TextualGraphItem().apply {
                        this.index = String.format(Locale.ENGLISH, "%d", index + 1)
                        this.vehicleName = xAxisDataArray[index]
                        this.value = tooltipDataArray[index]
                    }
                )
            }
            // The bar and line charts keep the tooltips of the unfiltered series.
            if (!skipZeroValues) {
            view!!.findViewById<BaseBarChart>(ViewIds.barChartDashboard)
                .setTooltipValueArray(tooltipDataArray)
            view!!.findViewById<BaseLineChart>(ViewIds.lineChartDashboard)
                .setTooltipValueArray(tooltipDataArray)
            }
            // The pie chart always takes this pass's tooltips, which in setupDashboard's final
            // pass are the ones without zero entries.
            view!!.findViewById<BasePieChart>(ViewIds.pieChartDashboard)
                .setTooltipValueArray(tooltipDataArray)
        } else {
            // The list is empty when the model's field was null, and then no row or tooltip is
            // set.
            if (tooltipDataArray.count() > 0) {
                textualGraphItems.add(
                    TextualGraphItem().apply {
                        this.index = "1"
                        // The single row carries the two totals, the first in vehicleName and the
                        // second in value; consumption 40 and distance 500 give "40.0" and
                        // "500.0".
                        this.vehicleName = firstValue.toString()
                        this.value = secondValue.toString()
                    }
                )
                view!!.findViewById<BaseBarChart>(ViewIds.barChartDashboard)
                    .setTooltipValueArray(tooltipDataArray)
                view!!.findViewById<BaseLineChart>(ViewIds.lineChartDashboard)
                    .setTooltipValueArray(tooltipDataArray)
            }
        }

        // For positions 6 and 7 the second list is always empty, because their values travel
        // through firstValue and secondValue.
        return Pair(xAxisDataArray, chartDataArray)
    }
}
