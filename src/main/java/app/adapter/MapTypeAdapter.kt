/*
 * Lists map providers as bare RadioButtons, each checked from its bean's isDefaultMap flag. A tap
 * only reports the position and the bean to the click listener. The adapter changes no flag
 * itself, so making a choice stick means updating the beans and calling replaceItems or notifying
 * again.
 */
package app.adapter

import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import welratec.trakzee.models.MapTypeBean

/** The map providers the user may choose; the default one is checked. */
class MapTypeAdapter : RecyclerView.Adapter<MapTypeAdapter.MapTypeViewHolder>() {

    val items = ArrayList<MapTypeBean>()
    private var itemClickListener: ((Int, MapTypeBean) -> Unit)? = null

    fun replaceItems(list: ArrayList<MapTypeBean>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun setItemClickListener(listener: (Int, MapTypeBean) -> Unit) {
        itemClickListener = listener
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MapTypeViewHolder =
        MapTypeViewHolder(RadioButton(parent.context))

    override fun onBindViewHolder(holder: MapTypeViewHolder, position: Int) {
        val item = items[position]
        holder.radio.text = item.mapName
        holder.radio.isChecked = item.isDefaultMap
        // adapterPosition is read at tap time, so it matches the row's current place in the list.
        holder.radio.setOnClickListener { itemClickListener?.invoke(holder.adapterPosition, item) }
    }

    class MapTypeViewHolder(val radio: RadioButton) : RecyclerView.ViewHolder(radio)
}
