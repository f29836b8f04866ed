/*
 * Shows SpinnerItems as radio rows in a full-screen list, with a search box that filters the
 * adapter as the text changes. The adapter holds the selected id and redraws every row when it
 * changes, so the checked row always matches it. A row tap sets that id, optionally plays the
 * notification tone, tells the listener and closes the dialog. setItems replaces the list and the
 * selection together.
 */
package welratec.trakzee.widget

import android.content.Context
import android.media.RingtoneManager
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.listener.CheckSelectListener
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.detail.widget.CustomToolbar
import com.welratec.report.overview.widget.BaseRecyclerView
import welratec.trakzee.models.SpinnerItem

/**
 * Full-screen single-choice picker over SpinnerItems: a tap on a row selects it, tells the
 * CheckSelectListener (id, name) and closes the dialog.
 */
class ListPickerDialog(context: Context, themeResId: Int) : AppCompatDialog(context, themeResId) {
    private var listener: CheckSelectListener? = null
    private var playSound = false
    private val adapter = SingleSelectAdapter()

    init {
        setContentView(LayoutInflater.from(context).inflate(R.layout.lay_dialog_list_picker, null))
        findViewById<CustomToolbar>(R.id.toolbar)!!.setNavigationOnClickListener { dismiss() }
        val list = findViewById<BaseRecyclerView>(R.id.rvData)!!
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        adapter.addFilters(MultiSelectionDialog.SpinnerItemTextExtractor())
        // The selection is set before the dialog closes, so getSelectedName returns the tapped
        // item afterwards.
        adapter.itemClickListener = { _, item ->
            adapter.selectedId = item.spinnerId
            if (playSound) {
                // getRingtone can return null, and then no tone is played.
                RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))?.play()
            }
            listener?.onCheckSelected(item.spinnerId, item.spinnerText)
            dismiss()
        }
        findViewById<MySearchViewWhite>(R.id.searchDataDialog)!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Both submit and each text change run the filter, so the list follows the typing.
            override fun onQueryTextSubmit(query: String): Boolean {
                adapter.filter.filter(query)
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                adapter.filter.filter(newText)
                return true
            }
        })
    }

    fun getAdapter(): SingleSelectAdapter = adapter

    fun setItems(items: ArrayList<SpinnerItem>, checkId: String?) {
        adapter.replaceItems(items)
        // A null checkId clears the selection.
        adapter.selectedId = checkId ?: ""
    }

    fun setSelectedId(checkId: String) {
        adapter.selectedId = checkId
    }

    /** Name of the selected item, "" when none is selected. */
    fun getSelectedName(): String =
        adapter.getAllItems().firstOrNull { it.spinnerId == adapter.selectedId }?.spinnerText ?: ""

    fun setCheckSelectListener(listener: CheckSelectListener) {
        this.listener = listener
    }

    fun setDialogTitle(title: String) {
        findViewById<CustomToolbar>(R.id.toolbar)!!.title = title
    }

    fun hideSearch() {
        findViewById<MySearchViewWhite>(R.id.searchDataDialog)!!.visibility = View.GONE
    }

    /** Play the notification tone when a choice is made (for sound pickers). */
    fun setPlaySound(play: Boolean) {
        playSound = play
    }

    class SingleSelectAdapter : SearchableAdapter<SpinnerItem>() {
        /**
         * The setter redraws all rows, so the previously checked row is unchecked.
         */
        var selectedId: String = ""
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun getItemLayoutId(): Int = R.layout.item_single_select

        override fun onBindItem(v: View, item: SpinnerItem, index: Int) {
            val button = v.findViewById<RadioButton>(R.id.rbItem)
            button.text = item.spinnerText
            button.isChecked = item.spinnerId == selectedId
            // The radio button is not clickable, so taps reach the row's click listener and the
            // check state only ever follows selectedId.
            button.isClickable = false
        }

        fun clearSelection() {
            selectedId = ""
        }
    }
}
