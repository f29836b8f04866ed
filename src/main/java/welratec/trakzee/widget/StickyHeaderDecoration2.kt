/*
 * Draws section headers for a RecyclerView, reserving headerHeight above every item the callback
 * marks as a header position. One header view is inflated, measured and laid out on the first
 * draw, using the parent's size at that time, and is reused for every header. It is drawn over the
 * list above each visible child whose title differs from the previous child's or which is a header
 * position. callback must be set before the list lays out or draws.
 */
package welratec.trakzee.widget

import android.graphics.Canvas
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dlsagroinfraventure.dlstracker.R

class StickyHeaderDecoration2(private val headerHeight: Int, private val overlayHeader: Boolean) :
    RecyclerView.ItemDecoration() {
    var callback: StickyHeaderCallback? = null
    private var headerView: View? = null
    private var headerText: TextView? = null

    interface StickyHeaderCallback {
        fun isHeaderPosition(position: Int): Boolean
        fun getHeaderTitle(position: Int): CharSequence
    }

    private fun inflateHeader(parent: RecyclerView): View {
        return LayoutInflater.from(parent.context)
            .inflate(R.layout.lay_sticky_header, parent, false)
    }

    private fun drawHeader(canvas: Canvas, child: View, headerView: View) {
        canvas.save()
        val top = if (overlayHeader) {
            // With overlay the header is clamped so it never goes above the top edge; e.g.
            // child.top 10 and header height 48 gives 0 instead of -38.
            maxOf(0, child.top - headerView.height)
        } else {
            child.top - headerView.height
        }
        canvas.translate(0F, top.toFloat())
        headerView.draw(canvas)
        canvas.restore()
    }

    private fun measureHeader(headerView: View, parent: ViewGroup) {
        // Width is the parent's exact width less horizontal padding; height stays unspecified
        // unless the layout params fix it.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(
            parent.width,
            View.MeasureSpec.EXACTLY
        )
        val heightSpec = View.MeasureSpec.makeMeasureSpec(
            parent.height,
            View.MeasureSpec.UNSPECIFIED
        )
        val childWidthSpec = ViewGroup.getChildMeasureSpec(
            widthSpec, parent.paddingLeft + parent.paddingRight,
            headerView.layoutParams.width
        )
        val childHeightSpec = ViewGroup.getChildMeasureSpec(
            heightSpec, parent.paddingTop + parent.paddingBottom,
            headerView.layoutParams.height
        )
        headerView.measure(childWidthSpec, childHeightSpec)
        // Laid out at the origin; drawHeader moves it into place with a canvas translation.
        headerView.layout(0, 0, headerView.measuredWidth, headerView.measuredHeight)
    }

    override fun getItemOffsets(
        outRect: Rect, view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // A view that has no adapter position yields -1, which is passed to the callback
        // unchanged.
        val pos = parent.getChildAdapterPosition(view)
        if (callback!!.isHeaderPosition(pos)) {
            outRect.top = headerHeight
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        if (headerView == null) {
            headerView = inflateHeader(parent)
            headerText = headerView!!.findViewById<View>(R.id.tv_header) as TextView
            measureHeader(headerView!!, parent)
        }
        // Starts empty, so the first visible child gets a header unless its title is empty and it
        // is not a header position.
        var previousHeader: CharSequence = ""
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            val title = callback!!.getHeaderTitle(position)
            // The single view is re-texted for each child before the check, because each draw
            // renders whatever text it holds at that moment; the view is not re-measured for the
            // new text.
            headerText!!.text = title
            if (previousHeader != title || callback!!.isHeaderPosition(position)) {
                drawHeader(c, child, headerView!!)
                previousHeader = title
            }
        }
    }
}
