package welratec.trakzee.reports.addalert

import android.text.TextWatcher
import app.ui.ids.ViewIds
import app.network.ApiResponse
import app.base.network.ResponseObserver
import com.welratec.report.detail.componentes.ReportDetailTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.models.UserBean
import welratec.trakzee.models.VehicleItems
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.DateRangePicker
import welratec.trakzee.widget.ListPickerDialog
import welratec.trakzee.widget.MultiSelectionDialog

/**
 * Screen for creating or editing an alert: loadVehicles fills the object picker, then chains into
 * loadUsers to fill the notification-user picker.
 */
class AddAlertActivity : BaseActivity(), TextWatcher, DateRangePicker.RangeListener {
    private var reportTitle: String? = null
    private var _alertName: String? = null
    private var _alertId: String = "0"
    private var _alertNote: String = ""

    private var endGeofenceDialog: MultiSelectionDialog? = null
    private var getAlertTypeDialog2: MultiSelectionDialog? = null
    private var betweenNotBetweenDialog: ListPickerDialog? = null
    private var durationDialog: ListPickerDialog? = null
    private var alertTypeId = 0
    private var alertType=0
    private var isDataLoaded = false
    private var isEditMode = false

    fun loadUsers() {
        if (isNetworkAvailable()) {
            showProgress()
            // An empty note is sent as "0" so the request always carries a value; the comparison
            // ignores case, but only the empty string matches.
            apiService().getNotificationUserBranch(sessionInfo().getUserId(),_alertName,if (_alertNote.equals("", ignoreCase = true)) "0" else _alertNote,_alertId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    object :
                        ResponseObserver<ApiResponse<ArrayList<UserBean>>>(this) {
                        override fun onResponse(response: ApiResponse<ArrayList<UserBean>>) {
                            try {
                                val data = response.getData()
                                if (data != null) {
                                    var asgVehicles: List<String> = ArrayList()

                                    // A null _vehicleId leaves the selection list empty, so no
                                    // user is pre-checked unless the id is "0".
                                    if(_vehicleId!=null){
                                        // "5,9," splits into ["5","9"]; checks below compare user
                                        // ids against these strings exactly.
                                        asgVehicles = listOf(*_vehicleId?.split(",".toRegex())
                                            ?.dropLastWhile { it.isEmpty() }?.toTypedArray()!!)
                                    }
                                    val items1 = ArrayList<SpinnerItem>()
                                    // Id "0" marks the "All" row; it is never checked here, even
                                    // when _vehicleId is "0".
                                    val item1 = SpinnerItem("0", "All")

                                    items1.add(item1)
                                    for (it in data) {
                                        val item = SpinnerItem(it.getUserid(), it.getUsername())
                                        // "0" stands for every user being selected
                                        if(_vehicleId!=null && _vehicleId.equals("0", ignoreCase = true)) {
                                            item.isChecked =true
                                        }else {
                                            item.isChecked = asgVehicles.contains(it.getUserid())
                                        }
                                        items1.add(item)
                                    }
                                    // A null selection is passed as "" so the dialog gets a
                                    // non-null string.
                                    getAlertTypeDialog2?.setItems(items1, if (_vehicleId == null) "" else _vehicleId!!)
                                    (findCachedViewById(ViewIds.rdTvNotification) as ReportDetailTextView).setValueText( if (_vehicleId.equals("0", ignoreCase = true)) "All" else getAlertTypeDialog2?.getSelectionSummary().toString())
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    })
        } else showNoNetwork()
    }

    fun loadVehicles() {
        if (isNetworkAvailable()) {
            showProgress()
            apiService().getNotificationVehicleForBranch(sessionInfo().getUserId(),_alertName,_alertId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            object :
                                    ResponseObserver<ApiResponse<ArrayList<VehicleItems>>>(this) {
                                override fun onFinish() {
                                    super.onFinish()
                                    // Runs after super.onFinish on every completion, whether the
                                    // call succeeded or failed.
                                    loadingHud?.a()
                                }
                                override fun onResponse(response: ApiResponse<ArrayList<VehicleItems>>) {
                                    try {
                                        val items1 = ArrayList<SpinnerItem>()
                                        val item1 = SpinnerItem("0", "All")

                                        if (_branchId == null || _branchId.equals("", ignoreCase = true) || _branchId.equals("0", ignoreCase = true)) {
                                            item1.isChecked = true
                                        }
                                        items1.add(item1)
                                        // Non-null assertion: this line throws if _branchId is
                                        // null, and the throw lands in the catch below, so the
                                        // picker stays unfilled and loadUsers is never called.
                                        // Splitting on "," drops trailing empty entries, so
                                        // "12,15," gives ["12","15"].
                                        val asgVehicles = listOf(*_branchId?.split(",".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()!!)

                                        response.getData()?.let {
                                            for (vehItems in it) {
                                                val item = SpinnerItem("" + vehItems.getVehicleId(), vehItems.getVehicleNo())
                                                // An empty or "0" _branchId means every vehicle is
                                                // checked; any other value checks only the ids found
                                                // in the split list.
                                                if(_branchId!=null &&  !_branchId.equals("", ignoreCase = true)
                                                        && !_branchId.equals("0", ignoreCase = true))
                                                    item.isChecked = asgVehicles.contains(item.spinnerId)
                                                else
                                                    item.isChecked =true
                                                items1.add(item)
                                            }
                                        }

                                        // Also throws on a null _branchId, with the same effect as
                                        // the assertion above.
                                        endGeofenceDialog?.setItems(items1, _branchId!!)

                                        // Nothing chosen yet: preselect the first entry
                                        if((_branchId==null || _branchId.equals("",ignoreCase = true)) && items1.size > 0) {
                                            _branchId = items1[0].spinnerId
                                            (findCachedViewById(ViewIds.rdTvObject) as ReportDetailTextView).setValueText(items1[0].spinnerText)
                                        } else {
                                            (findCachedViewById(ViewIds.rdTvObject) as ReportDetailTextView).setValueText(endGeofenceDialog?.getSelectionSummary()!!)
                                        }
                                        // Users load only after vehicles succeed, so a failed
                                        // vehicle call also leaves the user picker empty.
                                        loadUsers()
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            })
        } else showNoNetwork()
    }

}
