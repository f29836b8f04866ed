/*
 * Opens the date range screen with a starting range, picks dates through its date picker dialogs,
 * taps Apply, and checks the result it sets. A valid range comes back with range type 0 and the
 * screen finishes. An end before the start raises a toast, and the screen stays open with no
 * result set.
 */
package welratec.trakzee.widget

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import com.dlsagroinfraventure.dlstracker.R
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.widget.filter.ReportDateDialogFilter

@RunWith(RobolectricTestRunner::class)
class ReportDateDialogFilterTest {
    private val keys = ReportKeys.INSTANCE

    /**
     * clear() zeroes every field first, so the result is midnight with no milliseconds; months
     * count from 0, so day(2024, 2, 3) is 3 March 2024.
     */
    private fun day(year: Int, month: Int, day: Int) =
        Calendar.getInstance().apply { clear(); set(year, month, day) }

    /** Opens the screen the way a report does (its current range and range type 1). */
    private fun open(from: Calendar, to: Calendar) = Robolectric.buildActivity(
        ReportDateDialogFilter::class.java,
        Intent(RuntimeEnvironment.getApplication(), ReportDateDialogFilter::class.java)
            .putExtra(keys.fromDateKey, from.timeInMillis)
            .putExtra(keys.toDateKey, to.timeInMillis)
            .putExtra(keys.datePosition, 1)
    ).setup().get()

    private fun pick(activity: Activity, field: Int, year: Int, month: Int, dayOfMonth: Int) {
        activity.findViewById<TextView>(field).performClick()
        // The picker opened by the field's click is the latest dialog shown.
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        dialog.updateDate(year, month, dayOfMonth)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Lets any work posted by the positive button finish before the next step reads the
        // screen.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun returnsThePickedRangeAsACustomRange() {
        val activity = open(day(2024, 2, 1), day(2024, 2, 1))
        pick(activity, R.id.tvFromDate, 2024, 2, 3)
        pick(activity, R.id.tvToDate, 2024, 2, 5)
        activity.findViewById<Button>(R.id.btnApplyDateRange).performClick()

        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        val data = result.resultIntent
        // The start comes back as exactly midnight of the picked day.
        assertEquals(day(2024, 2, 3).timeInMillis, data.getLongExtra(keys.fromDateKey, 0))
        val to = Calendar.getInstance().apply { timeInMillis = data.getLongExtra(keys.toDateKey, 0) }
        assertEquals(5, to.get(Calendar.DAY_OF_MONTH))
        // The end moves late into its day, hour 23, so the whole end day falls inside the range.
        assertEquals(23, to.get(Calendar.HOUR_OF_DAY))
        // The screen was opened with range type 1; picking dates changes it to 0.
        assertEquals(0, data.getIntExtra(keys.datePosition, -1))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun refusesAnEndBeforeItsStart() {
        val activity = open(day(2024, 2, 10), day(2024, 2, 12))
        pick(activity, R.id.tvToDate, 2024, 2, 5)
        activity.findViewById<Button>(R.id.btnApplyDateRange).performClick()

        assertEquals(
            activity.getString(R.string.date_range_end_before_start),
            ShadowToast.getTextOfLatestToast()
        )
        // There is no result intent at all: the screen neither sets one nor finishes.
        assertNull(shadowOf(activity).resultIntent)
        assertFalse(activity.isFinishing)
    }
}
