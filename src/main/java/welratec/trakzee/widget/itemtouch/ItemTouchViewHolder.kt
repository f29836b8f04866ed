/*
 * PortTouchCallback calls onItemSelected when a drag starts and onItemClear after it ends.
 */
package welratec.trakzee.widget.itemtouch

/** A row told when its drag starts and ends. */
interface ItemTouchViewHolder {
    fun onItemSelected()
    fun onItemClear()
}
