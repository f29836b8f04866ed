/*
 * Lets code outside the screen, including Java callers through JvmStatic, add a marker with the
 * default anchor and no rotation.
 */
package app.core.base

import android.graphics.Bitmap
import com.google.android.gms.maps.model.LatLng

/**
 * Puts a marker on a map screen (the screen's own map, Google or osmdroid).
 */
object MapHelper {
    @JvmStatic
    fun addMarker(screen: BaseMapActivity, latLng: LatLng, icon: Bitmap): Any? = screen.addMarker(latLng, icon)
}
