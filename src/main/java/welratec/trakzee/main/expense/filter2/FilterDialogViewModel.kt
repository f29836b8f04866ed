/*
 * Loads three dependent filter lists for the expense filter dialog: companies for the user's
 * selected project, then the branches of a chosen company, then the vehicles of a chosen branch
 * and company. Each load launches a coroutine in viewModelScope, calls one remote endpoint with
 * ids from the preferences helper, and posts a Resource to its own LiveData. Observers get either
 * Success with the list or Failure with an exception. The caller passes in the company and branch
 * ids picked from earlier results.
 */
package welratec.trakzee.main.expense.filter2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.core.base.BaseViewModel
import app.core.common.Resource
import app.network.MobileServiceApi
import kotlinx.coroutines.launch
import welratec.trakzee.extra.PreferencesManager
import welratec.trakzee.main.expense.model.ExpenseItem

class FilterDialogViewModel : BaseViewModel() {
    /**
     * Both fields are assigned from outside after construction. They are first read inside the try
     * blocks, so an unassigned field shows up as a Failure rather than a crash.
     */
    lateinit var helper: PreferencesManager
    lateinit var remote: MobileServiceApi

    /**
     * Each list has its own LiveData, so a failed load leaves the other lists' last values in
     * place.
     */
    val vehicleData = MutableLiveData<Resource<ArrayList<ExpenseItem>>>()
    val branchData = MutableLiveData<Resource<ArrayList<ExpenseItem>>>()
    val companyData = MutableLiveData<Resource<ArrayList<ExpenseItem>>>()

    fun loadCompanyData() {
        viewModelScope.launch {
            try {
                val response = remote.getUserCompanyExpenses(
                    params(
                        "user_id" to helper.userId,
                        "project_id" to helper.selectedProjectId
                    )
                )
                if (response.isSuccess) {
                    // A successful response whose data is null is still reported as a Failure
                    // carrying the server message.
                    response.data?.let {
                        companyData.postValue(Resource.Success(it))
                    } ?: companyData.postValue(Resource.Failure(IllegalStateException(response.message)))
                } else {
                    companyData.postValue(Resource.Failure(IllegalStateException(response.message)))
                }
            } catch (e: Exception) {
                // Any exception thrown by the call, such as a network error, is logged and posted
                // as a Failure holding that exception.
                e.printStackTrace()
                companyData.postValue(Resource.Failure(e))
            }
        }
    }


    fun loadBranchData(companyId: String) {
        viewModelScope.launch {
            try {
                val response = remote.getUserBranchExpenses(
                    params(
                        "user_id" to helper.userId, "project_id" to helper.selectedProjectId,
                        "company_id" to companyId
                    )
                )
                if (response.isSuccess) {
                    response.data?.let {
                        branchData.postValue(Resource.Success(it))
                    } ?: branchData.postValue(Resource.Failure(IllegalStateException(response.message)))
                } else {
                    branchData.postValue(Resource.Failure(IllegalStateException(response.message)))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                branchData.postValue(Resource.Failure(e))
            }
        }
    }

    fun loadVehicleData(branchId: String, companyId: String) {
        viewModelScope.launch {
            try {
                val response = remote.getUserVehicleItems(
                    params(
                        "user_id" to helper.userId,
                        "company_id" to companyId,
                        "project_id" to helper.selectedProjectId,
                        "branch_id" to branchId
                    )
                )
                if (response.isSuccess) {
                    response.data?.let {
                        // Each returned item becomes a new ExpenseItem built from its vehicleNo
                        // and vehicleId, with false as the third argument, in response order. An
                        // empty response gives an empty Success list.
                        arrayListOf<ExpenseItem>().apply {
                            for (item in it) {
                                add(ExpenseItem(item.vehicleNo, item.vehicleId, false))
                            }
                        }.also { vehicleData.postValue(Resource.Success(it)) }
                    } ?: vehicleData.postValue(Resource.Failure(IllegalStateException(response.message)))
                } else {
                    vehicleData.postValue(Resource.Failure(IllegalStateException(response.message)))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                vehicleData.postValue(Resource.Failure(e))
            }
        }
    }
}
