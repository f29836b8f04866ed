/*
 * Hosts a bare BaseReportFragment subclass in a bare BaseActivity and checks the base class's
 * rules directly. An end date before the start is refused with a toast, and the range label's form
 * depends on its range type. The schedule menu item shows only for screens in the schedule list.
 */
package welratec.trakzee.widget

import android.os.Bundle
import android.view.View
import android.widget.PopupMenu
import com.dlsagroinfraventure.dlstracker.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

/** The report screens' shared rules: the date range and its label, and the schedule right. */
@RunWith(RobolectricTestRunner::class)
class BaseReportFragmentTest {

    class HostActivity : BaseActivity()

    class ReportFragment : BaseReportFragment() {
        /**
         * A platform layout and an empty onViewReady leave only the base class's behaviour to
         * test.
         */
        override fun getLayoutId(): Int = android.R.layout.simple_list_item_1
        override fun onViewReady(rootView: View, savedInstanceState: Bundle?) {}
    }

    private fun startReport(): ReportFragment {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val fragment = ReportFragment()
        // commitNow attaches the fragment at once, so its view and context exist when this
        // returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    @Test
    fun invertedRangeIsRefusedAndLabelShowsTheRange() {
        val fragment = startReport()
        fragment.calFrom.set(2024, Calendar.MARCH, 5, 0, 0, 0)
        fragment.calTo.set(2024, Calendar.MARCH, 1, 23, 59, 59)

        assertFalse(fragment.isDateRangeValid())
        fragment.showDateRangeError()
        assertEquals(fragment.getString(R.string.base_invalid_date_range), ShadowToast.getTextOfLatestToast())

        fragment.calTo.set(2024, Calendar.MARCH, 7, 23, 59, 59)
        assertTrue(fragment.isDateRangeValid())
        // Range type 0 writes out both dates, day first; type 1 shows the second entry of
        // date_range_array instead.
        assertEquals("[ 05-03-2024 - 07-03-2024 ]", fragment.getDateFilterTitle(0, fragment.calFrom, fragment.calTo))
        assertEquals(
            fragment.resources.getStringArray(R.array.date_range_array)[1],
            fragment.getDateFilterTitle(1, fragment.calFrom, fragment.calTo)
        )
    }

    @Test
    fun scheduleItemIsHiddenWithoutTheScheduleRight() {
        val fragment = startReport()
        fragment.sessionHelper.setScheduleScreen(arrayListOf("1228"))
        val menu = PopupMenu(fragment.myContext, fragment.requireView()).menu
        val schedule = menu.add(0, R.id.menu_schedule, 0, "Schedule")

        // The same menu is reused: the item is hidden for a screen missing from the list and shown
        // again for one in it.
        fragment.setupMenu(menu, "1429")
        assertFalse(schedule.isVisible)

        fragment.setupMenu(menu, "1228")
        assertTrue(schedule.isVisible)
    }
}
