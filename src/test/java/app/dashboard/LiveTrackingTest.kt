/*
 * Opens LiveTrackingFragment through ReportHarness with a dispatcher that answers getLiveTracking
 * with three vehicles and every other call with an empty list, then checks the map markers and the
 * toolbar title. Every request is recorded so the live-tracking call's form body can be inspected.
 * The second test applies a status filter through onFilterApplied and expects both the markers and
 * the title to narrow to that one status.
 */
package app.dashboard

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.views.overlay.FolderOverlay
import org.osmdroid.views.overlay.Marker
import org.robolectric.RobolectricTestRunner
import welratec.trakzee.models.FilterLiveTrackingCheck
import welratec.trakzee.testing.ReportHarness
import java.util.Hashtable
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class LiveTrackingTest {
    private val h = ReportHarness()
    /**
     * Copy-on-write because the mock server's dispatcher adds requests on its own thread while the
     * test thread reads them.
     */
    private val requests = CopyOnWriteArrayList<RecordedRequest>()

    /**
     * The counts at the top are the server's summary; the toolbar titles checked below use them,
     * for example "Total - 3" from total and "Running - 1" from running.
     */
    private val vehicles = """{"total": 3, "running": 1, "idle": 0, "stop": 1, "inactive": 1, "nodata": 0, "vehicle_list": [
        {"vehicle_id": 101, "vehicle_number": "TRK-101", "vehicle_status": "RUNNING", "angle": 90, "lat": 51.47, "lon": -0.07},
        {"vehicle_id": 102, "vehicle_number": "TRK-102", "vehicle_status": "INACTIVE", "angle": 0, "lat": 51.50, "lon": -0.12},
        {"vehicle_id": 201, "vehicle_number": "BUS-201", "vehicle_status": "STOP", "angle": 180, "lat": 51.38, "lon": -0.10}]}"""

    @Before
    fun setUp() {
        h.start("2032")
        h.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests.add(request)
                val data = if (request.path!!.endsWith("getLiveTracking")) vehicles else "[]"
                // Every reply uses the same success envelope; only the data field changes.
                return MockResponse().setBody("""{"result_code":"1","message":"Success","data":$data}""")
            }
        }
    }

    @After
    fun tearDown() = h.stop()

    private fun open(): LiveTrackingFragment {
        // The fragment is hosted under the tag "live", which is how it is fetched back on the next
        // line.
        val activity = h.open("2032", "live")
        return activity.supportFragmentManager.findFragmentByTag("live") as LiveTrackingFragment
    }

    /**
     * Collects marker titles from all FolderOverlay groups on the map and ignores other overlays;
     * the titles come in overlay order, which is why the first test sorts them.
     */
    private fun marked(fragment: LiveTrackingFragment): List<String> =
        fragment.mapView()!!.overlays.filterIsInstance<FolderOverlay>().flatMap { it.items }
            .filterIsInstance<Marker>().map { it.title }

    @Test
    fun marksTheUsersVehicles() {
        val fragment = open()
        // Waits until all three vehicles are drawn, since the tracking data arrives
        // asynchronously.
        h.idle { marked(fragment).size == 3 }

        assertEquals(listOf("BUS-201", "TRK-101", "TRK-102"), marked(fragment).sorted())
        assertEquals("Total - 3", fragment.requireView().findViewById<androidx.appcompat.widget.Toolbar>(
            com.dlsagroinfraventure.dlstracker.R.id.toolbar).title.toString())
        val live = requests.first { it.path!!.endsWith("getLiveTracking") }.body.readUtf8()
        assertTrue(live, live.contains("user_id=7") && live.contains("screen_id=2032") && live.contains("sub_action=Overview"))
    }

    @Test
    fun statusFilterShowsOnlyThatStatusWithTheServersCount() {
        val fragment = open()
        h.idle { marked(fragment).size == 3 }
        val checks = Hashtable<Int, FilterLiveTrackingCheck>()
        // One checked entry per vehicle id, each carrying its status; with these checks,
        // onFilterApplied with 1 is expected to keep only vehicle 101, the RUNNING one.
        listOf(101 to "RUNNING", 102 to "INACTIVE", 201 to "STOP").forEach { (id, status) ->
            checks[id] = FilterLiveTrackingCheck("$id", true, status)
        }

        fragment.onFilterApplied(1, checks)
        h.idle { marked(fragment) == listOf("TRK-101") }

        assertEquals(listOf("TRK-101"), marked(fragment))
        assertEquals("Running - 1", fragment.requireView().findViewById<androidx.appcompat.widget.Toolbar>(
            com.dlsagroinfraventure.dlstracker.R.id.toolbar).title.toString())

        fragment.onFilterApplied(0, checks)
    }
}
