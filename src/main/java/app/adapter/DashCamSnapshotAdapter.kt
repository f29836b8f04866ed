/*
 * Displays dash-cam snapshots in a RecyclerView, one image row per item. setSnapshots swaps in the
 * list and rebinds every row. Each bind starts a Glide bitmap load from the stored base URL joined
 * with the item's relative snapshot path, and a tap passes that row's item to the listener given
 * at construction. The image view's tag holds the item it currently shows, so a load that finishes
 * after the view is recycled updates only the item.
 */
package app.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.dlsagroinfraventure.dlstracker.R
import welratec.trakzee.extra.PreferencesManager
import welratec.trakzee.models.DashCamSnapshotItem

class DashCamSnapshotAdapter(
    val context: Context,
    private val onSnapshotClick: OnSnapshotClickListener
) :
    RecyclerView.Adapter<DashCamSnapshotAdapter.SnapshotViewHolder>() {

    private var snapshots = ArrayList<DashCamSnapshotItem>()

    /**
     * Keeps the caller's list object rather than a copy, and rebinds all rows because no per-row
     * change details are known.
     */
    fun setSnapshots(urlList: ArrayList<DashCamSnapshotItem>) {
        this.snapshots = urlList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SnapshotViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.lay_dash_cam_snap_item, parent, false)
        return SnapshotViewHolder(view)
    }

    override fun onBindViewHolder(holder: SnapshotViewHolder, position: Int) {

        val item = snapshots[position]
        // Glide may finish after this holder has been rebound to another position, so the tag lets
        // the callback tell whether the view still belongs to this item.
        holder.imageView.tag = item
        Glide.with(context)
            .asBitmap()
            .load(PreferencesManager(context).getBaseUrl() + item.snapShotUrl)
            .into(object : SimpleTarget<Bitmap>(720, 720) {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    // Stored before the tag check, so the item keeps its bitmap even when its view
                    // has moved on.
                    item.bitmap = resource
                    // Identity comparison: if the tag holds any other item, drawing here would
                    // show the wrong snapshot.
                    if (holder.imageView.tag !== item) return
                    holder.imageView.setImageBitmap(resource)
                }

                override fun onLoadStarted(placeholder: Drawable?) { // show your loader
                    // Also replaces a recycled view's old picture until the new bitmap arrives.
                    holder.imageView.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.kyc_placeholder
                        )
                    )
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
        // The click uses the bound position captured here, and the load callbacks use the
        // item captured at bind time.
        holder.imageView.setOnClickListener {
            onSnapshotClick.onSnapshotClick(snapshots[position])
        }
    }

    override fun getItemCount(): Int {
        return snapshots.size
    }

    class SnapshotViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: AppCompatImageView = itemView.findViewById<View>(R.id.ivDashCamSnapshot) as AppCompatImageView
    }

    interface OnSnapshotClickListener {
        fun onSnapshotClick(item: DashCamSnapshotItem)
    }
}
