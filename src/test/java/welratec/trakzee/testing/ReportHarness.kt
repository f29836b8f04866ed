package welratec.trakzee.testing

import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.network.ApiClient
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.detail.componentes.ReportDetailTextView
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import welratec.trakzee.extra.PreferencesManager
import welratec.trakzee.reports.ReportActivity
import welratec.trakzee.reports.addalert.AddAlertActivity
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Opens a drawer entry the way the app does (ReportActivity with screenId/screenTag) for a
 * logged-in user whose server is a MockWebServer, and waits for the screen's server calls.
 */
class ReportHarness {
    val server = MockWebServer()
    private val requests = CopyOnWriteArrayList<RecordedRequest>()
    private val bodies = CopyOnWriteArrayList<String>()
    val app get() = RuntimeEnvironment.getApplication()

    /** A fresh session for user 7 with [rights], talking to the mock server. */
    fun start(vararg rights: String): PreferencesManager {
        server.start()
        ApiClient.reset()
        PreferencesManager::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        val prefs = PreferencesManager.getInstance(app)
        prefs.saveActivationData("", "TEST", "127.0.0.1", "0", server.url("/").toString())
        prefs.saveLoginData(7, "demo", "secret", "UTC", "dd-MM-yyyy HH:mm:ss", 4, "", "", "", 0)
        prefs.setScreenRights(arrayListOf(*rights))
        return prefs
    }

    fun stop() {
        server.shutdown()
        ApiClient.reset()
    }

    /** Answers the next call with the envelope around [data] (JSON text). */
    fun answer(data: String, resultCode: String = "1") {
        server.enqueue(MockResponse().setBody("""{"result_code":"$resultCode","message":"Success","data":$data}"""))
    }

    /** Answers every call with [data] by path (paths not listed answer an empty list) and keeps each request for [form]. */
    fun serve(data: Map<String, String>) {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                bodies.add(request.body.readUtf8())
                requests.add(request)
                val path = request.path!!.substringAfterLast('/')
                return MockResponse().setBody("""{"result_code":"1","message":"Success","data":${data[path] ?: "[]"}}""")
            }
        }
    }

    /** The form fields of the first request [serve] received on [path]; empty when there was none. */
    fun form(path: String): Map<String, String> = forms(path).firstOrNull() ?: emptyMap()

    /** Every form posted to [path], in order. */
    fun forms(path: String): List<Map<String, String>> = requests.indices.filter { requests[it].path!!.endsWith("/$path") }.map { i ->
        bodies[i].split("&").associate {
            val (k, v) = (it.split("=", limit = 2) + "").take(2)
            k to URLDecoder.decode(v, "UTF-8")
        }
    }

    /** Like [idle], but allows a slow, cold first run 60 s. */
    fun await(done: () -> Boolean) {
        repeat(12) { if (!done()) idle(done) }
    }

    fun open(screenId: String, screenTag: String): ReportActivity {
        val intent = Intent(app, ReportActivity::class.java).putExtra("screenId", screenId).putExtra("screenTag", screenTag)
        return Robolectric.buildActivity(ReportActivity::class.java, intent).setup().get().also { idle() }
    }

    /** A new alert form, opened as the alert list's Add does, once it is ready as a user sees it: its first alert type "Ignition On" and the Object field's "All" shown. */
    fun newAlert(): AddAlertActivity {
        val activity = Robolectric.buildActivity(AddAlertActivity::class.java, Intent(app, AddAlertActivity::class.java)).setup().get()
        await {
            activity.findViewById<ReportDetailTextView>(R.id.rdTvAlertType).valueText == "Ignition On" &&
                activity.findViewById<ReportDetailTextView>(R.id.rdTvObject).valueText == "All"
        }
        return activity
    }

    /** Opens the report's filter through its menu; returns the dialog shown. */
    inline fun <reified T : Dialog> openFilter(activity: ReportActivity): T {
        activity.supportFragmentManager.findFragmentById(R.id.frameContainer)!!.onOptionsItemSelected(RoboMenuItem(R.id.menu_filter))
        idle()
        return ShadowDialog.getShownDialogs().filterIsInstance<T>().last()
    }

    /** Taps the row named [name] in the dialog's list, once it is there. */
    fun tapFilterRow(dialog: Dialog, name: String) {
        val recycler = dialog.findViewById<RecyclerView>(R.id.recyclerFilter)
        fun row() = filterRow(recycler, name)
        idle { row() != null }
        row()!!.performClick()
        idle()
    }

    fun applyFilter(dialog: Dialog) {
        dialog.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_apply, 0)
        idle()
    }

    /** Runs posted work until [done] holds (server replies arrive on other threads), 5 s at most. */
    fun idle(done: () -> Boolean = { true }) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    companion object {
        /** Every text shown under [view], in layout order. */
        fun texts(view: View): List<String> = when (view) {
            is TextView -> listOf(view.text.toString())
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }

        /** The filter list's row named [name] (its tv_name), bound from the adapter; null while it is not there. */
        fun filterRow(recycler: RecyclerView, name: String): View? = recycler.adapter!!.let { adapter ->
            (0 until adapter.itemCount).map { position ->
                adapter.createViewHolder(recycler, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }.itemView
            }.firstOrNull { it.findViewById<TextView>(R.id.tv_name).text == name }
        }

        /** Lays out a picker's list [rows] and taps the row showing [name]. */
        fun tapRow(rows: RecyclerView, name: String) {
            rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
            rows.layout(0, 0, 480, 1600)
            (0 until rows.childCount).map { rows.getChildAt(it) }.first { name in texts(it) }.performClick()
        }
    }
}
