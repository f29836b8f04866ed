/*
 * A single callback that receives the chosen entries as a list of strings and the summary as one
 * string.
 */
package app.ui.listener

/** Told which items a multi-choice dialog's user chose, and the text summing them up. */
interface ListSelectListener {
    fun onListSelected(list: ArrayList<String>, checkName: String)
}
