/*
 * Writes with iText into a fresh file from newExportFile and closes the stream when done or on
 * failure. It then opens the file through openExportFile. Every data row is padded or cut to the
 * number of columns, so cells stay under their titles.
 */
package app.core.export

import android.content.Context
import com.itextpdf.text.Document
import com.itextpdf.text.Font
import com.itextpdf.text.PageSize
import com.itextpdf.text.Paragraph
import com.itextpdf.text.Phrase
import com.itextpdf.text.pdf.PdfPTable
import com.itextpdf.text.pdf.PdfWriter
import com.welratec.report.overview.interfaces.TableRowData
import com.welratec.report.overview.model.ReportRow
import java.io.File
import java.io.FileOutputStream

/** Writes a report table to a PDF file (A4 landscape) and offers it to the apps that can show it. */
class PdfExporter<T : TableRowData>(private val context: Context) {

    /**
     * [title] and [header] (e.g. the period) on the first page, then the column titles (repeated
     * on every page) and one line per item, its cells from getTableRowData(). Returns the file.
     */
    fun export(title: String, header: String, titleItems: List<ReportRow>, rows: List<T>?): File {
        val file = newExportFile(context, title, "pdf")
        // rotate turns the A4 page to landscape.
        val document = Document(PageSize.A4.rotate())
        FileOutputStream(file).use { out ->
            PdfWriter.getInstance(document, out)
            document.open()
            document.add(Paragraph(title, Font(Font.FontFamily.HELVETICA, 16f, Font.BOLD)))
            document.add(Paragraph(header, Font(Font.FontFamily.HELVETICA, 9f)))
            // At least one column, because a table with no columns cannot be built.
            val table = PdfPTable(maxOf(titleItems.size, 1)).apply {
                widthPercentage = 100f
                // The first row, holding the titles, is repeated at the top of every page.
                headerRows = 1
            }
            val bold = Font(Font.FontFamily.HELVETICA, 9f, Font.BOLD)
            val plain = Font(Font.FontFamily.HELVETICA, 9f)
            titleItems.forEach { table.addCell(Phrase(it.title, bold)) }
            for (item in rows.orEmpty()) {
                val cells = item.getTableRowData()
                // With 4 titles, a 3-cell row gets an empty fourth cell and a 5-cell row loses its
                // fifth.
                for (column in 0 until table.numberOfColumns) table.addCell(Phrase(cells.getOrNull(column) ?: "", plain))
            }
            document.add(table)
            // Closed inside use, so the document is finished before the stream closes.
            document.close()
        }
        openExportFile(context, file, "application/pdf")
        return file
    }
}
