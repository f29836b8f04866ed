/*
 * Builds the sheet in memory with JXL, writes it to a fresh file from newExportFile, then opens it
 * through openExportFile. Row 2 stays blank between the header and the column titles.
 */
package app.core.export

import android.content.Context
import com.welratec.report.overview.interfaces.TableRowData
import com.welratec.report.overview.model.ReportRow
import java.io.File
import jxl.Workbook
import jxl.write.Label
import jxl.write.WritableCellFormat
import jxl.write.WritableFont

/** Writes a report table to an Excel (.xls) file and offers it to the apps that can open it. */
class ExcelExporter<T : TableRowData>(private val context: Context) {

    /**
     * One sheet: [title] in the first row, [header] (e.g. the period) in the second, then the
     * column titles and one row per item, its cells from getTableRowData(). Returns the file.
     */
    fun export(title: String, header: String, titleItems: List<ReportRow>, rows: List<T>?): File {
        val file = newExportFile(context, title, "xls")
        val workbook = Workbook.createWorkbook(file)
        // Sheet names are limited to 31 characters, so longer titles are cut.
        val sheet = workbook.createSheet(title.take(31), 0)
        val bold = WritableCellFormat(WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD))
        sheet.addCell(Label(0, 0, title, WritableCellFormat(WritableFont(WritableFont.ARIAL, 14, WritableFont.BOLD))))
        sheet.addCell(Label(0, 1, header))
        titleItems.forEachIndexed { column, item ->
            sheet.setColumnView(column, 20)
            sheet.addCell(Label(column, 3, item.title, bold))
        }
        // Item i goes to sheet row 4 + i, so the first item is on row 4 and the tenth on row 13. A
        // null list leaves only the titles.
        rows.orEmpty().forEachIndexed { row, item ->
            item.getTableRowData().forEachIndexed { column, text -> sheet.addCell(Label(column, 4 + row, text)) }
        }
        // The workbook reaches the file only when written, and writing must come before close.
        workbook.write()
        workbook.close()
        openExportFile(context, file, "application/vnd.ms-excel")
        return file
    }
}
