/*
 * Builds each row in code as a padded, full-width TextView, with no layout file. The label is
 * resolved by resource name at bind time, and a tap reports the bound item.
 */
package app.core.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import welratec.trakzee.models.DrawerItem

/**
 * The report drawer's list: one row per entry, labelled with the entry's `drawer_<screenId>` string
 * (the tag when there is none); a tap goes to the listener.
 */
class ReportDrawerAdapter(private val context: Context, private val listener: Listener) :
    RecyclerView.Adapter<ReportDrawerAdapter.ViewHolder>() {

    interface Listener {
        fun onReportItemClick(drawerItem: DrawerItem, position: Int)
    }

    /**
     * setItems keeps the caller's list itself, so changing it afterwards needs another notify.
     */
    private var items: ArrayList<DrawerItem> = ArrayList()

    fun setItems(items: ArrayList<DrawerItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = TextView(context)
        // 16 dp in pixels: at density 2.0 this is 32 px on each side.
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        view.setPadding(padding, padding, padding, padding)
        // Set by hand because the view is not inflated into a parent; this makes the row fill the
        // width.
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // getIdentifier returns 0 when no string has that name; screenId 12 looks for drawer_12.
        val labelId = context.resources.getIdentifier("drawer_" + item.screenId, "string", context.packageName)
        holder.label.text = if (labelId != 0) context.getString(labelId) else item.tag
        // Sends the item bound here together with the holder's position at the time of the tap.
        holder.label.setOnClickListener { listener.onReportItemClick(item, holder.adapterPosition) }
    }

    override fun getItemCount(): Int = items.size

    class ViewHolder(val label: TextView) : RecyclerView.ViewHolder(label)
}
