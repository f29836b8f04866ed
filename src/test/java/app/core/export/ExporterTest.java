/*
 * Exports the same two credit items first to a spreadsheet and then to a PDF, and reads each file
 * back to check where the title, the subtitle, the column headers from getTitleItems and the row
 * values end up. The spreadsheet export is also expected to offer the file by starting a chooser,
 * which the Robolectric shadow application records.
 */
package app.core.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.welratec.report.overview.model.ReportRow;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import welratec.trakzee.models.CreditItem;

@RunWith(RobolectricTestRunner.class)
public class ExporterTest {
    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * The expected header text is read from the same getTitleItems list the exporters receive, so
     * the header assertions follow whatever that method returns.
     */
    private final ArrayList<ReportRow> titles = CreditItem.Companion.getTitleItems(context);

    /**
     * Builds new items on each call; the second item has no amount set, and only its name is
     * checked.
     */
    private List<CreditItem> rows() {
        CreditItem first = new CreditItem();
        first.setCreditDate("01-12-2026");
        first.setCreditedAmount(250.5);
        first.setName("Fleet One");
        CreditItem second = new CreditItem();
        second.setCreditDate("02-12-2026");
        second.setName("Fleet Two");
        return Arrays.asList(first, second);
    }

    @Test
    public void excelAndPdfFilesHoldTitleHeaderColumnsAndRows() throws Exception {
        // One test: FileProvider caches its roots statically, and each Robolectric test has its
        // own files directory.
        File file = new ExcelExporter<CreditItem>(context).export("Credit report", "From 01-12-2026", titles, rows());

        Workbook workbook = Workbook.getWorkbook(file);
        Sheet sheet = workbook.getSheet(0);
        // jxl's getCell takes the column first and the row second: the title is at row 0, the
        // subtitle at row 1, the headers at row 3 and data from row 4, so the second item is on
        // row 5.
        assertEquals("Credit report", sheet.getCell(0, 0).getContents());
        assertEquals("From 01-12-2026", sheet.getCell(0, 1).getContents());
        assertEquals(titles.get(0).getTitle(), sheet.getCell(0, 3).getContents());
        assertEquals("01-12-2026", sheet.getCell(0, 4).getContents());
        assertEquals("250.5", sheet.getCell(1, 4).getContents());
        assertEquals("Fleet Two", sheet.getCell(4, 5).getContents());
        workbook.close();
        // getNextStartedActivity returns the intent the export started; a chooser action means the
        // file was offered to other apps.
        Intent offered = shadowOf(context).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, offered.getAction());

        file = new PdfExporter<CreditItem>(context).export("Credit report", "From 01-12-2026", titles, rows());

        String text = PdfTextExtractor.getTextFromPage(new PdfReader(file.getAbsolutePath()), 1);
        assertTrue(text.contains("Credit report"));
        assertTrue(text.contains(titles.get(0).getTitle()));
        // The PDF check is looser: the title, the first header and the first row's first table
        // value only need to appear somewhere in page 1's extracted text.
        assertTrue(text.contains(rows().get(0).getTableRowData().get(0)));
    }
}
