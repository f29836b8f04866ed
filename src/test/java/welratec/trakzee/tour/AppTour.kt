/*
 * Walks the app from its launcher as a user would, printing what every screen shows rather than
 * asserting. Each step waits for the previous screen's next started intent, builds that activity,
 * and prints its title and texts. The server address comes from the tour.url system property,
 * which has a local default. After login it selects two bottom tabs to print their drawers, then
 * opens a report screen for every SCREENS entry the saved rights contain.
 */
package welratec.trakzee.tour

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.ui.ids.ViewIds
import com.google.android.material.tabs.TabLayout
import com.dlsagroinfraventure.dlstracker.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import welratec.trakzee.extra.PreferencesManager
import welratec.trakzee.main.SplashActivity
import welratec.trakzee.reports.ReportActivity
import welratec.trakzee.testing.ReportHarness
import java.time.Duration

/**
 * The app's start as a user runs it, hosted by Robolectric: launcher, server address (the
 * stand-in server given by -Dtour.url), login as the stand-in user, main screen with its tab 0
 * (dashboard), the report and settings drawers' entries, then every drawer entry the user's
 * rights list. Prints each screen it reaches. Run by `run-app.sh`;
 * left out of the ordinary test run (pom.xml).
 */
@RunWith(RobolectricTestRunner::class)
class AppTour {
    private val url = System.getProperty("tour.url", "http://127.0.0.1:8080/")

    /**
     * Up to steps rounds of looper work with 50 ms sleeps between them; the default 200 rounds
     * allow about 10 s, and an until of false always spends them all.
     */
    private fun idle(steps: Int = 200, until: () -> Boolean = { true }) {
        for (i in 0 until steps) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(50)
        }
    }

    private fun print(activity: Activity) {
        val title = (activity as? AppCompatActivity)?.supportActionBar?.title ?: activity.title
        val texts = ReportHarness.texts(activity.window.decorView).map { it.trim() }.filter { it.isNotEmpty() }
        println("== ${activity.javaClass.simpleName}: $title")
        // Texts are trimmed, blanks are dropped, and the joined line is cut at 600 characters.
        println("   " + texts.joinToString(" | ").take(600))
    }

    private fun <T : Activity> next(from: Activity): Intent {
        var intent: Intent? = null
        // nextStartedActivity hands out each started intent once, so the loop keeps the first
        // non-null one; if none arrives within the steps, the tour ends with an error.
        idle { shadowOf(from).nextStartedActivity.also { intent = it } != null }
        return intent ?: error("${from.javaClass.simpleName} started nothing")
    }

    @Suppress("UNCHECKED_CAST")
    private fun launch(intent: Intent): Activity {
        // The class is loaded from the intent's component name, so whatever screen the previous
        // one started can be built.
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get().also { idle(); print(it) }
    }

    @Test
    fun tour() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val connect = launch(next<Activity>(splash))
        connect.findViewById<EditText>(R.id.edServerConnect).setText(url)
        connect.findViewById<View>(R.id.btnConnect).performClick()
        val login = launch(next<Activity>(connect))
        login.findViewById<EditText>(R.id.ed_user_name).setText("demo")
        login.findViewById<EditText>(R.id.ed_password).setText("demo")
        login.findViewById<View>(R.id.btn_login_connect).performClick()
        val main = launch(next<Activity>(login))
        // Tab 0 comes up 300 ms after the start; then its data arrives from the stand-in server.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // Sixty rounds, about 3 s, always all spent, so the tab's data can arrive.
        idle(60) { false }
        val tab0 = (main as AppCompatActivity).supportFragmentManager.findFragmentById(R.id.frameContainer)
        val dashboard = ReportHarness.texts(main.findViewById(R.id.frameContainer)).filter { it.isNotBlank() }
        println("== tab 0 (${tab0?.javaClass?.simpleName}): " + dashboard.joinToString(" | ").replace("\n", ", "))

        val tabs = main.findViewById<TabLayout>(ViewIds.bottomTabLayout)
        for ((tab, drawerId) in listOf(3 to ViewIds.rvReportDrawer, 4 to ViewIds.rvSettingDrawer)) {
            tabs.getTabAt(tab)!!.select()
            idle()
            val drawer = main.findViewById<RecyclerView>(drawerId)
            // measure(0, 0) passes unspecified specs; the tall layout lets the drawer create a
            // child for every row, so texts reads them all.
            drawer.measure(0, 0); drawer.layout(0, 0, 1080, 10000)
            val title = main.findViewById<Toolbar>(ViewIds.toolbar).title
            println("== drawer $title: " + ReportHarness.texts(drawer).joinToString(" | "))
        }

        val rights = PreferencesManager.getInstance(RuntimeEnvironment.getApplication()).screenRights
        for ((key, name) in ReportActivity.SCREENS) {
            if (key !in rights) continue
            // The tag is the last dotted part of the SCREENS name; for example, a.b.Tag gives Tag.
            val intent = Intent(main, ReportActivity::class.java).putExtra("screenId", key).putExtra("screenTag", name.substringAfterLast('.'))
            val report = Robolectric.buildActivity(ReportActivity::class.java, intent).setup().get()
            // There is no condition to wait for here, so each report gets 40 rounds, about 2 s.
            idle(40) { false }
            print(report)
        }
    }
}
