/*
 * Holds the state and drawing steps the three chart views share: the current values, the colours,
 * the no-data text and one Paint used by every draw. Subclasses pass data through applyValues,
 * which also shows or hides an outside no-data view. They then draw in onDraw with drawAxes and
 * drawNoData. Each step sets the paint style and colour it needs, because the paint keeps whatever
 * the previous step left.
 */
package welratec.trakzee.widget.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat

/**
 * Common part of the dashboard charts (BaseBarChart, BaseLineChart, BasePieChart): the values,
 * their x-axis labels and tooltip texts, the "no data" text, and the view shown when there is
 * nothing to draw.
 */
abstract class BaseChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    protected var labels: Array<String> = arrayOf()
    protected var tooltips: List<String> = listOf()
    protected var values: List<Float> = listOf()
    protected var axisColor: Int = Color.GRAY
    protected var gridColor: Int = Color.LTGRAY
    private var emptyText: String = ""
    /**
     * Shared by all steps. Its style, colour and sizes change from one draw call to the next.
     */
    protected val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setFormatterArray(labels: Array<String>) {
        this.labels = labels
        invalidate()
    }

    fun setTooltipValueArray(tooltips: ArrayList<String>) {
        // Stored as a copy. Unlike the other setters, it does not redraw.
        this.tooltips = ArrayList(tooltips)
    }

    fun setColors(axisColor: Int, gridColor: Int) {
        this.axisColor = axisColor
        this.gridColor = gridColor
        invalidate()
    }

    fun setNoDataText(text: String) {
        emptyText = text
        invalidate()
    }

    /** A colour resource id, or the axis colour when the id is -1 (no scheme for the position). */
    protected fun colorOf(colorRes: Int): Int =
        if (colorRes == -1) axisColor else ContextCompat.getColor(context, colorRes)

    /** Keeps the values and shows the "no data" view only when all of them are zero or absent. */
    protected fun applyValues(values: List<Float>, noDataView: View?) {
        // Copied so the caller can change its list afterwards without affecting the drawing.
        this.values = ArrayList(values)
        // The outside view shows when no value is above zero, as with [0, -2] or an empty list. A
        // list such as [0, 3] hides it.
        noDataView?.visibility = if (values.none { it > 0f }) View.VISIBLE else View.GONE
        invalidate()
    }

    protected fun drawNoData(canvas: Canvas) {
        // With no text set, nothing is drawn and the view stays blank.
        if (emptyText.isEmpty()) return
        paint.style = Paint.Style.FILL
        paint.color = axisColor
        paint.textSize = 14f * resources.displayMetrics.density
        paint.textAlign = Paint.Align.CENTER
        // CENTER alignment centers the text horizontally. The y is the baseline, so the text sits
        // just above the middle.
        canvas.drawText(emptyText, width / 2f, height / 2f, paint)
    }

    protected fun drawAxes(canvas: Canvas, left: Float, bottom: Float) {
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = resources.displayMetrics.density
        paint.color = axisColor
        // The vertical axis runs down the left edge and the horizontal axis along the bottom, both
        // in the axis colour and 1 dp wide.
        canvas.drawLine(left, 0f, left, bottom, paint)
        canvas.drawLine(left, bottom, width.toFloat(), bottom, paint)
        paint.color = gridColor
        // Three grid lines are drawn at a quarter, half and three quarters of the height. For
        // example, bottom 400 puts them at y 100, 200 and 300.
        for (step in 1..3) {
            val y = bottom * step / 4f
            canvas.drawLine(left, y, width.toFloat(), y, paint)
        }
    }
}
