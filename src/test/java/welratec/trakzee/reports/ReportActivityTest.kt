/*
 * Checks that the report host activity, given a screen key with nothing behind it, shows the
 * not-available message and attaches no fragment to its container.
 */
package welratec.trakzee.reports

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.dlsagroinfraventure.dlstracker.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ReportActivityTest {

    /**
     * Builds the launch intent with the screenId and screenTag extras the activity reads, using
     * neither the harness nor a server.
     */
    private fun open(screenId: String, tag: String): ReportActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ReportActivity::class.java)
            .putExtra("screenId", screenId).putExtra("screenTag", tag)
        // setup() takes the activity through create, start and resume, so its layout is in place
        // when the test reads it.
        return Robolectric.buildActivity(ReportActivity::class.java, intent).setup().get()
    }

    @Test
    fun keyWithoutScreenShowsNotAvailable() {
        // 2737 (the rent overview) has no fragment in the app at all.
        val activity = open("2737", "rentOverviewTag")
        val message = activity.findViewById<TextView>(R.id.tvNotAvailable)
        assertEquals(View.VISIBLE, message.visibility)
        assertEquals(activity.getString(R.string.start_screen_not_available), message.text.toString())
        // A null fragment in frameContainer shows that the key was not turned into a screen.
        assertNull(activity.supportFragmentManager.findFragmentById(R.id.frameContainer))
    }
}
