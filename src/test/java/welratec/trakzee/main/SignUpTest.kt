/*
 * Tests sign-up as reached from the login screen's button. openSignUp builds the login screen,
 * clicks sign-up, checks the recorded intent and builds SignUpActivity from it. The tests then
 * cover a valid IMEI that is checked with the server and leads on to registration, a non-numeric
 * IMEI refused before any call, and a barcode scan result that fills the IMEI field. Every test
 * starts the harness before openSignUp so the fake server is running before the screens are
 * created.
 */
package welratec.trakzee.main

import android.widget.EditText
import com.dlsagroinfraventure.dlstracker.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import welratec.trakzee.testing.ReportHarness
import java.util.concurrent.TimeUnit

/** Sign-up from the login screen: an IMEI is checked with the server, then registration opens. */
@RunWith(RobolectricTestRunner::class)
class SignUpTest {
    private val harness = ReportHarness()

    @After
    fun tearDown() = harness.stop()

    private fun openSignUp(): SignUpActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<android.view.View>(R.id.btnSignUp).performClick()
        // nextStartedActivity pops the intent the sign-up button recorded; Robolectric does not
        // start the activity itself.
        val intent = shadowOf(login).nextStartedActivity
        assertEquals(SignUpActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(SignUpActivity::class.java, intent).setup().get()
    }

    @Test
    fun anAvailableImeiGoesOnToRegistration() {
        harness.start()
        // An empty JSON object is queued as the data of the availability reply.
        harness.answer("{}")
        val signUp = openSignUp()
        val submit = signUp.findViewById<android.view.View>(R.id.btnSubmit)
        // The submit button stays disabled while the IMEI field is empty and turns enabled once
        // text is entered.
        assertFalse(submit.isEnabled)
        signUp.findViewById<EditText>(R.id.etIMEINumber).setText("356938035643809")
        assertTrue(submit.isEnabled)
        submit.performClick()

        // The availability call runs off the main thread, so the request is awaited for up to 5 s.
        // The !! fails the test if none arrives.
        val request = harness.server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/checkInventoryIMEIAvailability", request.path)
        assertTrue(request.body.readUtf8().contains("imei_no=356938035643809"))
        var next: android.content.Intent? = null
        // Repeats until the sign-up screen has recorded its next activity start.
        harness.idle { next = shadowOf(signUp).nextStartedActivity; next != null }
        assertEquals(RegistrationActivity::class.java.name, next!!.component!!.className)
        // The IMEI travels to registration as a long extra. getLongExtra falls back to 0 if it is
        // missing, which would fail this comparison.
        assertEquals(356938035643809L, next!!.getLongExtra("imeiNo", 0))
    }

    @Test
    fun anImeiThatIsNotANumberIsRefusedWithoutACall() {
        harness.start()
        val signUp = openSignUp()
        // The space makes the text non-numeric, so the screen refuses it with a toast and never
        // calls the server.
        signUp.findViewById<EditText>(R.id.etIMEINumber).setText("35 20")
        signUp.findViewById<android.view.View>(R.id.btnSubmit).performClick()

        assertEquals(signUp.getString(R.string.valid_imei_number), ShadowToast.getTextOfLatestToast())
        assertEquals(0, harness.server.requestCount)
    }

    @Test
    fun aScannedBarcodeFillsTheImei() {
        harness.start()
        val signUp = openSignUp()
        signUp.findViewById<android.view.View>(R.id.ivQrCode).performClick()
        // nextStartedActivityForResult returns the intent together with its request code, which
        // receiveResult needs below.
        val scan = shadowOf(signUp).nextStartedActivityForResult
        // The scanner's capture activity is named as a string.
        assertEquals("com.journeyapps.barcodescanner.CaptureActivity", scan.intent.component!!.className)
        // receiveResult delivers an OK result carrying SCAN_RESULT back to the sign-up screen for
        // the request recorded above.
        shadowOf(signUp).receiveResult(scan.intent, android.app.Activity.RESULT_OK,
            android.content.Intent().putExtra("SCAN_RESULT", "356938035643809"))

        assertEquals("356938035643809", signUp.findViewById<EditText>(R.id.etIMEINumber).text.toString())
    }
}
