/*
 * Shows a searchable, checkable list in a dialog and keeps the last committed selection string in
 * selectedIds. Apply asks the adapter for the selection, commits it, reports it with a short
 * summary to integration, then closes. Back and the toolbar navigation button instead return the
 * adapter to the committed selection, so unapplied ticks are discarded. Typing in the search view
 * filters the adapter by each SpinnerItem's spinnerText, and every dismiss clears the query and
 * hides the keyboard. setItems loads the data and captures the initial committed selection.
 */
package welratec.trakzee.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.ids.ViewIds
import app.ui.adapter.MultiSelectAdapter
import app.core.listener.CheckSelectListener
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.detail.widget.CustomToolbar
import com.welratec.report.overview.widget.BaseRecyclerView
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.models.SpinnerItem

class MultiSelectionDialog(context: Context, themeResId: Int, cancelable: Boolean = false) :
    AppCompatDialog(context, themeResId) {
    private var integration: CheckSelectListener? = null
    /**
     * Committed selection, read elsewhere as comma-separated ids; it changes only on apply,
     * setSelection or setItems.
     */
    private var selectedIds: String? = ""
    private var adapter: MultiSelectAdapter? = null
    private var context: Context

    init {
        // The dialog is made non-cancelable whatever the cancelable argument says; that argument
        // is only passed to getSelectionFor on apply.
        setCancelable(false)
        val v = LayoutInflater.from(context).inflate(R.layout.lay_dialog_multi_selection, null)
        setContentView(v)
        this.context = context
        findViewById<CustomToolbar>(ViewIds.toolbar)!!.setNavigationOnClickListener {
            // Leaving through the navigation button discards unapplied ticks by restoring the
            // committed ids before closing.
            if (selectedIds != null) {
                adapter?.restoreSelection(selectedIds)
            }
            dismiss()
        }
        findViewById<CustomToolbar>(ViewIds.toolbar)!!.inflateMenu(R.menu.menu_filter_apply)
        findViewById<CustomToolbar>(ViewIds.toolbar)!!.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.menu_apply -> {
                    // Ignores an apply click that arrives once the dialog is no longer showing.
                    if (isShowing) {
                        selectedIds = adapter?.getSelectionFor(cancelable)
                        // The adapter is set to the committed string before getSelectionSummary
                        // reads its selected ids and items.
                        adapter?.setSelection(selectedIds)
                        integration?.onCheckSelected(selectedIds!!, getSelectionSummary())
                        dismiss()
                    }
                }
            }
            // Returning false reports the menu click as not consumed.
            false
        }
        adapter = MultiSelectAdapter(context)
        findViewById<BaseRecyclerView>(ViewIds.rvData)!!.adapter = adapter
        findViewById<BaseRecyclerView>(ViewIds.rvData)!!.layoutManager = LinearLayoutManager(context)
        findViewById<MySearchViewWhite>(ViewIds.searchDataDialog)!!.setOnQueryTextListener(SearchQueryListener())
        // Search text is matched only against each item's spinnerText.
        adapter?.addFilters(SpinnerItemTextExtractor())
    }

    fun getAdapter(): MultiSelectAdapter? {
        return adapter
    }

    fun getSelectedIdsText(): String {
        val savedItems = StringBuilder()
        // Splits on commas, drops trailing empty parts and skips the id "0"; for example "5,0,7,"
        // gives "5,7".
        selectedIds?.split(",")?.dropLastWhile { it.isEmpty() }?.forEach {
            var string = it
            if (string != "0") {
                if (savedItems.isNotEmpty()) {
                    string = ",$string"
                }
                savedItems.append(string)
            }
        }
        return savedItems.toString()
    }

    fun getSelectionSummary(): String {
        // An id of "0" in the adapter's selection yields "All"; more than two ids gives the first
        // label plus the count of the rest, e.g. A, B, C, D gives "A  +3"; otherwise the labels
        // are joined by commas.
        return if (adapter!!.getSelectedIds().contains("0")) {
            "All"
        } else if (adapter!!.getSelectedIds().size > 2) {
            val remaining = (adapter!!.getSelectedItems().size - 1).toString()
            adapter!!.getSelectedItems()[0] + "  +$remaining"
        } else {
            val savedItems = StringBuilder()
            adapter!!.getSelectedItems().forEach {
                var string = it
                if (savedItems.isNotEmpty()) {
                    string = ",$string"
                }
                savedItems.append(string)
            }
            savedItems.toString()
        }
    }

    fun summarizeSelection(list: List<String>): String {
        // Same shortening for any list without the "All" case: ["A","B","C"] gives "A  +2" and
        // ["A","B"] gives "A,B".
        return if (list.size > 2) {
            list[0] + "  +" + (list.size - 1)
        } else {
            val savedItems = StringBuilder()
            list.forEach {
                var string = it
                if (savedItems.isNotEmpty()) {
                    string = ",$string"
                }
                savedItems.append(string)
            }
            savedItems.toString()
        }
    }

    /**
     * Replaces the committed selection and ticks the adapter to match, without notifying
     * integration.
     */
    fun setSelection(checkId: String) {
        selectedIds = checkId
        adapter?.setSelection(selectedIds)
    }


    /**
     * The ticks the list opens with (the items' own and checkId's) become the committed selection
     * that back and close restore.
     */
    fun setItems(items: ArrayList<SpinnerItem>, checkId: String) {
        this.adapter?.setItems(items, checkId)
        this.selectedIds = adapter?.getSelectionFor(false)
    }

    fun setIntegration(integration: CheckSelectListener) {
        this.integration = integration
    }

    fun showTitle(title: String) {
        findViewById<CustomToolbar>(ViewIds.toolbar)!!.setTitle(title)
    }

    private inner class SearchQueryListener : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String): Boolean {
            // Submitting filters as typing does, and also drops focus from the search view.
            adapter?.filter?.filter(query)
            findViewById<MySearchViewWhite>(ViewIds.searchDataDialog)!!.clearFocus()
            return true
        }

        override fun onQueryTextChange(newText: String): Boolean {
            // Errors raised while filtering a changed query are printed and swallowed rather than
            // thrown.
            try {
                adapter?.filter?.filter(newText)
            } catch (x: Exception) {
                x.printStackTrace()
            }

            return true
        }
    }

    override fun dismiss() {
        // Clearing the query here means the next opening starts unfiltered; the list is refiltered
        // with an empty query.
        findViewById<MySearchViewWhite>(ViewIds.searchDataDialog)!!.setQuery("", false)
        findViewById<MySearchViewWhite>(ViewIds.searchDataDialog)!!.clearFocus()
        TrackerUtils.hideKeyboard(context, findViewById<BaseRecyclerView>(ViewIds.rvData))
        super.dismiss()
    }

    fun hideSearch() {
        val searchView = findViewById<MySearchViewWhite>(ViewIds.searchDataDialog)
        // Removes the search view from layout entirely, not just from sight.
        searchView!!.visibility = View.GONE
    }

    class SpinnerItemTextExtractor : SearchableAdapter.TextExtractor<SpinnerItem> {
        override fun apply(item: SpinnerItem): String {
            return item.spinnerText
        }

    }

    /**
     * Because the dialog is non-cancelable, the explicit dismiss is what closes it after the
     * committed ids are restored.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        selectedIds?.let { adapter?.restoreSelection(it) }
        dismiss()
    }
}
