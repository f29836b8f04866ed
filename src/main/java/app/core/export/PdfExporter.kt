package app.core.export

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import android.text.TextPaint
import android.text.TextUtils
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
        val document = PdfDocument()
        val titlePaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 16f; typeface = Typeface.DEFAULT_BOLD }
        val boldPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 9f; typeface = Typeface.DEFAULT_BOLD }
        val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 9f }
        val columnWidth = (PAGE_WIDTH - 2 * MARGIN) / maxOf(titleItems.size, 1)

        var pageNumber = 0
        var page: PdfDocument.Page? = null
        var y = 0f
        fun drawLine(cells: List<String>, paint: TextPaint) {
            cells.forEachIndexed { column, text ->
                val shown = TextUtils.ellipsize(text, paint, columnWidth - 4f, TextUtils.TruncateAt.END)
                page!!.canvas.drawText(shown.toString(), MARGIN + column * columnWidth, y, paint)
            }
            y += LINE_HEIGHT
        }
        fun newPage() {
            page?.let { document.finishPage(it) }
            page = document.startPage(PdfDocument.PageInfo.Builder(PAGE_WIDTH, PAGE_HEIGHT, ++pageNumber).create())
            y = MARGIN + LINE_HEIGHT
            if (pageNumber == 1) {
                page!!.canvas.drawText(title, MARGIN, y, titlePaint)
                y += LINE_HEIGHT * 1.5f
                page!!.canvas.drawText(header, MARGIN, y, textPaint)
                y += LINE_HEIGHT * 1.5f
            }
            drawLine(titleItems.map { it.title }, boldPaint)
        }

        newPage()
        for (item in rows.orEmpty()) {
            if (y > PAGE_HEIGHT - MARGIN) newPage()
            drawLine(item.getTableRowData(), textPaint)
        }
        document.finishPage(page)
        FileOutputStream(file).use { document.writeTo(it) }
        document.close()
        openExportFile(context, file, "application/pdf")
        return file
    }

    private companion object {
        const val PAGE_WIDTH = 842
        const val PAGE_HEIGHT = 595
        const val MARGIN = 28f
        const val LINE_HEIGHT = 14f
    }
}
