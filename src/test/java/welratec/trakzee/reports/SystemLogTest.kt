/*
 * Opens the system log screen as a user holding right 1288, with one server reply queued before it
 * opens, because the screen asks the server as it starts. It waits until both vehicle rows are
 * drawn, then checks the texts shown and the single form request the screen sent.
 */
package welratec.trakzee.reports

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import welratec.trakzee.testing.ReportHarness
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SystemLogTest {

    private val harness = ReportHarness()

    @After
    fun tearDown() = harness.stop()

    @Test
    fun systemLogShowsTheDevicesRecordsForToday() {
        harness.start("1288")
        harness.answer("""[{"VEHICLE_ID":"201","VEHICLE_NO":"BUS-201","VEHICLE_TYPE":"Bus","DATA_ACTUAL_DATE":"05-03-2024","DATA_ACTUAL_TIME":"09:02:30","DATA_RECEIVED_DATE":"05-03-2024","DATA_RECEIVED_TIME":"09:02:31","DATA_STRING":"${'$'}LOC,201","ERROR_STATUS":[{"ERROR_ID":"3","ERROR_MSG":"Late data"}]},{"VEHICLE_ID":"202","VEHICLE_NO":"BUS-202","VEHICLE_TYPE":"Bus","DATA_ACTUAL_DATE":"05-03-2024","DATA_ACTUAL_TIME":"09:05:00","DATA_RECEIVED_DATE":"05-03-2024","DATA_RECEIVED_TIME":"09:05:01","DATA_STRING":"${'$'}LOC,202","ERROR_STATUS":[]}]""")
        val activity = harness.open("1288", "SystemLogTag")
        var shown = emptyList<String>()
        harness.idle {
            shown = ReportHarness.texts(activity.window.decorView)
            shown.contains("BUS-202")
        }
        // BUS-202 reported no error
        assertTrue(shown.toString(), shown.contains("BUS-201") && shown.contains("BUS-202") && shown.contains("05-03-2024 09:02:30") && shown.contains("3"))
        // A null from takeRequest after one second ends the test here; as the first request taken,
        // it must be the report call.
        val request = harness.server.takeRequest(1, TimeUnit.SECONDS)!!
        assertEquals("/getSystemLogReport", request.path)
        // The body is URL-encoded form data: each field splits at its first '=' only, so a value
        // holding '=' stays whole, and the value is then decoded.
        val fields = request.body.readUtf8().split("&").associate {
            val (k, v) = it.split("=", limit = 2)
            k to URLDecoder.decode(v, "UTF-8")
        }
        val today = SimpleDateFormat("dd-MM-yyyy").format(Date())
        assertEquals("7", fields["user_id"])
        // The start must be today at midnight, day first like the dates the screen shows.
        assertEquals("$today 00:00:00", fields["from_date"])
        assertTrue(fields.toString(), fields["to_date"]!!.startsWith(today))
    }
}
