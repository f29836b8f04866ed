/*
 * Builds a ReportTableView over a FixTableLayout with the credit report's columns and three items,
 * then checks the header, sorting by a column and text filtering. Sorting the same column twice
 * reverses the order, and the search text is matched against the cells, or against the column
 * formatters once those are set. The filter helper waits for Android's asynchronous Filter to
 * report that it has finished before each check.
 */
package com.welratec.report.overview.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.welratec.report.overview.FixTableLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import welratec.trakzee.models.CreditItem;

@RunWith(RobolectricTestRunner.class)
public class ReportTableViewTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static CreditItem credit(String date, double amount, String name) {
        CreditItem item = new CreditItem();
        item.setCreditDate(date);
        item.setCreditedAmount(amount);
        item.setName(name);
        return item;
    }

    private static List<String> names(List<CreditItem> items) {
        List<String> names = new ArrayList<>();
        for (CreditItem item : items) names.add(item.getName());
        return names;
    }

    @Test
    public void sortsByTheScreensComparatorAndFiltersBySearchText() throws InterruptedException {
        FixTableLayout layout = new FixTableLayout(context);
        ReportTableView<CreditItem> table = new ReportTableView<>(layout,
                CreditItem.Companion.getTitleItems(context), new ArrayList<>(), "Date");
        table.setItems(Arrays.asList(credit("02-01-2026", 50, "Fleet B"),
                credit("01-01-2026", 300, "Agro A"), credit("03-01-2026", 120, "Fleet C")));
        assertEquals("Date", ((TextView) layout.getHeaderRow().getChildAt(0)).getText().toString());
        assertEquals(3, table.getItemCount());

        // column 1 is the credited amount; a second tap on the same column turns the order round
        Comparator<CreditItem> byAmount = (a, b) -> Double.compare(a.getCreditedAmount(), b.getCreditedAmount());
        // The first sort on column 1 is ascending by amount: 50, 120, 300.
        table.sort(1, byAmount);
        assertEquals(Arrays.asList("Fleet B", "Fleet C", "Agro A"), names(table.getItems()));
        // The same column again gives descending order: 300, 120, 50.
        table.sort(1, byAmount);
        assertEquals(Arrays.asList("Agro A", "Fleet C", "Fleet B"), names(table.getItems()));

        // Lower-case "fleet" matches both "Fleet" names, so matching ignores case, and the
        // descending order from the last sort is kept.
        filter(table, "fleet");
        assertEquals(Arrays.asList("Fleet C", "Fleet B"), names(table.getItems()));
        // With a formatter for column 0 that returns the credit date, "03-01" matches only the
        // item whose date contains it.
        table.setColumnFormatters(new ReportTableView.ColumnFormatter[]{
                (ReportTableView.ColumnFormatter<CreditItem>) CreditItem::getCreditDate});
        filter(table, "03-01");
        assertEquals(Arrays.asList("Fleet C"), names(table.getItems()));
        // An empty search brings back all three items.
        filter(table, "");
        assertEquals(3, table.getItemCount());
    }

    /** Filter runs on its own thread and publishes on the main looper. */
    private static void filter(ReportTableView<?> table, String text) throws InterruptedException {
        boolean[] done = {false};
        table.getFilter().filter(text, count -> done[0] = true);
        // At most 500 rounds of 5 ms, about 2.5 s; the sleep gives the filter thread time, and
        // idling the main looper delivers its result and the listener call.
        for (int i = 0; i < 500 && !done[0]; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails if the filter did not finish within that time.
        assertEquals(true, done[0]);
    }
}
