/*
 * Checks sorting and filter rules in two ways: by calling report comparators directly on model
 * lists, and by driving real screens. The screens are the stoppage summary, loaded through
 * ReportHarness with one queued reply, and a vehicle filter dialog hosted in a bare activity. The
 * comparator checks use values whose text order differs from their numeric or clock order, such as
 * "9" against "10", so a plain text sort would fail them. The screen tests drain the main looper
 * before reading rows, because rows are bound only after the reply arrives or after a tap.
 */
package welratec.trakzee.widget

import android.os.Looper.getMainLooper
import android.widget.CheckBox
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.overview.FixTableLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import welratec.trakzee.extra.VTSApplication
import welratec.trakzee.models.AcSummaryItem
import welratec.trakzee.models.AnalogDataSummaryItem
import welratec.trakzee.models.DashboardDetailItem
import welratec.trakzee.models.FilterItems
import welratec.trakzee.models.IdleDetailItem
import welratec.trakzee.models.StoppageDetailItem
import welratec.trakzee.models.VehicleData
import welratec.trakzee.reports.ac.AcSummaryFragment
import welratec.trakzee.reports.analogdata.SummaryColumnComparator
import welratec.trakzee.reports.dashboard.ObjectStatusFragment
import welratec.trakzee.reports.idle.IdleDetailComparator
import welratec.trakzee.reports.stoppage.StoppageDetailComparator
import welratec.trakzee.testing.ReportHarness

/** Report columns sort numbers as numbers and durations in order; filter lists tick "All" by the count of vehicles. */
@RunWith(RobolectricTestRunner::class)
class SortAndFilterRulesTest {

    /**
     * An empty BaseActivity subclass gives the filter dialog a host activity without any report
     * screen or server.
     */
    class HostActivity : BaseActivity()

    @Test
    fun reportColumnsSortNumbersAsNumbersAndDurationsAscending() {
        /**
         * As text, "10" sorts before "9". The test expects column 2 to sort by speed as a number,
         * giving 9, 10, 72.5.
         */
        val speeds = listOf("10", "9", "72.5").map { s -> DashboardDetailItem().apply { vehiclestatus = "RUNNING"; speed = s } }
        assertEquals(listOf("9", "10", "72.5"), speeds.sortedWith(ObjectStatusFragment.ColumnComparator(2)).map { it.speed })

        /**
         * Each item carries the same value as max and min, so columns 4 and 5 can both be checked
         * on one list. As text, "12.5" would come before "7.25".
         */
        val analog = listOf("12.5", "7.25").map { v -> AnalogDataSummaryItem().apply { maxVal = v; minVal = v } }
        assertEquals(listOf("7.25", "12.5"), analog.sortedWith(SummaryColumnComparator(4)).map { it.maxVal })
        assertEquals(listOf("7.25", "12.5"), analog.sortedWith(SummaryColumnComparator(5)).map { it.minVal })

        val ac = listOf("12.5", "7.25").map { d -> AcSummaryItem().apply { onDistance = d } }
        assertEquals(listOf("7.25", "12.5"), ac.sortedWith(AcSummaryFragment.SortComparator(1)).map { it.onDistance })

        /**
         * The durations have equal width, so text order and time order agree here. This case
         * checks the ascending direction rather than parsing.
         */
        val idle = listOf("00:40", "00:05", "00:20").map { d -> IdleDetailItem().apply { duration = d } }
        assertEquals(listOf("00:05", "00:20", "00:40"), idle.sortedWith(IdleDetailComparator(3)).map { it.duration })

        /**
         * "9:00" has a single-digit hour, so text order would put "10:00" first, while clock order
         * puts 9:00 first.
         */
        val stops = listOf("10:00", "9:00").map { p -> StoppageDetailItem().apply { parking = p } }
        assertEquals(listOf("9:00", "10:00"), stops.sortedWith(StoppageDetailComparator(1)).map { it.parking })
        // column 1, which sorts and shows the parking time, is headed as such
        assertEquals("Parking", StoppageDetailItem.getTitleItems(VTSApplication.getInstance())[1].title)
    }

    /** Through the stoppage summary: stoppage time sorts on a 24-hour clock, max speed as a number. */
    @Test
    fun stoppageSummarySortsStopTimeOn24HourClockAndMaxSpeedAsNumber() {
        // Uses its own harness inside try/finally, because this class has no setUp or tearDown to
        // shut the server down.
        val harness = ReportHarness()
        harness.start("1217")
        try {
            // answer queues a single reply, which the screen's first server call consumes.
            harness.answer("""[
                {"VEHICLE_ID":201,"VEHICLE_NUMBER":"BUS-201","STOPTIME":"12:30","max_stop":"00:45","MAXSPEED":"100","TOTALSTOP":"3","ALERT":"1"},
                {"VEHICLE_ID":102,"VEHICLE_NUMBER":"TRK-102","STOPTIME":"09:00","max_stop":"00:30","MAXSPEED":"58","TOTALSTOP":"2","ALERT":"0"},
                {"VEHICLE_ID":303,"VEHICLE_NUMBER":"VAN-303","STOPTIME":"13:05","max_stop":"00:10","MAXSPEED":"9","TOTALSTOP":"1","ALERT":"0"}]""")
            val activity = harness.open("1217", "StoppageTag")
            val table = activity.findViewById<FixTableLayout>(R.id.fixTableLayout)
            // Reads vehicle names in layout order from the table body and drops every other cell
            // text, so the list reflects row order.
            fun vehicles() = ReportHarness.texts(table.body).filter { it in listOf("BUS-201", "TRK-102", "VAN-303") }
            // All three rows being bound means the reply has been applied.
            harness.idle { vehicles().size == 3 }

            // Header child 2 sorts by STOPTIME: 09:00, 12:30, 13:05 gives TRK-102, BUS-201,
            // VAN-303.
            table.headerRow.getChildAt(2).performClick()
            harness.idle()
            assertEquals(listOf("TRK-102", "BUS-201", "VAN-303"), vehicles())

            // Header child 4 sorts by MAXSPEED as a number: 9, 58, 100 gives VAN-303, TRK-102,
            // BUS-201. As text, "100" would come first.
            table.headerRow.getChildAt(4).performClick()
            harness.idle()
            assertEquals(listOf("VAN-303", "TRK-102", "BUS-201"), vehicles())
        } finally {
            harness.stop()
        }
    }

    /** Through a report's filter dialog: ticking every vehicle by hand ticks "All" too. */
    @Test
    fun allIsTickedWhenEveryVehicleIsTickedByHand() {
        // The filter items are set on the application singleton before show, so the dialog has
        // them when it opens.
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        VTSApplication.getInstance().setFilterItems(arrayListOf(
            FilterItems("Acme Logistics", 1, true, arrayListOf(
                VehicleData(true, 101, "MH12-101", "running"),
                VehicleData(true, 102, "MH12-102", "stopped")))))
        val dialog = FilterDialog6(activity, R.style.FullScreenDialogFilter)
        dialog.show()
        shadowOf(getMainLooper()).idle()
        // Switches the dialog to its vehicle list, which shows the "All" row and one row per
        // vehicle.
        dialog.findViewById<RadioButton>(R.id.rbVehicle)!!.isChecked = true
        shadowOf(getMainLooper()).idle()

        val recycler = dialog.findViewById<RecyclerView>(R.id.recyclerFilter)!!
        // filterRow binds a fresh view holder on each call, so every lookup reflects the adapter's
        // current state rather than a stale view.
        fun row(name: String) = ReportHarness.filterRow(recycler, name)!!
        // the dialog opens with every vehicle ticked; the user unticks one, then ticks it again
        val all = activity.getString(R.string.all)
        // Unticking one of the two vehicles must untick All.
        row("MH12-102").performClick()
        shadowOf(getMainLooper()).idle()
        assertFalse(row(all).findViewById<CheckBox>(R.id.ch_main).isChecked)

        // Ticking it again brings the ticked count to the vehicle count, 2 of 2, so All becomes
        // ticked.
        row("MH12-102").performClick()
        shadowOf(getMainLooper()).idle()
        assertTrue(row(all).findViewById<CheckBox>(R.id.ch_main).isChecked)
    }
}
