package app.core.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.pdf.PdfDocument;

import com.welratec.report.overview.model.ReportRow;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import welratec.trakzee.models.CreditItem;

@RunWith(RobolectricTestRunner.class)
public class ExporterTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final ArrayList<ReportRow> titles = CreditItem.Companion.getTitleItems(context);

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
    public void excelFileHoldsTitleHeaderColumnsAndRows() throws Exception {
        File file = new ExcelExporter<CreditItem>(context).export("Credit report", "From 01-12-2026", titles, rows());

        Workbook workbook = Workbook.getWorkbook(file);
        Sheet sheet = workbook.getSheet(0);
        assertEquals("Credit report", sheet.getCell(0, 0).getContents());
        assertEquals("From 01-12-2026", sheet.getCell(0, 1).getContents());
        assertEquals(titles.get(0).getTitle(), sheet.getCell(0, 3).getContents());
        assertEquals("01-12-2026", sheet.getCell(0, 4).getContents());
        assertEquals("250.5", sheet.getCell(1, 4).getContents());
        assertEquals("Fleet Two", sheet.getCell(4, 5).getContents());
        workbook.close();
        Intent offered = shadowOf(context).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, offered.getAction());
    }

    /**
     * Robolectric has no PdfDocument: its native methods are no-ops there, so a new document is
     * already closed and startPage throws. The test runs wherever PdfDocument works.
     */
    @Test
    public void pdfFileIsAPdfWithAPage() throws Exception {
        PdfDocument probe = new PdfDocument();
        boolean works;
        try {
            probe.finishPage(probe.startPage(new PdfDocument.PageInfo.Builder(10, 10, 1).create()));
            works = true;
        } catch (IllegalStateException e) {
            works = false;
        } finally {
            probe.close();
        }
        Assume.assumeTrue("android.graphics.pdf.PdfDocument is not implemented under Robolectric", works);

        File file = new PdfExporter<CreditItem>(context).export("Credit report", "From 01-12-2026", titles, rows());

        String content = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(content.startsWith("%PDF"));
        assertTrue(Pattern.compile("/Type\\s*/Page\\b(?!s)").matcher(content).find());
    }
}
