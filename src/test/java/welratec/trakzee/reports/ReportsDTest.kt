/*
 * Opens more report screens against a mock server whose dispatcher answers each path from the
 * replies map inside a success envelope, then checks the shown cells and request bodies.
 * openAndShow stores a reply, opens the screen, waits for a cell and then drains recorded requests
 * until it meets the one to the wanted path, reading past any other calls on the way. Three tests
 * go further, through filter dialogs and the RFID table: they apply, change and cancel filters or
 * tap headers and search. bodies then collects every request not yet read to one path, so the
 * parameter each request sent can be compared.
 */
package welratec.trakzee.reports

import android.app.Dialog
import android.widget.ImageButton
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.overview.FixTableLayout
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import welratec.trakzee.extra.VTSApplication
import welratec.trakzee.models.FilterItems
import welratec.trakzee.models.VehicleData
import welratec.trakzee.testing.ReportHarness
import welratec.trakzee.widget.FilterDialog3
import welratec.trakzee.widget.MySearchView
import welratec.trakzee.widget.VehicleFilterDialog
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ReportsDTest {

    private val harness = ReportHarness()

    /** Reply data by path; any other call (a filter dialog's lists) gets an empty list. */
    private val replies = HashMap<String, String>()

    @Before
    fun setUp() {
        harness.start()
        // Setting a dispatcher replaces MockWebServer's default queue, so every reply comes from
        // the replies map rather than from enqueued responses.
        harness.server.dispatcher = object : Dispatcher() {
            // The path's leading slash is dropped to look it up; unlisted paths get [] inside the
            // same envelope.
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(
                """{"result_code":"1","message":"Success","data":${replies[request.path!!.removePrefix("/")] ?: "[]"}}"""
            )
        }
    }

    @After
    fun tearDown() = harness.stop()

    /** Opens the drawer entry and waits until [cell] is on screen; returns the form body sent to [path]. */
    private fun openAndShow(key: String, tag: String, path: String, data: String, cell: String): Pair<ReportActivity, String> {
        // The reply is stored before opening, since the screen's request goes out as it opens.
        replies[path] = data
        val activity = harness.open(key, tag)
        harness.idle { texts(activity).contains(cell) }
        assertTrue(texts(activity).toString(), texts(activity).contains(cell))
        // Requests to other paths are read and dropped until the report's own request appears. If
        // none arrives within a second, the !! throws.
        while (true) {
            val request = harness.server.takeRequest(1, TimeUnit.SECONDS)!!
            if (request.path == "/$path") return activity to request.body.readUtf8()
        }
    }

    private fun texts(activity: ReportActivity) = ReportHarness.texts(activity.window.decorView)

    /** Taps the back arrow of the dialog's toolbar: leaves the filter without applying. */
    private fun cancel(dialog: Dialog) {
        // The toolbar's navigation icon is its only ImageButton child; single fails if there are
        // none or several.
        val toolbar = dialog.findViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.single { it is ImageButton }.performClick()
        harness.idle()
    }

    /** The bodies of the requests to [path] not yet read, in order. */
    private fun bodies(path: String) = generateSequence { harness.server.takeRequest(1, TimeUnit.SECONDS) }
        .filter { it.path == "/$path" }.map { it.body.readUtf8() }.toList()

    @Test
    fun fuelUsageSummaryShowsFuelPerVehicle() {
        val (_, body) = openAndShow("1970", "FuelUsageTag", "getFuelUsageSummary",
            """[{"vehicle_id":"101","vehicle_number":"TRK-101","start_fuel":120.0,"ending_fuel":96.5,"fuel_used":23.5,"distance":84.2,"idle":"00:22","fuel_mileage":3.6,"fuel_hour":"8.7"}]""",
            "TRK-101")
        // 00%3A00%3A00 is the time 00:00:00 form-encoded, with each colon written as %3A.
        assertTrue(body, body.contains("user_id=7") && body.contains("status=Open") && body.contains("00%3A00%3A00"))
    }

    @Test
    fun ignitionSummaryShowsOnAndOffTimes() {
        val (_, body) = openAndShow("1427", "IgnitionReportTag", "getIgnitionSummaryData",
            """[{"vehicle_id":201,"object":"BUS-201","on_duration":"06:02","off_duration":"17:58","running":"05:10","idle":"00:52","driver":"A. Driver","current_status":"Off","on_times":4,"off_times":4}]""",
            "BUS-201")
        assertTrue(body, body.contains("user_id=7") && body.contains("status=Open") && body.contains("from_date="))
    }

    @Test
    fun rfidReportShowsTagReads() {
        val (activity, body) = openAndShow("1785", "RFIDTag", "getRfidDataReport", RFID_ROWS, "TRK-101")
        assertTrue(texts(activity).contains("RF-0042"))
        assertTrue(body, body.contains("user_id=7") && body.contains("status=Open") && body.contains("to_date="))
    }

    @Test
    fun speedVsDistanceShowsDistancePerVehicle() {
        val (_, body) = openAndShow("1259", "SpeedVsDistanceTag", "getSpeedVSDistance",
            """[{"vehicle_id":"102","vehicle_number":"TRK-102","driver_name":"A. Driver","total_distance":61.0,"speed_0_20":4.0,"speed_21_40":20.5,"speed_41_60":36.5}]""",
            "TRK-102")
        assertTrue(body, body.contains("user_id=7") && body.contains("status=Open") && body.contains("time_zone=UTC"))
    }

    @Test
    fun vehicleTireAllocationShowsAxlesAndTires() {
        val (_, body) = openAndShow("2927", "vehicleTireTag", "getVehicleTireSummary",
            """[{"vehicle_id":"201","vehicle":"BUS-201","total_axles":"2","total_tires":"6"}]""",
            "BUS-201")
        // This screen posts JSON, so the fields are matched with their quotes. company_id is sent
        // as the string "0" and user_id as a number.
        assertTrue(body, body.contains("\"user_id\":7") && body.contains("\"company_id\":\"0\""))
    }

    @Test
    fun tireEventSummaryShowsEventsPerTire() {
        val (_, body) = openAndShow("2671", "TireEventReportTag", "getTireEventSummary",
            """[{"tire_id":5001,"serial_no":"TS-5001","tire_brand":"Roadmax","total_events":3,"last_event_date":"05-03-2024"}]""",
            "Roadmax")
        assertTrue(body, body.contains("status=Open") && body.contains("time_zone=UTC"))
    }

    @Test
    fun tireStatusShowsTiresOfTheCompanies() {
        val (_, body) = openAndShow("1760", "TireStatusReportTag", "getTireSatausData",
            """[{"serial_no":"TS-5001","tire_brand":"Roadmax","tire_size":"295/80R22.5","tire_type":"Radial","status":"Mounted"}]""",
            "Mounted")
        // Here company_ids carries 0.
        assertTrue(body, body.contains("company_ids=0") && body.contains("status=Open"))
    }

    /** Through the RAG score filter: leaving it by the back arrow after changing ticks keeps the applied score. */
    @Test
    fun ragScoreFilterCancelKeepsTheAppliedScore() {
        VTSApplication.getInstance().setFilterItems(arrayListOf(
            FilterItems("Northwind Haulage", 1, true, arrayListOf(VehicleData(true, 101, "TRK-101", "RUNNING")))))
        val (activity, _) = openAndShow("2205", "RagScoreTag", "getRagScore",
            """[{"driver_name":"A. Driver","vehicle_number":"TRK-101","vehicle_id":101,"total_score":82}]""", "A. Driver")

        // the user applies Red alone, reopens, ticks Green, backs out, reopens and applies
        val dialog = harness.openFilter<FilterDialog3>(activity)
        // Unticking Amber and Green leaves Red as the applied score.
        harness.tapFilterRow(dialog, "Amber")
        harness.tapFilterRow(dialog, "Green")
        harness.applyFilter(dialog)
        // Later steps keep using dialog from the first openFilter, so they rely on the filter
        // reopening that same dialog.
        harness.openFilter<FilterDialog3>(activity)
        harness.tapFilterRow(dialog, "Green")
        // Green is ticked and then dropped by the back arrow.
        cancel(dialog)
        harness.openFilter<FilterDialog3>(activity)
        harness.applyFilter(dialog)

        // openAndShow already read the opening request, so only the two applies remain. Both must
        // send red alone, showing the cancelled Green never reached a request.
        val options = bodies("getRagScore").map { Regex("options=([^&]*)").find(it)?.groupValues?.get(1) }
        assertEquals(listOf("red", "red"), options)
    }

    /** Through the tyre filter: unticking a company then backing out keeps the applied branch. */
    @Test
    fun vehicleTireFilterCancelKeepsTheAppliedBranch() {
        VTSApplication.getInstance().setFilterItems(arrayListOf(
            FilterItems("Northwind Haulage", 1, true, arrayListOf(VehicleData(true, 101, "TRK-101", "RUNNING"))),
            FilterItems("Southern Buses", 2, true, arrayListOf(VehicleData(true, 201, "BUS-201", "IDLE")))))
        // Branch list for the branch tab; every other filter list gets [].
        replies["getBranch"] = """[{"branch_id":"10","branch_name":"North Depot"},{"branch_id":"20","branch_name":"South Depot"}]"""
        val (activity, _) = openAndShow("2927", "vehicleTireTag", "getVehicleTireSummary",
            """[{"vehicle_id":"201","vehicle":"BUS-201","total_axles":"2","total_tires":"6"}]""", "BUS-201")

        // the user applies North Depot alone
        val dialog = harness.openFilter<VehicleFilterDialog>(activity)
        dialog.findViewById<RadioButton>(R.id.rbBranch)!!.isChecked = true
        harness.tapFilterRow(dialog, "North Depot")
        harness.applyFilter(dialog)
        // reopens, unticks Southern Buses (the branches reload for Northwind alone), backs out
        harness.openFilter<VehicleFilterDialog>(activity)
        val companyTab = dialog.findViewById<RadioButton>(R.id.rbCompany)!!
        companyTab.isChecked = true
        harness.tapFilterRow(dialog, "Southern Buses")
        // The company tab title ends with its ticked count, ( 1 ) once one company is left; the
        // wait makes sure the untick is counted before backing out.
        harness.idle { companyTab.text.endsWith("( 1 )") }
        cancel(dialog)
        // reopens, waits for the branch list and applies it as it is
        harness.openFilter<VehicleFilterDialog>(activity)
        dialog.findViewById<RadioButton>(R.id.rbBranch)!!.isChecked = true
        // Waits until both branches are listed again before applying the list as shown.
        harness.idle { dialog.findViewById<RecyclerView>(R.id.recyclerFilter)!!.adapter!!.itemCount == 2 }
        harness.applyFilter(dialog)

        // Pulls branch_id from each JSON body after opening. Both must be 10, so neither the
        // cancelled company change nor the branch reload moved the applied branch.
        val branches = bodies("getVehicleTireSummary").map { Regex("\"branch_id\":\"([^\"]*)\"").find(it)?.groupValues?.get(1) }
        assertEquals(listOf("10", "10"), branches)
    }

    /** Through the RFID screen: a tap on a column title sorts by it, the menu's search narrows the rows. */
    @Test
    fun rfidRowsSortByTappedTitleAndNarrowToSearchText() {
        val (activity, _) = openAndShow("1785", "RFIDTag", "getRfidDataReport", RFID_ROWS, "TRK-101")
        val table = activity.findViewById<FixTableLayout>(R.id.fixTableLayout)
        fun vehicles() = ReportHarness.texts(table.body).filter { it in listOf("TRK-101", "TRK-102", "BUS-201") }
        // Rows start in reply order.
        assertEquals(listOf("TRK-101", "BUS-201", "TRK-102"), vehicles())

        val title = table.headerRow.getChildAt(0) as TextView
        // A first tap sorts the first column ascending, putting BUS before TRK; a second tap
        // reverses the order.
        title.performClick()
        harness.idle()
        assertEquals(listOf("BUS-201", "TRK-101", "TRK-102"), vehicles())
        title.performClick()
        harness.idle()
        assertEquals(listOf("TRK-102", "TRK-101", "BUS-201"), vehicles())

        val search = activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu
            .findItem(R.id.menu_search).actionView as MySearchView
        // Matching ignores case: trk keeps both TRK rows, still in the reversed order.
        search.setQuery("trk", false)
        harness.idle { vehicles().size == 2 }
        assertEquals(listOf("TRK-102", "TRK-101"), vehicles())
        // An empty query restores all three rows.
        search.setQuery("", false)
        harness.idle { vehicles().size == 3 }
        assertEquals(3, vehicles().size)
    }

    companion object {
        /**
         * Shared by two tests. BUS-201 sits between the two TRK rows, so a sorted table differs
         * from reply order. TRK-101 is the cell openAndShow waits for.
         */
        const val RFID_ROWS = """[
            {"vehicle_id":"101","vehicle_number":"TRK-101","rfid_tag":"RF-0042","allocated_to":"A. Driver","time":"05-03-2024 07:48:12","location":"Depot","Step_in_Out":"In","millis":"1709624892000"},
            {"vehicle_id":"201","vehicle_number":"BUS-201","rfid_tag":"RF-0077","allocated_to":"B. Driver","time":"05-03-2024 08:02:40","location":"Depot","Step_in_Out":"Out","millis":"1709625760000"},
            {"vehicle_id":"102","vehicle_number":"TRK-102","rfid_tag":"RF-0051","allocated_to":"C. Driver","time":"05-03-2024 08:15:03","location":"Yard","Step_in_Out":"In","millis":"1709626503000"}]"""
    }
}
