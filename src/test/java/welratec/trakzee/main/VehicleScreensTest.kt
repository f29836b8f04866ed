/*
 * Exercises several vehicle screens against the harness's server. Each test installs a dispatcher
 * or queued answers, builds the screen, and waits until its texts show the server's values.
 * sentCommand, shared by the door, immobilize and security tests, runs a second MockWebServer on
 * fixed port 2131 for the command call. It waits for the status call and the button label, taps
 * the button, and returns the URL-decoded command body. The teardown restarts the RxJava
 * schedulers so refresh timers stop between tests.
 */
package welratec.trakzee.main

import android.content.Intent
import com.dlsagroinfraventure.dlstracker.R
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.testing.ReportHarness
import java.net.URLDecoder
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class VehicleScreensTest {
    private val harness = ReportHarness()

    @Before
    fun setUp() {
        // The harness is started with "2041" before every test, so each test finds its server
        // running.
        harness.start("2041")
    }

    @After
    fun tearDown() {
        harness.stop()
        // the screens' refresh timers (Observable.interval on the io scheduler) outlive the test:
        // stop them so they don't reach the next test's server
        io.reactivex.schedulers.Schedulers.shutdown()
        io.reactivex.schedulers.Schedulers.start()
    }

    @Test
    fun expenseOverviewListsTheServersExpenses() {
        // the filter dialog asks for the companies first, then the overview asks for the expenses
        harness.server.dispatcher = object : Dispatcher() {
            // Only the expense path gets the single expense; every other call, including the
            // filter dialog's company request, gets an empty data array.
            override fun dispatch(request: RecordedRequest): MockResponse = MockResponse().setBody(
                if (request.path == "/getUserVehicleExpense")
                    """{"result_code":"1","message":"Success","data":[{"expense_id":501,"vehicle_id":101,"vehicle_no":"TRK-101","date":"02-03-2026","type":"fuel","amount":3200.0,"fuel_station":"Shell","filled_liter":40.0,"odometer":15230,"engine_hour":812}]}"""
                else """{"result_code":"1","message":"Success","data":[]}"""
            )
        }
        val activity = harness.open("2041", "addExpenseTag")
        // Waits for the vehicle number to appear anywhere in the window's texts.
        harness.idle { ReportHarness.texts(activity.window.decorView).contains("TRK-101") }
        val texts = ReportHarness.texts(activity.window.decorView)
        assertTrue(texts.toString(), texts.contains("TRK-101"))
        // The fuel station and the filled litres are shown together as one text, "Shell" plus a
        // space plus 40.0.
        assertTrue(texts.contains("Shell 40.0"))
        // Drains every request the server has received so far, waiting up to 1 s for each.
        val paths = (0 until harness.server.requestCount).map { harness.server.takeRequest(1, TimeUnit.SECONDS)!! }
        // first throws if no expense call was made, which fails the test.
        val expenseCall = paths.first { it.path == "/getUserVehicleExpense" }
        // This call sends its user id as JSON, not as form fields.
        assertTrue(expenseCall.body.readUtf8().contains("\"user_id\":7"))
    }

    /**
     * Opens [screen] for vehicle 101 with the fleet server answering [statusData] to its status
     * call, taps [buttonId] once the status shows on it as [label], and returns the command that reached the command server the screen
     * builds at <server address>:2131 (address = 127.0.0.1 here).
     */
    private fun sentCommand(screen: Class<out android.app.Activity>, statusData: String, buttonId: Int, label: String): String {
        // Every fleet call gets the same statusData, so the status call's reply does not depend on
        // its path.
        harness.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                MockResponse().setBody("""{"result_code":"1","message":"Success","data":$statusData}""")
        }
        // The single "OK" reply is queued before start so the first command finds it. The port is
        // fixed at 2131, so start fails if that port is already taken.
        val commandServer = MockWebServer()
        commandServer.enqueue(MockResponse().setBody("\"OK\""))
        commandServer.start(2131)
        // The finally block shuts the command server down even when an assertion fails, freeing
        // port 2131 for the next test.
        try {
            // The IMEI is passed as a string extra; the vehicle id uses the key from
            // ReportKeys.shared.
            val intent = Intent(harness.app, screen)
                .putExtra("imeiNo", "358000000000101")
                .putExtra(ReportKeys.shared.vehicleIdKey, 101)
                .putExtra("vehicleNumber", "TRK-101")
            val activity = Robolectric.buildActivity(screen, intent).setup().get()
            // The first fleet call a command screen makes must be the status call.
            val status = harness.server.takeRequest(5, TimeUnit.SECONDS)!!
            assertEquals("/getCommandStatus", status.path)
            // The label shows the status has been applied to the button, so the tap acts on the
            // received state.
            harness.await { label in ReportHarness.texts(activity.window.decorView) }
            activity.findViewById<android.view.View>(buttonId).performClick()
            val command = commandServer.takeRequest(5, TimeUnit.SECONDS)!!
            assertEquals("/sendCommand", command.path)
            // The command body is form-encoded, so it is URL-decoded before being compared as
            // plain text.
            return URLDecoder.decode(command.body.readUtf8(), "UTF-8")
        } finally {
            commandServer.shutdown()
        }
    }

    @Test
    fun doorCommandGoesToTheCommandServerWithTheVehiclesImei() {
        val command = sentCommand(DoorActivity::class.java,
            """{"door_lock":{"current_status":"Off","last_action":"","message":"","status":"1"}}""", R.id.viewDoorButton, "Door On")
        // A door whose current_status is Off is labelled "Door On", and tapping it sends On.
        assertEquals("command=358000000000101,D,On,M,7", command)
    }

    @Test
    fun immobilizeCommandGoesToTheCommandServerWithTheVehiclesImei() {
        val command = sentCommand(ImmobilizeActivity::class.java,
            """{"immobilize":{"current_status":"Off","last_action":"","message":"","status":"1"},"security":{"current_status":"On","last_action":"","message":"","status":"1"}}""",
            R.id.viewImmobilizeButton, "Immobilize On")
        // The immobilize status is Off, so the button reads "Immobilize On" and the command sends
        // On; the security status in the same reply does not change this.
        assertEquals("command=358000000000101,I,On,M,7", command)
    }

    @Test
    fun securityCommandIsSentWhenTheStatusReplyHoldsOnlyTheSecurityStatus() {
        val command = sentCommand(ImmobilizeActivity::class.java,
            """{"security":{"current_status":"On","last_action":"","message":"","status":"1"}}""",
            R.id.viewSecurityButton, "Security Off")
        // The security status alone is On, so the button reads "Security Off" and the command
        // sends Off. The command carries the opposite of the current status.
        assertEquals("command=358000000000101,S,Off,M,7", command)
    }

    @Test
    fun tpmsScreenListsTheVehiclesTires() {
        // The answer is queued before the screen is built so its TPMS call finds it.
        harness.answer("""{"vehicle_id":101,"tpms_wheels":[{"tire_name":"Front left","pressure":"32","temperture":"41","battery":"90"}]}""")
        val intent = Intent(harness.app, TPMSActivity::class.java)
            .putExtra(ReportKeys.shared.vehicleIdKey, 101)
            .putExtra("vehicleNumber", "TRK-101")
        val activity = Robolectric.buildActivity(TPMSActivity::class.java, intent).setup().get()
        harness.idle { ReportHarness.texts(activity.window.decorView).contains("Front left") }
        assertTrue(ReportHarness.texts(activity.window.decorView).contains("Front left"))
        // The request is taken after the UI check; it is the first call the screen made.
        val request = harness.server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/getTpmsDetails", request.path)
        assertTrue(request.body.readUtf8().contains("vehicle_id=101"))
    }

    @Test
    fun liveVideoShowsThePlayButtonAgainWhenTheStreamEnds() {
        // The channel URL is a relative path with no server behind it.
        val intent = Intent(harness.app, welratec.trakzee.main.livecamera.mdvr.LiveVideoLandscapeActivity::class.java)
            .putExtra("channelUrl", "live/101_1.flv")
        val activity = Robolectric.buildActivity(welratec.trakzee.main.livecamera.mdvr.LiveVideoLandscapeActivity::class.java, intent).setup().get()
        val play = activity.findViewById<android.view.View>(R.id.btnVideoPlay)
        // Waits until the play button is visible again.
        harness.idle { play.visibility == android.view.View.VISIBLE }
        assertEquals(android.view.View.VISIBLE, play.visibility)
    }

    @Test
    fun dashCamShowsThePlayButtonAgainWhenTheStreamEnds() {
        val intent = Intent(harness.app, welratec.trakzee.main.livecamera.dashcam.DashCamLandscapeActivity::class.java)
            .putExtra("channelUrl", "dashcam/101_1.flv")
        val activity = Robolectric.buildActivity(welratec.trakzee.main.livecamera.dashcam.DashCamLandscapeActivity::class.java, intent).setup().get()
        val play = activity.findViewById<android.view.View>(R.id.btnVideoPlay)
        harness.idle { play.visibility == android.view.View.VISIBLE }
        assertEquals(android.view.View.VISIBLE, play.visibility)
    }

    @Test
    fun parkingScreenListsTheServersParkingObjects() {
        harness.answer("""[{"vehicle_id":101,"vehicle_number":"TRK-101","lat":23.02,"lon":72.57,"location":"Depot gate","vehicle_type":"truck","vehicle_status":"stop"}]""")
        // The parking screen is opened through the harness with the same arguments
        // ParkingAlarmTest uses.
        val activity = harness.open("008800", "parkingTag")
        harness.idle { ReportHarness.texts(activity.window.decorView).contains("Depot gate") }
        val texts = ReportHarness.texts(activity.window.decorView)
        assertTrue(texts.toString(), texts.contains("TRK-101"))
        assertTrue(texts.contains("Depot gate"))
        val request = harness.server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/getParkingObjects", request.path)
        // The parking call sends the user id as a form field.
        assertTrue(request.body.readUtf8().contains("user_id=7"))
    }

    @Test
    fun dashCamFullScreenOpensTheChannelsRtmpStream() {
        val tooltip = welratec.trakzee.models.TooltipItem()
        tooltip.imeiNo = "358000000000101"
        // streamingServer holds both host and port, and both end up in the stream URL.
        tooltip.videoData = welratec.trakzee.models.VideoData().apply { streamingServer = "127.0.0.1:1935" }
        val intent = Intent(harness.app, welratec.trakzee.main.livecamera.dashcam.DashCamVideoActivity::class.java)
            .putExtra("toolTipModel", tooltip)
        val activity = Robolectric.buildActivity(welratec.trakzee.main.livecamera.dashcam.DashCamVideoActivity::class.java, intent).setup().get()
        activity.findViewById<android.view.View>(R.id.btnMaxCam).performClick()
        val next = org.robolectric.Shadows.shadowOf(activity).nextStartedActivity
        assertEquals("rtmp://127.0.0.1:1935/live/358000000000101", next.getStringExtra("channelUrl"))
        // The channel number travels with the URL as "01".
        assertEquals("01", next.getStringExtra("channelNumber"))
    }
}
