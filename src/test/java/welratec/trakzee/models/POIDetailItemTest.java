/*
 * Checks how a POI visit record, parsed from server JSON, fills its report row. The POI number
 * comes first, then the arrival and departure cells, each built from a millisecond day plus the
 * server's time text, then the duration as sent. The default time zone is pinned to UTC around
 * each test and restored afterwards, because turning milliseconds into a day depends on it.
 */
package welratec.trakzee.models;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.gson.Gson;
import com.welratec.report.overview.model.ReportRow;

import java.util.ArrayList;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class POIDetailItemTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private TimeZone savedZone;

    @Before
    public void useUtc() {
        savedZone = TimeZone.getDefault();
        // Both millisecond values fall on midnight UTC. In a zone behind UTC they would format as
        // the previous day, and the date cells would not match.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(savedZone);
    }

    @Test
    public void arrivalAndDepartureCellsJoinTheFormattedDayAndTheServerTime() {
        // 1764979200000 ms = 2025-12-06 00:00 UTC; 1765065600000 ms = 2025-12-07 00:00 UTC
        POIDetailItem item = new Gson().fromJson(
                "{\"arrival_time\":\"08:15:00\",\"arrival_time_millies\":1764979200000,"
                        + "\"departure_time\":\"09:40:00\",\"departure_time_millies\":1765065600000,"
                        + "\"duration\":\"25:25:00\"}",
                POIDetailItem.class);
        item.setDateFormat("dd-MM-yyyy");
        item.setPoiNo("3");

        ArrayList<ReportRow> titles = POIDetailItem.getTitleItem(context);
        ArrayList<String> row = item.getTableRowData();

        assertEquals(titles.size(), row.size());
        assertEquals("3", row.get(0));
        assertEquals("06-12-2025 08:15:00", row.get(1));
        assertEquals("07-12-2025 09:40:00", row.get(2));
        assertEquals("25:25:00", row.get(3));
    }
}
