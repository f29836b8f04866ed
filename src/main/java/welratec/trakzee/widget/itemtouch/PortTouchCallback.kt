/*
 * Lets port rows be dragged up or down but never swiped. Each move goes to the adapter, and rows
 * are told when a drag starts and ends.
 */
package welratec.trakzee.widget.itemtouch

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/** Up/down drag for the port list, started by the adapter's long press (not by the helper). */
class PortTouchCallback(private val adapter: ItemMoveCallback) : ItemTouchHelper.Callback() {

    /**
     * Off, so the helper never starts a drag by itself; drags begin only through its startDrag.
     */
    override fun isLongPressDragEnabled(): Boolean = false

    override fun isItemViewSwipeEnabled(): Boolean = false

    /**
     * Up and down only, and 0 swipe directions.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

    /**
     * Returns the adapter's answer. ItemTouchHelper treats true as the row having moved to the
     * target's position.
     */
    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = adapter.onItemMove(viewHolder.adapterPosition, target.adapterPosition)

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // Swiping is off, so any state other than idle here is a drag. The idle state arrives with
        // a null holder.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder is ItemTouchViewHolder) {
            viewHolder.onItemSelected()
        }
        super.onSelectedChanged(viewHolder, actionState)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        // super first resets the helper's drag effects on the row, and then the row is told the
        // drag ended.
        super.clearView(recyclerView, viewHolder)
        if (viewHolder is ItemTouchViewHolder) {
            viewHolder.onItemClear()
        }
    }
}
