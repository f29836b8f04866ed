/*
 * Chart marker view that paints a bitmap centred on the highlighted point and then draws its own
 * layout on top.
 */
package welratec.trakzee.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import com.github.mikephil.charting.components.MarkerView

/**
 * Chart marker that also draws a bitmap centred on the touched point, under the marker's own
 * layout.
 */
open class BitmapMarkerView(context: Context, layoutResource: Int, private val bitmap: Bitmap) :
    MarkerView(context, layoutResource) {

    override fun draw(canvas: Canvas, posX: Float, posY: Float) {
        // The bitmap is drawn first, so the marker layout covers it. It is shifted by half its
        // size: a 40×40 bitmap at (100, 200) has its top-left corner at (80, 180).
        canvas.drawBitmap(bitmap, posX - bitmap.width / 2f, posY - bitmap.height / 2f, null)
        super.draw(canvas, posX, posY)
    }
}
