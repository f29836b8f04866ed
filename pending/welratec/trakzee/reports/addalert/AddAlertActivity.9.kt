package welratec.trakzee.reports.addalert

import android.text.TextWatcher
import android.view.View
import app.ui.ids.ViewIds
import app.network.ApiResponse
import app.core.rx.ResponseObserver
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.detail.componentes.ReportDetailEditText
import com.welratec.report.detail.componentes.ReportDetailTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.HashMap
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.models.AddAlertTypeBean
import welratec.trakzee.models.BranchItem
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.util.DialogUtils
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.ChoiceDialog
import welratec.trakzee.widget.DateRangePicker.RangeListener
import welratec.trakzee.widget.ListPickerDialog
import welratec.trakzee.widget.MultiSelectionDialog

class AddAlertActivity : BaseActivity(), TextWatcher, RangeListener {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onRangeCleared() {
    }

    private var viewCache: HashMap<Int, View?>? = null
    private var changed: Boolean = false
    private var alertType: Int = 0
    private var isEditMode: Boolean = false
    private var choiceDialog: ChoiceDialog? = null
    private var betweenNotBetweenDialog: ListPickerDialog? = null
    private var alertTypeDialog2: MultiSelectionDialog? = null
    private var branchDialog: ListPickerDialog? = null
    private var branchDialog2: MultiSelectionDialog? = null
    private var alertId: String = "0"
    private var geofenceId: String? = null
    private var poiId: String? = null
    private var alertNote: String? = ""
    private var alertName: String? = null
    private var alertId2: String? = null
    private var hasChanges: Boolean = false

    /**
     * Any failure while showing the dialog is printed and ignored, so callers never see an
     * exception.
     */
    fun showDuplicateError(text: String) {
        try {
            DialogUtils
                .showSingleButtonDialog(
                    this,
                    getString(R.string.duplicate),
                    text,
                    getString(R.string.ok),
                    true,
                    null
                )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun loadAlertTypes(filter: String?) {
        getApiService().getAlertCategory(getSessionHelper().getUserId(), filter, getSessionHelper().getProjectId())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                ResponseObserver<ApiResponse<ArrayList<AddAlertTypeBean>?>>(this) {
                override fun onSuccess(response: ApiResponse<ArrayList<AddAlertTypeBean>?>) {
                    try {
                        val res = response.data
                        if (res != null) {
                            val data = ArrayList<SpinnerItem>()
                            if (res.size > 0) {
                                for (i in res) {
                                    if (i.connectedEntity != null) {
                                        // The category id becomes the spinner id as a string;
                                        // entries without a connected entity are dropped and are
                                        // never offered.
                                        data.add(SpinnerItem("" + i.alarmCategoryId, i.connectedEntity!!))
                                    }
                                }
                                // Preselect the first alert type when none is chosen yet
                                if (getSelectedAlertType() == 0) {
                                    if (data.size > 0) {
                                        // spinnerId came from an Int category id, so toInt()
                                        // parses it back.
                                        setSelectedAlertType(data[0].spinnerId.toInt())
                                        setCompanyName(data[0].spinnerText)
                                        val view = findCachedView(ViewIds.rdTvAlertType) as ReportDetailTextView
                                        view.setValueText(data[0].spinnerText)
                                        updateAlertPanel()
                                    }
                                }
                                // The dialog gets the whole list with the current selection as its
                                // checked id, whether or not the first item was just preselected.
                                getNotificationDialog()?.setItems(data, getSelectedAlertType().toString())
                            } else {
                                val view = findCachedView(ViewIds.rdTvAlertType) as ReportDetailTextView
                                view.setValueText(getString(R.string.no_record_found))
                            }
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onComplete() {
                    super.onComplete()

                    // The dialog is dismissed only if it is showing, and notifications are turned
                    // off only in that case.
                    if (isProgressVisible()) {
                        progressDialog()?.dismiss()
                        setNotificationAllowed(false)
                    }
                }

            })
    }

    // Looks up views by id once and keeps them for later calls
    fun findCachedView(id: Int): View? {
        // The cache is created on first use.
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var v = viewCache!![id]
        // A null result is stored too, so an id with no view is looked up again on every call.
        if (v == null) {
            v = findViewById<View>(id)
            viewCache!![id] = v
        }
        return v
    }

    fun loadBranches(objFilter: String?) {
        // With no network no request is made, so vehicles are not loaded either.
        if (isNetworkAvailable())
            getApiService().getBranchList(getSessionHelper().getUserId(), objFilter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ApiResponse<ArrayList<BranchItem>>>(this) {
                    override fun onSuccess(response: ApiResponse<ArrayList<BranchItem>>) {
                        try {
                            val sItems = ArrayList<SpinnerItem>()
                            // The "All" entry with id "0" always comes first, so an unset or "0"
                            // filter resolves to it, and the list is never empty.
                            sItems.add(SpinnerItem("0", "All"))
                            // Null data throws here and is swallowed by the catch, so neither the
                            // list nor the dialog is updated.
                            for (i in response.data!!) {
                                sItems.add(SpinnerItem(i.branchId, i.branchName))
                            }
                            if (getObjectFilter() == null || getObjectFilter().equals(
                                    "0",
                                    true
                                )
                            ) {
                                if (sItems.size > 0) {
                                    setObjectFilter(sItems[0].spinnerId)
                                    (findCachedView(ViewIds.rdTvBranch) as ReportDetailTextView).setValueText(
                                        sItems[0].spinnerText
                                    )
                                }
                            }
                            // The non-null assertion relies on the filter set above; when it was
                            // null or "0", it now holds "0" from the leading "All" entry.
                            getCompanyDialog()?.setItems(sItems, getObjectFilter()!!)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onComplete() {
                        super.onComplete()
                        // Vehicles load only after the branch request completes, so they are
                        // fetched with the branch filter chosen above.
                        loadVehicles()
                    }

                })
        else
           showNoInternetDialog()
    }

    override fun onBackPressed() {
        // Leaving with unsaved edits asks first; in every other case the keyboard is hidden before
        // closing.
        if (isEditMode && hasChanges) {
            showDiscardDialog()
        } else {
            TrackerUtils.hideKeyboard(
                this,
                findCachedView(ViewIds.rdEtText) as ReportDetailEditText?
            )
            super.onBackPressed()
        }
    }
}
