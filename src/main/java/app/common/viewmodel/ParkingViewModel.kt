/*
 * Plain fields with no observers; whoever reads them after re-creation gets the last values
 * written.
 */
package app.common.viewmodel

import androidx.lifecycle.ViewModel
import com.google.android.gms.maps.model.LatLng

/**
 * The parking screen's state kept across the fragment's re-creation (scoped to the activity): the
 * search query, the last vehicle position the camera moved to and the vehicles in violation.
 */
class ParkingViewModel : ViewModel() {
    var violationIds: ArrayList<Int> = ArrayList()
    var query: String = ""
    /**
     * Holds 0,0 until a vehicle position is stored.
     */
    var position: LatLng = LatLng(0.0, 0.0)
}
