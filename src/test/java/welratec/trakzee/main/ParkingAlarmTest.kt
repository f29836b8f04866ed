/*
 * Drives the parking alarm from start to finish against a fake server. The server's dispatcher
 * answers the parking list and the live positions. The test parks both vehicles by flipping their
 * switches and waits for two violation rows in Room. It then opens the main screen and runs the
 * parking service it asks to start. Finally it checks that the service opens the violation screen
 * and flags only the vehicle whose live position differs from where it was parked. Each stage
 * polls until the UI or the database reaches the expected state, so the order of steps matters.
 */
package welratec.trakzee.main

import android.content.Intent
import android.os.Looper
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.ids.ViewIds
import io.reactivex.schedulers.Schedulers
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import welratec.trakzee.main.parkingmode.ParkingService
import welratec.trakzee.main.parkingmode.ParkingViolationActivity
import welratec.trakzee.roomdatabase.AppDatabase
import welratec.trakzee.testing.ReportHarness
import java.time.Duration

/** Vehicles parked on the parking screen, watched by the service the main screen starts. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ParkingAlarmTest {
    /**
     * JUnit builds a new test-class instance per test method, so each test gets its own harness.
     */
    private val harness = ReportHarness()

    @After
    fun tearDown() {
        harness.stop()
        // the parking screen's refresh timer and the service's watch outlive the test
        Schedulers.shutdown()
        Schedulers.start()
    }

    @Test
    fun aParkedVehicleThatMovedRaisesTheAlarmAndOneThatStayedDoesNot() {
        // The harness is started before the dispatcher is assigned because the dispatcher is set
        // on the harness's server.
        harness.start()
        // Clears AppDatabase's static "instance" field by reflection (set on a null receiver, so
        // the field is static). This keeps the violation rows read below from coming from a
        // database held over by an earlier test in the same process.
        AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // One dispatcher answers every call by path, so the parking screen and the service can
        // each ask as often as their timers fire.
        harness.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Vehicle 101 is parked at 51.5,-0.12 but reported live at 51.47,-0.07, a shift of
                // 0.03 in latitude and 0.05 in longitude. Vehicle 102's live position matches its
                // parked one exactly.
                val data = when (request.path) {
                    "/getParkingObjects" -> """[
                        {"vehicle_id":101,"vehicle_number":"TRK-101","lat":51.5,"lon":-0.12,"location":"Depot gate","vehicle_type":"truck","vehicle_status":"stop"},
                        {"vehicle_id":102,"vehicle_number":"TRK-102","lat":51.4,"lon":-0.1,"location":"Yard","vehicle_type":"truck","vehicle_status":"stop"}]"""
                    // 101 has left its parking place, 102 is where it was parked
                    "/getLiveTracking" -> """{"vehicle_list":[
                        {"vehicle_id":101,"vehicle_number":"TRK-101","lat":51.47,"lon":-0.07},
                        {"vehicle_id":102,"vehicle_number":"TRK-102","lat":51.4,"lon":-0.1}]}"""
                    else -> "null"
                }
                // Every path gets the same success envelope; any path not matched above gets
                // "data":null inside it.
                return MockResponse().setBody("""{"result_code":"1","message":"Success","data":$data}""")
            }
        }

        // Both vehicles are parked on the parking screen; their switches stay on.
        val parking = harness.open("008800", "parkingTag")
        // The RecyclerView only creates child rows once it is measured and laid out, so getChildAt
        // is used only after an explicit layout.
        val list = parking.findViewById<RecyclerView>(ViewIds.rvObject)
        // The condition given to idle turns true once the adapter holds both parking objects.
        harness.idle { list.adapter?.itemCount == 2 }
        // Lays the list out at 1080x1920 so rows 0 and 1 exist as children before their switches
        // are clicked.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // Clicking each row's switch parks that vehicle, which is what writes the violation rows
        // read next.
        for (i in 0 until 2) list.getChildAt(i).findViewById<SwitchCompat>(ViewIds.swPark).performClick()
        val rows = AppDatabase.getInstance(harness.app).violationDao().getAll()
        // Room's LiveData computes its value only while it has an active observer; an empty
        // observer keeps rows.value filled for the checks below.
        rows.observeForever { }
        harness.idle { rows.value?.size == 2 }
        // Lays the list out again because the rows may have been rebound after the database
        // changed; the check then reads the current switch state.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals(listOf(true, true), (0 until 2).map { list.getChildAt(it).findViewById<SwitchCompat>(ViewIds.swPark).isChecked })

        // The main screen starts the service for them; the service asks the live positions.
        Robolectric.buildActivity(BottomNavigationActivity::class.java).setup()
        // Advances the main looper by 300 ms so anything the main screen posts with a short delay
        // runs before the started service is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        var started: Intent? = null
        // nextStartedService pops the queue of recorded service starts; the intent is kept once
        // one appears.
        harness.idle { shadowOf(harness.app).nextStartedService?.also { started = it } != null }
        assertEquals(ParkingService::class.java.name, started!!.component!!.className)
        // Robolectric only records started services, so the service is built from the captured
        // intent and taken through create and one start command (flags 0, start id 1).
        val service = Robolectric.buildService(ParkingService::class.java, started).create().startCommand(0, 1)

        var alarm: Intent? = null
        harness.idle {
            // Drains the recorded activity starts until the violation screen appears.
            // generateSequence stops at the first null, and other activity starts are dropped
            // along the way.
            generateSequence { shadowOf(harness.app).nextStartedActivity }
                .firstOrNull { it.component?.className == ParkingViolationActivity::class.java.name }
                ?.also { alarm = it } != null
        }
        // An activity started from a service context must carry FLAG_ACTIVITY_NEW_TASK; this
        // checks the service sets it.
        assertTrue(alarm!!.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        harness.idle { rows.value?.any { it.flag } == true }
        // Only the vehicle whose position changed is flagged: 101 to true, while 102, unchanged,
        // stays false.
        assertEquals(mapOf(101 to true, 102 to false), rows.value!!.associate { it.vehicleId to it.flag })

        // The violation screen is built from the exact intent the service sent, so it sees the
        // same extras.
        val screen = Robolectric.buildActivity(ParkingViolationActivity::class.java, alarm).setup().get()
        val moved = screen.findViewById<RecyclerView>(ViewIds.rvViolationObject)
        harness.idle { moved.adapter!!.itemCount > 0 }
        moved.measure(0, 0); moved.layout(0, 0, 1080, 1920)
        // The violation list shows only the moved vehicle's number.
        assertEquals(listOf("TRK-101"), ReportHarness.texts(moved))
        // Destroying the service ends its watch before teardown.
        service.destroy()
    }
}
