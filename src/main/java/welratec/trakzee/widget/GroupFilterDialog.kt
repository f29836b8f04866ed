/*
 * Builds its views in code: a scrolling list of group check boxes, a cluster check box and an
 * Apply button. setItems adds one check box per SpinnerItem and writes each change straight into
 * that item's isChecked, so the caller's items carry the choice. Apply reads those items back to
 * build the id string. The cluster setting is saved to the session and passed to the listener at
 * once, without waiting for Apply.
 */
package welratec.trakzee.widget

import android.app.Dialog
import android.content.Context
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView
import com.dlsagroinfraventure.dlstracker.R
import welratec.trakzee.extra.PreferencesManager
import welratec.trakzee.models.SpinnerItem
import java.util.ArrayList

/**
 * Vehicle-group filter of the live map: a check box per group (the first item is "All") and
 * a cluster switch. Apply answers with the checked group ids joined by commas, "0" when "All" is
 * checked, "" when none is.
 */
class GroupFilterDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    interface OnGroupSelectListener {
        fun onGroupSelected(checkId: String)
        fun onClusterChanged(aBoolean: Boolean)
        fun onDisplayOptionChanged(aBoolean: Boolean)
        fun onRefresh()
    }

    private val groupList = LinearLayout(context)
    private val cbCluster = CheckBox(context)
    private var items: ArrayList<SpinnerItem> = ArrayList()
    private var listener: OnGroupSelectListener? = null

    init {
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        groupList.orientation = LinearLayout.VERTICAL
        val scroll = ScrollView(context)
        scroll.addView(groupList)
        // Height 0 with weight 1 makes the list take the leftover space and scroll, which keeps
        // the cluster box and Apply always visible.
        root.addView(scroll, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        cbCluster.setText(R.string.cluster)
        // Starts from the saved setting.
        cbCluster.isChecked = PreferencesManager.getInstance(context).isCluster()
        cbCluster.setOnCheckedChangeListener { _, checked ->
            PreferencesManager.getInstance(context).setCluster(checked)
            listener?.onClusterChanged(checked)
        }
        root.addView(cbCluster)
        val apply = Button(context)
        apply.setText(R.string.apply)
        // Apply reports the ids but leaves the dialog open.
        apply.setOnClickListener { listener?.onGroupSelected(checkedIds()) }
        root.addView(apply)
        setContentView(root)
    }

    fun setListener(listener: OnGroupSelectListener) {
        this.listener = listener
    }

    fun setItems(items: ArrayList<SpinnerItem>) {
        this.items = items
        groupList.removeAllViews()
        items.forEach { item ->
            val box = CheckBox(context)
            box.text = item.spinnerText
            box.isChecked = item.isChecked
            // Writes into the caller's item objects, not into a copy.
            box.setOnCheckedChangeListener { _, checked -> item.isChecked = checked }
            groupList.addView(box)
        }
    }

    /** Forgets the groups shown; they are set again when the dialog is next opened. */
    fun reset() {
        items = ArrayList()
        groupList.removeAllViews()
    }

    private fun checkedIds(): String {
        // "All" wins when it is the first item and is checked, whatever else is checked.
        if (items.isNotEmpty() && items[0].spinnerId == "0" && items[0].isChecked) return "0"
        // Otherwise gives the other checked ids in list order. For example, groups with ids 5 and
        // 7 checked give "5,7"; with nothing checked the result is "".
        return items.filter { it.isChecked && it.spinnerId != "0" }.joinToString(",") { it.spinnerId }
    }
}
