/*
 * Both values arrive as strings, so numeric ids come as text.
 */
package app.core.listener

/** Told which single item a picker dialog's user chose: its id and its display name. */
interface CheckSelectListener {
    fun onCheckSelected(checkId: String, checkName: String)
}
