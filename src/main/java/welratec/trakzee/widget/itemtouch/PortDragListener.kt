/*
 * PortTouchCallback turns off long-press dragging, so rows start dragging only through this call.
 */
package welratec.trakzee.widget.itemtouch

import androidx.recyclerview.widget.RecyclerView

/** Asked to start dragging a row (the port list in the settings screen). */
interface PortDragListener {
    fun onStartDrag(viewHolder: RecyclerView.ViewHolder)
}
