/*
 * Drives a screen for adding, editing or deleting one point of interest on either a Google map or
 * an osmdroid map. onCreate runs initViews, which reads the intent extras and builds the company
 * and POI type pickers. onMapReady then wires the map gestures and starts loading. In update mode
 * the POI details load first, then companies, then POI types; insert mode fills the fields and
 * fetches companies, then POI types. The form values live in mViewModel, the picked point in
 * marker and selectedLatLng, and dataChanged records edits so that leaving an edited POI asks
 * first. Saving validates the form and posts it; a successful save sets RESULT_OK and finishes.
 */
package welratec.trakzee.reports.addpoi

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.webkit.URLUtil
import androidx.lifecycle.ViewModelProviders
import app.ui.ids.ViewIds
import app.core.listener.CheckSelectListener
import app.network.ApiResponse
import app.core.network.ApiCodes
import app.core.base.BaseMapActivity
import app.core.observer.ResponseObserver
import app.core.viewmodel.AddPoiViewModel
import com.dlsagroinfraventure.dlstracker.R
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import org.osmdroid.events.MapListener
import org.osmdroid.events.ScrollEvent
import org.osmdroid.events.ZoomEvent
import org.osmdroid.events.MapEventsReceiver
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.overlay.MapEventsOverlay
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.JsonObject
import com.welratec.report.detail.componentes.ReportDetailEditText
import com.welratec.report.detail.componentes.ReportDetailTextView
import com.welratec.report.detail.widget.CustomToolbar
import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import welratec.trakzee.extra.MapProvider
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.extra.VTSApplication
import welratec.trakzee.models.CompanyDataItem
import welratec.trakzee.models.POIDataBean
import welratec.trakzee.models.POITypeBean
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.models.TooltipItem
import welratec.trakzee.util.DialogUtils
import welratec.trakzee.widget.ListPickerDialog

/**
 * The activity is its own TextWatcher for both text fields, so afterTextChanged has to work out
 * which field fired before it stores the text.
 */
class AddPOIActivity : BaseMapActivity(), TextWatcher {
    /**
     * Holds the form state: company and POI type ids, place name, description, coordinates as
     * strings, zoom and poiNumber. It is assigned in initViews, so every method that reads it must
     * run after that.
     */
    lateinit var mViewModel: AddPoiViewModel
    private var companyDialog: ListPickerDialog? = null
    private var poiTypeDialog: ListPickerDialog? = null
    /**
     * Holds either a Google Marker or an osmdroid Marker, depending on which map is in use. Null
     * means no point has been picked yet, and validateForm rejects the form in that state.
     */
    private var marker: Any? = null
    /**
     * Set only by updateMarker and cleared by resetMap. savePoi sends these coordinates, not the
     * latitude and longitude strings kept in mViewModel.
     */
    private var selectedLatLng: LatLng? = null
    private var poiData: POIDataBean? = null
    /**
     * Stays empty until loadHelpVideo gets a non-empty video_url. Only then is the help menu item
     * made visible.
     */
    private var helpVideoUrl: String = ""
    /**
     * initViews overwrites this with the "poiDataIU" extra. Every check compares it ignoring case,
     * and "update" turns on detail loading, the delete menu item and the discard prompt.
     */
    private var action: String = "insert"
    /**
     * Set by text edits, picker choices, map taps and reset. It is only read by canLeave, so it
     * matters only in update mode.
     */
    private var dataChanged: Boolean = false
    /**
     * Assigned in onCreateOptionsMenu; loadHelpVideo later makes it visible.
     */
    private lateinit var menuHelpVideo: MenuItem
    private var tag = "POI Search"
    /**
     * Tags the Places autocomplete launch so onActivityResult can pick out its own result.
     */
    private var requestCode = 1
    private var fromTracking: Boolean = false
    /**
     * Initialised only when fromTracking is true. onMapReady reads it only under the same flag.
     */
    private lateinit var tooltipItem: TooltipItem
    /**
     * Returns false and shows the discard dialog only when an update-mode POI has unsaved edits.
     * Insert mode always lets the user leave, even after typing.
     */
    private fun canLeave(): Boolean {
        if (dataChanged && action.equals("update", ignoreCase = true)) {
            showDiscardDialog()
            return false
        }
        return true
    }

    /**
     * Offers Save or Discard for an edited POI. Any exception thrown while building the dialog is
     * printed and swallowed, and the screen stays open.
     */
    private fun showDiscardDialog() {
        try {
            DialogUtils.showConfirmDialogWithFlag(
                this,
                getString(R.string.discard_changes),
                getString(R.string.discard_changes_label),
                getString(R.string.save),
                getString(R.string.discard),
                false,
                object : DialogUtils.DialogActionListener {
                    override fun onPositive() {
                        // Save runs only when the form is valid; otherwise validateForm shows its
                        // message and the screen stays open.
                        if (validateForm()) {
                            savePoi()
                        }
                    }

                    override fun onNegative() {
                        // The flag must be cleared first so that canLeave returns true inside the
                        // following onBackPressed; otherwise the same dialog would open again.
                        dataChanged = false
                        onBackPressed()
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Loads the companies the user has rights to, fills the company picker and the company field,
     * then chains to fetchPoiTypes.
     */
    private fun fetchCompanies() = with(mViewModel) {
        api.getCompanyRights(session.userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<ApiResponse<ArrayList<CompanyDataItem>>>(this@AddPOIActivity) {
                override fun onResponse(response: ApiResponse<ArrayList<CompanyDataItem>>) {
                    try {
                        if (response.data != null) {
                            if (response.data!!.size > 0) {
                                var list = java.util.ArrayList<SpinnerItem>()
                                val all = getString(R.string.all)
                                // A synthetic "all" entry with id "0" always comes first, so the
                                // picker list is never empty once any company arrives.
                                list.add(SpinnerItem("0", all))
                                for (data in response.data!!) {
                                    list.add(SpinnerItem(data.companyId, data.companyName))
                                }
                                var name = ""
                                // The last entry whose id matches companyId wins. If nothing
                                // matches, name stays "" and the field is shown blank.
                                for (value in list) {
                                    if (companyId.equals(
                                            value.spinnerId,
                                            ignoreCase = true
                                        )
                                    ) {
                                        name = value.spinnerText
                                    }
                                }
                                // When no company is chosen yet, the first entry is picked. For
                                // example, companyId "" becomes "0" showing the "all" text, which
                                // then passes the company check in validateForm because it is not
                                // empty.
                                if (companyId.equals("", ignoreCase = true) && list.size > 0) {
                                    companyId = list[0].spinnerId
                                    findViewById<ReportDetailTextView>(ViewIds.rdTvCompany).setValueText(
                                        list[0].spinnerText
                                    )
                                } else {
                                    findViewById<ReportDetailTextView>(ViewIds.rdTvCompany).setValueText(
                                        name
                                    )
                                }
                                // Passing companyId lets the picker mark the current choice.
                                companyDialog?.setItems(list, companyId)
                            } else {
                                findViewById<ReportDetailTextView>(ViewIds.rdTvCompany).setValueText(
                                    getString(R.string.no_record_found)
                                )
                            }
                        }
                        // POI types load only after the company reply is handled, even when the
                        // reply has no data. An exception above skips this call.
                        fetchPoiTypes()
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            })
    }

    /**
     * Asks for the help video link with the fixed arguments shown and the session language.
     * Failures are left to ResponseObserver.
     */
    private fun loadHelpVideo() = with(mViewModel) {
        api.getHelpVideo(
            session.userId,
            37,
            1199,
            session.appLanguage
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<ApiResponse<JsonObject>>(this@AddPOIActivity) {
                override fun onResponse(response: ApiResponse<JsonObject>) {
                    if (response.isSuccess && response.data != null && response.data!!.has("video_url")) {
                        val jsonCode = response.data!!["video_url"]
                        helpVideoUrl = jsonCode.asString
                        // An empty URL keeps the help item hidden.
                        if (!helpVideoUrl.equals(
                                "",
                                ignoreCase = false
                            )
                        ) {
                            menuHelpVideo.isVisible = true
                        }
                    }
                }
            })
    }

    /**
     * Update mode only: fetches the POI by mViewModel.poiNumber, binds it to the form, shows it on
     * the map, then loads companies.
     */
    private fun loadPoiDetails() = with(mViewModel) {
        showLoading(true)
        api.getPOIData(poiNumber)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ApiResponse<POIDataBean?>> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(response: ApiResponse<POIDataBean?>) {
                    showLoading(false)
                    try {
                        // A non-success code shows a retry message and stops here, so companies
                        // and POI types are never fetched.
                        if (!response.resultCode.equals(
                                ApiCodes.success,
                                ignoreCase = true
                            )
                        ) {
                            showMessage(getString(R.string.try_again))
                            return
                        }
                        poiData = response.data
                        // A successful reply without a POI still loads the pickers, using whatever
                        // defaults the view model holds.
                        if (poiData == null) {
                            fetchCompanies()
                            return
                        }
                        // bindPoiData attaches the text watchers in update mode, so from here on,
                        // any text write marks the form as changed.
                        bindPoiData(poiData)
                        // An empty latitude skips the map step. Otherwise both coordinate strings
                        // must parse as doubles; a parse error lands in the catch below and shows
                        // "error".
                        if (!poiData!!.latitude.equals(
                                "",
                                ignoreCase = true
                            )
                        ) {
                            val latlng = LatLng(
                                poiData!!.latitude!!.toDouble(),
                                poiData!!.longitude!!.toDouble()
                            )
                            updateMarker(latlng)
                            moveCamera(latlng)
                        }
                        fetchCompanies()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        showMessage("error")
                    }
                }

                override fun onError(e: Throwable) {
                    showLoading(false)
                    showMessage(getString(R.string.try_again))
                }

                // populateFields rewrites the text fields, which fires the watchers attached by
                // bindPoiData and would set dataChanged. Saving and restoring the flag keeps this
                // refill from counting as a user edit.
                override fun onComplete() {
                    val changed = dataChanged
                    populateFields()
                    dataChanged = changed
                }
            })
    }

    /**
     * Reads the intent, sets up the toolbar, map and pickers, and wires the click handlers. It
     * runs once from onCreate, before any data is loaded.
     */
    private fun initViews() {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        setToolbarTitle("")
        setupToolbar()
        initMap()
        findViewById<CustomToolbar>(ViewIds.toolbar).setNavigationIcon(R.drawable.ic_close_new)
        mViewModel =
            ViewModelProviders.of(this).get(AddPoiViewModel::class.java)
        // A null poiNumber marks a new POI. Both savePoi and the success message branch on it.
        mViewModel.poiNumber = intent.getStringExtra("poiNumber")
        // The caller must supply "poiDataIU"; the !! throws if that extra is missing.
        action = intent.getStringExtra("poiDataIU")!!
        fromTracking = intent.getBooleanExtra("isFromTracking", false)

        // An existing POI keeps its company; only new ones can change it.
        if (mViewModel.poiNumber != null) {
            findViewById<ReportDetailTextView>(ViewIds.rdTvCompany).setLocked(
                true
            )
        } else {
            findViewById<ReportDetailTextView>(ViewIds.rdTvCompany).setLocked(
                false
            )
        }

        // In insert mode the watchers and the company click are attached now. In update mode the
        // watchers wait until bindPoiData has filled the fields, and the company field gets no
        // click handler at all.
        if (action.equals(
                "insert",
                ignoreCase = true
            )
        ) {
            findViewById<ReportDetailEditText>(ViewIds.rdEtPlaceName).setTextWatcher(this)
            findViewById<ReportDetailEditText>(ViewIds.rdEtPOIDescription).setTextWatcher(this)
            findViewById<ReportDetailTextView>(ViewIds.rdTvCompany).setOnValueTextViewClick {
                // The picker opens only once fetchCompanies has given it items.
                val size = companyDialog?.getAdapter()?.getItems()?.size!!
                if (size > 0) {
                    companyDialog?.show()
                }
            }
        }
        findViewById<CustomToolbar>(ViewIds.toolbar).setNavigationOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                onBackPressed()
            }
        })
        setToolbarTitle(getString(R.string.poi_detail))

        // Each picker writes the chosen id into mViewModel and the name into its field, and counts
        // as an edit.
        companyDialog =
            ListPickerDialog(this, R.style.FullScreenDialogFilter)
        companyDialog?.setCheckSelectListener(object :
            CheckSelectListener {
            override fun onCheckSelected(checkId: String, checkName: String) {
                findViewById<ReportDetailTextView>(ViewIds.rdTvCompany).setValueText(
                    checkName
                )
                mViewModel.companyId = checkId
                dataChanged = true
            }
        })
        companyDialog?.setDialogTitle(getString(R.string.company))
        poiTypeDialog =
            ListPickerDialog(this, R.style.FullScreenDialogFilter)
        poiTypeDialog?.setCheckSelectListener(object :
            CheckSelectListener {
            override fun onCheckSelected(checkId: String, checkName: String) {
                findViewById<ReportDetailTextView>(ViewIds.rdTvPOIType).setValueText(
                    checkName
                )
                mViewModel.poiTypeId = checkId
                dataChanged = true
            }
        })
        poiTypeDialog?.setDialogTitle(getString(R.string.poi_type))

        // The POI type picker can be opened in both modes, but only once fetchPoiTypes has filled
        // it.
        findViewById<ReportDetailTextView>(ViewIds.rdTvPOIType).setOnValueTextViewClick {
            val size = poiTypeDialog?.getAdapter()?.getItems()?.size!!
            if (size > 0)
                poiTypeDialog?.show()
        }
        // Place search uses the Places autocomplete overlay, so it runs only with the Google map
        // provider. It asks for id, address, coordinates and name, and the result comes back in
        // onActivityResult under requestCode.
        findViewById<FloatingActionButton>(ViewIds.ivSearch).setOnClickListener {
            if (VTSApplication.getInstance().mapProvider == MapProvider.MAP_PROVIDER_GOOGLE) {
                try {
                    val fields =
                        listOf(Place.Field.ID, Place.Field.ADDRESS, Place.Field.LAT_LNG,Place.Field.NAME)
                    val intent =
                        Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, fields).build(this)
                    startActivityForResult(intent, requestCode)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                showMessage(getString(R.string.google_error_message))
            }
        }
        // The caller must supply a TooltipItem under "toolTipModel" whenever isFromTracking is
        // true; the cast fails otherwise.
        if(fromTracking)
        {
            tooltipItem=intent.getSerializableExtra("toolTipModel") as TooltipItem
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows its own message: a
     * point on the map, a company id, a non-blank place name, and a POI type other than "0".
     */
    private fun validateForm(): Boolean {
        var message: Int
        return when {
            marker == null -> {
                message = R.string.add_poi_points
                showMessage(getString(message))
                false
            }
            mViewModel.companyId.isEmpty() -> {
                message = R.string.please_select_company
                showMessage(getString(message))
                false
            }
            findViewById<ReportDetailEditText>(ViewIds.rdEtPlaceName).getValueText()
                ?.trim()
                .isNullOrEmpty() -> {
                message = R.string.error_place_name
                showMessage(getString(message))
                false
            }
            // "0" is treated as no POI type chosen.
            mViewModel.poiTypeId.equals("0", ignoreCase = true) -> {
                message = R.string.please_select_poi_type
                showMessage(getString(message))
                false
            }
            else -> true
        }


    }

    override fun getMapContainerId(): Int = R.id.mapContainer

    /**
     * Wires the map gestures, then starts the loading that matches the mode. Place search, company
     * choice and saving only work after this runs.
     */
    override fun onMapReady() {
        setOnMapClick { latLng ->
            TrackerUtils.hideKeyboard(this@AddPOIActivity,
                findViewById<ReportDetailEditText>(ViewIds.rdEtPOIDescription)
            )
            // A tap counts as an edit, stores the point as strings in the view model, and moves
            // both the marker and the camera to it.
            dataChanged = true
            mViewModel.latitude = latLng.latitude.toString()
            mViewModel.longitude = latLng.longitude.toString()
            updateMarker(latLng)
            moveCamera(latLng)
        }

        // A long press moves the marker like a tap does, but leaves the camera where it is.
        setOnMapLongClick {
            dataChanged = true
            mViewModel.latitude = it.latitude.toString()
            mViewModel.longitude = it.longitude.toString()
            updateMarker(it)
        }
        // The last zoom level is kept so that populateFields can restore it.
        setOnZoomChanged { zoomLevel ->
            mViewModel.zoom = zoomLevel
        }
        // Without a connection, nothing is loaded and the pickers stay empty, so the company and
        // type fields cannot be opened.
        if (isInternetAvailable()) {
            if (action.equals(
                    "update",
                    ignoreCase = true
                )
            ) {
                loadPoiDetails()
            } else {
                // A new POI is filled from the view model's current values, then companies and POI
                // types load.
                populateFields()
                fetchCompanies()
            }
            if (sessionHelper.isHelpVideo){
                loadHelpVideo()
            }

        } else {
            showNoInternet()

        }
        // Opened from tracking, the marker starts at the tooltip position. This sets
        // selectedLatLng but not the view model's coordinate strings.
        if(fromTracking)
        {
            moveCamera(tooltipItem.position)
            updateMarker(tooltipItem.position)
        }

    }

    /**
     * Deletes the current POI, passing poiNumber in both id slots. Success returns RESULT_OK and
     * closes the screen.
     */
    fun deletePoi() = with(mViewModel) {
        if (isInternetAvailable()) {
            showLoading(true)
            api.deletePoiData("delete", poiNumber, poiNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<ApiResponse<Any?>> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onSuccess(apiResponse: ApiResponse<Any?>) {
                        showLoading(false)
                        try {
                            if (apiResponse.resultCode.equals(
                                    ApiCodes.success,
                                    ignoreCase = true
                                )
                            ) {
                                setResult(RESULT_OK)
                                showMessage(getString(R.string.poi_deleted_successfully))
                                finish()
                            } else {
                                // A non-success reply reopens the confirm dialog so the user can
                                // try again.
                                confirmDelete()
                                showMessage(getString(R.string.try_again))
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            showMessage("error")
                        }

                    }

                    override fun onError(e: Throwable) {
                        showLoading(false)
                        showMessage(getString(R.string.try_again))
                    }
                })
        } else {
            showNoInternet()
        }

    }

    /**
     * Loads the POI types for the fixed argument shown, fills the type picker, and shows the name
     * of the current type.
     */
    fun fetchPoiTypes() = with(mViewModel) {
        clearPreviousResults()
        api.getPOISummaryFilterData(
            "1199"
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<ApiResponse<ArrayList<POITypeBean>?>>(this@AddPOIActivity) {
                override fun onResponse(response: ApiResponse<ArrayList<POITypeBean>?>) {
                    try {
                        var poiTypeName = ""
                        if (response.data != null) {
                            if (response.data!!.size > 0) {
                                val list =
                                    java.util.ArrayList<SpinnerItem>()
                                for (data in response.data!!) {
                                    list.add(
                                        SpinnerItem(
                                            "" + data.poiTypeId,
                                            data.poiType
                                        )
                                    )
                                    if (poiTypeId.equals(
                                            data.poiTypeId.toString(),
                                            ignoreCase = true
                                        )
                                    ) {
                                        poiTypeName = data.poiType
                                    }
                                }
                                // When no type is chosen ("0"), the field keeps its existing text
                                // instead of being cleared.
                                if (!poiTypeId.equals(
                                        "0",
                                        ignoreCase = true
                                    )
                                ) {
                                    findViewById<ReportDetailTextView>(ViewIds.rdTvPOIType).setValueText(
                                        poiTypeName
                                    )
                                }
                                // If poiTypeId matches no entry, the picker receives it unchanged.
                                poiTypeDialog?.setItems(list, poiTypeId)
                            } else {
                                findViewById<ReportDetailTextView>(ViewIds.rdTvPOIType).setValueText(
                                    getString(R.string.no_record_found)
                                )
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
    }

    /**
     * Posts the form as an insert or an update. Callers must run validateForm first, because this
     * method sends whatever is in the fields.
     */
    fun savePoi() = with(mViewModel) {
        if (isInternetAvailable()) {
            showLoading(true)
            val placeName: String? = findViewById<ReportDetailEditText>(ViewIds.rdEtPlaceName).getValueText()?.trim()
            val description: String? = findViewById<ReportDetailEditText>(ViewIds.rdEtPOIDescription).getValueText()?.trim()
            val companyId: String = mViewModel.companyId
            val poiTypeId: String = mViewModel.poiTypeId
            // Coordinates come from selectedLatLng. For example, a marker at 12.5, 77.25 is sent
            // as "12.5" and "77.25".
            val lat = "" + selectedLatLng?.latitude
            val lng = "" + selectedLatLng?.longitude
            // The mode string ("insert" or "update") is sent as the layout id.
            val layoutId: String = action
            val poiNumber: String? = mViewModel.poiNumber
            // A new POI is sent as "Insert" with an empty action value. An existing one is sent as
            // "Update" with its poiNumber as the action value.
            val workflowName: String =
                if (mViewModel.poiNumber == null) "Insert" else "Update"
            val actionPerform =
                if (mViewModel.poiNumber == null) "" else mViewModel.poiNumber
            api.addPoiData(
                companyId,
                poiTypeId,
                placeName,
                description,
                lat,
                lng,
                "20",
                layoutId,
                poiNumber,
                workflowName,
                actionPerform
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<ApiResponse<Any?>> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onSuccess(apiResponse: ApiResponse<Any?>) {
                        showLoading(false)
                        try {
                            if (apiResponse.resultCode.equals(
                                    ApiCodes.success,
                                    ignoreCase = true
                                )
                            ) {
                                setResult(RESULT_OK)
                                showMessage(
                                    if (mViewModel.poiNumber != null)
                                        getString(R.string.poi_updated_successfully)
                                    else
                                        getString(R.string.poi_added_successfully)
                                )
                                finish()
                            } else {
                                showMessage(getString(R.string.try_again))
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            showMessage("error")
                        }
                    }

                    override fun onError(e: Throwable) {
                        showLoading(false)
                        showMessage(getString(R.string.try_again))
                    }
                })
        } else {
            showNoInternet()
        }
    }

    /**
     * Copies the view model's name, description and point into the form. The marker and camera
     * move only when both coordinate strings are non-empty, and the camera uses the stored zoom.
     */
    fun populateFields() = with(mViewModel) {
        findViewById<ReportDetailEditText>(ViewIds.rdEtPlaceName).setValueText(placeName)
        findViewById<ReportDetailEditText>(ViewIds.rdEtPOIDescription).setValueText(description)
        // Both coordinate strings must parse as doubles when they are non-empty; unlike the caller
        // in loadPoiDetails, this path has no catch.
        if (!latitude.equals("", ignoreCase = false) && !longitude.equals(
                "",
                ignoreCase = false
            )
        ) {
            updateMarker(
                LatLng(
                    latitude.toDouble(),
                    longitude.toDouble()
                )
            )
            moveCamera(
                zoom = zoom.toFloat(), latLng = LatLng(
                    latitude.toDouble(),
                    longitude.toDouble()
                )
            )
        } else {
            // Only update mode reports missing coordinates; a new POI simply starts with no
            // marker.
            if (action.equals("update", ignoreCase = true)) {
                showMessage(getString(R.string.no_data_available))
            }
        }
    }

    /**
     * Copies the loaded POI into the view model. Null fields leave the current values in place,
     * and a null POI changes only the zoom.
     */
    fun bindPoiData(data: POIDataBean?) = with(mViewModel) {
        data?.poiTypeId?.let { poiTypeId = it }
        data?.companyId?.let { companyId = it }
        data?.placeName?.let { placeName = it }
        data?.description?.let { description = it }
        data?.latitude?.let { latitude = it }
        data?.longitude?.let { longitude = it }
        // A loaded POI is always shown at this zoom, whatever zoom was stored before.
        zoom = 15.6
        // Watchers are attached after populateFields writes the text, so that write does not
        // set dataChanged.
        populateFields()
        if (action.equals("update", ignoreCase = true)) {
            findViewById<ReportDetailEditText>(ViewIds.rdEtPlaceName).setTextWatcher(this@AddPOIActivity)
            findViewById<ReportDetailEditText>(ViewIds.rdEtPOIDescription).setTextWatcher(this@AddPOIActivity)
        }
    }

    /**
     * Finds the edited field by comparing the hash code of each field's current text with the hash
     * code of the Editable that changed. The description field is checked first, and the matching
     * field's text is stored in the view model.
     */
    override fun afterTextChanged(s: Editable) {
        if (findViewById<ReportDetailEditText>(ViewIds.rdEtPOIDescription).getValueEditText()?.text?.hashCode() ?: 0 == s.hashCode()) {
            mViewModel.description = findViewById<ReportDetailEditText>(ViewIds.rdEtPOIDescription).getValueEditText()?.text.toString()
        } else if (findViewById<ReportDetailEditText>(ViewIds.rdEtPlaceName).getValueEditText()?.text?.hashCode() ?: 0 == s.hashCode()) {
            mViewModel.placeName = findViewById<ReportDetailEditText>(ViewIds.rdEtPlaceName).getValueEditText()?.text.toString()
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        // Every keystroke in either watched field marks the form as changed, including text
        // written by code after the watchers are attached.
        dataChanged = true
    }

    /**
     * Asks before deleting. Yes deletes, or shows the no-internet message when offline; No does
     * nothing.
     */
    fun confirmDelete() {
        try {
            DialogUtils.showConfirmDialogWithFlag(
                this,
                getString(R.string.delete_poi),
                getString(R.string.do_you_want_to_delete_this_record),
                getString(R.string.yes),
                getString(R.string.no),
                false,
                object : DialogUtils.DialogActionListener {
                    override fun onPositive() {
                        if (isInternetAvailable()) {
                            deletePoi()
                        } else {
                            showNoInternet()
                        }
                    }

                    override fun onNegative() {}
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Places the single marker at the given point, creating it on the first call and moving it on
     * later calls. A null position leaves everything unchanged.
     */
    fun updateMarker(position: LatLng?) {
        if (position != null) {
            // A fresh LatLng is stored, and savePoi reads it.
            selectedLatLng = LatLng(position.latitude, position.longitude)
            // The first point creates the marker with anchor 0.5, 1.0. Only a Google Marker also
            // gets the z-index of 2.
            if (marker == null) {
                marker = addMarker(
                    position,
                    TrackerUtils.createMarkerIcon(
                        this,
                        R.drawable.marker_point
                    ),
                    0.5f,
                    1.0f
                )
                if (VTSApplication.getInstance().mapProvider == MapProvider.MAP_PROVIDER_GOOGLE) {
                    (marker as Marker).setZIndex(2F)
                }
                attachMarker(marker!!, true)
            } else {
                // Later points reuse the same marker and set its icon again, so the map never
                // holds more than one marker from this screen.
                updateMarkerPosition(
                    marker!!,
                    position,
                    TrackerUtils.createMarkerIcon(
                        this,
                        R.drawable.marker_point
                    )
                )
            }
        }
    }

    /**
     * Opens the URL in whatever app handles ACTION_VIEW; onOptionsItemSelected passes only http or
     * https URLs.
     */
    private fun openUrl(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * Hides the keyboard for every result. Only the autocomplete request with non-null data goes
     * on to be handled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        TrackerUtils.hideKeyboard(this,
            findViewById<FloatingActionButton>(ViewIds.ivSearch)
        )
        if (requestCode == this.requestCode && data != null) {
            when (resultCode) {
                RESULT_OK -> {
                    val place = Autocomplete.getPlaceFromIntent(data)
                    if (isInternetAvailable()) {
                        // A place without coordinates is ignored. Otherwise the marker, camera and
                        // view model coordinates move to it, and dataChanged stays as it was.
                        if (place.latLng != null) {
                            updateMarker(place.latLng!!)
                            moveCamera(place.latLng!!)

                            mViewModel.latitude = place.latLng!!.latitude.toString()
                            mViewModel.longitude = place.latLng!!.longitude.toString()

                        }
                    } else {
                        showNoInternet()
                    }
                }
                // A search error shows the status text and logs its message.
                AutocompleteActivity.RESULT_ERROR -> {
                    val status = Autocomplete.getStatusFromIntent(data)
                    Log.i(tag, status.statusMessage)
                    showMessage(status.toString())
                }
                RESULT_CANCELED -> {
                    // The user canceled the operation.
                    Log.i(tag, "resultCode")
                }
            }
        }
    }

    /**
     * Leaves only when canLeave allows it; otherwise the discard dialog is already open.
     */
    override fun onBackPressed() {
        if (canLeave()) {
            TrackerUtils.hideKeyboard(this,findViewById<ReportDetailEditText>(ViewIds.rdEtPOIDescription).getValueEditText())
            super.onBackPressed()
        }
    }

    /**
     * initViews runs before Places is initialised; that order is safe because search starts only
     * from a later click.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_poi)
        initViews()

        // Places is initialised once per process, using the map key from the session.
        if (!Places.isInitialized()) {
            Places.initialize(this, sessionHelper.getMapKey());
        }

    }

    /**
     * Delete is offered only for an existing POI. The help item's visibility is left to
     * loadHelpVideo.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.menu_detail_screen, menu)
        val menuDelete = menu.findItem(R.id.menu_delete)
        menuHelpVideo = menu.findItem(R.id.menu_help)
        menuDelete.isVisible = action.equals(
            "update",
            ignoreCase = true
        )
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_help -> {
                // Only http or https URLs are opened; anything else, including the initial empty
                // string, shows invalid_url.
                if (URLUtil.isHttpsUrl(helpVideoUrl) || URLUtil.isHttpUrl(helpVideoUrl)) {
                    openUrl(helpVideoUrl)
                } else {
                    showMessage(getString(R.string.invalid_url))
                }
            }
            R.id.menu_save -> {
                if (validateForm()) {
                    savePoi()
                }
            }
            // Reset removes the marker and forgets the point, so the form fails validation until a
            // new point is picked. With no marker, Reset does nothing.
            R.id.menu_reset -> if (marker != null) {
                dataChanged = true
                removeMarker(marker!!)
                marker = null
                resetMap()
            }
            R.id.menu_delete -> {
                confirmDelete()
            }
            else -> {}
        }
        // Every item is also passed to the superclass, whose result is returned.
        return super.onOptionsItemSelected(item)
    }

    // The screen's own map members (the first commit calls them but lost them).

    /** Calls [listener] with the point the user taps on the map. */
    private fun setOnMapClick(listener: (LatLng) -> Unit) {
        // Both branches are tried; whichever map is null is skipped.
        googleMap?.setOnMapClickListener { listener(it) }
        osmMapView?.let { map ->
            map.overlays.add(0, MapEventsOverlay(object : MapEventsReceiver {
                override fun singleTapConfirmedHelper(p: GeoPoint): Boolean {
                    listener(LatLng(p.latitude, p.longitude))
                    return true
                }

                override fun longPressHelper(p: GeoPoint): Boolean = false
            }))
        }
    }

    /** Calls [listener] with the point the user long-presses on the map. */
    private fun setOnMapLongClick(listener: (LatLng) -> Unit) {
        googleMap?.setOnMapLongClickListener { listener(it) }
        osmMapView?.let { map ->
            map.overlays.add(0, MapEventsOverlay(object : MapEventsReceiver {
                // The long-press overlay is the mirror of the tap overlay: it handles long presses
                // and passes single taps on.
                override fun singleTapConfirmedHelper(p: GeoPoint): Boolean = false

                override fun longPressHelper(p: GeoPoint): Boolean {
                    listener(LatLng(p.latitude, p.longitude))
                    return true
                }
            }))
        }
    }

    /** Calls [listener] with the map's zoom level each time it changes. */
    private fun setOnZoomChanged(listener: (Double) -> Unit) {
        // On Google maps the zoom is reported each time the camera comes to rest, whether or not
        // the zoom changed.
        googleMap?.let { map -> map.setOnCameraIdleListener { listener(map.cameraPosition.zoom.toDouble()) } }
        // Returning false from both callbacks leaves osmdroid scroll and zoom events free for
        // other listeners.
        osmMapView?.addMapListener(object : MapListener {
            override fun onScroll(event: ScrollEvent): Boolean = false

            override fun onZoom(event: ZoomEvent): Boolean {
                listener(event.zoomLevel)
                return false
            }
        })
    }

    /** Shows ([visible]) or hides a marker made by [addMarker]. */
    private fun attachMarker(marker: Any, visible: Boolean) {
        // Any other object is ignored. Only the osmdroid marker needs the map invalidated to
        // redraw.
        when (marker) {
            is Marker -> marker.isVisible = visible
            is org.osmdroid.views.overlay.Marker -> {
                marker.setVisible(visible)
                osmMapView?.invalidate()
            }
        }
    }

    /** Moves a marker made by [addMarker] to [position] with the icon [bitmap]. */
    private fun updateMarkerPosition(marker: Any, position: LatLng, bitmap: Bitmap) {
        // Google takes the icon as a BitmapDescriptor, and osmdroid takes it as a BitmapDrawable
        // built from resources.
        when (marker) {
            is Marker -> {
                marker.position = position
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap))
            }
            is org.osmdroid.views.overlay.Marker -> {
                marker.position = GeoPoint(position.latitude, position.longitude)
                marker.icon = BitmapDrawable(resources, bitmap)
                osmMapView?.invalidate()
            }
        }
    }

    /** Forgets the chosen point once its marker is removed, so none is shown or saved again. */
    private fun resetMap() {
        // With empty coordinate strings, populateFields shows no marker after a reset.
        selectedLatLng = null
        mViewModel.latitude = ""
        mViewModel.longitude = ""
    }
}
