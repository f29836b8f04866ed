/*
 * Moves a row between two adapter positions during a drag. The result tells whether it moved.
 */
package welratec.trakzee.widget.itemtouch

/** An adapter whose rows can be moved by drag. */
interface ItemMoveCallback {
    fun onItemMove(fromPosition: Int, toPosition: Int): Boolean
}
