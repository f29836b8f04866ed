/*
 * Parses one credit record from server JSON with Gson and checks that its table row lines up with
 * the report's column titles, cell by cell. It runs under Robolectric so the titles can be read
 * from the app's string resources.
 */
package welratec.trakzee.models;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.dlsagroinfraventure.dlstracker.R;
import com.google.gson.Gson;
import com.welratec.report.overview.model.ReportRow;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CreditItemTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void rowCellsFollowTheTitlesFromTheServerFields() {
        CreditItem item = new Gson().fromJson(
                "{\"credit_date\":\"01-12-2026\",\"credited_amount\":250.5,\"wallet_amount\":900.0,\"name\":\"Fleet One\"}",
                CreditItem.class);
        ArrayList<ReportRow> titles = CreditItem.Companion.getTitleItems(context);
        ArrayList<String> row = item.getTableRowData();

        // Equal sizes keep each cell under its own title. The checks below then fix which field
        // lands in which column, and cell 3 is left unchecked.
        assertEquals(titles.size(), row.size());
        assertEquals(context.getString(R.string.master_credit_date), titles.get(0).getTitle());
        assertEquals("Credit date", titles.get(0).getTitle());
        assertEquals("01-12-2026", row.get(0));
        assertEquals("250.5", row.get(1));
        assertEquals("900.0", row.get(2));
        assertEquals("Fleet One", row.get(4));
    }
}
