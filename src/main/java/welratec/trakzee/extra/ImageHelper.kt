/*
 * Maps status words, port names, vehicle types and image ids to drawable and color resource ids,
 * and draws map markers as bitmaps. Most icon lookups build a drawable name from their inputs and
 * resolve it at runtime with Resources.getIdentifier, falling back to a fixed drawable when the
 * lookup returns 0. The marker builders inflate a small layout, fill in its image and label, and
 * pass the view to the maps-utils IconGenerator, which renders it into a Bitmap.
 * createVehicleMarker and createModelMarker get their images from getVehicleMapIcon and
 * getPoiIcon. Companion functions load server images through Glide from a URL built from the
 * stored base URL, and getInstance keeps one shared helper.
 */
package welratec.trakzee.extra

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import map.cluster.model.MapItemModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.dlsagroinfraventure.dlstracker.R
import com.google.maps.android.ui.IconGenerator
import java.util.Locale
import kotlin.math.roundToInt
import welratec.trakzee.models.StoppageDetailImageTextBean

class ImageHelper(private val mContext: Context) {

    /**
     * Cached once from the constructor context and passed to getIdentifier, so every name-based
     * lookup searches this package's drawables.
     */
    private val packageName: String = mContext.packageName

    companion object {

        /**
         * Holds the helper built from the first context ever passed to getInstance; the lint
         * suppression covers keeping a Context in a static field.
         */
        @SuppressLint("StaticFieldLeak")
        private var instance: ImageHelper? = null

        /**
         * Creates the helper only on the first call; after that, the context argument is ignored
         * and the first instance is returned.
         */
        fun getInstance(context: Context): ImageHelper {
            if (instance == null) {
                instance = ImageHelper(context)
            }
            return instance as ImageHelper
        }

        /**
         * With imageId 0, the request is made with the "--" string instead of a server URL, and
         * the error drawable covers a failed load.
         */
        fun loadImage(context: Context, imageView: ImageView, imageId: Int) {

            var url = "--"
            if (imageId != 0) {
                val baseURL = PreferencesManager.getInstance(context).getBaseUrl()
                // Prefixing "" turns the last character into a String so endsWith can test it,
                // which means baseURL must be non-empty. For example, base "x/" with id 7 gives
                // "x/jsp/showimage.jsp?imageId=7", and base "x" gets the slash added to give the
                // same URL.
                url = if (("" + baseURL[baseURL.length - 1]).endsWith("/", true)) {
                    baseURL + "jsp/showimage.jsp?imageId=" + imageId
                } else {
                    "$baseURL/jsp/showimage.jsp?imageId=$imageId"
                }
                Log.e("baseurl", url)
            }

            // The image is circle-cropped and cached on disk, but the memory cache is skipped, so
            // each call reloads from disk or network. The same drawable is used as placeholder and
            // as error image.
            Glide.with(context).load(url).placeholder(R.drawable.ic_support_user)
                .error(R.drawable.ic_support_user).apply(RequestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true).into(imageView)
        }

        /**
         * Hides the progress bar whether the load succeeds or fails. Both callbacks return false,
         * so Glide still puts the loaded image or the error drawable into the target itself.
         */
        class ProgressHideListener(private val progressBar: ProgressBar) : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean
            ): Boolean {
                progressBar.visibility = View.GONE
                return false
            }

            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                progressBar.visibility = View.GONE
                return false
            }
        }

        /**
         * Builds the URL with the same rule as loadImage but sets no placeholder; the caller's
         * progress bar stays visible until the listener hides it.
         */
        fun loadImageWithProgress(
            context: Context, imageView: ImageView, progressBar: ProgressBar, imageId: Int
        ) {
            var url = "--"
            if (imageId != 0) {
                val baseURL = PreferencesManager.getInstance(context).getBaseUrl()
                url = if (("" + baseURL[baseURL.length - 1]).endsWith("/", true)) {
                    baseURL + "jsp/showimage.jsp?imageId=" + imageId
                } else {
                    "$baseURL/jsp/showimage.jsp?imageId=$imageId"
                }
                Log.e("baseurl", url)
            }

            Glide.with(context).load(url)
                .error(R.drawable.ic_support_user)
                .apply(RequestOptions.circleCropTransform())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .listener(ProgressHideListener(progressBar))
                .into(imageView)
        }
    }

    /**
     * Returns a color resource id, not a resolved color. Values below 150 give running, 150
     * through 300 inclusive give idle, and anything else gives stop. For example, 149.9 gives
     * running, 300.0 gives idle, and 300.1 or NaN (which fails both tests) gives stop.
     */
    fun getColorForValue(value: Double): Int {
        return when {
            value < 150 -> R.color.running
            value in 150.0..300.0 -> R.color.idle
            else -> R.color.stop
        }
    }

    @DrawableRes
    fun getGeofenceIcon(type: Int): Int {
        // Codes 1 to 3 select a shape icon; any other code, including 0, gives the no-geofence
        // icon.
        return when (type) {
            1 -> R.drawable.ic_circle_geofence // Circle icon
            2 -> R.drawable.ic_rectangle_geofence // Rectangle icon
            3 -> R.drawable.ic_polygon_geofence // Polygon icon
            else -> R.drawable.ic_no_geofence
        }
    }

    @SuppressLint("DiscouragedApi")
    @DrawableRes
    fun getDrawerIcon(iconName: String?): Int {
        // Four specific names share the drawer_1258 drawable; every other name becomes
        // drawer_<name>. A null name becomes "drawer_null", which resolves only if such a drawable
        // exists.
        val filename = if (iconName == "1258" ||
            iconName == "1694" ||
            iconName == "1697" ||
            iconName == "1749"
        ) {
            "drawer_1258"
        } else {
            "drawer_$iconName"
        }
        // getIdentifier returns 0 when no drawable has that name, and the next line replaces 0
        // with drawer_008800.
        val resourceId = mContext.resources.getIdentifier(filename.trim(), "drawable", packageName)
        return resourceId.takeIf { it != 0 } ?: R.drawable.drawer_008800
    }

    @SuppressLint("DiscouragedApi")
    @DrawableRes
    fun getPortIcon(portName: String, portStatus: String): Int {
        // 1. Try exact: port_<name>_<status>
        val fullName =
            "port_${portName.lowercase(Locale.ENGLISH).trim()}_${
                portStatus.lowercase(Locale.ENGLISH).trim()
            }"
        // Name and status are lowercased and trimmed, so port "AC " with status "On" looks up
        // "port_ac_on".
        var resId = mContext.resources.getIdentifier(fullName, "drawable", packageName)
        if (resId != 0) return resId

        // 2. Fall back to port_<name>na
        val defaultIcon =
            "port_${portName.lowercase(Locale.ENGLISH).trim()}na"
        // The fallback name has no underscore before "na", so "AC" tries "port_acna" before
        // port_default.
        resId = mContext.resources.getIdentifier(
            defaultIcon, "drawable",
            mContext.packageName
        )
        return if (resId != 0) resId else R.drawable.port_default
    }

    fun getPortDrawable(portName: String, portStatus: String): Drawable? {
        // The name is lowercased but not trimmed, so " ac" with a leading space falls through to
        // port_default.
        @DrawableRes val drawableRes = when (portName.lowercase(Locale.ENGLISH)) {
            "ignition" -> {
                R.drawable.ign_map
            }

            "ac" -> {
                R.drawable.ac_map
            }

            "gps" -> {
                R.drawable.gps_map
            }

            "door" -> {
                R.drawable.door_map
            }

            "fuel" -> {
                R.drawable.fuel_map
            }

            "power" -> {
                R.drawable.pwr_map
            }

            "seatbelt" -> {
                R.drawable.seatbelt_map
            }

            else -> {
                // An unknown port name uses the default port drawable.
                R.drawable.port_default
            }
        }

        var drawable = ContextCompat.getDrawable(mContext, drawableRes)
        // An unrecognized status is colored like "na".
        @ColorInt
        val color = when (portStatus.lowercase(Locale.ENGLISH)) {
            "na" -> {
                ContextCompat.getColor(mContext, R.color.nodata)
            }

            "off" -> {
                ContextCompat.getColor(mContext, R.color.stop)
            }

            "on" -> {
                ContextCompat.getColor(mContext, R.color.running)
            }

            else -> {
                ContextCompat.getColor(mContext, R.color.nodata)
            }
        }
        // MULTIPLY tints the drawable's pixels by the status color. The !! throws if the chosen
        // resource cannot be loaded.
        drawable!!.setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY))
        return drawable
    }

    @SuppressLint("DiscouragedApi")
    @DrawableRes
    fun getVehicleMapIcon(vehicleType: String?, status: String?): Int {
        // A null type or status is interpolated as "null". For example, "Car" with "Running" tries
        // "v_map_car_running", then "v_map_default_running", then v_map_default_nodata.
        val fullName =
            "v_map_${vehicleType?.lowercase(Locale.ENGLISH)?.trim()}_${
                status?.lowercase(Locale.ENGLISH)?.trim()
            }"
        var resId = mContext.resources.getIdentifier(fullName, "drawable", packageName)
        if (resId != 0) return resId
        val defaultIcon =
            "v_map_default_${status?.lowercase(Locale.ENGLISH)?.trim()}"
        resId = mContext.resources.getIdentifier(
            defaultIcon, "drawable",
            mContext.packageName
        )
        return if (resId != 0) resId else R.drawable.v_map_default_nodata
    }

    @DrawableRes
    fun getPoiIcon(imageId: String): Int {
        val resources = mContext.resources
        // The id is trimmed before lookup; when no poi_<id> drawable exists, poi_4801 is returned.
        val filename = "poi_${imageId.trim()}"
        val resId = resources.getIdentifier(
            filename, "drawable", packageName
        )
        return if (resId == 0) R.drawable.poi_4801 else resId
    }

    @SuppressLint("DiscouragedApi")
    @DrawableRes
    fun getAddObjectIcon(iconName: String?): Int {
        // trim runs on the whole name after the prefix is added, so a leading space in iconName
        // stays inside the name. " truck" looks up "ic_add_object_ truck", which falls back to the
        // default icon.
        val filename = "ic_add_object_$iconName".trim()
        val resId = mContext.resources.getIdentifier(filename, "drawable", packageName)
        return resId.takeIf { it != 0 } ?: R.drawable.ic_add_object_default
    }

    @ColorRes
    fun getServiceStatusColor(status: String): Int {
        // Matching ignores case; any other status, including an empty one, maps to white.
        return when (status.lowercase(Locale.ENGLISH)) {
            "upcoming" -> {
                R.color.running
            }

            "due" -> {
                R.color.idle
            }

            "overdue" -> {
                R.color.stop
            }

            else -> {
                R.color.white
            }
        }
    }

    @ColorRes
    fun getStatusColor(status: String): Int {
        // Both "nodata" and any unrecognized status map to the nodata color.
        return when (status.lowercase(Locale.ENGLISH)) {
            "running" -> {
                R.color.running
            }

            "idle" -> {
                R.color.idle
            }

            "stop" -> {
                R.color.stop
            }

            "inactive" -> {
                R.color.inactive
            }

            "nodata" -> {
                R.color.nodata
            }

            else -> {
                R.color.nodata
            }
        }
    }


    fun getPlaybackFlagDrawable(flag: String?): Drawable? {
        // The stoppage background is loaded before the flag is checked, but it is returned only in
        // the else branch, tinted with the highlight color. A null flag also takes that branch.
        val drawable = ContextCompat.getDrawable(mContext, R.drawable.bg_playback_stoppage)
        when (flag?.lowercase(Locale.ENGLISH)) {
            "start" -> {
                return ContextCompat.getDrawable(mContext, R.drawable.ic_start_flag)
            }

            "continue" -> {
                return ContextCompat.getDrawable(mContext, R.drawable.ic_start_continue)
            }

            "end" -> {
                return ContextCompat.getDrawable(mContext, R.drawable.ic_end_flag)
            }

            else -> {
                drawable?.colorFilter =
                    PorterDuffColorFilter(
                        ContextCompat.getColor(
                            mContext,
                            R.color.color_highlight
                        ), PorterDuff.Mode.MULTIPLY
                    )
            }
        }
        return drawable
    }

    // Builds the stoppage detail icon and its short text
    fun buildStoppageDetail(label: String): StoppageDetailImageTextBean {
        val bean = StoppageDetailImageTextBean()
        // Unrecognized labels keep their original text with the stop icon. Start, continue and
        // end, in any case, become "S", "C" and "E", so "Start" gives text "S".
        var txt = label
        when (label.lowercase(Locale.ENGLISH)) {
            "start" -> {
                bean.imageId = R.drawable.ic_marker_stoppage_start
                txt = "S"
            }

            "continue" -> {
                bean.imageId = R.drawable.ic_marker_stoppage_continue
                txt = "C"
            }

            "end" -> {
                bean.imageId = R.drawable.ic_marker_stoppage_end
                txt = "E"
            }

            else -> {
                bean.imageId = R.drawable.ic_stoppage_stop
            }
        }
        bean.text = txt
        return bean
    }

    fun createPlaybackMarker(type: String?): Bitmap {
        val iconGenerator = IconGenerator(mContext)
        // The layout is inflated with no parent; IconGenerator measures and draws it detached from
        // any window.
        val nodeView = LayoutInflater.from(mContext).inflate(R.layout.lay_stoppage_marker, null)

        val tvLabel = nodeView.findViewById<TextView>(R.id.tv_label)
        val imgStoppage = nodeView.findViewById<ImageView>(R.id.img_stoppage)
        // The flag image is the default. Start and continue only tint it, end swaps in a separate
        // flag, and any other type uses the stoppage image.
        imgStoppage.setImageResource(R.drawable.ic_marker_flag)
        when {
            type?.lowercase(Locale.ENGLISH) == "start" -> {
                imgStoppage.colorFilter =
                    PorterDuffColorFilter(ContextCompat.getColor(mContext, R.color.markerStart), PorterDuff.Mode.MULTIPLY)
            }

            type?.lowercase(Locale.ENGLISH) == "continue" -> {
                imgStoppage.colorFilter =
                    PorterDuffColorFilter(ContextCompat.getColor(mContext, R.color.markerContinue), PorterDuff.Mode.MULTIPLY)
            }

            type?.lowercase(Locale.ENGLISH) == "end" -> {
                imgStoppage.setImageResource(R.drawable.ic_end_marker_flag)
            }

            else -> {
                imgStoppage.setImageResource(R.drawable.ic_marker_stoppage)
                // Only the fallback branch writes the label, so start, continue and end markers
                // keep whatever text the layout defines.
                tvLabel.text = type
            }
        }
        iconGenerator.setContentView(nodeView)
        // Clearing the background stops IconGenerator from drawing its default bubble, so the
        // bitmap holds only the inflated view.
        iconGenerator.setBackground(null)
        return iconGenerator.makeIcon()
    }

    /**
     * visibility is passed straight to the label, so callers give a View constant such as
     * View.VISIBLE or View.GONE.
     */
    fun createStoppageMarker(stoppage: String?, visibility: Int): Bitmap {
        val iconGenerator = IconGenerator(mContext)
        val nodeView = LayoutInflater.from(mContext).inflate(R.layout.lay_stoppage_marker, null)

        val tvLabel = nodeView.findViewById<TextView>(R.id.tv_label)
        val imgStoppage = nodeView.findViewById<ImageView>(R.id.img_stoppage)
        imgStoppage.setImageResource(R.drawable.ic_marker_alert)
        tvLabel.text = stoppage
        tvLabel.visibility = visibility
        iconGenerator.setContentView(nodeView)
        iconGenerator.setBackground(null)
        return iconGenerator.makeIcon()
    }

    fun createIdleStoppageMarker(stoppage: String?): Bitmap {
        val iconGenerator = IconGenerator(mContext)
        val nodeView = LayoutInflater.from(mContext).inflate(R.layout.lay_stoppage_marker, null)
        val tvLabel = nodeView.findViewById<TextView>(R.id.tv_label)
        val imgStoppage = nodeView.findViewById<ImageView>(R.id.img_stoppage)
        imgStoppage.setImageResource(R.drawable.ic_marker_idle)
        tvLabel.text = stoppage
        iconGenerator.setContentView(nodeView)
        iconGenerator.setBackground(null)
        return iconGenerator.makeIcon()
    }

    fun createInactiveStoppageMarker(label: String): Bitmap {
        val iconGenerator = IconGenerator(mContext)
        val nodeView = LayoutInflater.from(mContext).inflate(R.layout.lay_stoppage_marker, null)
        val tvLabel = nodeView.findViewById<TextView>(R.id.tv_label)
        val imgStoppage = nodeView.findViewById<ImageView>(R.id.img_stoppage)
        imgStoppage.setImageResource(R.drawable.ic_marker_inactive)
        tvLabel.text = label
        iconGenerator.setContentView(nodeView)
        iconGenerator.setBackground(null)
        return iconGenerator.makeIcon()
    }

    fun createVehicleMarker(vehicleType: String?, status: String?, label: String?, rotationDegrees: Float): Bitmap {
        val iconGenerator = IconGenerator(mContext)
        val nodeView = LayoutInflater.from(mContext).inflate(R.layout.lay_marker, null)
        val imgMarker = nodeView.findViewById<ImageView>(R.id.img_marker)
        val tvLabel = nodeView.findViewById<TextView>(R.id.tv_label)
        imgMarker.setImageResource(getVehicleMapIcon(vehicleType, status))
        // The rotation is rounded to a whole degree, so 45.6 gives 46.0.
        imgMarker.rotation = rotationDegrees.roundToInt().toFloat()
        tvLabel.text = label
        iconGenerator.setContentView(nodeView)
        iconGenerator.setBackground(null)
        // IconGenerator writes the text passed to makeIcon only into a view carrying its own
        // expected text id; the label set on tvLabel above is drawn either way.
        return iconGenerator.makeIcon(label)
    }

    fun createModelMarker(label: String, model: MapItemModel): Bitmap {
        val iconGenerator = IconGenerator(mContext)
        val nodeView = LayoutInflater.from(mContext).inflate(R.layout.lay_marker, null)
        val imgMarker = nodeView.findViewById<ImageView>(R.id.img_marker)
        val tvLabel = nodeView.findViewById<TextView>(R.id.tv_label)
        // Only the exact marker type "typeVehicle" gets a vehicle icon; every other type is
        // treated as a POI and looked up by its image id.
        if (model.getMarkerType() == "typeVehicle") {
            imgMarker.setImageResource(getVehicleMapIcon(model.getVehicleType(), model.getVehicleStatus()))
        } else {
            imgMarker.setImageResource(getPoiIcon(model.getPoiImageId()))
        }
        // The angle is applied unrounded, unlike createVehicleMarker, and POI markers are rotated
        // as well.
        imgMarker.rotation = model.getAngle().toFloat()
        tvLabel.text = label
        iconGenerator.setContentView(nodeView)
        iconGenerator.setBackground(null)
        return iconGenerator.makeIcon(label)
    }
}
