/*
 * Tests a vehicle's own screens: the single-vehicle tooltip, the find-nearby map with vehicles and
 * POIs, playback recordings and the live dash cam. setUp installs a dispatcher that answers each
 * path with the JSON file named after it, minus its "_about" key. It also records every path with
 * its URL-decoded body in requests, so tests check what was sent through body(path). Tests that
 * need other answers wrap that dispatcher and delegate everything else to it. The map tests read
 * marker titles from the map's folder overlays, found with the recursive find helper.
 */
package welratec.trakzee.main

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dlsagroinfraventure.dlstracker.R
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.welratec.report.detail.componentes.ReportDetailTextView
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.FolderOverlay
import org.osmdroid.views.overlay.Marker
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import welratec.trakzee.main.findnearby.FindNearByActivity
import welratec.trakzee.main.livecamera.dashcam.DashCamVideoActivity
import welratec.trakzee.main.livecamera.mdvr.PlaybackVideoActivity
import welratec.trakzee.models.LiveTrackingModel
import welratec.trakzee.models.TooltipItem
import welratec.trakzee.testing.ReportHarness
import java.io.File
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList

/** The vehicle's own screens: its tooltip, what is near it, its recorded video. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class VehicleToolsTest {
    private val harness = ReportHarness()
    /**
     * The dispatcher adds entries on the server's thread while the test thread reads them, so a
     * CopyOnWriteArrayList is used.
     */
    private val requests = CopyOnWriteArrayList<Pair<String, String>>()

    /** The stand-in server's reply of [path] (stubs/server/data). */
    private fun stub(path: String): String = JsonParser.parseString(File("stubs/server/data/$path.json").readText())
        .asJsonObject.apply { remove("_about") }.toString()

    @Before
    fun setUp() {
        harness.start()
        harness.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // The leading slash is dropped so the path matches a file name under
                // stubs/server/data.
                val path = request.path.trimStart('/')
                // The body is read once here and kept decoded; later checks read it from requests
                // instead of from the recorded request.
                requests.add(path to URLDecoder.decode(request.body.readUtf8(), "UTF-8"))
                return MockResponse().setBody(stub(path))
            }
        }
    }

    @After
    fun tearDown() {
        harness.stop()
        io.reactivex.schedulers.Schedulers.shutdown()
        io.reactivex.schedulers.Schedulers.start()
    }

    private fun texts(view: View) = ReportHarness.texts(view)

    /**
     * Returns the body of the first recorded call to path; first throws if that call was never
     * made.
     */
    private fun body(path: String) = requests.first { it.first == path }.second

    private fun openVehicle(): Activity {
        // Only the id and number are set; the rest of the tooltip comes from the getTooltipData
        // stub.
        val model = LiveTrackingModel().apply { vehicleId = 101; vehicleNumber = "TRK-101" }
        val intent = Intent(harness.app, SingleVehicleActivity::class.java).putExtra("openTooltipModel", model)
        return Robolectric.buildActivity(SingleVehicleActivity::class.java, intent).setup().get()
    }

    @Test
    fun tooltipShowsTheVehiclesValuesFromTheServer() {
        val activity = openVehicle()
        // Waits until a value from the stub reply is on screen.
        harness.idle { texts(activity.window.decorView).contains("Depot North") }
        val texts = texts(activity.window.decorView)
        assertTrue(texts.toString(), texts.contains("Sam Carter"))
        assertTrue(texts.contains("35 L"))
        // The expected text puts a non-breaking space (U+00A0) between each digit, so an ordinary
        // space would not match.
        assertTrue(texts.contains("0\u00a00\u00a01\u00a05\u00a02\u00a03\u00a00"))
        assertTrue(texts.contains("04:30"))
        assertTrue(texts.contains("Vodafone"))
        // a sensor the device reports as "NA" is not shown
        assertEquals(View.GONE, activity.findViewById<View>(R.id.sleepModeRow).visibility)
        assertTrue(body("getTooltipData").contains("vehicle_id=101"))
    }

    @Test
    fun findNearByShowsTheVehiclesTheServerFinds() {
        // The tooltip handed to find-nearby is the data element of the same stub file the tooltip
        // screen receives.
        val tooltip = Gson().fromJson(JsonParser.parseString(stub("getTooltipData")).asJsonObject["data"], TooltipItem::class.java)
        val intent = Intent(harness.app, FindNearByActivity::class.java).putExtra("toolTipModel", tooltip)
        val activity = Robolectric.buildActivity(FindNearByActivity::class.java, intent).setup().get()
        // The map is looked up again on each call, and every item of every FolderOverlay is cast
        // to Marker to read its title.
        val titles = {
            val map = find(activity.window.decorView, MapView::class.java)
            map?.overlays.orEmpty().filterIsInstance<FolderOverlay>().flatMap { it.items }.map { (it as Marker).title }
        }
        harness.idle { titles().contains("TRK-102") }
        assertTrue(titles().toString(), titles().containsAll(listOf("TRK-102", "BUS-201")))
        val body = body("getNearByVehicles")
        // The nearby-vehicles call sends the vehicle id and a range of 5 as JSON.
        assertTrue(body, body.contains("\"vehicle_id\":101") && body.contains("\"range\":5"))
    }

    @Test
    fun findNearByDrawsThePoisOfEachPickedCategory() {
        // Fuel station (category 1) has two POIs near the vehicle, Depot (category 2) one.
        val fleet = harness.server.dispatcher
        // Only getNearByPoi is answered here, and without being recorded; every other path goes to
        // the recording dispatcher installed in setUp.
        harness.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                if (request.path != "/getNearByPoi") return fleet.dispatch(request)
                // The reply is chosen by the category in the decoded body: category 2 gets the one
                // depot POI, and any other category gets the two fuel stations.
                val depot = URLDecoder.decode(request.body.readUtf8(), "UTF-8").contains("\"category_id\":2")
                val pois = if (depot) """[{"lat":51.475,"lon":-0.06,"name":"Depot South","poi_image_id":"4802"}]"""
                else """[{"lat":51.462,"lon":-0.01,"name":"Shell Lewisham","poi_image_id":"4801"},
                         {"lat":51.468,"lon":-0.08,"name":"BP Catford","poi_image_id":"4801"}]"""
                return MockResponse().setBody("""{"result_code":"1","message":"Success","data":$pois}""")
            }
        }
        val tooltip = Gson().fromJson(JsonParser.parseString(stub("getTooltipData")).asJsonObject["data"], TooltipItem::class.java)
        val intent = Intent(harness.app, FindNearByActivity::class.java).putExtra("toolTipModel", tooltip)
        val activity = Robolectric.buildActivity(FindNearByActivity::class.java, intent).setup().get()
        val titles = {
            val map = find(activity.window.decorView, MapView::class.java)
            map?.overlays.orEmpty().filterIsInstance<FolderOverlay>().flatMap { it.items }.map { (it as Marker).title }.sorted()
        }
        harness.idle { titles().contains("TRK-102") }

        // Selecting the tab at index 2 switches the map from vehicles to POIs, so the vehicle
        // markers disappear.
        activity.findViewById<TabLayout>(R.id.tabFindNearBy).getTabAt(2)!!.select()
        harness.idle { titles() == listOf("BP Catford", "Shell Lewisham") }
        assertEquals(listOf("BP Catford", "Shell Lewisham"), titles())

        (activity.findViewById<ReportDetailTextView>(R.id.rdTvPOIType).getValueTextView().parent as View).performClick()
        // tapRow picks the Depot row in the category dialog's list.
        ReportHarness.tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.rvData), "Depot")
        // The fuel markers are replaced, so only the depot POI remains.
        harness.idle { titles() == listOf("Depot South") }
        assertEquals(listOf("Depot South"), titles())
    }

    @Test
    fun playbackListsTheChannelsThenTheChannelsRecordings() {
        val activity = openVehicle()
        val playback = activity.findViewById<View>(R.id.btnPlayback)
        // The playback button becomes visible only after the tooltip data has loaded.
        harness.idle { playback.visibility == View.VISIBLE }
        playback.performClick()
        harness.idle()
        // The channel choice is read from the most recent dialog's window.
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(texts(dialog).toString(), texts(dialog).containsAll(listOf("Channel 01", "Channel 02")))
        // find returns the first TextView whose text is exactly "Channel 01".
        find(dialog, TextView::class.java) { it.text == "Channel 01" }!!.performClick()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals("01", next.getStringExtra("channelNumber"))
        // The playback screen is built from the recorded intent, so it sees channel "01".
        val screen = Robolectric.buildActivity(PlaybackVideoActivity::class.java, next).setup().get()
        harness.idle { texts(screen.window.decorView).contains("02-03-2026 10:00:00 - 02-03-2026 10:10:00") }
        val texts = texts(screen.window.decorView)
        assertTrue(texts.toString(), texts.contains("02-03-2026 11:00:00 - 02-03-2026 11:05:00"))
        val body = body("setStreamingStatus")
        // The streaming-status call asks for the history list of stream 01.
        assertTrue(body, body.contains("video_status=history_list") && body.contains("stream_name=01"))
        // The request id 55 comes from the stub replies, not from this test.
        assertTrue(body("getPlaybackFileList").contains("request_id=55"))
    }

    @Test
    fun liveVideoOpensTheDashCamWhichShowsTheStreamsStatus() {
        val activity = openVehicle()
        val live = activity.findViewById<View>(R.id.btnLiveVideo)
        harness.idle { live.visibility == View.VISIBLE }
        live.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(DashCamVideoActivity::class.java.name, next.component!!.className)
        // the streaming server's status lists another vehicle's stream only
        val fleet = harness.server.dispatcher
        var statusAnswered = false
        // /stat gets an XML status listing only the application named 358000000000102; every other
        // path falls through to the recording dispatcher.
        harness.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.path == "/stat") MockResponse().setBody("<rtmp><server><application><name>358000000000102</name></application></server></rtmp>")
                    .also { statusAnswered = true }
                else fleet.dispatch(request)
        }
        val screen = Robolectric.buildActivity(DashCamVideoActivity::class.java, next).setup().get()
        assertEquals(screen.getString(R.string.live_video), screen.supportActionBar!!.title)
        val spinner = screen.findViewById<View>(R.id.loadingNodePlayer)
        // Waits until the status has actually been served and the loading spinner is shown,
        // because vehicle 101's stream is missing from the status.
        harness.idle { statusAnswered && spinner.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, spinner.visibility)
        screen.findViewById<View>(R.id.btnMaxCam).performClick()
        // The host in this URL comes from the tooltip stub, and unlike the URL built in
        // VehicleScreensTest it carries no port.
        assertEquals("rtmp://127.0.0.1/live/358000000000101", shadowOf(screen).nextStartedActivity.getStringExtra("channelUrl"))
    }

    /**
     * Depth-first, parent-first search that returns the first view of the given type passing test;
     * test accepts every view by default.
     */
    private fun <T : View> find(view: View, type: Class<T>, test: (T) -> Boolean = { true }): T? {
        if (type.isInstance(view) && test(type.cast(view)!!)) return type.cast(view)
        // Children are searched in index order, and the first match found in any subtree returns
        // at once.
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type, test)?.let { return it }
        return null
    }
}
