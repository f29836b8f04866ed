/*
 * Declares the one method the table adapter calls to read an item's cell texts.
 */
package com.welratec.report.overview.interfaces

/** A report item that gives one table row: one cell text per column, in column order. */
interface TableRowData {
    fun getTableRowData(): ArrayList<String>
}
