/*
 * Runs the form for creating, editing or deleting one scheduled device command and sends it to the
 * server as JSON. onCreate builds one picker dialog per form field; each dialog's listener writes
 * the chosen id into a field of the activity, and saveSchedule later reads those fields to build
 * the request. Loading is chained: in add mode loadCompanies runs at once, while in edit mode
 * loadEditData first copies the saved record into the fields and then calls loadCompanies.
 * loadCompanies starts loadDeviceTypes and loadRawData, and a device type in turn starts
 * loadObjects and loadDeviceCommands. Conditions arrive from ConditionFormFragment through
 * ConditionViewModel and are kept only in conditionAdapter until they are saved.
 */
package welratec.trakzee.reports.schedulecommand

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.dlsagroinfraventure.dlstracker.R
import com.google.android.material.appbar.AppBarLayout
import com.welratec.report.detail.componentes.ReportDetailEditText
import com.welratec.report.detail.componentes.ReportDetailRadioButton
import com.welratec.report.detail.componentes.ReportDetailTextView
import com.welratec.report.detail.widget.CustomToolbar
import com.welratec.report.overview.widget.BaseRecyclerView

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Hashtable

import org.json.JSONArray
import org.json.JSONObject

import app.ui.ids.ViewIds
import app.adapter.ConditionAdapter
import app.network.ApiResponse
import app.core.listener.CheckSelectListener
import app.core.observer.ResponseObserver
import app.shared.viewmodel.ConditionViewModel

import welratec.trakzee.extra.DateHelper
import welratec.trakzee.models.AddConditionItem
import welratec.trakzee.models.CompanyDataItem
import welratec.trakzee.models.DeviceCommandModel
import welratec.trakzee.models.NameValueModel
import welratec.trakzee.models.ScheduleCommandEditData
import welratec.trakzee.models.ScheduleCommandRawData
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.util.DialogUtils
import welratec.trakzee.util.FragmentUtil
import welratec.trakzee.util.SpinnerHelper
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.DateRangePicker
import welratec.trakzee.widget.ListPickerDialog
import welratec.trakzee.widget.MultiSelectionDialog

class ScheduleCommandDetailActivity : BaseActivity() {
    companion object {
        /**
         * Set to the newest instance in onCreate. getInstance returns null until an activity has
         * been created.
         */
        @SuppressLint("StaticFieldLeak")
        private var instance: ScheduleCommandDetailActivity? = null
        fun getInstance(): ScheduleCommandDetailActivity? {
            return instance
        }
    }

    /**
     * Id of the chosen schedule-for entry from the raw data, and zero before any is chosen. It
     * decides which execution fields updateExecutionViews shows, which checks validateInput runs
     * and which execution_* keys saveSchedule fills in.
     */
    private var scheduleFor = 0
    /**
     * Id from the validity picker, sent unchanged as "validity". In add mode updateScheduleViews
     * sets it to the first derived hour item.
     */
    private var validity = 0
    /**
     * Reset to 0 whenever schedule-for changes. updateExecutionViews raises a 0 to 1 for
     * schedule-for 4163 when not editing, and saveSchedule always sends it.
     */
    private var executionHour = 0
    /**
     * The checkId string reported by the week-day multi-selection dialog, stored as is. For
     * schedule-for 4165 an empty string fails validateInput.
     */
    private var executionWeek: String = ""
    /**
     * Day-of-month id, 0 until chosen. For schedule-for 4166 outside edit mode,
     * updateExecutionViews turns a 0 into 1.
     */
    private var executionDay = 0
    /**
     * Time id taken from executionTimeList entries. It is set to "00:00" when schedule-for changes
     * and to the first list entry in add mode.
     */
    private var executionTime = ""
    /**
     * Device type id. The device-type listener compares it with the new choice to decide whether
     * vehicles and commands must be reloaded.
     */
    private var deviceId = 0
    /**
     * Comma-separated vehicle ids from vehicleDialog. "0" stands for the All row that loadObjects
     * adds, and empty means nothing is loaded yet. Company and device-type changes clear it.
     */
    private var vehicleId = ""
    /**
     * Command id. 0 is the "Custom" row that loadDeviceCommands puts first in both command lists,
     * and switching SMS/GPRS resets it to 0.
     */
    private var commandId = 0
    /**
     * Empty until a company is chosen or loaded. The add-condition button and validateInput both
     * refuse to go on while it is empty.
     */
    var companyId: String = ""
    /**
     * Execution date-time for schedule-for 4162. The date picker replaces the whole object with
     * its calFrom, and applyEditData loads the saved millis into it.
     */
    private var calendar = Calendar.getInstance()
    /**
     * 0 for a new record. A nonzero value makes back navigation ask before leaving, and it is sent
     * in both save and delete bodies.
     */
    private var scheduleCommandId = 0
    /**
     * Read from the isEditMode extra. Throughout the loaders it decides between "pick the first
     * entry" (add) and "keep the already-set value" (edit).
     */
    private var isEditable = false
    /**
     * Set only by the date picker. In edit mode the future-date check runs only when this is true,
     * so an unchanged saved date passes.
     */
    private var dateChanged = false
    /**
     * Filled from the raw data's conditionFor entries, appended each time loadRawData succeeds.
     */
    val conditionForList = ArrayList<SpinnerItem>()
    /**
     * SMS command rows. Cleared when a command load starts and refilled with "Custom" first; the
     * GPRS list below follows the same steps.
     */
    private var alSMSCommand = ArrayList<SpinnerItem>()
    private var alGPRSCommand = ArrayList<SpinnerItem>()
    /**
     * Raw-data lists that feed the schedule pickers. They are only appended to, and in the shown
     * flow they are filled once per screen because loadRawData is reached only through
     * loadCompanies.
     */
    private var scheduleForList = ArrayList<SpinnerItem>()
    private var hourList = ArrayList<SpinnerItem>()
    private var weekDayList = ArrayList<SpinnerItem>()
    private var executionTimeList = ArrayList<SpinnerItem>()
    /**
     * Maps command id to its preset message text, used to prefill the message field. SMS and GPRS
     * share it, so an id present in both lists keeps the SMS message, which is written second.
     */
    private val commandMessages = Hashtable<String, String>()
    /**
     * The saved record kept by applyEditData so that loadRawData can add its conditions once
     * condition names are known.
     */
    private var editData: ScheduleCommandEditData = ScheduleCommandEditData()
    /**
     * Holds every condition of the schedule. saveSchedule serialises its items, and both duplicate
     * checks scan them.
     */
    private var conditionAdapter: ConditionAdapter? = null

    /**
     * All dialogs are created in onCreate before any load starts. The load callbacks fill them, so
     * a callback running before creation would hit an uninitialised lateinit.
     */
    private lateinit var deviceTypeDialog: ListPickerDialog
    private lateinit var dateTimePickDialog: DateRangePicker
    private lateinit var companyDialog: ListPickerDialog
    private lateinit var scheduleForDialog: ListPickerDialog
    private lateinit var validityDialog: ListPickerDialog
    private lateinit var executionHourDialog: ListPickerDialog
    private lateinit var executionDayMonthDialog: ListPickerDialog
    private lateinit var executionWeekDayDialog: MultiSelectionDialog
    private lateinit var executionTimeDialog: ListPickerDialog
    private lateinit var vehicleDialog: MultiSelectionDialog
    private lateinit var commandDialog: ListPickerDialog

    /**
     * A new record (id 0) leaves at once. An existing one asks for confirmation first, and only
     * "yes" finishes the activity.
     */
    override fun onBackPressed() {
        if (scheduleCommandId != 0) {
            DialogUtils.showConfirmDialogWithFlag(this,
                getString(R.string.discard_changes),
                getString(R.string.add_object_discard_changes_label),
                getString(R.string.yes),
                getString(R.string.no),
                true,
                object : DialogUtils.DialogActionListener {
                    override fun onNegative() {
                    }

                    override fun onPositive() {
                        finish()
                    }
                })
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The order matters: the dialogs must exist before the loads at the end of this method,
     * because those loads' callbacks call setItems on them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_schedule_command_detail)
        instance = this
        setupToolbar()

        // The close icon goes through onBackPressed, so the discard prompt also covers the toolbar
        // button.
        findViewById<CustomToolbar>(ViewIds.toolbar).setNavigationIcon(R.drawable.ic_close_new);
        findViewById<CustomToolbar>(ViewIds.toolbar).setNavigationOnClickListener {
            onBackPressed();
        }
        setToolbarTitle(getString(R.string.send_command))

        // The two extras choose the mode. Without them the screen creates a new schedule with id
        // 0.
        isEditable = intent.getBooleanExtra("isEditMode", false)
        scheduleCommandId = intent.getIntExtra("scheduleCommandId", 0)

        // In edit mode company and device type are shown locked; their pickers are still filled
        // later so the saved names can be displayed.
        if (isEditable) {
            findViewById<ReportDetailTextView>(ViewIds.rdTvCompany).setLocked(true)
            findViewById<ReportDetailTextView>(ViewIds.rdTvDeviceType).setLocked(true)
        }

        scheduleForDialog = ListPickerDialog(this, R.style.FullScreenDialogFilter)
        scheduleForDialog.setCheckSelectListener(object : CheckSelectListener {
            // Changing schedule-for drops every execution value and moves the calendar to now.
            // updateExecutionViews(false) then applies the defaults; for example, choosing 4166
            // turns executionDay 0 into 1.
            override fun onCheckSelected(checkId: String, checkName: String) {
                findViewById<ReportDetailTextView>(ViewIds.rdTvScheduleFor).setValueText(checkName)
                scheduleFor = checkId.toInt()
                executionHour = 0
                executionDay = 0
                executionWeek = ""
                executionTime = "00:00"
                calendar.timeInMillis = System.currentTimeMillis()
                updateExecutionViews(false)
            }
        })
        scheduleForDialog.setDialogTitle(getString(R.string.schedule_for))
        scheduleForDialog.hideSearch()
        findViewById<ReportDetailTextView>(ViewIds.rdTvScheduleFor).setOnValueTextViewClick {
            // Each picker here opens only after a load has filled its items, so taps made before
            // the data arrives do nothing.
            if (scheduleForDialog.getAdapter()?.getItems()!!.isNotEmpty()) {
                scheduleForDialog.show()
            }
        }

        validityDialog = ListPickerDialog(this, R.style.FullScreenDialogFilter)
        validityDialog.setCheckSelectListener(object : CheckSelectListener {
            override fun onCheckSelected(checkId: String, checkName: String) {
                findViewById<ReportDetailTextView>(ViewIds.rdTvValidity).setValueText(checkName)
                validity = checkId.toInt()
            }
        })
        validityDialog.setDialogTitle(getString(R.string.validity))
        validityDialog.hideSearch()
        findViewById<ReportDetailTextView>(ViewIds.rdTvValidity).setOnValueTextViewClick {
            if (validityDialog.getAdapter()?.getItems()!!.isNotEmpty()) {
                validityDialog.show()
            }
        }

        executionHourDialog = ListPickerDialog(this, R.style.FullScreenDialogFilter)
        executionHourDialog.setCheckSelectListener(object : CheckSelectListener {
            override fun onCheckSelected(checkId: String, checkName: String) {
                findViewById<ReportDetailTextView>(ViewIds.rdTvExecutionHour).setValueText(checkName)
                executionHour = checkId.toInt()
            }
        })
        executionHourDialog.setDialogTitle(getString(R.string.execution_hour))
        executionHourDialog.hideSearch()
        findViewById<ReportDetailTextView>(ViewIds.rdTvExecutionHour).setOnValueTextViewClick {
            if (executionHourDialog.getAdapter()?.getItems()!!.isNotEmpty()) {
                executionHourDialog.show()
            }
        }

        // The day-of-month dialog and the week-day dialog below both write into rdTvExecutionDay.
        // The click handler on that field chooses which one opens.
        executionDayMonthDialog = ListPickerDialog(this, R.style.FullScreenDialogFilter)
        executionDayMonthDialog.setCheckSelectListener(object : CheckSelectListener {
            override fun onCheckSelected(checkId: String, checkName: String) {
                findViewById<ReportDetailTextView>(ViewIds.rdTvExecutionDay).setValueText(checkName)
                executionDay = checkId.toInt()
            }
        })
        executionDayMonthDialog.setDialogTitle(getString(R.string.execution_day))
        executionDayMonthDialog.hideSearch()

        executionWeekDayDialog = MultiSelectionDialog(this, R.style.FullScreenDialogFilter)
        executionWeekDayDialog.setIntegration(object : CheckSelectListener {
            // The multi-selection dialog reports the joined selection as checkId and a display
            // summary as checkName.
            override fun onCheckSelected(checkId: String, checkName: String) {
                findViewById<ReportDetailTextView>(ViewIds.rdTvExecutionDay).setValueText(checkName)
                executionWeek = checkId
            }
        })
        executionWeekDayDialog.showTitle(getString(R.string.execution_day))
        executionWeekDayDialog.hideSearch()

        // Weekly schedules pick week days, the others pick a day of the month
        findViewById<ReportDetailTextView>(ViewIds.rdTvExecutionDay).setOnValueTextViewClick {
            // Schedule-for 4165 opens the week-day multi-selection; every other value opens the
            // day-of-month list.
            if (scheduleFor == 4165) {
                if (executionWeekDayDialog.getAdapter()?.getItems()!!.isNotEmpty()) {
                    executionWeekDayDialog.show()
                }
            } else {
                if (executionDayMonthDialog.getAdapter()?.getItems()!!.isNotEmpty()) {
                    executionDayMonthDialog.show()
                }
            }
        }

        // Used for execution time under every schedule-for except 4162, which opens the date-time
        // picker instead.
        executionTimeDialog = ListPickerDialog(this, R.style.FullScreenDialogFilter)
        executionTimeDialog.setCheckSelectListener(object : CheckSelectListener {
            override fun onCheckSelected(checkId: String, checkName: String) {
                findViewById<ReportDetailTextView>(ViewIds.rdTvExecutionTime).setValueText(checkName)
                executionTime = checkId
            }
        })
        executionTimeDialog.setDialogTitle(getString(R.string.execution_day))
        executionTimeDialog.hideSearch()

        // Date picker with time entry and no maximum date. It starts at the current date before
        // any calendar value is applied.
        dateTimePickDialog = DateRangePicker(this)
        dateTimePickDialog.setTimeShown(true)
        dateTimePickDialog.setDefaultDate(Date())
        dateTimePickDialog.setTitle(getString(R.string.master_date_time))
        dateTimePickDialog.setMaxDate(null as Date?)

        dateTimePickDialog.setListener(object : DateRangePicker.RangeListener {
            override fun onRangeSelected(calFrom: Calendar, calTo: Calendar) {
                // Only calFrom is used, because the picker is opened with the same calendar as
                // both ends of the range.
                calendar = calFrom
                dateChanged = true
                findViewById<ReportDetailTextView>(ViewIds.rdTvExecutionTime).setValueText(
                    DateHelper.formatDate(
                        "dd-MM-yyyy HH:mm",
                        calendar.time
                    )
                )

                // The picker is closed explicitly after a choice, and the formatted date replaces
                // the time text.
                dateTimePickDialog.dismissPicker()
            }

            override fun onRangeCancelled() {
            }

            override fun onRangeCleared() {
            }

        }, 31)
        findViewById<ReportDetailTextView>(ViewIds.rdTvExecutionTime).setOnValueTextViewClick {
            // For 4162 the picker opens on the current calendar value; for the others the time
            // list opens if it has items.
            if (scheduleFor == 4162) {
                dateTimePickDialog.setSelectedRange(
                    calendar, calendar
                )
                dateTimePickDialog.showPicker()
            } else {
                if (executionTimeDialog.getAdapter()?.getItems()!!.isNotEmpty()) {
                    executionTimeDialog.show()
                }
            }
        }

        companyDialog = ListPickerDialog(this, R.style.FullScreenDialogFilter)
        companyDialog.setCheckSelectListener(object : CheckSelectListener {
            override fun onCheckSelected(checkId: String, checkName: String) {
                findViewById<ReportDetailTextView>(ViewIds.rdTvCompany).setValueText(checkName)
                // Picking the same company again (case-insensitive) changes nothing. A different
                // company clears vehicles and conditions and reloads device types, which then
                // reload vehicles and commands.
                if (!companyId.equals(checkId, true)) {
                    companyId = checkId
                    vehicleId = ""
                    conditionAdapter?.clearItems()
                    loadDeviceTypes()
                }
            }
        })
        companyDialog.setDialogTitle(getString(R.string.company))
        findViewById<ReportDetailTextView>(ViewIds.rdTvCompany).setOnValueTextViewClick {
            if (companyDialog.getAdapter()?.getItems()!!.isNotEmpty()) {
                companyDialog.show()
            }
        }

        deviceTypeDialog = ListPickerDialog(this, R.style.FullScreenDialogFilter)
        deviceTypeDialog.setCheckSelectListener(object : CheckSelectListener {
            override fun onCheckSelected(checkId: String, checkName: String) {
                findViewById<ReportDetailTextView>(ViewIds.rdTvDeviceType).setValueText(checkName)
                // Vehicles and commands reload only when the type really changes. vehicleId is
                // cleared first so loadObjects falls back to "0" (All). deviceId is updated after
                // the comparison.
                if (deviceId != checkId.toInt()) {
                    vehicleId = ""
                    loadObjects(checkId.toInt())
                    loadDeviceCommands(checkId.toInt())
                }
                deviceId = checkId.toInt()
            }
        })
        deviceTypeDialog.setDialogTitle(getString(R.string.device_type))
        findViewById<ReportDetailTextView>(ViewIds.rdTvDeviceType).setOnValueTextViewClick {
            if (deviceTypeDialog.getAdapter()?.getItems()!!.isNotEmpty()) {
                deviceTypeDialog.show()
            }
        }

        vehicleDialog = MultiSelectionDialog(this, R.style.FullScreenDialogFilter)
        vehicleDialog.setIntegration(object : CheckSelectListener {
            override fun onCheckSelected(checkId: String, checkName: String) {
                findViewById<ReportDetailTextView>(ViewIds.rdTvObject).setValueText(checkName)
                vehicleId = checkId
            }
        })
        vehicleDialog.showTitle(getString(R.string.`object`))
        findViewById<ReportDetailTextView>(ViewIds.rdTvObject).setOnValueTextViewClick {
            if (vehicleDialog.getAdapter()?.getItems()!!.isNotEmpty()) {
                vehicleDialog.show()
            }
        }

        commandDialog = ListPickerDialog(this, R.style.FullScreenDialogFilter)

        commandDialog.setCheckSelectListener(object : CheckSelectListener {
            override fun onCheckSelected(checkId: String, checkName: String) {
                findViewById<ReportDetailTextView>(ViewIds.rdTvCommand).setValueText(checkName)
                commandId = checkId.toInt()
                // A command with a stored message fills the message field with that text plus a
                // space. "Custom" maps to "", so the field becomes a single space.
                commandMessages[checkId]?.let {
                    findViewById<ReportDetailEditText>(ViewIds.rdEtMessage).setValueText("$it ")
                }
            }
        })
        commandDialog.setDialogTitle(getString(R.string.command))
        findViewById<ReportDetailTextView>(ViewIds.rdTvCommand).setOnValueTextViewClick {
            if (commandDialog.getAdapter()?.getItems()!!.isNotEmpty()) {
                commandDialog.show()
            }
        }

        // Button index 0 counts as SMS and index 1 as GPRS in updateCommandText, applyEditData and
        // saveSchedule.
        findViewById<ReportDetailRadioButton>(ViewIds.rdRbSmsGprs).setValueRadioButtons(
            ArrayList(resources.getStringArray(R.array.SMS_GPRS_array).toList()))

        // In edit mode both buttons are disabled, so the type stays the one applyEditData checked.
        if (isEditable) {
            findViewById<ReportDetailRadioButton>(ViewIds.rdRbSmsGprs).getButton(0).isEnabled = false
            findViewById<ReportDetailRadioButton>(ViewIds.rdRbSmsGprs).getButton(1).isEnabled = false
        }

        findViewById<AppCompatTextView>(ViewIds.btnAddNewCondition).setOnClickListener {
            // A condition form opens only after a company is set. The app bar is hidden while the
            // form is shown, and the back-stack listener below brings it back.
            if (companyId.isNotEmpty()) {
                FragmentUtil.addFragment(
                    supportFragmentManager,
                    ConditionFormFragment(),
                    R.id.container, "", true
                )
                findViewById<AppBarLayout>(ViewIds.appBarLayout).setVisibility(View.INVISIBLE)
            } else {
                showMessage(getString(R.string.please_select_company))
            }
        }
        findViewById<BaseRecyclerView>(ViewIds.rvCondition).setLayoutManager(LinearLayoutManager(this))
        conditionAdapter = ConditionAdapter()
        findViewById<BaseRecyclerView>(ViewIds.rvCondition).setAdapter(conditionAdapter)

        // Every AddConditionItem posted to the view model's condition data is appended to the
        // adapter. This activity is the lifecycle owner of that observation.
        val conditionViewModel: ConditionViewModel = ViewModelProviders.of(this).get(ConditionViewModel::class.java)
        conditionViewModel.getConditionData().observe(this, androidx.lifecycle.Observer<AddConditionItem> {
            conditionAdapter?.addItem(it)
        })
        // After confirmation the item is removed from the adapter's list by value, and the whole
        // list is redrawn.
        conditionAdapter?.setOnDelete { pos, data ->
            DialogUtils.showConfirmDialogWithFlag(this,
                getString(R.string.delete),
                getString(R.string.do_you_want_to_delete_this_record),
                getString(R.string.yes),
                getString(R.string.no),
                false,
                object : DialogUtils.DialogActionListener {
                    override fun onNegative() {
                    }

                    override fun onPositive() {
                        conditionAdapter?.getItems()?.remove(data)
                        conditionAdapter?.notifyDataSetChanged()
                    }
                })
        }
        // Opens the form for an existing item. onConditionUpdated only redraws the list; it adds
        // or replaces nothing in the adapter.
        conditionAdapter?.setOnEdit { pos, data ->
            val fragment = ConditionFormFragment()
            FragmentUtil.addFragment(
                supportFragmentManager,
                fragment,
                R.id.container, "", true
            )
            fragment.setConditionItem(data)
            fragment.setListener(object : ConditionFormFragment.ConditionFormListener {
                override fun onConditionUpdated() {
                    conditionAdapter?.notifyDataSetChanged()
                }
            })
            findViewById<AppBarLayout>(ViewIds.appBarLayout).setVisibility(View.INVISIBLE)
        }
        // The app bar reappears only when the last fragment leaves the back stack.
        supportFragmentManager.addOnBackStackChangedListener {
            val fragmentManager = supportFragmentManager
            if (fragmentManager.backStackEntryCount == 0) {
                findViewById<AppBarLayout>(ViewIds.appBarLayout).setVisibility(View.VISIBLE)
            }
        }

        // Switching SMS/GPRS drops the command and message. In add mode updateCommandText then
        // selects the first row of the other list.
        findViewById<ReportDetailRadioButton>(ViewIds.rdRbSmsGprs).setOnValueCheckChangeListener { group, checkedId ->
            commandId = 0
            findViewById<ReportDetailEditText>(ViewIds.rdEtMessage).setValueText("")
            updateCommandText()
        }

        // Add mode loads companies at once. Edit mode loads the saved record first so that later
        // pickers can preselect its values.
        if (!isEditable) {
            loadCompanies()
        } else {
            loadEditData()
        }
    }

    /**
     * Reset is always hidden, and Delete is shown only in edit mode.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val menuInflater = menuInflater
        menuInflater.inflate(R.menu.menu_detail_screen, menu)
        val menuDelete = menu.findItem(R.id.menu_delete)
        val menuReset = menu.findItem(R.id.menu_reset)
        menuReset.setVisible(false)
        menuDelete.setVisible(isEditable)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            R.id.menu_delete -> confirmDelete()
            // Save sends only after validateInput passes. A failed check has already shown its own
            // message.
            R.id.menu_save -> if (validateInput()) {
                saveSchedule()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * A delete is sent as mode 2 with the schedule id and user id. It goes through the same insert
     * endpoint as saves, with the "Delete" action and the id as a string.
     */
    private fun sendDeleteRequest() {
        val rootObject = JSONObject()
        rootObject.put("schedule_command_id", scheduleCommandId)
        rootObject.put("mode", 2)
        rootObject.put("user_id", sessionHelper.userId)

        if (isInternetAvailable()) {
            showLoading()
            apiService.insertScheduleCommandData(
                rootObject.toString(), "Delete", scheduleCommandId.toString(),
                projectId = sessionHelper.selectedProjectId
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ApiResponse<Any>> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {}

                    // A failed request and an unsuccessful response both hide loading and show the
                    // try-again message; only success finishes with RESULT_OK.
                    override fun onError(e: Throwable) {
                        hideLoading()
                        showMessage(getString(R.string.try_again))
                    }

                    override fun onNext(response: ApiResponse<Any>) {
                        hideLoading()
                        if (response.isSuccess) {
                            val msg = getString(R.string.send_command_delete_successfully)
                            showMessage(msg)
                            setResult(Activity.RESULT_OK)
                            finish()
                        } else {
                            val msg = getString(R.string.try_again)
                            showMessage(msg)
                        }
                    }
                })
        } else {
            showNoInternet()
        }
    }

    /**
     * Asks first, and sends the delete request only on "yes".
     */
    private fun confirmDelete() {
        try {
            DialogUtils.showConfirmDialogWithFlag(this,
                getString(R.string.delete_command),
                getString(R.string.do_you_want_to_delete_this_record),
                getString(R.string.yes),
                getString(R.string.no),
                false,
                object : DialogUtils.DialogActionListener {
                    override fun onNegative() {
                    }

                    override fun onPositive() {
                        sendDeleteRequest()
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Chooses the SMS or GPRS list from the radio state. In add mode the first row ("Custom", id
     * 0, once loaded) is selected; in edit mode the current commandId stays selected. An empty
     * list, as between clearing and the response, shows no_record_found.
     */
    private fun updateCommandText() {
        val textView: ReportDetailTextView
        if (findViewById<ReportDetailRadioButton>(ViewIds.rdRbSmsGprs).getButton(0).isChecked) {
            if (!isEditable && alSMSCommand.isNotEmpty()) {
                commandId = alSMSCommand[0].spinnerId.toInt()
            }
            commandDialog.setItems(alSMSCommand, commandId.toString())
            textView = findViewById(ViewIds.rdTvCommand)
            textView.setValueText(if (alSMSCommand.isEmpty()) getString(R.string.no_record_found) else commandDialog.getSelectedName())
        } else {
            if (!isEditable && alGPRSCommand.isNotEmpty()) {
                commandId = alGPRSCommand[0].spinnerId.toInt()
            }
            commandDialog.setItems(alGPRSCommand, commandId.toString())
            textView = findViewById(ViewIds.rdTvCommand)
            textView.setValueText(if (alGPRSCommand.isEmpty()) getString(R.string.no_record_found) else commandDialog.getSelectedName())
        }
    }

    /**
     * Fills the schedule pickers from raw data. In add mode each field takes the first entry; in
     * edit mode the values set by applyEditData are preselected.
     */
    private fun updateScheduleViews() {
        if (!isEditable && scheduleForList.isNotEmpty()) {
            scheduleFor = scheduleForList[0].spinnerId.toInt()
        }
        scheduleForDialog.setItems(scheduleForList, scheduleFor.toString())
        findViewById<ReportDetailTextView>(ViewIds.rdTvScheduleFor).setValueText(scheduleForDialog.getSelectedName())

        // The two derived hour lists are built only above fixed sizes. For example, with 48 hour
        // entries the validity picker is filled but the execution-hour picker is not; with 72
        // entries both are filled.
        if (hourList.size > 15) {
            var list = getSpinnerHelper().getHourItems(hourList, true)
            if (!isEditable && hourList.isNotEmpty()) {
                validity = list.get(0).spinnerId.toInt()
            }
            validityDialog.setItems(list, validity.toString())
            findViewById<ReportDetailTextView>(ViewIds.rdTvValidity).setValueText(validityDialog.getSelectedName())
        }

        if (hourList.size > 60) {
            var list = getSpinnerHelper().getHourItems(hourList, false)
            executionHourDialog.setItems(list, executionHour.toString())
            findViewById<ReportDetailTextView>(ViewIds.rdTvExecutionHour).setValueText(executionHourDialog.getSelectedName())
        }

        // Preselects the week days from the stored executionWeek string, which is empty in add
        // mode.
        executionWeekDayDialog.setItems(weekDayList, executionWeek)

        // Day-of-month rows come from SpinnerHelper, not from the server data.
        val list = getSpinnerHelper().getDayOfMonthItems()
        executionDayMonthDialog.setItems(list, executionDay.toString())
        // In add mode the execution time becomes the first entry of the time list built from the
        // hours data.
        if(!isEditable){
            executionTime = executionTimeList[0].spinnerId
        }
        executionTimeDialog.setItems(executionTimeList, executionTime)
    }

    /**
     * First resets to a baseline: time field visible with its arrow, hour and day hidden. Then it
     * adjusts per schedule-for; any value not listed keeps the baseline. isEditing true keeps
     * zeros read from the saved record, while false replaces them with 1.
     */
    private fun updateExecutionViews(isEditing: Boolean) {
        findViewById<ReportDetailTextView>(ViewIds.rdTvExecutionTime).visibility = View.VISIBLE
        findViewById<ReportDetailTextView>(ViewIds.rdTvExecutionTime).setArrowShow(true)
        findViewById<ReportDetailTextView>(ViewIds.rdTvExecutionHour).visibility = View.GONE
        findViewById<ReportDetailTextView>(ViewIds.rdTvExecutionDay).visibility = View.GONE
        findViewById<ReportDetailTextView>(ViewIds.rdTvExecutionTime).setValueText(executionTimeDialog.getSelectedName())

        when (scheduleFor) {
            // 4358 shows no execution field at all.
            4358 -> findViewById<ReportDetailTextView>(ViewIds.rdTvExecutionTime).visibility = View.GONE
            // 4162 shows the calendar as text without an arrow; tapping opens the date-time
            // picker.
            4162 -> {
                findViewById<ReportDetailTextView>(ViewIds.rdTvExecutionTime).setArrowShow(false)
                findViewById<ReportDetailTextView>(ViewIds.rdTvExecutionTime).setValueText(
                    DateHelper.formatDate("dd-MM-yyyy HH:mm", calendar.time)
                )
            }
            // 4163 swaps the time field for the hour field and preselects executionHour, which
            // defaults to 1 in add mode.
            4163 -> {
                if (!isEditing && executionHour == 0) {
                    executionHour = 1
                }
                executionHourDialog.setSelectedId(executionHour.toString())
                findViewById<ReportDetailTextView>(ViewIds.rdTvExecutionTime).visibility = View.GONE
                findViewById<ReportDetailTextView>(ViewIds.rdTvExecutionHour).visibility = View.VISIBLE
                findViewById<ReportDetailTextView>(ViewIds.rdTvExecutionHour).setValueText(executionHourDialog.getSelectedName())
            }
            4164 -> findViewById<ReportDetailTextView>(ViewIds.rdTvExecutionTime).setValueText(executionTimeDialog.getSelectedName())
            // 4165 shows the week-day summary, blank when none is chosen, next to the time.
            4165 -> {
                if (executionWeek.isEmpty()) {
                    findViewById<ReportDetailTextView>(ViewIds.rdTvExecutionDay).setValueText("")
                }
                findViewById<ReportDetailTextView>(ViewIds.rdTvExecutionDay).visibility = View.VISIBLE
                executionWeekDayDialog.setSelection(executionWeek)
                findViewById<ReportDetailTextView>(ViewIds.rdTvExecutionDay).setValueText(executionWeekDayDialog.getSelectionSummary())
                findViewById<ReportDetailTextView>(ViewIds.rdTvExecutionTime).setValueText(executionTimeDialog.getSelectedName())
            }
            // 4166 shows the day of month, defaulting to 1 outside edit mode, next to the time.
            4166 -> {
                if (!isEditing && executionDay == 0) {
                    executionDay = 1
                }
                executionDayMonthDialog.setSelectedId(executionDay.toString())
                findViewById<ReportDetailTextView>(ViewIds.rdTvExecutionDay).setValueText(executionDayMonthDialog.getSelectedName())
                findViewById<ReportDetailTextView>(ViewIds.rdTvExecutionDay).visibility = View.VISIBLE
                findViewById<ReportDetailTextView>(ViewIds.rdTvExecutionTime).setValueText(executionTimeDialog.getSelectedName())
            }
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows its message and returns false.
     * Example: with schedule-for 4162 in add mode, the time now 10:00 and the calendar at 09:30,
     * the future-date check rejects the form before the company is checked.
     */
    private fun validateInput(): Boolean {
        // A schedule for a fixed date must lie in the future
        if (scheduleFor == 4162) {
            if (isEditable) {
                if (dateChanged) {
                    if (System.currentTimeMillis() > calendar.timeInMillis) {
                        showMessage(getString(R.string.future_date_check))
                        return false
                    }
                }
            } else {
                if (System.currentTimeMillis() > calendar.timeInMillis) {
                    showMessage(getString(R.string.future_date_check))
                    return false
                }
            }
        }
        // Company is required before any of the remaining checks.
        if (companyId.isEmpty()) {
            showMessage(getString(R.string.please_select_company))
            return false
        }
        if (scheduleFor == 4165) {
            if (executionWeek.isEmpty()) {
                showMessage(getString(R.string.please_select_weekdays))
                return false
            }
        }
        // A message containing "%" is refused with a dialog instead of a short message.
        if (!findViewById<ReportDetailEditText>(ViewIds.rdEtMessage).getValueText().isNullOrEmpty()) {
            if (findViewById<ReportDetailEditText>(ViewIds.rdEtMessage).getValueText()!!.contains(
                    "%",
                    ignoreCase = true
                )
            ) {
                DialogUtils.showSingleButtonDialog(this,
                    getString(R.string.message),
                    getString(R.string.error_percentage_error),
                    getString(R.string.close),
                    true,
                    object : DialogUtils.SingleActionListener {
                        override fun onConfirm() {
                        }
                    })
                return false
            }
        }

        // After a successful object load vehicleId is at least "0". It stays empty when the
        // company changed and no device types were returned.
        if (vehicleId.isEmpty()) {
            showMessage(getString(R.string.please_select_vehicle))
            return false
        }

        return true;
    }

    /**
     * Copies the saved record into the fields before loadCompanies runs, so every picker loaded
     * later preselects these ids. A type of "sms" (any case) checks button 0, anything else checks
     * button 1.
     */
    private fun applyEditData(data: ScheduleCommandEditData) {
        companyId = data.companyId.toString()
        deviceId = data.deviceId
        vehicleId = data.vehicleId
        findViewById<ReportDetailRadioButton>(ViewIds.rdRbSmsGprs).setCheckedRadioButton(if ((data.type.equals("sms", ignoreCase = true))) 0 else 1)

        // Only the checked button gets the dark tick drawable.
        if (findViewById<ReportDetailRadioButton>(ViewIds.rdRbSmsGprs).getButton(0).isChecked) findViewById<ReportDetailRadioButton>(
            ViewIds.rdRbSmsGprs
        ).getButton(0)
            .setButtonDrawable(R.drawable.ic_tick_dark_grey) else findViewById<ReportDetailRadioButton>(ViewIds.rdRbSmsGprs).getButton(
            1
        ).setButtonDrawable(R.drawable.ic_tick_dark_grey)
        commandId = data.commandId
        findViewById<ReportDetailEditText>(ViewIds.rdEtMessage).setValueText(data.message)
        scheduleFor = (data.scheduleFor)
        // validity and the per-schedule hour and day values come as strings and are parsed to Int
        // here.
        validity = (data.validity.toInt())
        editData = data
        // The saved millis are kept for the 4162 date check and for saving.
        // updateExecutionViews(true) later reformats them over the raw date string shown below.
        calendar.timeInMillis = (data.executionDateMillis)
        when (scheduleFor) {
            4162 -> findViewById<ReportDetailTextView>(ViewIds.rdTvExecutionTime).setValueText(data.executionDate)
            4163 -> executionHour = (data.executionHour.toInt())
            4165 -> {
                executionWeek = data.executionWeek
                executionTime = data.executionTime
            }
            4164 -> executionTime = data.executionTime
            4166 -> {
                executionDay = data.executionDay.toInt()
                executionTime = data.executionTime
            }
        }
    }

    /**
     * Used when an existing item is edited to conditionId. It returns false at once if the item's
     * own id contains the candidate as text (case-insensitive); for example, keeping 4167 on a
     * 4167 item passes. Swapping between 4167 and 4168 also passes. Otherwise any list item with
     * the same id, or any 4167/4168 item when the candidate is 4167/4168, shows an error and
     * returns true.
     */
    fun isDuplicateCondition(
        conditionId: String, addConditionItem: AddConditionItem
    ): Boolean {
        // The edited condition keeps its own condition
        if (addConditionItem.conditionId.contains(conditionId, ignoreCase = true))
            return false
        // Switching between the two geofence conditions is allowed
        if ((addConditionItem.conditionId.equals("4167", true) ||
                    addConditionItem.conditionId.equals("4168", true))
            && (conditionId.equals("4167", true) || conditionId.equals("4168", true))
        )
            return false

        for (item in conditionAdapter?.getItems()!!) {
            if (item.conditionId.equals(conditionId, true)) {
                showDuplicateError()
                return true
            }

            // Only one geofence condition may be added
            if ((item.conditionId.equals("4167", true) ||
                        item.conditionId.equals("4168", true))
                && (conditionId.equals("4167", true) || conditionId.equals("4168", true))
            ) {
                showGeofenceError()
                return true
            }
        }
        return false
    }

    /**
     * Used for a new condition. For each item, an equal id wins first and gives the duplicate
     * error. Only after that is the geofence pair checked: with the list [4168], candidate 4168
     * gives the duplicate error and 4167 gives the geofence error.
     */
    fun checkConditionConflict(conditionId: String): Boolean {
        for (item in conditionAdapter?.getItems()!!) {
            when {
                item.conditionId.equals(conditionId, ignoreCase = true) -> {
                    showDuplicateError()
                    return true
                }
                conditionId.equals("4167", ignoreCase = true) ||
                conditionId.equals("4168", ignoreCase = true) -> {
                    val isGeofenceConflict = item.conditionId.equals(
                        "4167", ignoreCase = true
                    ) || item.conditionId.equals(
                        "4168", ignoreCase = true
                    )

                    if (isGeofenceConflict) {
                        showGeofenceError()
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Duplicate dialog with a title and no action listener.
     */
    private fun showDuplicateError() {
        DialogUtils.showSingleButtonDialog(this,
            getString(R.string.duplicate),
            getString(R.string.condition_for_duplicate_record),
            getString(R.string.ok),
            false,
            null
                )
    }

    /**
     * Geofence dialog with an empty title and a listener that does nothing.
     */
    private fun showGeofenceError() {
        DialogUtils.showSingleButtonDialog(this,
            "",
            getString(R.string.error_geofence_inside_outside),
            getString(R.string.ok),
            true,
            object : DialogUtils.SingleActionListener {
                override fun onConfirm() {
                }
            })
    }

    /**
     * Loads companies with fixed request arguments. A non-empty list fills the company picker,
     * selecting the first company in add mode or the applied companyId in edit mode. It then
     * starts loadDeviceTypes and loadRawData together.
     */
    private fun loadCompanies(){
        if (isInternetAvailable()){
            showLoading()
            apiService.getCompanyList(
                sessionHelper.userId,
                "2257",
                "Open",
                "Detail",
                sessionHelper.selectedProjectId, 0
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ApiResponse<ArrayList<CompanyDataItem>>>(this) {
                    override fun onSuccess(response: ApiResponse<ArrayList<CompanyDataItem>>) {
                        try {
                            val list = response.data
                            list?.let {
                                // Null data does nothing, and an empty list shows no_record_found
                                // and loads nothing further.
                                if(it.size > 0){
                                    val spinnerItems = ArrayList<SpinnerItem>()
                                   list.forEach { res ->
                                       val (companyKey, companyName) = res
                                       spinnerItems.add(SpinnerItem(companyKey, companyName))
                                   }
                                    if (isEditable.not() && spinnerItems.size > 0) {
                                        companyId = spinnerItems.get(0).spinnerId
                                    }
                                    companyDialog.setItems(spinnerItems, companyId)
                                    findViewById<ReportDetailTextView>(ViewIds.rdTvCompany).setValueText(companyDialog.getSelectedName())
                                    loadDeviceTypes()
                                    loadRawData()
                                }else{
                                    findViewById<ReportDetailTextView>(ViewIds.rdTvCompany).setValueText(getString(R.string.no_record_found))
                                }
                            }
                        }
                        catch (e: Exception){
                            e.printStackTrace()
                        }
                    }
                })
        }else{
            showNoInternet()
        }
    }

    /**
     * Loads device types for the current companyId. The first type is chosen in add mode, the
     * saved one in edit mode, and that type's vehicles and commands are then loaded.
     */
    private fun loadDeviceTypes(){
        if (isInternetAvailable()){
            showLoading()
            apiService.getDeviceTypes(companyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ApiResponse<ArrayList<NameValueModel>>>(this) {
                    override fun onSuccess(response: ApiResponse<ArrayList<NameValueModel>>) {
                        if (response.isSuccess && !response.data.isNullOrEmpty()) {
                            val spinnerList: ArrayList<SpinnerItem> = ArrayList()
                            response.data?.let {
                                for (i in it.indices) {
                                    spinnerList.add(SpinnerItem(it[i].value.toString(), it[i].name))
                                }

                                if (!isEditable && spinnerList.size > 0) {
                                    deviceId = (spinnerList.get(0).spinnerId.toInt())
                                }
                                deviceTypeDialog.setItems(spinnerList, deviceId.toString())
                                findViewById<ReportDetailTextView>(ViewIds.rdTvDeviceType).setValueText(deviceTypeDialog.getSelectedName())
                                loadObjects(deviceId)
                                loadDeviceCommands(deviceId)
                            }
                        } else {
                            // With no types, the vehicle and command fields also show
                            // no_record_found, because their loads never start.
                            findViewById<ReportDetailTextView>(ViewIds.rdTvDeviceType).setValueText(getString(R.string.no_record_found))
                            findViewById<ReportDetailTextView>(ViewIds.rdTvObject).setValueText(getString(R.string.no_record_found))
                            findViewById<ReportDetailTextView>(ViewIds.rdTvCommand).setValueText(getString(R.string.no_record_found))
                        }
                    }
                })
        }else{
            showNoInternet()
        }
    }

    /**
     * Fetches the saved schedule, applies it when data is present, and then calls loadCompanies in
     * either case. Applying first makes the later pickers preselect the saved ids and gets
     * editData ready for loadRawData.
     */
    private fun loadEditData() {
        if (isInternetAvailable()) {
            showLoading()
            apiService.getScheduleCommandDetail(scheduleCommandId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :
                    ResponseObserver<ApiResponse<ScheduleCommandEditData>>(this) {
                    override fun onSuccess(response: ApiResponse<ScheduleCommandEditData>) {
                        response.data?.let {
                            applyEditData(it)
                        }
                        loadCompanies()
                    }
                })
        } else {
            showNoInternet()
        }
    }

    /**
     * Builds the request from the fields: mode 0 inserts and 1 updates. Defaults are set first and
     * the schedule-for branch overwrites them. Example: 4166 with day 15 and time "08:00" sends
     * execution_day 15, execution_time "08:00", execution_week "" and execution_date set to now.
     */
    private fun saveSchedule() {
        val rootObject = JSONObject()
        rootObject.put("schedule_command_id", scheduleCommandId)
        rootObject.put("mode", if (isEditable) 1 else 0)
        rootObject.put("user_id", sessionHelper.userId)
        rootObject.put("company_id", companyId)
        rootObject.put("type", if (findViewById<ReportDetailRadioButton>(ViewIds.rdRbSmsGprs).getButton(0).isChecked) "sms" else "gprs")
        rootObject.put("device_id", deviceId)
        rootObject.put("vehicle_id", vehicleId)
        rootObject.put("command_id", commandId)
        // A null or empty message is sent as "".
        rootObject.put("message", findViewById<ReportDetailEditText>(ViewIds.rdEtMessage).getValueText().let { if (it.isNullOrEmpty()) "" else it })
        rootObject.put("schedule_for", scheduleFor)
        rootObject.put("validity", validity)
        // execution_date defaults to now; 4162 replaces it with the chosen calendar.
        rootObject.put("execution_date", (DateHelper.formatMillis(
            "yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()
        )))
        rootObject.put("execution_hour", executionHour)
        // Time and week stay "" unless schedule-for is 4164, 4165 or 4166.
        rootObject.put("execution_time", "")
        rootObject.put("execution_week", "")
        rootObject.put("execution_day", executionDay)

        when (scheduleFor) {
            4162 -> {
                rootObject.put(
                    "execution_date", (DateHelper.formatMillis(
                    "yyyy-MM-dd HH:mm:ss", calendar.timeInMillis
                )))
            }
            4358 -> rootObject.put(
                "execution_date", (DateHelper.formatMillis(
                "yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()
            )))
            4165 -> {
                rootObject.put("execution_week", executionWeek)
                rootObject.put("execution_time", executionTime)
            }
            4164 -> rootObject.put("execution_time", executionTime)
            4166 -> {
                rootObject.put("execution_day", executionDay)
                rootObject.put("execution_time", executionTime)
            }
        }
        // Each adapter item becomes one object holding its condition id and geofence id.
        val conditionArray = JSONArray()
        for (item in conditionAdapter?.getItems()!!) {
            val condtion: JSONObject = JSONObject()
            condtion.put("condition_for", item.conditionId)
            condtion.put("geofence_id", item.geofenceId)
            conditionArray.put(condtion)
        }
        rootObject.put("condition_info", conditionArray)

        if (isInternetAvailable()) {
            showLoading()
            // The same endpoint handles both "Insert" and "Update". The schedule id is passed as a
            // string next to the JSON body.
            apiService.insertScheduleCommandData(
                rootObject.toString(),
                if (!isEditable) "Insert" else "Update",
                scheduleCommandId.toString(),
                projectId = sessionHelper.selectedProjectId
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ApiResponse<Any>> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {}

                    override fun onError(e: Throwable) {
                        hideLoading()
                        showMessage(getString(R.string.try_again))
                    }

                    override fun onNext(response: ApiResponse<Any>) {
                        hideLoading()
                        // On success the toast text depends on the mode, and the screen finishes
                        // with RESULT_OK.
                        if (response.isSuccess) {
                            val msg =
                                if (isEditable) getString(R.string.schedule_update_successfully) else getString(
                                    R.string.command_added_successfully
                                )
                            showMessage(msg)
                            setResult(Activity.RESULT_OK)
                            finish()
                        } else {
                            val msg = getString(R.string.try_again)
                            showMessage(msg)
                        }
                    }
                })

        } else {
            showNoInternet()
        }
    }

    /**
     * Builds the multi-select vehicle list with an "All" row (id "0") first. An empty vehicleId
     * becomes "0", so a fresh load checks every row.
     */
    fun loadObjects(deviceType: Int) {
        if (isInternetAvailable()) {
            showLoading()
            apiService.getVehicleList(sessionHelper.userId, companyId, deviceType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :
                    ResponseObserver<ApiResponse<ArrayList<NameValueModel>>>(this) {
                    override fun onSuccess(response: ApiResponse<ArrayList<NameValueModel>>) {
                        try {
                            if (vehicleId.isEmpty()) {
                                vehicleId = "0"
                            }
                            // With "0" every vehicle is checked; otherwise only ids found in the
                            // comma list are checked.
                            val isSelectedAll = vehicleId.equals("0", true)
                            val vehicleList = ArrayList<SpinnerItem>()
                            vehicleList.add(SpinnerItem("0", "All").apply { isChecked = isSelectedAll })

                            // Example: "12,15," splits to ["12","15",""]; the trailing empty
                            // string is dropped, and vehicles 12 and 15 are checked.
                            val segregatedVehicles = vehicleId.split(",").toTypedArray().toList()
                            // Remove trailing empty strings
                            val vehicleIdArraySplit = segregatedVehicles.reversed()
                                .dropWhile { it.isEmpty() }
                                .reversed().toList()

                            response.data?.let { models ->
                                models.forEach {
                                    val item = SpinnerItem("" + it.value, it.name)
                                    if (isSelectedAll) {
                                        item.isChecked = true
                                    } else{
                                        item.isChecked = vehicleIdArraySplit.contains(item.spinnerId)
                                    }
                                    vehicleList.add(item)
                                }

                                // setItems gets the comma string as its selection. In add mode
                                // vehicleId is then set to the first row's id, which is always the
                                // All row's "0".
                                vehicleDialog.setItems(vehicleList, vehicleId)
                                if (!isEditable && vehicleList.size > 0) {
                                    vehicleId = (vehicleList.get(0).spinnerId)
                                }

                                findViewById<ReportDetailTextView>(ViewIds.rdTvObject).setValueText(vehicleDialog.getSelectionSummary())
                            }
                        }
                        catch (e: Exception){
                            e.printStackTrace()
                        }
                    }
                })
        } else {
            showNoInternet()
        }
    }

    /**
     * Loads the schedule-for, hour, week-day and condition lists in the app language. Each hour
     * entry yields two rows: its value as both id and name for hourList, and its name as both for
     * executionTimeList.
     */
    fun loadRawData() {
        if (isInternetAvailable()) {
            showLoading()
            apiService.getScheduleCommandRawData(sessionHelper.appLanguage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :
                    ResponseObserver<ApiResponse<ScheduleCommandRawData>>(this) {
                    override fun onSuccess(response: ApiResponse<ScheduleCommandRawData>) {
                        try {
                            val conditionNames = Hashtable<String, String>()
                            val data = response.data
                            if (data != null) {
                                // Schedule-for entries are sorted by value before being listed, so
                                // in add mode the first one after sorting becomes the default.
                                data.scheduleFor.sortBy { it.value }
                                for (item in data.scheduleFor) {
                                    scheduleForList.add(SpinnerItem(item.value, item.name))
                                }
                                for (item in data.hours) {
                                    hourList.add(SpinnerItem(item.value, item.value))
                                    executionTimeList.add(SpinnerItem(item.name, item.name))
                                }
                                for (item in data.dayOfWeek) {
                                    weekDayList.add(SpinnerItem(item.value, item.name))
                                }
                                for (item in data.conditionFor) {
                                    conditionForList.add(SpinnerItem(item.value, item.name))
                                    // The id-to-name map labels the saved conditions, which come
                                    // from the server without condition names.
                                    conditionNames[item.value] = item.name
                                }

                                updateScheduleViews()
                                // In edit mode the execution views keep the saved values, the
                                // saved conditions are named and added, and the method returns
                                // before the add-mode defaults are applied.
                                if (isEditable) {
                                    updateExecutionViews(true)
                                    for (addConditionItem in editData.conditionInfo) {
                                        addConditionItem.condition = conditionNames[addConditionItem.conditionId]!!
                                        conditionAdapter?.addItem(addConditionItem)
                                    }
                                    return
                                }
                                updateExecutionViews(false)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
        } else {
            showNoInternet()
        }
    }

    /**
     * The lists are cleared before the request, so until the response arrives updateCommandText
     * would show no_record_found.
     */
    fun loadDeviceCommands(deviceType: Int) {
        if (isInternetAvailable()) {
            showLoading()
            alSMSCommand.clear()
            alGPRSCommand.clear()
            apiService.getDeviceCommands(
                sessionHelper.userId,
                companyId,
                deviceType
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :
                    ResponseObserver<ApiResponse<DeviceCommandModel>>(this) {
                    override fun onSuccess(response: ApiResponse<DeviceCommandModel>) {
                        try {
                            // Both lists start with a "Custom" row with id 0 and an empty message.
                            // Choosing it prefills only a space.
                            alGPRSCommand.add(SpinnerItem("0", "Custom"))
                            alSMSCommand.add(SpinnerItem("0", "Custom"))
                            commandMessages["0"] = ""
                            response.data?.let {
                                for (command in it.gprs) {
                                    alGPRSCommand.add(SpinnerItem(command.value, command.name))
                                    commandMessages[command.value] = command.message
                                }
                                for (command in it.sms) {
                                    alSMSCommand.add(SpinnerItem(command.value, command.name))
                                    commandMessages[command.value] = command.message
                                }

                                // The command field is refreshed only when data is present; with
                                // null data only the Custom rows exist.
                                updateCommandText()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
        } else {
            showNoInternet()
        }
    }

    /** The picker rows built from the raw data (hour counts, days of the month). */
    private fun getSpinnerHelper() = SpinnerHelper
}
