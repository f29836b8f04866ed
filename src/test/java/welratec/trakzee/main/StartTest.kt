/*
 * Walks the app's start chain with its own MockWebServer instead of the harness. The chain runs
 * from the launcher to the server-address screen, then to login, then to the main screen. setUp
 * starts the server and clears ApiClient and the PreferencesManager singleton, so each test begins
 * with no stored server address or session. openLogin follows each recorded intent by hand, builds
 * the next screen from it, and checks that the typed server URL was saved as the base URL. The
 * tests then check a successful login that stores the session, and an empty password that is
 * refused without a call.
 */
package welratec.trakzee.main

import android.os.Looper
import android.widget.EditText
import app.network.ApiClient
import com.dlsagroinfraventure.dlstracker.R
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import welratec.trakzee.extra.PreferencesManager
import java.util.concurrent.TimeUnit

/** The start: launcher -> server address -> login -> main screen. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val server = MockWebServer()
    /**
     * A getter rather than a stored value, so it always returns the Application Robolectric
     * created for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server.start()
        // ApiClient is reset at both ends of each test, so the client is not carried from one
        // test's server to the next.
        ApiClient.reset()
        // The session object is a process-wide singleton; each test starts with a fresh one.
        PreferencesManager::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun tearDown() {
        server.shutdown()
        ApiClient.reset()
    }

    /**
     * Pops the next recorded activity start and fails right here if the screen did not navigate.
     */
    private fun nextStarted(activity: android.app.Activity): android.content.Intent {
        val intent = shadowOf(activity).nextStartedActivity
        assertNotNull(intent)
        return intent
    }

    private fun openLogin(): LoginActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // With the session singleton cleared and no base URL stored, the launcher goes to the
        // server-address screen.
        val toServer = nextStarted(splash)
        assertEquals(ServerConnectActivity::class.java.name, toServer.component!!.className)

        val connect = Robolectric.buildActivity(ServerConnectActivity::class.java, toServer).setup().get()
        // server.url("/") gives the full URL with a trailing slash, and this exact string must
        // come back from getBaseUrl below.
        connect.findViewById<EditText>(R.id.edServerConnect).setText(server.url("/").toString())
        connect.findViewById<android.view.View>(R.id.btnConnect).performClick()
        val toLogin = nextStarted(connect)
        assertEquals(LoginActivity::class.java.name, toLogin.component!!.className)
        assertEquals(server.url("/").toString(), PreferencesManager.getInstance(app).getBaseUrl())

        return Robolectric.buildActivity(LoginActivity::class.java, toLogin).setup().get()
    }

    @Test
    fun loginStoresTheSessionAndOpensTheMainScreen() {
        // The login reply is queued before the screens are built so the doLogin call finds it
        // waiting.
        server.enqueue(MockResponse().setBody(
            """{"result_code":"1","message":"Success","language":"en","data":[{"user_id":7,"user_name":"demo",
               "time_zone":"Europe/London","user_level":2,"user_rights":{"sUserDateFormate":"dd-MM-yyyy"},
               "screen_info":["2326","1228"],"schedule_screen_list":[]}]}"""))
        val login = openLogin()
        login.findViewById<EditText>(R.id.ed_user_name).setText("demo")
        login.findViewById<EditText>(R.id.ed_password).setText("secret")
        login.findViewById<android.view.View>(R.id.btn_login_connect).performClick()

        // The login call runs off the main thread, so the request is awaited for up to 5 s.
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/doLogin", request.path)
        // The form body sends user_name before password.
        assertTrue(request.body.readUtf8().contains("user_name=demo&password=secret"))
        var main: android.content.Intent? = null
        // The reply is handled on a background thread and navigation is posted to the main looper.
        // This loop drains the looper up to 100 times with 50 ms pauses, about 5 s, until the main
        // screen has been started.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            main = shadowOf(login).nextStartedActivity
            if (main != null) break
            Thread.sleep(50)
        }
        // SplashActivity.MAIN_SCREEN holds the class name the login and the launcher both navigate
        // to.
        assertEquals(SplashActivity.MAIN_SCREEN, main!!.component!!.className)
        val prefs = PreferencesManager.getInstance(app)
        assertEquals("demo", prefs.userName)
        assertEquals(7, prefs.userId)
        assertTrue(prefs.isLoggedIn())
        // The two screen_info values from the reply end up in the stored screen rights.
        assertTrue(prefs.screenRights.containsAll(listOf("2326", "1228")))

        // Started again, the launcher goes straight to the main screen.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // With the session stored, a new launcher goes straight to the main screen and skips the
        // server-address and login screens.
        assertEquals(SplashActivity.MAIN_SCREEN, nextStarted(splash).component!!.className)
    }

    @Test
    fun emptyPasswordIsRefusedWithoutACall() {
        val login = openLogin()
        login.findViewById<EditText>(R.id.ed_user_name).setText("demo")
        login.findViewById<android.view.View>(R.id.btn_login_connect).performClick()
        // Runs posted work so the toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(login.getString(R.string.start_enter_credentials), ShadowToast.getTextOfLatestToast())
        assertEquals(0, server.requestCount)
        // The refused login starts no activity.
        assertEquals(null, shadowOf(login).nextStartedActivity)
    }
}
