/*
 * Acts as one activity with three screens, chosen from the intent in onCreate. The list screen and
 * the recovery form both read records through loadRecords. The add form fills its vehicle spinner
 * from the app-wide filter items and its type spinner from ExpenseDetailViewModel. Each spinner is
 * filled from a list kept in a field, in the same order. The save methods turn the spinner's
 * selected position back into an item of that list, so the list and the spinner must not drift
 * apart. Both forms post through send, which closes the screen with RESULT_OK on success.
 */
package welratec.trakzee.reports.maintenance

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.core.common.Resource
import app.core.observer.ResponseObserver
import app.network.ApiResponse
import app.network.RequestParams
import app.ui.util.ErrorDialogHelper
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.overview.adapter.ReportTableView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.extra.VTSApplication
import welratec.trakzee.main.expense.ExpenseDetailViewModel
import welratec.trakzee.models.DefaultItem
import welratec.trakzee.models.MaintenanceDetailItem
import welratec.trakzee.models.VehicleData
import welratec.trakzee.widget.BaseActivity

/**
 * From the maintenance report's menu ("addMaintenance"): with true, the form of a new maintenance
 * record (vehicle, maintenance type, maintenance date, estimated recovery date, remark) sent with
 * addMaintenance; with false, the recovery of a vehicle under maintenance (its record and the
 * recovery date) sent with addMaintenanceRecovery. A sent form ends with RESULT_OK, so the report
 * reloads. Without the extra (a vehicle's tooltip, with its id and number): that vehicle's
 * maintenance records, read with getMaintenanceList.
 */
class MaintenanceDetailActivity : BaseActivity() {

    /**
     * Only assigned on the list screen; the forms never touch it.
     */
    private lateinit var adapter: ReportTableView<MaintenanceDetailItem>
    /**
     * Filled once, in add mode. Position i in the vehicle spinner is vehicles[i].
     */
    private val vehicles = ArrayList<VehicleData>()
    /**
     * Replaced whenever the view model delivers a Success. It feeds the type spinner in the same
     * order.
     */
    private var maintenanceTypes = ArrayList<DefaultItem>()
    /**
     * Holds only the records still in maintenance, so the recovery spinner's position i is
     * records[i].
     */
    private var records = listOf<MaintenanceDetailItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The check is for the extra's presence, not its value, so an extra of false still opens
        // the recovery form. The return keeps the list layout from replacing the form.
        if (intent.hasExtra("addMaintenance")) {
            showForm(intent.getBooleanExtra("addMaintenance", false))
            return
        }
        setContentView(R.layout.activity_master_report_detail_with_toolbar)
        setupToolbar()
        // Falls back to a fixed title when no vehicle number was passed.
        setToolbarTitle(intent.getStringExtra("vehicleNumber") ?: getString(R.string.drawer_001110))
        adapter = ReportTableView(
            findViewById(R.id.fixTableLayout), MaintenanceDetailItem.getTitleItems(this), ArrayList(),
            getString(R.string.vehicle)
        )
        // Asks for vehicle "0" when no vehicle id was passed.
        loadRecords(intent.getStringExtra(ReportKeys.shared.vehicleIdKey) ?: "0") { adapter.setItems(it) }
    }

    /**
     * Shared by the list screen and the recovery form. onLoaded runs only when data is non-null,
     * so a null body leaves the caller's spinner or table as it was.
     */
    private fun loadRecords(vehicleId: String, onLoaded: (ArrayList<MaintenanceDetailItem>) -> Unit) {
        showLoading()
        apiService.getMaintenanceList(
            RequestParams.create(
                "user_id" to sessionHelper.userId,
                "language_code" to sessionHelper.appLanguage,
                "vehicle_id" to vehicleId,
                "project_id" to sessionHelper.selectedProjectId
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<ApiResponse<ArrayList<MaintenanceDetailItem>>>(this) {
                override fun onSuccess(response: ApiResponse<ArrayList<MaintenanceDetailItem>>) {
                    response.data?.let(onLoaded)
                }
            })
    }

    private fun showForm(addMaintenance: Boolean) {
        setContentView(R.layout.activity_maintenance_detail)
        setupToolbar()
        setToolbarTitle(getString(if (addMaintenance) R.string.maintenance else R.string.recovery_date))
        // Each mode hides the part meant for the other: add hides the recovery date, and recovery
        // hides the add group.
        findViewById<View>(if (addMaintenance) R.id.rdRecoveryDate else R.id.groupMaintenanceAdd).visibility = View.GONE
        if (addMaintenance) {
            // Flattens every filter item's vehicles in order. Two items holding 3 and 2 vehicles
            // give a spinner of 5 entries.
            VTSApplication.getInstance().filterItems.forEach { vehicles.addAll(it.vehicleData) }
            fill(R.id.spVehicle, vehicles.map { it.vehicleNo })
            // The view model's remote and helper are set before getMaintenanceData starts its
            // request.
            ViewModelProvider(this).get(ExpenseDetailViewModel::class.java).apply {
                remote = apiService
                helper = sessionHelper
                maintenanceData.observe(this@MaintenanceDetailActivity, Observer {
                    if (it is Resource.Success) {
                        // Replaces the list and refills the spinner from it, keeping positions
                        // aligned for saveMaintenance.
                        maintenanceTypes = it.data
                        fill(R.id.rdTvMaintenanceType, maintenanceTypes.map { type -> type.name })
                    } else if (it is Resource.Failure) ErrorDialogHelper.showError(it, this@MaintenanceDetailActivity)
                })
                getMaintenanceData()
            }
        } else {
            // Loads with vehicle "0", then keeps only the vehicles in maintenance. For example, 5
            // records with 2 in maintenance give a spinner of 2, and position 1 maps to the second
            // of those.
            loadRecords("0") { data ->
                records = data.filter { it.isVehicleInMaintenance }
                fill(R.id.spVehicle, records.map { it.vehicle })
            }
        }
        findViewById<View>(R.id.btnSave).setOnClickListener { if (addMaintenance) saveMaintenance() else saveRecovery() }
    }

    /**
     * Replaces the spinner's whole adapter, so the previous entries and selection are dropped.
     */
    private fun fill(spinnerId: Int, names: List<String>) {
        findViewById<Spinner>(spinnerId).adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, names)
    }

    /**
     * A spinner with no entries reports -1, which the callers' getOrNull turns into null.
     */
    private fun selected(spinnerId: Int): Int = findViewById<Spinner>(spinnerId).selectedItemPosition

    /**
     * Trims the text, so a field holding only spaces counts as empty.
     */
    private fun text(id: Int): String = findViewById<EditText>(id).text.toString().trim()

    /**
     * Checks run in order (vehicle, type, then both dates), and only the first failure is shown.
     * The remark may be empty.
     */
    private fun saveMaintenance() {
        val vehicle = vehicles.getOrNull(selected(R.id.spVehicle))
        val type = maintenanceTypes.getOrNull(selected(R.id.rdTvMaintenanceType))
        when {
            vehicle == null -> showMessage(getString(R.string.please_select_vehicle))
            type == null -> showMessage(getString(R.string.please_select_maintenance_type))
            text(R.id.rdMaintenanceDate).isEmpty() || text(R.id.rdEstimateRecoveryDate).isEmpty() ->
                showMessage(getString(R.string.please_enter_date))
            else -> send(apiService.addMaintenance(
                sessionHelper.userId, vehicle.vehicleId, type.id, text(R.id.rdMaintenanceDate),
                text(R.id.rdEstimateRecoveryDate), text(R.id.rdEtRemark)
            ))
        }
    }

    /**
     * Sends both the record's maintenanceId and its vehicleId, taken from the same selected
     * record.
     */
    private fun saveRecovery() {
        val record = records.getOrNull(selected(R.id.spVehicle))
        when {
            record == null -> showMessage(getString(R.string.please_select_vehicle))
            text(R.id.rdRecoveryDate).isEmpty() -> showMessage(getString(R.string.please_enter_date))
            else -> send(apiService.addMaintenanceRecovery(
                sessionHelper.userId, record.maintenanceId, record.vehicleId, text(R.id.rdRecoveryDate)
            ))
        }
    }

    /**
     * Shared by both forms. On success it shows the server message, or an empty one when the
     * message is null, then returns RESULT_OK and closes.
     */
    private fun send(call: Observable<ApiResponse<Any>>) {
        showLoading()
        call.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<ApiResponse<Any>>(this) {
                override fun onSuccess(response: ApiResponse<Any>) {
                    showMessage(response.message ?: "")
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            })
    }
}
