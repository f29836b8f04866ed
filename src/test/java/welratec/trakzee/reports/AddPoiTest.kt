/*
 * Exercises the POI list and add screens under Robolectric with the map drawn by osmdroid. Each
 * request path is served from data, and what each path was posted is read back. The list test
 * checks the table and the list request. The others open the add or edit screen from the list as a
 * user would, fill it through pickers, and place the point by tapping the map. They then check the
 * save, the refusal when no point is set, and leaving an unchanged POI.
 */
package welratec.trakzee.reports

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.detail.componentes.ReportDetailEditText
import com.welratec.report.detail.componentes.ReportDetailTextView
import com.welratec.report.overview.FixTableLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.overlay.MapEventsOverlay
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import welratec.trakzee.extra.MapProvider
import welratec.trakzee.extra.VTSApplication
import welratec.trakzee.reports.addpoi.AddPOIActivity
import welratec.trakzee.testing.ReportHarness

@RunWith(RobolectricTestRunner::class)
class AddPoiTest {
    private val h = ReportHarness()

    /** Server data by path; paths not listed answer an empty list. */
    private val data = mapOf(
        "getPoiList" to """[{"poi_id":"501","place_name":"Northwind Depot","poi_type_id":"1","poi_type":"Depot","lat":"23.0225","lng":"72.5714","image":""}]""",
        "getPoiTypes" to """[{"poi_type_id":"1","poi_type":"Depot"}]""",
        "getCompanyRights" to """[{"company_id":"1","company_name":"Northwind Haulage"},{"company_id":"2","company_name":"Southern Buses"}]""",
        "getPOISummaryFilterData" to """[{"poi_type_id":"1","poi_type":"Depot"},{"poi_type_id":"2","poi_type":"Fuel Station"}]""",
        "addPoiData" to "null"
    )

    @Before
    fun setUp() {
        h.start("1200")
        // the session has no map set, so the map screens draw osmdroid, and the app's provider says so too
        VTSApplication.getInstance().mapProvider = MapProvider.MAP_PROVIDER_OSM
        h.serve(data)
    }

    @After
    fun tearDown() = h.stop()

    /** Opens the add screen from the POI list's add button, as the user does. */
    private fun openAddScreen(): AddPOIActivity {
        val list = h.open("1200", "AddPoiTag")
        shadowOf(list).clickMenuItem(R.id.menu_add)
        val intent = shadowOf(list).nextStartedActivity
        val activity = Robolectric.buildActivity(AddPOIActivity::class.java, intent).setup().get()
        // The screen is returned only once the company field reads All, its starting value in
        // these tests.
        h.await { activity.findViewById<ReportDetailTextView>(R.id.rdTvCompany).valueText == "All" }
        return activity
    }

    /** Opens the picker of [field] (once its choices have arrived) and taps the row named [name]. */
    private fun pick(activity: Activity, field: Int, name: String) {
        // The click repeats until some dialog is showing, and the latest dialog is taken as the
        // picker, so no other dialog may open in between.
        h.await {
            (activity.findViewById<ReportDetailTextView>(field).getValueTextView().parent as View).performClick()
            ShadowDialog.getLatestDialog()?.isShowing == true
        }
        ReportHarness.tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.rvData), name)
    }

    /** Taps the middle of the map after zooming in on [point]. */
    private fun tapMap(activity: AddPOIActivity, point: GeoPoint) {
        val map = activity.osmMapView!!
        // At a fixed zoom with the map centred on the point, a tap at the view's centre maps back
        // to that point. The save test checks this to within 0.001 degrees.
        map.controller.setZoom(16.0)
        map.controller.setCenter(point)
        val tap = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, map.width / 2f, map.height / 2f, 0)
        // The tap goes straight to the map's event overlays as a confirmed single tap. first
        // throws if no overlay handles it, so the test fails right here.
        map.overlays.filterIsInstance<MapEventsOverlay>().first { it.onSingleTapConfirmed(tap, map) }
    }

    @Test
    fun poiListShowsTheServersPois() {
        val activity = h.open("1200", "AddPoiTag")
        val table = activity.findViewById<View>(R.id.fixTableLayout)
        h.await { "Northwind Depot" in ReportHarness.texts(table) }

        assertTrue("Depot" in ReportHarness.texts(table))
        val sent = h.form("getPoiList")
        assertEquals("7", sent["user_id"])
        assertEquals("1200", sent["screen_id"])
        // The list is requested as type Open for user 7, a value this test never sets itself.
        assertEquals("Open", sent["type_id"])
    }

    @Test
    fun aListedPoiOpenedAndLeftUnchangedClosesWithoutAsking() {
        h.serve(data + mapOf("getPOIData" to """{"poi_id":"501","place_name":"Northwind Depot","description":"Main gate","poi_type_id":"1",
            "company_id":"1","latitude":"23.0225","longitude":"72.5714"}"""))
        val list = h.open("1200", "AddPoiTag")
        val table = list.findViewById<FixTableLayout>(R.id.fixTableLayout)
        h.await { "Northwind Depot" in ReportHarness.texts(table) }
        // Tapping the first table row starts the edit screen through an intent, which is then
        // built into an activity directly.
        table.body.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val activity = Robolectric.buildActivity(AddPOIActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        val name = activity.findViewById<ReportDetailEditText>(R.id.rdEtPlaceName)
        h.await { name.valueText == "Northwind Depot" }

        activity.onBackPressed()
        // Back finishes at once with no question asked, since nothing changed after the POI's
        // fields loaded.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun addingAPoiSavesItsFieldsAndMapPosition() {
        val activity = openAddScreen()
        pick(activity, R.id.rdTvCompany, "Southern Buses")
        // Fuel Station, type 2, is served only by getPOISummaryFilterData, so that list is what
        // this type picker offers.
        pick(activity, R.id.rdTvPOIType, "Fuel Station")
        activity.findViewById<ReportDetailEditText>(R.id.rdEtPlaceName).valueText = "Ring Road Pump"
        activity.findViewById<ReportDetailEditText>(R.id.rdEtPOIDescription).valueText = "24 hours"
        tapMap(activity, GeoPoint(23.05, 72.53))

        shadowOf(activity).clickMenuItem(R.id.menu_save)
        h.await { activity.isFinishing }

        val sent = h.form("addPoiData")
        assertEquals("2", sent["company_id"])
        assertEquals("2", sent["poi_type_id"])
        assertEquals("Ring Road Pump", sent["place_name"])
        assertEquals("24 hours", sent["description"])
        assertEquals(23.05, sent["lat"]!!.toDouble(), 0.001)
        assertEquals(72.53, sent["lng"]!!.toDouble(), 0.001)
        // A new POI is posted with workflow_name Insert, and the screen finishes with RESULT_OK.
        assertEquals("Insert", sent["workflow_name"])
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun aPoiWithoutMapPositionIsRefusedWithoutACall() {
        val activity = openAddScreen()
        pick(activity, R.id.rdTvPOIType, "Depot")
        activity.findViewById<ReportDetailEditText>(R.id.rdEtPlaceName).valueText = "Ring Road Pump"

        shadowOf(activity).clickMenuItem(R.id.menu_save)
        // idle rather than await, since the check is that nothing happens: a toast asks for the
        // map point, addPoiData is never posted, and the screen stays open.
        h.idle()

        assertTrue(ShadowToast.showedToast(activity.getString(R.string.add_poi_points)))
        assertTrue(h.form("addPoiData").isEmpty())
        assertTrue(!activity.isFinishing)
    }
}
