/*
 * Checks two TrackerUtils behaviours under Robolectric: applyMapProvider reads the stored provider
 * list and sets the application's provider from its default entry, and getDateRangeLabel shows the
 * dates only for the custom range.
 */
package welratec.trakzee.extra

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class TrackerUtilsTest {

    @Test
    fun defaultMapOfTheStoredListSetsTheApplicationsProvider() {
        val app = RuntimeEnvironment.getApplication() as VTSApplication
        val prefs = PreferencesManager(app)

        // Google (map_id 1) is listed but OSM is the default: the default entry decides.
        prefs.setMapProviderData("""[{"map_id":1,"default_map":false},{"map_id":2,"default_map":true}]""")
        TrackerUtils(app).applyMapProvider()
        assertEquals(MapProvider.MAP_PROVIDER_OSM, app.mapProvider)
        // The chosen entry is also stored back as JSON; parsing getMapProvider gives map_id 2, the
        // default entry.
        assertEquals(2, com.google.gson.Gson().fromJson(prefs.getMapProvider(), welratec.trakzee.models.MapTypeBean::class.java).mapId)

        prefs.setMapProviderData("""[{"map_id":1,"default_map":true}]""")
        TrackerUtils(app).applyMapProvider()
        assertEquals(MapProvider.MAP_PROVIDER_GOOGLE, app.mapProvider)
    }

    @Test
    fun dateRangeLabelShowsTheDatesOnlyForTheCustomRange() {
        val app = RuntimeEnvironment.getApplication()
        val from = Calendar.getInstance().apply { set(2024, Calendar.MARCH, 1) }
        val to = Calendar.getInstance().apply { set(2024, Calendar.MARCH, 5) }

        // Choice 0 gives both dates as dd-MM-yyyy inside brackets; choice 2 gives a fixed label
        // and ignores the dates.
        assertEquals("[ 01-03-2024 - 05-03-2024  ]", TrackerUtils.getDateRangeLabel(app, 0, from, to))
        assertEquals("Yesterday", TrackerUtils.getDateRangeLabel(app, 2, from, to))
    }
}
