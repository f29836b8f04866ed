/*
 * Holds the conditions built for a scheduled command and shows each one by name with edit and
 * delete buttons. The adapter owns the list: addItem appends one row and announces a single
 * insert, clearItems empties it, and getItems hands out that same list, so a caller who changes it
 * directly must notify the adapter. Edit and delete only report the row through callbacks;
 * changing or removing the item is left to whoever set them.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dlsagroinfraventure.dlstracker.R
import welratec.trakzee.models.AddConditionItem

/** The conditions of a scheduled command: the condition's name, with edit and delete on each row. */
class ConditionAdapter : RecyclerView.Adapter<ConditionAdapter.ViewHolder>() {

    private val items = ArrayList<AddConditionItem>()
    private var onDelete: ((Int, AddConditionItem) -> Unit)? = null
    private var onEdit: ((Int, AddConditionItem) -> Unit)? = null

    fun getItems(): ArrayList<AddConditionItem> = items

    fun addItem(item: AddConditionItem) {
        items.add(item)
        // The new row sits at the last index, so one insert notice is enough and the other rows
        // are not redrawn.
        notifyItemInserted(items.size - 1)
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    fun setOnDelete(listener: (Int, AddConditionItem) -> Unit) {
        onDelete = listener
    }

    fun setOnEdit(listener: (Int, AddConditionItem) -> Unit) {
        onEdit = listener
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_schedule_condition, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.name.text = item.condition
        // adapterPosition is read at click time rather than bind time, so it follows later
        // inserts. It can be RecyclerView.NO_POSITION (-1) while the row is being removed.
        holder.edit.setOnClickListener { onEdit?.invoke(holder.adapterPosition, item) }
        holder.delete.setOnClickListener { onDelete?.invoke(holder.adapterPosition, item) }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.tvConditionName)
        val edit: View = itemView.findViewById(R.id.ivEdit)
        val delete: View = itemView.findViewById(R.id.ivDelete)
    }
}
