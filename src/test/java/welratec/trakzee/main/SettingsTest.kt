/*
 * Tests the settings screen: changing the password, refusing a mismatched retyped password, and
 * the FAQ list. openSettings starts the harness with one project and a custom sound, then
 * registers that sound with the media player shadow. openPasswordScreen opens the password view
 * and fills its three fields. save then triggers the toolbar's save item. Each test checks both
 * what the screen shows and what the fake server received, or that it received nothing.
 */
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
    /**
     * The same Uri is stored as the custom sound and registered with ShadowMediaPlayer, so the
     * player can open the sound the settings screen reads.
     */
    private val tone = Uri.parse("content://media/internal/audio/media/12")

    @After
    fun tearDown() = h.stop()

    private fun openSettings(): SettingsActivity {
        // The projects and custom sound are set before the activity is built so its creation sees
        // them.
        h.start().apply {
            setProjects("""[{"project_id":1,"name":"Fleet"}]""")
            setCustomSound(tone.toString())
        }
        // The device's notification tone: a sound the media player can open, as on a phone.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(h.app, tone), ShadowMediaPlayer.MediaInfo(1000, 0))
        return Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
    }

    private fun openPasswordScreen(old: String, new: String, retype: String): SettingsActivity {
        val screen = openSettings()
        // The password fields are filled only after the change-password view has been clicked.
        screen.findViewById<android.view.View>(R.id.view_change_password).performClick()
        screen.findViewById<EditText>(R.id.edOldPass).setText(old)
        screen.findViewById<EditText>(R.id.edNewPass).setText(new)
        screen.findViewById<EditText>(R.id.edRetypePass).setText(retype)
        return screen
    }

    private fun save(screen: SettingsActivity) {
        val toolbar = screen.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
        // performIdentifierAction runs the save menu item as if it had been tapped in the toolbar.
        toolbar.menu.performIdentifierAction(R.id.menu_save, 0)
    }

    @Test
    fun changePasswordPostsTheNewPasswordAndReturnsToLogin() {
        val screen = openPasswordScreen("secret", "newpass1", "newpass1")
        // The success reply is queued before saving so the change-password call finds it waiting.
        h.server.enqueue(okhttp3.mockwebserver.MockResponse().setBody("""{"result_code":"1","message":"Success","data":{}}"""))
        save(screen)
        // The lambda asserts the started activity is LoginActivity and returns true to stop
        // waiting; it returns false while nothing has been started.
        h.idle { shadowOf(screen).nextStartedActivity?.let { assertEquals(LoginActivity::class.java.name, it.component!!.className); true } ?: false }

        val request = h.server.takeRequest()
        assertTrue(request.path!!.endsWith("changePassword"))
        val body = request.body.readUtf8()
        // The body is passed as the assertion message so a failure shows the form that was
        // actually sent.
        assertTrue(body, body.contains("old_password=secret") && body.contains("new_password=newpass1"))
        // After returning to login the settings screen has finished itself.
        assertTrue(screen.isFinishing)
    }

    @Test
    fun mismatchedRetypedPasswordIsRefusedWithoutACall() {
        val screen = openPasswordScreen("secret", "newpass1", "newpass2")
        save(screen)
        // Lets posted work run so the toast has been shown before it is read.
        h.idle()

        assertEquals(screen.getString(R.string.retype_password_doesn_match), ShadowToast.getTextOfLatestToast())
        // A request count of zero proves the mismatch was caught before any network call.
        assertEquals(0, h.server.requestCount)
    }

    @Test
    fun faqPageListsTheServersQuestions() {
        val screen = openSettings()
        // Two categories with one question each give two rows.
        h.answer("""[{"category_name":"Parking","value":[{"question":"How do I park a vehicle?","answer":"Turn on its switch."}]},
            {"category_name":"Account","value":[{"question":"How do I change my password?","answer":"Open Change password."}]}]""")
        screen.findViewById<android.view.View>(R.id.view_faq).performClick()
        val list = screen.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvFaq)
        h.idle { list.adapter!!.itemCount == 2 }
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)

        // Each expected row is a question and its answer joined by a newline, in the order the
        // server sent them.
        assertEquals(listOf("How do I park a vehicle?\nTurn on its switch.", "How do I change my password?\nOpen Change password."),
            ReportHarness.texts(list))
        val request = h.server.takeRequest()
        assertTrue(request.path!!.endsWith("getFaqList"))
        // The FAQ call's whole form body is the user id and nothing else.
        assertEquals("user_id=7", request.body.readUtf8())
    }
}
