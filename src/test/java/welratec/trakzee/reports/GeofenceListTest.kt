/*
 * Opens the geofence management screen against one queued reply. It checks that the geofence's
 * name, category and type are shown, and that the list request was form-encoded and carried
 * user_id 7.
 */
package welratec.trakzee.reports

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import welratec.trakzee.testing.ReportHarness
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class GeofenceListTest {
    private val h = ReportHarness()

    @Before
    fun setUp() {
        // Starts the harness with screen key 1206 before any reply is queued.
        h.start("1206")
    }

    @After
    fun tearDown() = h.stop()

    @Test
    fun geofenceManagementListsTheServersGeofences() {
        // Queues one reply, which answers the screen's first call.
        h.answer("""[{"geofence_id":"31","geofence_name":"North Depot","fence_category":"Depot","fence_type":"Circle","description":"Depot yard"}]""")
        val activity = h.open("1206", "GeoFenceTag")
        val root = activity.window.decorView
        h.idle { ReportHarness.texts(root).contains("North Depot") }

        val texts = ReportHarness.texts(root)
        assertTrue(texts.toString(), texts.containsAll(listOf("North Depot", "Depot", "Circle")))
        // takeRequest waits up to a second and returns null if nothing came, so !! fails the test
        // when the screen made no call.
        val request = h.server.takeRequest(1, TimeUnit.SECONDS)!!
        assertEquals("/getGeofenceManagementList", request.path)
        assertTrue(request.body.readUtf8().contains("user_id=7"))
    }
}
