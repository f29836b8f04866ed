/*
 * Base for report screens that each inflate their layout and then build their view in onViewReady.
 * Everything here goes through the host BaseActivity set in onAttach: the session, the Room
 * database and the server service are all lazily built from it, and progress and messages are
 * shown by it. The report range starts as today from midnight until the moment the fragment is
 * created. The schedule flow checks the session's rights, then asks for an e-mail address in a
 * dialog that stays open until the address is valid, then sends the request and shows the server's
 * reply.
 */
package welratec.trakzee.widget

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.util.Patterns
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.core.observer.ResponseObserver
import app.network.ApiClient
import app.network.ApiResponse
import app.network.MobileServiceApi
import com.dlsagroinfraventure.dlstracker.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import welratec.trakzee.extra.PreferencesManager
import welratec.trakzee.roomdatabase.AppDatabase
import java.util.Calendar

/**
 * Base of the report screens: inflates [getLayoutId] and hands the view to [onViewReady]; holds
 * the report range ([calFrom], [calTo]) with its label and check, the session values, the
 * fleet-server service, the search text, progress and messages (through the host
 * [BaseActivity]), the toolbar, the menu rights and the schedule-report dialog.
 */
abstract class BaseReportFragment : Fragment(), ResponseObserver.Host {

    /** The host screen. */
    lateinit var myContext: BaseActivity

    /** The stored session: user, project, time zone, rights, server address. */
    val sessionHelper: PreferencesManager by lazy { PreferencesManager.getInstance(myContext) }

    /** The fleet server's service for the signed-in user and the selected project. */
    val apiService: MobileServiceApi by lazy {
        // Built once, on first use, from the session values at that moment; a later change of user
        // or project in the session does not reach this service.
        ApiClient.getClient(sessionHelper.getBaseUrl(), sessionHelper.userId, sessionHelper.selectedProjectId)
            .create(MobileServiceApi::class.java)
    }

    /** The app's local tables (Room). */
    val database: AppDatabase by lazy { AppDatabase.getInstance(myContext) }

    /** Start of the report range: today from midnight. */
    val calFrom: Calendar = BaseActivity.startOfToday()

    /** End of the report range: now. */
    val calTo: Calendar = Calendar.getInstance()

    /** The text typed in the report's search box. */
    var searchText: String = ""

    /**
     * Layout that onCreateView inflates.
     */
    abstract fun getLayoutId(): Int

    /** Called once the layout is inflated. */
    abstract fun onViewReady(rootView: View, savedInstanceState: Bundle?)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be a BaseActivity, since any other host throws here. The lazy session,
        // database and service all read myContext, so none of them can be used before attach.
        myContext = context as BaseActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the report add its own menu items, such as the schedule item whose visibility
        // setupMenu decides.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subclasses build their screen here instead of overriding onViewCreated; BaseMapFragment
        // attaches its map only after this returns.
        onViewReady(view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super, so subclasses drop their cached views once the view is gone and a
        // recreated view does not reuse them.
        clearFindViewByIdCache()
    }

    /** Drops the views cached by the subclass (the Java subclasses keep their own cache). */
    open fun clearFindViewByIdCache() {}

    /**
     * Part of ResponseObserver.Host, so request observers show progress through the host screen.
     */
    override fun showLoading(show: Boolean) {
        myContext.showLoading(show)
    }

    fun hideLoading() {
        myContext.hideLoading()
    }

    override fun showMessage(message: String) {
        myContext.showMessage(message)
    }

    fun isInternetAvailable(): Boolean = myContext.isInternetAvailable()

    fun showNoInternet() {
        myContext.showNoInternet()
    }

    /** Uses [toolbar] as the host's action bar (unless the host's window has one), titled [title]. */
    fun setToolbarTitle(title: String, toolbar: Toolbar?) {
        // Sets the title on both the action bar and the toolbar, so it shows whichever one is
        // displayed.
        if (toolbar != null && myContext.supportActionBar == null) myContext.setSupportActionBar(toolbar)
        myContext.supportActionBar?.title = title
        toolbar?.title = title
    }

    /** See [BaseActivity.getDateFilterTitle]. */
    fun getDateFilterTitle(position: Int, calFrom: Calendar, calTo: Calendar): String {
        return BaseActivity.dateRangeLabel(myContext, position, calFrom, calTo)
    }

    /** A range is valid when it does not end before it starts. */
    fun isDateRangeValid(): Boolean = !calTo.before(calFrom)

    fun showDateRangeError() {
        showMessage(getString(R.string.base_invalid_date_range))
    }

    /** Shows the schedule item only on a report whose schedule right the user holds. */
    fun setupMenu(menu: Menu, screenCode: String) {
        BaseActivity.applyMenuRights(sessionHelper, menu, screenCode)
    }

    /**
     * The schedule-report dialog for report [screenCode] (detail report [subCode]): asks for the
     * e-mail address the scheduled report goes to. A user without the report's schedule right
     * gets a message instead.
     */
    fun openScheduleDialog(screenCode: String, subCode: String? = null, isFromDateToDate: Boolean = false) {
        // When screenCode is not among the session's schedule rights, only a message is shown and
        // no dialog opens.
        if (!sessionHelper.getScheduleScreen().contains(screenCode)) {
            showMessage(getString(R.string.base_no_schedule_right))
            return
        }
        val emailField = EditText(myContext).apply {
            // The e-mail keyboard is only a hint to the user; the address is still checked when OK
            // is pressed.
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            hint = getString(R.string.base_schedule_email_hint)
        }
        // OK gets a null listener here; the show listener below replaces it once the button
        // exists.
        val dialog = AlertDialog.Builder(myContext)
            .setTitle(R.string.base_schedule_report)
            .setView(emailField)
            .setPositiveButton(android.R.string.ok, null)
            .setNegativeButton(android.R.string.cancel, null)
            .create()
        dialog.setOnShowListener {
            // Replaces the default click handling, which would dismiss the dialog whatever was
            // typed. An invalid address leaves the dialog open with an error on the field.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                val email = emailField.text.toString().trim()
                // Leading and trailing spaces are trimmed before the check, so they do not make
                // the address invalid.
                if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    emailField.error = getString(R.string.base_invalid_email)
                } else {
                    dialog.dismiss()
                    // The dialog is closed before the request goes out, so the reply's message
                    // shows over the report.
                    onScheduleConfirmed(screenCode, subCode, email, isFromDateToDate)
                }
            }
        }
        dialog.show()
    }

    /**
     * The confirmed schedule request: report [screenCode] and its detail report [subCode], the
     * e-mail address and the range type (1 from-date-to-date, 0 relative) go to the server for the
     * signed-in user and project; the reply's message is shown.
     */
    open fun onScheduleConfirmed(screenCode: String, subCode: String?, email: String, isFromDateToDate: Boolean) {
        // A null subCode is sent as an empty string, and the range type is sent as 1 or 0.
        apiService.addScheduleReport(
            sessionHelper.userId, sessionHelper.selectedProjectId, screenCode, subCode ?: "", email,
            if (isFromDateToDate) 1 else 0
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<ApiResponse<Any>>(this) {
                override fun onSuccess(response: ApiResponse<Any>) {
                    // A reply without a message shows an empty message.
                    showMessage(response.message ?: "")
                }
            })
    }
}
