/*
 * Draws the values as slices of one circle centered in the view. Each slice's angle is its share
 * of the sum, and colours cycle through a fixed list.
 */
package welratec.trakzee.widget.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** Pie chart of the dashboard: one slice per value, each its share of the total. */
class BasePieChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseChartView(context, attrs) {

    private val sliceColors = intArrayOf(
        Color.rgb(66, 133, 244), Color.rgb(219, 68, 55), Color.rgb(244, 180, 0),
        Color.rgb(15, 157, 88), Color.rgb(171, 71, 188), Color.rgb(0, 172, 193)
    )

    fun setChartData(data: ArrayList<Float>, noDataView: View?) {
        applyValues(data, noDataView)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val total = values.sum()
        // A zero or negative sum, including an empty list, shows the no-data text instead.
        if (total <= 0f) {
            drawNoData(canvas)
            return
        }
        // The circle's diameter is the shorter side, and the circle is centered along the longer
        // side.
        val size = minOf(width, height).toFloat()
        val oval = RectF((width - size) / 2f, (height - size) / 2f, (width + size) / 2f, (height + size) / 2f)
        // drawArc measures angles clockwise from 3 o'clock, so -90 starts the first slice at 12
        // o'clock. For example, values 1, 1 and 2 (total 4) sweep 90, 90 and 180 degrees.
        var start = -90f
        paint.style = Paint.Style.FILL
        values.forEachIndexed { index, value ->
            val sweep = 360f * value / total
            // Colours repeat after six slices, so a seventh value reuses the first colour.
            paint.color = sliceColors[index % sliceColors.size]
            canvas.drawArc(oval, start, sweep, true, paint)
            start += sweep
        }
    }
}
