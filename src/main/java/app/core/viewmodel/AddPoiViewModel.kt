/*
 * Keeps the add-POI form's values in an AndroidViewModel so they survive rotation. It also holds
 * the session and a fleet-server service, which is built on first use from the session's base URL,
 * user and project.
 */
package app.core.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.core.base.BaseMapActivity
import app.network.ApiClient
import app.network.MobileServiceApi
import welratec.trakzee.extra.PreferencesManager

/**
 * The point of interest being added or edited on the add-POI screen (kept across rotation), with
 * the session and the fleet-server service the screen's calls go through.
 */
class AddPoiViewModel(application: Application) : AndroidViewModel(application) {

    val session: PreferencesManager = PreferencesManager.getInstance(application)

    /**
     * Built once, on first access. A later change of base URL in the session does not reach this
     * instance, although ApiClient may swap its shared client underneath.
     */
    val api: MobileServiceApi by lazy {
        ApiClient.getClient(session.getBaseUrl(), session.userId, session.selectedProjectId)
            .create(MobileServiceApi::class.java)
    }

    /** The POI being edited; null while a new one is added. */
    var poiNumber: String? = null
    var companyId: String = ""

    /** "0" while no type is chosen. */
    var poiTypeId: String = "0"
    var placeName: String = ""
    var description: String = ""
    var latitude: String = ""
    var longitude: String = ""
    /**
     * Starts at the map's default zoom, converted to Double so it can be passed to map camera
     * calls.
     */
    var zoom: Double = BaseMapActivity.DEFAULT_ZOOM.toDouble()

    /**
     * Called before the POI types are fetched again. The view model keeps no fetched lists (each
     * reply builds its own picker list), so there is nothing to drop.
     */
    fun clearPreviousResults() {}
}
