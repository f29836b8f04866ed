/*
 * Lets the user build and pick a list of text entries in a full-screen dialog. An entry typed into
 * the input field is added both to the adapter and to the selected list. Each row's check box
 * toggles the entry's membership in that same selected list, which the adapter reads when it draws
 * a row. Apply takes the adapter's entries that are in the selected list, keeps them in adapter
 * order, passes them with their summary text to the listener, and closes the dialog.
 */
package welratec.trakzee.widget

import android.content.Context
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.listener.ListSelectListener
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.detail.widget.CustomToolbar
import com.welratec.report.overview.widget.BaseRecyclerView

/**
 * Full-screen list of recipients (phone numbers or e-mail addresses): the user types a new entry
 * (added checked), checks the ones to use and applies; the ListSelectListener gets the checked
 * entries and their summary text.
 */
class ChoiceDialog(context: Context, themeResId: Int) : AppCompatDialog(context, themeResId) {
    private var listener: ListSelectListener? = null
    private val adapter = EntryAdapter()
    /**
     * Shared by the dialog and its adapter: rows show it and change it. It is kept apart from the
     * adapter's items, so it can hold entries that are not in the list.
     */
    private val selected = ArrayList<String>()

    init {
        setContentView(LayoutInflater.from(context).inflate(R.layout.lay_dialog_list_picker, null))
        // The layout's search box is not used here.
        findViewById<MySearchViewWhite>(R.id.searchDataDialog)!!.visibility = View.GONE
        val toolbar = findViewById<CustomToolbar>(R.id.toolbar)!!
        toolbar.setNavigationOnClickListener { dismiss() }
        toolbar.inflateMenu(R.menu.menu_filter_apply)
        toolbar.setOnMenuItemClickListener {
            if (it.itemId == R.id.menu_apply) {
                // Keeps the adapter's order and drops selected entries that are not among its
                // items. For example, items [a, b, c] with selected [c, x, a] give [a, c].
                val list = ArrayList(adapter.items().filter { entry -> entry in selected })
                listener?.onListSelected(list, selectionText(list))
                dismiss()
            }
            // Returns true for every menu item, so any click counts as handled, not only apply.
            true
        }
        val list = findViewById<BaseRecyclerView>(R.id.rvData)!!
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        val input = findViewById<EditText>(R.id.etNewEntry)!!
        input.visibility = View.VISIBLE
        input.imeOptions = EditorInfo.IME_ACTION_DONE
        // Any editor action adds the entry, not only Done.
        input.setOnEditorActionListener { _, _, _ ->
            val entry = input.text.toString().trim()
            // Blank and duplicate entries are not added, but the field is cleared in every case.
            if (entry.isNotEmpty() && !adapter.items().contains(entry)) {
                adapter.addItem(entry)
                selected.add(entry)
            }
            input.setText("")
            true
        }
    }

    fun setListSelectListener(listener: ListSelectListener) {
        this.listener = listener
    }

    /** Phone-number keyboard for SMS recipients, e-mail keyboard otherwise. */
    fun setNumberInput(number: Boolean) {
        // Sets the entry field's input type anew on each call, so the keyboard follows the last
        // call.
        findViewById<EditText>(R.id.etNewEntry)!!.inputType =
            if (number) InputType.TYPE_CLASS_PHONE else InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS or InputType.TYPE_CLASS_TEXT
    }

    fun itemAdapter(): EntryAdapter = adapter

    /** The checked entries (the caller may add to it). */
    fun selectedItems(): ArrayList<String> = selected

    /** "a" / "a,b" / "a  +2" for three or more entries. */
    fun selectionText(list: ArrayList<String>): String =
        if (list.size > 2) list[0] + "  +" + (list.size - 1) else list.joinToString(",")

    fun showTitle(title: String) {
        findViewById<CustomToolbar>(R.id.toolbar)!!.title = title
    }

    inner class EntryAdapter : SearchableAdapter<String>() {
        override fun getItemLayoutId(): Int = R.layout.item_multi_select

        fun items(): ArrayList<String> = getAllItems()

        /**
         * Empties the shared selected list and redraws, so every check box shows unchecked.
         */
        fun clearSelection() {
            selected.clear()
            notifyDataSetChanged()
        }

        override fun onBindItem(v: View, item: String, index: Int) {
            val check = v.findViewById<CheckBox>(R.id.chkItem)
            check.text = item
            check.isChecked = item in selected
            // Toggles the entry: remove returns false when the entry was not selected, and then it
            // is added instead.
            check.setOnClickListener { if (!selected.remove(item)) selected.add(item) }
        }
    }
}
