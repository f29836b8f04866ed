/*
 * Loads the lookup lists (companies, branches, vehicles, maintenance types, fuel stations) and
 * vehicle expense records for an expense screen from MobileServiceApi, and sends expense inserts,
 * updates and deletes back to it. Each public method launches a coroutine in viewModelScope and
 * builds a parameter map from the stored user and project ids plus its own arguments. It then
 * calls one remote endpoint and posts a Resource Success or Failure to its own LiveData field for
 * observers. helper and remote are lateinit and must be assigned before any method runs. Branch,
 * vehicle, fuel station and expense queries take company, branch or vehicle ids as arguments, so a
 * caller can narrow them by earlier selections.
 */
package welratec.trakzee.main.expense

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.network.MobileServiceApi
import app.core.base.BaseViewModel
import app.core.common.Resource
import kotlinx.coroutines.launch
import welratec.trakzee.extra.DateHelper
import welratec.trakzee.extra.PreferencesManager
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.models.AddExpenseItem
import welratec.trakzee.models.DefaultItem
import welratec.trakzee.models.ExpenseOverViewItem
import welratec.trakzee.models.VehicleItem
import java.util.ArrayList
import java.util.Calendar

/**
 * Every loader follows the same shape: success with data posts Success, success without data or an
 * unsuccessful response posts Failure carrying the server message, and any thrown exception posts
 * Failure carrying that exception.
 */
class ExpenseDetailViewModel : BaseViewModel() {

    val companyData = MutableLiveData<Resource<ArrayList<DefaultItem>>>()

    val branchData = MutableLiveData<Resource<ArrayList<DefaultItem>>>()

    val vehicleData = MutableLiveData<Resource<ArrayList<DefaultItem>>>()

    val fuelStationData = MutableLiveData<Resource<ArrayList<DefaultItem>>>()

    val maintenanceData = MutableLiveData<Resource<ArrayList<DefaultItem>>>()

    val saveStatus = MutableLiveData<Resource<String>>()

    /**
     * Holds the mode value of the last successful insertUpdateDeleteData call, so observers can
     * tell which action the latest saveStatus belongs to.
     */
    val mode = MutableLiveData<Int>()

    val expenseOverview = MutableLiveData<Resource<ArrayList<ExpenseOverViewItem>>>()

    /**
     * Supplies the userId and selectedProjectId sent with every request; reading it before
     * assignment throws, and that exception is caught and posted as Failure.
     */
    lateinit var helper: PreferencesManager

    lateinit var remote: MobileServiceApi

    fun getCompanyData() {
        viewModelScope.launch {
            try {
                val params = buildParams(
                    "user_id" to helper.userId,
                    "project_id" to helper.selectedProjectId
                )
                val response = remote.getUserCompanyDefaults(params)
                if (response.isSuccess) {
                    response.data?.let {
                        // The cast is unchecked for the element type, so only the list class is
                        // tested at runtime; a mismatch throws ClassCastException, which the catch
                        // below turns into Failure.
                        companyData.postValue(Resource.Success(it as ArrayList<DefaultItem>))
                        // Ending the coroutine here means the Elvis branch below only runs when
                        // data is null.
                        return@launch
                    } ?: run {
                        // Reached when the server reports success but sends no data; a null
                        // message gives an exception with no message.
                        companyData.postValue(Resource.Failure(IllegalStateException(response.message)))
                    }
                } else {
                    companyData.postValue(Resource.Failure(IllegalStateException(response.message)))
                }
            } catch (e: Exception) {
                // Network, parsing and cast errors all land here, so companyData always receives a
                // Resource and never stays silent.
                e.printStackTrace()
                companyData.postValue(Resource.Failure(e))
            }
        }
    }

    fun getBranchData(companyId: String) {
        viewModelScope.launch {
            try {
                val params = buildParams(
                    "user_id" to helper.userId,
                    "project_id" to helper.selectedProjectId,
                    "company_id" to companyId
                )
                // Same flow as the company loader, with results limited to the given companyId.
                val response = remote.getUserBranchDefaults(params)
                if (response.isSuccess) {
                    response.data?.let {
                        branchData.postValue(Resource.Success(it as ArrayList<DefaultItem>))
                        return@launch
                    } ?: run {
                        branchData.postValue(Resource.Failure(IllegalStateException(response.message)))
                    }
                } else {
                    branchData.postValue(Resource.Failure(IllegalStateException(response.message)))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                branchData.postValue(Resource.Failure(e))
            }
        }
    }

    fun getVehicleData(companyId: String, branchId: String) {
        viewModelScope.launch {
            try {
                val params = buildParams(
                    "user_id" to helper.userId,
                    "project_id" to helper.selectedProjectId,
                    "company_id" to companyId,
                    "is_map_data" to false,
                    "branch_id" to branchId
                )
                val response = remote.getUserVehicle(params)
                if (response.isSuccess) {
                    response.data?.let {
                        // Vehicles are turned into id/name items
                        val finalData = ArrayList<DefaultItem>()
                        // Each vehicle maps to one item, with vehicleId as id and vehicleNo as
                        // name, so a vehicle list of three gives three items in the same order; an
                        // empty list gives an empty Success.
                        it.forEach { vehicle: VehicleItem ->
                             finalData.add(DefaultItem(id = vehicle.vehicleId, name = vehicle.vehicleNo))
                        }
                        // There is no return@launch here, yet the Elvis branch is still skipped
                        // because postValue returns Unit, which makes the let result non-null.
                        vehicleData.postValue(Resource.Success(finalData))
                    } ?: run {
                        vehicleData.postValue(Resource.Failure(IllegalStateException(response.message)))
                    }
                } else {
                    vehicleData.postValue(Resource.Failure(IllegalStateException(response.message)))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                vehicleData.postValue(Resource.Failure(e))
            }
        }
    }

    fun getMaintenanceData() {
        viewModelScope.launch {
            try {
                val params = buildParams(
                    "user_id" to helper.userId,
                    "project_id" to helper.selectedProjectId
                )
                // Takes only user and project ids, so the maintenance types do not depend on any
                // company, branch or vehicle choice.
                val response = remote.getUserMaintenanceType(params)
                if (response.isSuccess) {
                    response.data?.let {
                        maintenanceData.postValue(Resource.Success(it as ArrayList<DefaultItem>))
                        return@launch
                    } ?: run {
                        maintenanceData.postValue(Resource.Failure(IllegalStateException(response.message)))
                    }
                } else {
                    maintenanceData.postValue(Resource.Failure(IllegalStateException(response.message)))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                maintenanceData.postValue(Resource.Failure(e))
            }
        }
    }

    /**
     * vehicleId is an Int here, while getVehicleExpense takes its vehicle id as a String.
     */
    fun getFuelStationData(vehicleId: Int) {
        viewModelScope.launch {
            try {
                val params = buildParams(
                    "user_id" to helper.userId,
                    "project_id" to helper.selectedProjectId,
                    "vehicle_id" to vehicleId
                )
                val response = remote.getUserFuelStation(params)
                if (response.isSuccess) {
                    response.data?.let {
                        fuelStationData.postValue(Resource.Success(it as ArrayList<DefaultItem>))
                        return@launch
                    } ?: run {
                        fuelStationData.postValue(Resource.Failure(IllegalStateException(response.message)))
                    }
                } else {
                    fuelStationData.postValue(Resource.Failure(IllegalStateException(response.message)))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                fuelStationData.postValue(Resource.Failure(e))
            }
        }
    }
    fun getVehicleExpense(
        calFrom: Calendar,
        calTo: Calendar,
        companyId: Int,
        branchId: Int,
        mVehicleId: String
    ) {
        viewModelScope.launch {
            try {
                // Both ends of the range are sent as day-month-four-digit-year strings joined by
                // dashes; only the date part of each Calendar is used, so the time of day is
                // dropped.
                val params = buildParams(
                    "user_id" to helper.userId,
                    "project_id" to helper.selectedProjectId,
                    "from_date" to DateHelper.formatDate("dd-MM-yyyy", calFrom.time),
                    "to_date" to DateHelper.formatDate("dd-MM-yyyy", calTo.time),
                    "company_id" to companyId,
                    "branch_id" to branchId,
                    "vehicle_id" to mVehicleId,
                )
                val response = remote.getUserVehicleExpense(params)
                if (response.isSuccess) {
                    response.data?.let {
                        // The expense list is posted as received, with no mapping or sorting.
                        expenseOverview.postValue(Resource.Success(it as ArrayList<ExpenseOverViewItem>))
                        return@launch
                    } ?: run {
                        expenseOverview.postValue(Resource.Failure(IllegalStateException(response.message)))
                    }
                } else {
                    expenseOverview.postValue(Resource.Failure(IllegalStateException(response.message)))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                expenseOverview.postValue(Resource.Failure(e))
            }
        }
    }

    /**
     * _mode is sent to the server unchanged and decides whether the call inserts, updates or
     * deletes; data supplies every other field, including expenseId.
     */
    fun insertUpdateDeleteData(_mode: Int, data: AddExpenseItem) {
        viewModelScope.launch {
            try {
                val params = buildParams(
                    "user_id" to helper.userId,
                    "project_id" to helper.selectedProjectId,
                    "vehicle_id" to data.objectId,
                    "mode" to _mode,
                    "description" to data.description,
                    "maintenance_type" to data.maintenanceTypeId,
                    "fuel_station" to data.fuelStationId,
                    "odometer" to data.odometer,
                    "filling_type" to data.fillingType,
                    "filled_liter" to data.filledLiter,
                    "amount" to data.amount,
                    "date" to data.date,
                    "expense_id" to data.expenseId,
                    "engine_hour" to data.engineHour,
                    "type" to if (data.expenseTypeId == 0) ReportKeys.shared.fuelType else "maintenance"
                )
                val response = remote.addUserVehicleExpense(params)
                // Unlike the loaders, success depends only on isSuccess, since no data payload is
                // read.
                if (response.isSuccess) {
                    // mode is posted before saveStatus, so an observer reacting to the save result
                    // can read which action completed.
                    this@ExpenseDetailViewModel.mode.postValue(_mode)
                    // A missing success message becomes an empty string, so Success always carries
                    // a non-null value.
                    saveStatus.postValue(Resource.Success(response.message.orEmpty()))
                } else {
                    // On failure mode is left unchanged, keeping the value from the last
                    // successful save.
                    saveStatus.postValue(Resource.Failure(IllegalStateException(response.message)))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                saveStatus.postValue(Resource.Failure(e))
            }
        }
    }

}
