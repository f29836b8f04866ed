/*
 * Fills a chart marker's two text views from the highlighted entry, a label from value and a
 * figure from the entry or tooltipValueArray, then hands on to BitmapMarkerView and sits centred
 * above the point.
 */
package welratec.trakzee.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.widget.TextView
import app.ui.ids.ViewIds
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF

@SuppressLint("ViewConstructor")
class ChartMarkerView(
    context: Context,
    layoutResource: Int,
    private val value: Array<String>,
    private val tooltipValueArray: ArrayList<String>,
    bitmap: Bitmap,
    private val isBar: Boolean
) : BitmapMarkerView(context, layoutResource, bitmap) {


    override fun refreshContent(e: Entry, highlight: Highlight) {
        Log.d("XYMarkerView", "refreshContent: $e")
        // For bars the label index is the entry's data, which must be an Int; otherwise x is
        // truncated, so x = 2.9 reads value[2].
        if (value.isNotEmpty())
            findViewById<TextView>(ViewIds.tvContent).text =
                value[if (isBar) e.data as Int else e.x.toInt()]
        if (tooltipValueArray.size > 0)
            findViewById<TextView>(ViewIds.tvValue).text =
                if (isBar) e.y.toString() else tooltipValueArray[e.x.toInt()]

        super.refreshContent(e, highlight)
    }

    override fun getOffset(): MPPointF {
        // Shifts the marker left by half its width and up by its full height, so it sits centred
        // above the touched point.
        return MPPointF(-(width / 2).toFloat(), -height.toFloat())
    }
}
