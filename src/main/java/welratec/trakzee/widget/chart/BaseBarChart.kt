/*
 * Draws one filled bar per value, scaled against the largest value, over the base class's axes.
 * With no values it draws the no-data text instead.
 */
package welratec.trakzee.widget.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** Bar chart of the dashboard: one bar per value, in the colour given with the data. */
class BaseBarChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseChartView(context, attrs) {

    private var barColorRes = -1

    /** Two totals side by side (fuel consumption vs distance, refill vs drain). */
    fun setChartData(first: Float, second: Float, colorRes: Int, noDataView: View?) {
        barColorRes = colorRes
        applyValues(listOf(first, second), noDataView)
    }

    fun setChartData(data: ArrayList<Float>, colorRes: Int, noDataView: View?, animate: Boolean) {
        barColorRes = colorRes
        applyValues(data, noDataView)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (values.isEmpty()) {
            drawNoData(canvas)
            return
        }
        val left = 0f
        val bottom = height.toFloat()
        drawAxes(canvas, left, bottom)
        // When the largest value is zero or below, 1 is used so the division below stays finite.
        val max = values.maxOrNull()?.takeIf { it > 0f } ?: 1f
        val slot = (width - left) / values.size
        paint.style = Paint.Style.FILL
        paint.color = colorOf(barColorRes)
        values.forEachIndexed { index, value ->
            val x = left + slot * index
            // Each bar fills the middle 60% of its slot, with a height of value/max of the view.
            // For example, width 400 with values 30 and 60 gives slots of 200 and bars from 40 to
            // 160 and from 240 to 360. The first bar is half height and the second full height.
            canvas.drawRect(x + slot * 0.2f, bottom - bottom * value / max, x + slot * 0.8f, bottom, paint)
        }
    }
}
