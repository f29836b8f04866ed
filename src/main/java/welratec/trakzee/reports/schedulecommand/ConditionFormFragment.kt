/*
 * Keeps the form's choice in three fields: conditionId, conditionName and geofenceId.
 * setConditionItem seeds them when editing; they stay empty when adding. onViewCreated builds two
 * ListPickerDialogs that write into those fields, and it fetches the geofence list so the stored
 * geofenceId can be shown by name once it arrives. The toolbar's save action checks the fields. A
 * new condition is then posted through the host's ConditionViewModel, while an edit is written
 * into the original item. The host activity must be ScheduleCommandDetailActivity, which supplies
 * the condition list, the checks and the API access.
 */
package welratec.trakzee.reports.schedulecommand

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import app.core.listener.CheckSelectListener
import app.core.observer.ResponseObserver
import app.network.ApiResponse
import app.shared.viewmodel.ConditionViewModel
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.detail.componentes.ReportDetailTextView
import com.welratec.report.detail.widget.CustomToolbar
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import welratec.trakzee.models.AddConditionItem
import welratec.trakzee.models.GeofenceDataBean
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.widget.ListPickerDialog

/**
 * Adds or edits one condition of a scheduled command, drawn over ScheduleCommandDetailActivity:
 * the condition (from the screen's condition list) and, for the geofence conditions (4167 inside,
 * 4168 outside), the geofence. A new condition goes to the screen through ConditionViewModel; an
 * edited one is changed in place and the listener told.
 */
class ConditionFormFragment : Fragment() {

    /**
     * Called only on the edit path, after the item's fields have been overwritten.
     */
    interface ConditionFormListener {
        fun onConditionUpdated()
    }

    /**
     * A null value means add mode; setConditionItem switches the form to edit mode.
     */
    private var conditionItem: AddConditionItem? = null
    private var listener: ConditionFormListener? = null
    private var conditionId = ""
    private var conditionName = ""
    private var geofenceId = ""

    /**
     * Must be called before the view is created: onViewCreated reads these fields to preselect the
     * condition and to label both rows.
     */
    fun setConditionItem(item: AddConditionItem) {
        conditionItem = item
        conditionId = item.conditionId
        conditionName = item.condition
        geofenceId = item.geofenceId
    }

    fun setListener(listener: ConditionFormListener) {
        this.listener = listener
    }

    /**
     * Compares the id text exactly, so only these two ids show and require a geofence.
     */
    private fun isGeofenceCondition() = conditionId == "4167" || conditionId == "4168"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_condition_form, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast fails if the fragment is hosted by any other activity.
        val host = requireActivity() as ScheduleCommandDetailActivity
        val toolbar = view.findViewById<CustomToolbar>(R.id.toolbar)
        toolbar.title = getString(R.string.repb_condition)
        toolbar.setNavigationIcon(R.drawable.ic_close_new)
        toolbar.setNavigationOnClickListener { parentFragmentManager.popBackStack() }
        toolbar.inflateMenu(R.menu.menu_setting_save)
        // Every menu item saves. Returning true marks the click as handled.
        toolbar.setOnMenuItemClickListener {
            save(host)
            true
        }

        val tvCondition = view.findViewById<ReportDetailTextView>(R.id.rdTvConditionFor)
        val tvGeofence = view.findViewById<ReportDetailTextView>(R.id.rdTvConditionGeofence)
        val geofenceDialog = ListPickerDialog(host, R.style.FullScreenDialogFilter)
        geofenceDialog.setDialogTitle(getString(R.string.repb_geofence))
        // A pick only updates the field and the label; nothing is stored until save.
        geofenceDialog.setCheckSelectListener(object : CheckSelectListener {
            override fun onCheckSelected(checkId: String, checkName: String) {
                geofenceId = checkId
                tvGeofence.setValueText(checkName)
            }
        })
        tvGeofence.setOnValueTextViewClick { geofenceDialog.show() }
        // Set from the starting condition, so an edited geofence condition opens with the row
        // shown.
        tvGeofence.visibility = if (isGeofenceCondition()) View.VISIBLE else View.GONE

        val conditionDialog = ListPickerDialog(host, R.style.FullScreenDialogFilter)
        conditionDialog.setDialogTitle(getString(R.string.repb_condition))
        conditionDialog.hideSearch()
        // Preselects the current conditionId. When adding, that id is empty.
        conditionDialog.setItems(host.conditionForList, conditionId)
        conditionDialog.setCheckSelectListener(object : CheckSelectListener {
            override fun onCheckSelected(checkId: String, checkName: String) {
                conditionId = checkId
                conditionName = checkName
                tvCondition.setValueText(checkName)
                // Switching away from a geofence condition hides the row but keeps geofenceId;
                // save then writes an empty geofence for it.
                tvGeofence.visibility = if (isGeofenceCondition()) View.VISIBLE else View.GONE
            }
        })
        tvCondition.setValueText(conditionName)
        tvCondition.setOnValueTextViewClick { conditionDialog.show() }

        // Runs each time the view is created. Until the response arrives, the geofence dialog has
        // no items.
        host.apiService.getGeofences(host.sessionHelper.userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<ApiResponse<ArrayList<GeofenceDataBean>>>(host) {
                override fun onSuccess(response: ApiResponse<ArrayList<GeofenceDataBean>>) {
                    val items = ArrayList<SpinnerItem>()
                    // Turns each geofenceId into text, because SpinnerItem ids and geofenceId here
                    // are strings.
                    response.data?.forEach { items.add(SpinnerItem(it.geofenceId.toString(), it.geoname)) }
                    geofenceDialog.setItems(items, geofenceId)
                    // Restores the saved geofence's label in edit mode once its name is known.
                    if (geofenceId.isNotEmpty()) tvGeofence.setValueText(geofenceDialog.getSelectedName())
                }
            })
    }

    /** Refuses an empty or clashing choice (the screen shows why); otherwise hands it back and closes. */
    private fun save(host: ScheduleCommandDetailActivity) {
        // Order of checks: a condition first, then a geofence only for geofence conditions. Each
        // failure shows a message and keeps the form open.
        if (conditionId.isEmpty()) {
            host.showMessage(getString(R.string.repb_select_condition))
            return
        }
        if (isGeofenceCondition() && geofenceId.isEmpty()) {
            host.showMessage(getString(R.string.repb_select_geofence))
            return
        }
        val item = conditionItem
        if (item == null) {
            // A new item goes through checkConditionConflict. When that returns true, the form
            // stays open.
            if (host.checkConditionConflict(conditionId)) return
            // Setting the value on the host-scoped ConditionViewModel is how the new item reaches
            // the screen; the listener is not called here.
            ViewModelProviders.of(host).get(ConditionViewModel::class.java).getConditionData().value =
                AddConditionItem().apply {
                    conditionId = this@ConditionFormFragment.conditionId
                    condition = conditionName
                    // Non-geofence conditions always carry an empty geofenceId, whatever was
                    // picked earlier.
                    geofenceId = if (isGeofenceCondition()) this@ConditionFormFragment.geofenceId else ""
                }
        } else {
            // The edited item itself is passed along with the new id to isDuplicateCondition.
            if (host.isDuplicateCondition(conditionId, item)) return
            item.conditionId = conditionId
            item.condition = conditionName
            item.geofenceId = if (isGeofenceCondition()) geofenceId else ""
            listener?.onConditionUpdated()
        }
        // Reached only after a successful add or edit; every refusal returns earlier.
        parentFragmentManager.popBackStack()
    }
}
