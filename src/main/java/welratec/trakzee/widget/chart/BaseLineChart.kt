/*
 * Joins the values with one stroked path over the shared axes. Each point is centered in an equal
 * horizontal slot and scaled against the largest value.
 */
package welratec.trakzee.widget.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

/** Line chart of the dashboard: the values joined by a line in the colour given with the data. */
class BaseLineChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseChartView(context, attrs) {

    private var lineColorRes = -1

    /** Two totals joined by one line; the fill drawable of the original is not drawn. */
    fun setChartData(first: Float, second: Float, colorRes: Int, fillRes: Int, noDataView: View?) {
        lineColorRes = colorRes
        applyValues(listOf(first, second), noDataView)
    }

    fun setChartData(data: ArrayList<Float>, colorRes: Int, fillRes: Int, noDataView: View?) {
        lineColorRes = colorRes
        applyValues(data, noDataView)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (values.isEmpty()) {
            drawNoData(canvas)
            return
        }
        val bottom = height.toFloat()
        drawAxes(canvas, 0f, bottom)
        // Zero or negative maxima fall back to 1 so the y formula stays finite.
        val max = values.maxOrNull()?.takeIf { it > 0f } ?: 1f
        val slot = width.toFloat() / values.size
        val path = Path()
        values.forEachIndexed { index, value ->
            val x = slot * index + slot / 2f
            val y = bottom - bottom * value / max
            // The first point starts the path, and each later point adds a segment from the one
            // before.
            if (index == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        paint.style = Paint.Style.STROKE
        // The line is 2 dp wide, converted to pixels with the screen density.
        paint.strokeWidth = 2f * resources.displayMetrics.density
        paint.color = colorOf(lineColorRes)
        canvas.drawPath(path, paint)
    }
}
