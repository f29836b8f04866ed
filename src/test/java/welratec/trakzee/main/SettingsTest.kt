package welratec.trakzee.main

import android.net.Uri
import android.widget.EditText
import com.dlsagroinfraventure.dlstracker.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import welratec.trakzee.testing.ReportHarness

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val h = ReportHarness()
    private val tone = Uri.parse("content://media/internal/audio/media/12")

    @After
    fun tearDown() = h.stop()

    private fun openPasswordScreen(old: String, new: String, retype: String): SettingsActivity {
        h.start().apply {
            setProjects("""[{"project_id":1,"name":"Fleet"}]""")
            setCustomSound(tone.toString())
        }
        // The device's notification tone: a sound the media player can open, as on a phone.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(h.app, tone), ShadowMediaPlayer.MediaInfo(1000, 0))
        val screen = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        screen.findViewById<android.view.View>(R.id.view_change_password).performClick()
        screen.findViewById<EditText>(R.id.edOldPass).setText(old)
        screen.findViewById<EditText>(R.id.edNewPass).setText(new)
        screen.findViewById<EditText>(R.id.edRetypePass).setText(retype)
        return screen
    }

    private fun save(screen: SettingsActivity) {
        val toolbar = screen.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
        toolbar.menu.performIdentifierAction(R.id.menu_save, 0)
    }

    @Test
    fun changePasswordPostsTheNewPasswordAndReturnsToLogin() {
        val screen = openPasswordScreen("secret", "newpass1", "newpass1")
        h.server.enqueue(okhttp3.mockwebserver.MockResponse().setBody("""{"result_code":"1","message":"Success","data":{}}"""))
        save(screen)
        h.idle { shadowOf(screen).nextStartedActivity?.let { assertEquals(LoginActivity::class.java.name, it.component!!.className); true } ?: false }

        val request = h.server.takeRequest()
        assertTrue(request.path!!.endsWith("changePassword"))
        val body = request.body.readUtf8()
        assertTrue(body, body.contains("old_password=secret") && body.contains("new_password=newpass1"))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun mismatchedRetypedPasswordIsRefusedWithoutACall() {
        val screen = openPasswordScreen("secret", "newpass1", "newpass2")
        save(screen)
        h.idle()

        assertEquals(screen.getString(R.string.retype_password_doesn_match), ShadowToast.getTextOfLatestToast())
        assertEquals(0, h.server.requestCount)
    }
}
