/*
 * Opens the object overview screen with one queued server reply. It checks that the object's name
 * and IMEI appear on screen, and that the request went to getObjectOverview with the user id and
 * the screen id.
 */
package welratec.trakzee.reports

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import welratec.trakzee.testing.ReportHarness
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AddObjectTest {

    private val harness = ReportHarness()

    @After
    fun tearDown() = harness.stop()

    @Test
    fun objectOverviewShowsTheUsersObjects() {
        harness.start("2253")
        harness.answer("""[{"vehicle_id":"101","object_name":"TRK-101","plate_number":"NW 101 HL","imei_no":"356938035643801","sim_no":"447700900101","gps_device_type":"GT06","time_zone":"UTC","created_date":"01-02-2024 09:00:00","installation_date":"02-02-2024 10:30:00","sensor":"Fuel","kyc_status":1}]""")
        val activity = harness.open("2253", "addObjectTag")
        var shown = emptyList<String>()
        // The screen fills after the reply arrives, so the texts are read again until the object
        // name shows. The last read is kept as the assertion message.
        harness.idle {
            shown = ReportHarness.texts(activity.window.decorView)
            shown.contains("TRK-101")
        }
        assertTrue(shown.toString(), shown.contains("TRK-101") && shown.contains("356938035643801"))
        val request = harness.server.takeRequest(1, TimeUnit.SECONDS)!!
        assertEquals("/getObjectOverview", request.path)
        val body = request.body.readUtf8()
        assertTrue(body, body.contains("user_id=7") && body.contains("screen_id=2253"))
    }
}
