/*
 * Five spinners are fed by LiveData from ExpenseDetailViewModel. Companies and maintenance types
 * load at start; each company, branch or vehicle choice requests the next list, so branches,
 * vehicles and fuel stations load in a chain. Each loaded list is kept in a field, so that spinner
 * positions can be turned back into ids both for saving and for preselecting an edited expense.
 * The save and delete menu items build an AddExpenseItem and wait on saveStatus.
 */
package welratec.trakzee.main.expense

import android.app.Activity
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.Spinner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.core.common.Resource
import app.ui.util.ErrorDialogHelper
import com.dlsagroinfraventure.dlstracker.R
import welratec.trakzee.extra.DateHelper
import welratec.trakzee.models.AddExpenseItem
import welratec.trakzee.models.DefaultItem
import welratec.trakzee.models.ExpenseOverViewItem
import welratec.trakzee.widget.BaseActivity
import java.util.Date

/**
 * Adds a fuel or maintenance expense, or edits/deletes the one passed as "dataItem" (from the
 * expense overview, request 2020). Ends with RESULT_OK after a save so the overview reloads.
 * Modes sent to addUserVehicleExpense: 1 insert, 2 update, 3 delete.
 */
class ExpenseDetailActivity : BaseActivity() {

    private lateinit var viewModel: ExpenseDetailViewModel
    /**
     * Null for a new expense; when set, it drives preselection, field filling, the delete item and
     * update mode.
     */
    private var dataItem: ExpenseOverViewItem? = null
    /**
     * Each list matches its spinner's adapter position by position and is replaced whenever fill
     * gets a new load.
     */
    private var companies = ArrayList<DefaultItem>()
    private var branches = ArrayList<DefaultItem>()
    private var vehicles = ArrayList<DefaultItem>()
    private var maintenanceTypes = ArrayList<DefaultItem>()
    private var fuelStations = ArrayList<DefaultItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_expense_detail)
        setupToolbar()
        setToolbarTitle(getString(R.string.expense))
        dataItem = intent.getSerializableExtra("dataItem") as ExpenseOverViewItem?
        viewModel = ViewModelProvider(this).get(ExpenseDetailViewModel::class.java).apply {
            remote = apiService
            helper = sessionHelper
        }
        viewModel.companyData.observe(this, Observer { fill(it, R.id.spCompany) { list -> companies = list } })
        viewModel.branchData.observe(this, Observer { fill(it, R.id.spBranch) { list -> branches = list } })
        viewModel.vehicleData.observe(this, Observer { fill(it, R.id.spVehicle) { list -> vehicles = list } })
        viewModel.maintenanceData.observe(this, Observer { fill(it, R.id.spMaintenanceType) { list -> maintenanceTypes = list } })
        viewModel.fuelStationData.observe(this, Observer { fill(it, R.id.spFuelStation) { list -> fuelStations = list } })
        // Only Success and Failure are handled, and both hide the loader that the menu actions
        // showed.
        viewModel.saveStatus.observe(this, Observer {
            hideLoading()
            when (it) {
                is Resource.Success -> {
                    showMessage(it.data)
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                is Resource.Failure -> ErrorDialogHelper.showError(it, this)
            }
        })
        // Choosing the company at position 2 loads the branches of companies[2]; the new branch
        // adapter then selects its first entry, which loads that branch's vehicles.
        onSelected(R.id.spCompany) { viewModel.getBranchData(companies[it].id.toString()) }
        onSelected(R.id.spBranch) {
            viewModel.getVehicleData(companies[spinner(R.id.spCompany).selectedItemPosition].id.toString(), branches[it].id.toString())
        }
        onSelected(R.id.spVehicle) { viewModel.getFuelStationData(vehicles[it].id) }
        // Set before the edited type is checked below, so that check already switches the fuel and
        // maintenance groups.
        findViewById<RadioGroup>(R.id.rgExpenseType).setOnCheckedChangeListener { _, checkedId ->
            val fuel = checkedId == R.id.rbFuel
            findViewById<View>(R.id.groupFuel).visibility = if (fuel) View.VISIBLE else View.GONE
            findViewById<View>(R.id.groupMaintenance).visibility = if (fuel) View.GONE else View.VISIBLE
        }
        // An edited expense opens as maintenance only when its type is exactly "maintenance"; any
        // other value opens as fuel.
        dataItem?.let { item ->
            findViewById<RadioGroup>(R.id.rgExpenseType).check(if (item.type == "maintenance") R.id.rbMaintenance else R.id.rbFuel)
            edit(R.id.edAmount).setText(item.amount.toString())
            edit(R.id.edDate).setText(item.date)
            edit(R.id.edDescription).setText(item.description)
            edit(R.id.edOdometer).setText(item.odometer.toString())
            edit(R.id.edEngineHour).setText(item.engineHour.toString())
            edit(R.id.edFilledLiter).setText(item.filledLiter.toString())
        } ?: run {
            // A new expense starts as fuel, dated today in dd-MM-yyyy.
            findViewById<RadioGroup>(R.id.rgExpenseType).check(R.id.rbFuel)
            edit(R.id.edDate).setText(DateHelper.formatDate("dd-MM-yyyy", Date()))
        }
        // Only the start of the chain loads here; the other lists follow from spinner selections.
        viewModel.getCompanyData()
        viewModel.getMaintenanceData()
    }

    private fun spinner(id: Int): Spinner = findViewById(id)

    private fun edit(id: Int): EditText = findViewById(id)

    private fun onSelected(id: Int, action: (Int) -> Unit) {
        spinner(id).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, rowId: Long) = action(position)
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    /**
     * Stores the loaded list (through [store], before the spinner can report a selection) and shows
     * it in the spinner, the edited expense's entry selected.
     */
    private fun fill(resource: Resource<ArrayList<DefaultItem>>, spinnerId: Int, store: (ArrayList<DefaultItem>) -> Unit) {
        // A failed load stores and shows an empty list, so selectedId later reads id 0 for it and
        // no selection reaches the next spinner in the chain.
        if (resource is Resource.Failure) {
            ErrorDialogHelper.showError(resource, this)
            store(ArrayList())
            spinner(spinnerId).adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, ArrayList<String>())
            return
        }
        val list = (resource as Resource.Success).data
        store(list)
        val spinner = spinner(spinnerId)
        spinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, list.map { it.name })
        // Preselection applies only when editing; a new expense keeps the spinner's first entry.
        val item = dataItem ?: return
        val selectedId = when (spinnerId) {
            // companyId is held as text, and a value that is not a number becomes 0.
            R.id.spCompany -> item.companyId.toIntOrNull() ?: 0
            R.id.spBranch -> item.branchId
            R.id.spVehicle -> item.vehicleId
            R.id.spMaintenanceType -> item.maintenanceTypeId
            else -> item.fuelStationId
        }
        // For example, branchId 7 in a list with ids 3, 7 and 9 selects position 1; an id not in
        // the list leaves the selection as it is.
        val index = list.indexOfFirst { it.id == selectedId }
        if (index >= 0) spinner.setSelection(index)
    }

    /**
     * A spinner with nothing selected reports position -1, and an empty list has no entry at any
     * position; both give 0.
     */
    private fun selectedId(list: ArrayList<DefaultItem>, spinnerId: Int): Int =
        list.getOrNull(spinner(spinnerId).selectedItemPosition)?.id ?: 0

    private fun buildItem(): AddExpenseItem = AddExpenseItem().apply {
        companyId = selectedId(companies, R.id.spCompany)
        branchId = selectedId(branches, R.id.spBranch)
        objectId = selectedId(vehicles, R.id.spVehicle)
        expenseId = dataItem?.expenseId ?: 0
        // 0 stands for fuel and 1 for maintenance, the values the next two lines test.
        expenseTypeId = if (findViewById<RadioGroup>(R.id.rgExpenseType).checkedRadioButtonId == R.id.rbFuel) 0 else 1
        // The id of the type not chosen is sent as 0, so only the chosen type's list counts.
        maintenanceTypeId = if (expenseTypeId == 1) selectedId(maintenanceTypes, R.id.spMaintenanceType) else 0
        fuelStationId = if (expenseTypeId == 0) selectedId(fuelStations, R.id.spFuelStation) else 0
        // Text that does not parse, an empty field included, is sent as 0.
        amount = edit(R.id.edAmount).text.toString().toDoubleOrNull() ?: 0.0
        date = edit(R.id.edDate).text.toString()
        description = edit(R.id.edDescription).text.toString()
        odometer = edit(R.id.edOdometer).text.toString().toLongOrNull() ?: 0
        engineHour = edit(R.id.edEngineHour).text.toString().toLongOrNull() ?: 0
        filledLiter = edit(R.id.edFilledLiter).text.toString().toDoubleOrNull() ?: 0.0
        // Fuel entries are always sent as full fills; maintenance sends an empty text.
        fillingType = if (expenseTypeId == 0) "full" else ""
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_expense_detail, menu)
        // Delete is offered only for an existing expense.
        menu.findItem(R.id.menu_delete).isVisible = dataItem != null
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_save -> {
                // Saving needs a vehicle whose id is not 0 and an amount that parses as a number;
                // delete below skips both checks.
                if (selectedId(vehicles, R.id.spVehicle) == 0) {
                    showMessage(getString(R.string.please_select_vehicle))
                    return true
                }
                if (edit(R.id.edAmount).text.toString().toDoubleOrNull() == null) {
                    showMessage(getString(R.string.please_enter_amount))
                    return true
                }
                showLoading()
                // Mode 2 updates the expense whose expenseId buildItem copied from dataItem.
                viewModel.insertUpdateDeleteData(if (dataItem == null) 1 else 2, buildItem())
            }
            R.id.menu_delete -> {
                showLoading()
                // Delete sends the whole form as well, carrying the edited expenseId.
                viewModel.insertUpdateDeleteData(3, buildItem())
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
