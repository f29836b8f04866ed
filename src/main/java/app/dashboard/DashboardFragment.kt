/*
 * Shows a fleet dashboard: vehicle status counts, activity bars, health, expense, reminders, alert
 * and announcement badges, and a set of graphs. setupViews builds the screen once. On a tablet it
 * puts one DashboardGraphFragment per title into a panel; on a phone it builds a ViewPager with a
 * TabPagerAdapter. Every onResume calls loadDashboard, which fetches a DashboardModel off the main
 * thread and binds it on the main thread. That result is kept in dashboardItems, which every tap
 * handler and graph page reads. On phones the end of a load replays onPageSelected for currentTab,
 * and pages 6 and 7 first fetch their own fuel data into dashboardItems. A broadcast receiver is
 * registered only between onStart and onStop, and it reloads the dashboard.
 */
package app.dashboard

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import app.adapter.AlertTypeAdapter
import app.network.ApiResponse
import app.api.DashboardRepository
import app.network.RequestParams
import app.core.observer.ResponseObserver
import app.ui.ids.ViewIds
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.detail.widget.CustomToolbar
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.main.AlertTodayActivity
import welratec.trakzee.main.AnnouncementsActivity
import welratec.trakzee.models.BaseGraphModel
import welratec.trakzee.models.DashboardModel
import welratec.trakzee.reports.ReportActivity
import welratec.trakzee.reports.dashboardsreport.dtc.MasterDtcVehicleListActivity
import welratec.trakzee.reports.dashboardsreport.reminder.ReminderTodayActivity
import welratec.trakzee.reports.dashboardsreport.vehicleactivity.VehicleTodayActivity
import welratec.trakzee.widget.BaseReportFragment
import welratec.trakzee.widget.CustomViewPager
import welratec.trakzee.widget.TabPagerAdapter

class DashboardFragment : BaseReportFragment(),
    AlertTypeAdapter.AlertTypeListener {
    /**
     * All view setup is handed to setupViews, which looks up every view through requireView().
     */
    override fun onViewReady(rootView: View, savedInstanceState: Bundle?) {
        setupViews()
    }

    /**
     * The AlertTypeAdapter calls this for a tapped row of today's alert list, because setupViews
     * passes this fragment to the adapter as its listener. The row's name and id go to
     * AlertTodayActivity under the extras "alert_type" and "alertCategoryId".
     */
    override fun onTodayAlertClick(data: DashboardModel.TodayAlertData) {
        startActivity(
            Intent(context, AlertTodayActivity::class.java)
                .putExtra("alert_type", data.alertName)
                .putExtra("alertCategoryId", data.alertId)
        )
    }

    override fun getLayoutId(): Int = R.layout.fragment_dashboard


    /**
     * retainInstance keeps this fragment object across configuration changes while its view is
     * rebuilt. Fields such as graphFragments and currentTab therefore survive. setupViews depends
     * on that when it skips re-adding graph fragments that the list already holds.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
    }

    /**
     * Drops every pending callback and message queued on handler once the view is gone; when
     * handler is null the ?. call does nothing.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        handler?.removeCallbacksAndMessages(null)

    }


    /**
     * Each resume shows the loading state again and refetches. The swipe-refresh listener calls
     * this method directly, so a pull-to-refresh takes the same path.
     */
    override fun onResume() {
        super.onResume()

        // The animation is attached to the circle image and started here. It is cleared when a
        // response arrives: in onSuccess when the data group is revealed, on an unsuccessful
        // response, and in onError.
        val animation = AnimationUtils.loadAnimation(myContext, R.anim.dashboard_loading)
        requireView().findViewById<ImageView>(ViewIds.ivDashboardCircle).animation = animation
        animation.start()
        // Hiding the data group matters for ordering. onSuccess only clears the circle animation
        // when it finds this group not VISIBLE, so without this step a reload would leave the
        // spinner running.
        requireView().findViewById<Group>(ViewIds.groupDashboardData).visibility = View.GONE
        loadDashboard()

    }

    /**
     * The receiver listens for the "announcementData" action and stays registered only while the
     * fragment is started. It must stay paired with the unregister in onStop, because
     * unregistering a receiver that is not registered throws IllegalArgumentException.
     */
    override fun onStart() {
        super.onStart()
        myContext.registerReceiver(announcementReceiver, IntentFilter("announcementData"))
    }

    override fun onStop() {
        super.onStop()
        myContext.unregisterReceiver(announcementReceiver)
    }

    /**
     * onViewCreated runs before onResume, so this check happens before the first loadDashboard
     * call.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (isInternetAvailable()) {
            loadInitialData()
        }
    }

    // dashnav: lost one-off; onResume does the first load, so nothing is left for it to do.
    private fun loadInitialData() {}

    // Returns true for a non-blank, non-zero count; otherwise shows the no-data message.
    private fun isNonZeroValue(value: String?): Boolean {
        // The trim predicate strips any leading or trailing character at or below a space, so
        // control characters go too. Examples: " 0 " gives false, "" gives false, null gives
        // false, and "12" gives true. The no-data message is shown only in the false cases.
        if (value != null && value.trim { it <= ' ' } != "" && value.trim { it <= ' ' } != "0") {
            return true
        }
        showMessage(
            getString(R.string.no_data)
        )
        return false
    }

    /**
     * Created in setupViews. It is then given todayAlertData on every successful dashboard load.
     */
    private lateinit var alertTypeAdapter: AlertTypeAdapter
    private lateinit var alBaseGraphModels: ArrayList<BaseGraphModel>
    /**
     * Set to an empty DashboardModel in setupViews, then replaced by each successful response. The
     * two fuel fetches write their results into whichever instance is current.
     */
    private lateinit var dashboardItems: DashboardModel
    /**
     * Holds eight graph titles. The index of each title is also the graph page position and the
     * tablet fragment index, and positions 6 and 7 are the fuel pages.
     */
    private lateinit var tabTitleGraph: Array<String>
    private var handler: Handler? = null
    /**
     * Only assigned on phones. On tablets it stays null, so every tabAdapter?.getPageAt(...) call
     * in this class does nothing there.
     */
    private var tabAdapter: TabPagerAdapter<DashboardGraphFragment>? = null
    /**
     * Filled only on tablets, with one fragment per title. Because the instance is retained, it
     * can already hold fragments when setupViews runs again.
     */
    private val graphFragments = ArrayList<DashboardGraphFragment>()
    /**
     * Default per-graph value. It is written once for every title when the session has no stored
     * graph selection.
     */
    private var selectedGraphValue = "0"
    /**
     * The last page chosen in the pager. onComplete replays it, so the visible page is redrawn
     * after each reload.
     */
    private var currentTab = 0

    /**
     * Fetches the whole dashboard with the user id and sub-action from the session. It binds the
     * result to the views on the main thread through an anonymous ResponseObserver subclass. When
     * offline it only shows the no-internet message.
     */
    private fun loadDashboard() {
        Log.e("RX", "API CAll")
        if (isInternetAvailable()) {

            // The sub-action sent here is whatever the session holds. onStatusClicked resets it to
            // an empty string before opening a report, so later loads send that empty value.
            DashboardRepository.getDashboardData(
                apiService,
                sessionHelper.userId,
                sessionHelper.getSubAction()
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ApiResponse<DashboardModel>>(this) {
                    override fun onSuccess(response: ApiResponse<DashboardModel>) {
                        Log.e("RX", "API Response arrive")
                        try {
                            // Views are bound only when the response is successful and carries
                            // data. An unsuccessful response just stops the circle animation and
                            // leaves the data group hidden.
                            if (response.isSuccess) {
                                response.data?.let { it ->

                                    dashboardItems = it
                                    // Status counts are written with toString() on a nullable
                                    // chain, so a missing objectStatus puts the text "null" into
                                    // these views. onStatusClicked reads its counts from the
                                    // model, not from this text.
                                    requireView().findViewById<AppCompatTextView>(ViewIds.tvRunning).text =
                                        dashboardItems.objectStatus?.running.toString()
                                    requireView().findViewById<AppCompatTextView>(ViewIds.tvStop).text =
                                        dashboardItems.objectStatus?.stop.toString()
                                    requireView().findViewById<AppCompatTextView>(ViewIds.tvInactive).text =
                                        dashboardItems.objectStatus?.inactive.toString()
                                    requireView().findViewById<AppCompatTextView>(ViewIds.tvIdle).text =
                                        dashboardItems.objectStatus?.idle.toString()
                                    requireView().findViewById<AppCompatTextView>(ViewIds.tvNoData).text =
                                        dashboardItems.objectStatus?.nodata.toString()
                                    requireView().findViewById<AppCompatTextView>(ViewIds.tvTotal).text =
                                        dashboardItems.objectStatus?.total.toString()

                                    val g = requireView().findViewById<Group>(ViewIds.groupDashboardData)

                                    // Only the first successful load after onResume finds the
                                    // group hidden, reveals it and stops the spinner. A reload
                                    // started by the broadcast receiver finds it already visible
                                    // and skips both steps.
                                    if (g.visibility != View.VISIBLE) {
                                        g.visibility = View.VISIBLE
                                        requireView().findViewById<AppCompatImageView>(ViewIds.ivDashboardCircle).clearAnimation()
                                    }

                                    // Null-safe activity access
                                    val activity = dashboardItems.activity
                                    val isActivityAvailable = activity != null

                                    // The bar takes the percentage cut to an Int, so any fraction
                                    // is dropped. If activity exists but a percentage is null, the
                                    // !! throws. The catch below then ends the binding, and views
                                    // later in this block keep their old values.
                                    requireView().findViewById<ProgressBar>(ViewIds.progressbarRunning).progress =
                                        if (isActivityAvailable) activity?.runningPercentage?.toInt()!! else 0
                                    requireView().findViewById<ProgressBar>(ViewIds.progressbarIdle).progress =
                                        if (isActivityAvailable) activity?.idlePercentage?.toInt()!! else 0
                                    requireView().findViewById<ProgressBar>(ViewIds.progressbarStop).progress =
                                        if (isActivityAvailable) activity?.stopPercentage?.toInt()!! else 0
                                    requireView().findViewById<ProgressBar>(ViewIds.progressbarInactive).progress =
                                        if (isActivityAvailable) activity?.inactivePercentage?.toInt()!! else 0

                                    // Durations fall back to "00:00" only when the whole activity
                                    // object is missing.
                                    requireView().findViewById<AppCompatTextView>(ViewIds.tvRunningDuration).text =
                                        if (isActivityAvailable) activity?.runningDuration else "00:00"
                                    requireView().findViewById<AppCompatTextView>(ViewIds.tvIdleDuration).text =
                                        if (isActivityAvailable) activity?.idleDuration else "00:00"
                                    requireView().findViewById<AppCompatTextView>(ViewIds.tvStopDuration).text =
                                        if (isActivityAvailable) activity?.stopDuration else "00:00"
                                    requireView().findViewById<AppCompatTextView>(ViewIds.tvInactiveDuration).text =
                                        if (isActivityAvailable) activity?.inactiveDuration else "00:00"

                                    // The percentage text is the raw value plus "%". When activity
                                    // is missing it shows "0.0%" for every row.
                                    requireView().findViewById<AppCompatTextView>(ViewIds.tvRunningPercentage).text =
                                        if (isActivityAvailable) activity?.runningPercentage.toString() + "%" else "0.0%"
                                    requireView().findViewById<AppCompatTextView>(ViewIds.tvIdlePercentage).text =
                                        if (isActivityAvailable) activity?.idlePercentage.toString() + "%" else "0.0%"
                                    requireView().findViewById<AppCompatTextView>(ViewIds.tvStopPercentage).text =
                                        if (isActivityAvailable) activity?.stopPercentage.toString() + "%" else "0.0%"
                                    requireView().findViewById<AppCompatTextView>(ViewIds.tvInactivePercentage).text =
                                        if (isActivityAvailable) activity?.inactivePercentage.toString() + "%" else "0.0%"

                                    // Health counts fall back to "0" at any missing level. The
                                    // three health tap handlers in setupViews parse this text back
                                    // with toInt(), so it must stay a plain integer.
                                    requireView().findViewById<TextView>(ViewIds.tvCritical).text =
                                        dashboardItems.objectHealth?.critical?.value?.toString() ?: "0"

                                    requireView().findViewById<TextView>(ViewIds.tvMajor).text =
                                        dashboardItems.objectHealth?.major?.value?.toString() ?: "0"

                                    requireView().findViewById<TextView>(ViewIds.tvMinor).text =
                                        dashboardItems.objectHealth?.minor?.value?.toString() ?: "0"

                                    requireView().findViewById<AppCompatTextView>(ViewIds.tvExpense).text =
                                        dashboardItems.expense?.totalExpense.toString()
                                    // The expense group is shown by default. It is hidden only
                                    // when expense exists and its total cuts to 0 as an Int, so a
                                    // total of 0.4 also hides it. A null expense leaves it
                                    // visible.
                                    val g1 = requireView().findViewById<Group>(ViewIds.groupExpense)
                                    g1.visibility = View.VISIBLE
                                    if (dashboardItems.expense != null && dashboardItems.expense?.totalExpense?.toInt() == 0) {
                                        g1.visibility = View.GONE
                                    }
                                    requireView().findViewById<AppCompatTextView>(ViewIds.tvFuelValue).text =
                                        dashboardItems.expense?.fuel.toString()
                                    requireView().findViewById<AppCompatTextView>(ViewIds.tvServiceValue).text =
                                        dashboardItems.expense?.service.toString()
                                    requireView().findViewById<AppCompatTextView>(ViewIds.tvRenewelValue).text =
                                        dashboardItems.expense?.renewal.toString()

                                    // onReminderClicked parses these four TextViews with toInt().
                                    // Text such as "null", from a missing reminder object, throws
                                    // there, the catch swallows it, and the tap does nothing.
                                    requireView().findViewById<TextView>(ViewIds.tvServiceOverDue).text =
                                        dashboardItems.serviceReminder?.overDue.toString()
                                    requireView().findViewById<TextView>(ViewIds.tvServiceDueSoon).text =
                                        dashboardItems.serviceReminder?.dueSoon.toString()
                                    requireView().findViewById<TextView>(ViewIds.tvRenewalOverDue).text =
                                        dashboardItems.renewalReminder?.overDue.toString()
                                    requireView().findViewById<TextView>(ViewIds.tvRenewalDueSoon).text =
                                        dashboardItems.renewalReminder?.dueSoon?.toString().toString()

                                    // Counts above 99 are shown as "99+".
                                    val overdue = dashboardItems.alerts
                                    requireView().findViewById<AppCompatTextView>(ViewIds.tvAlerts).text =
                                        if (overdue > 99) "99+" else overdue.toString()

                                    // A count of 0 hides the announcement badge entirely. A count
                                    // from 1 to 99 shows the number, and anything larger shows
                                    // "99+".
                                    val unreadAnnouncementCount = dashboardItems.unreadAnnouncementCount
                                    requireView().findViewById<AppCompatTextView>(ViewIds.tvAnnouncement).apply {

                                        if (unreadAnnouncementCount == 0) {
                                            visibility = View.GONE

                                        } else {
                                            visibility = View.VISIBLE
                                            text =
                                                if (unreadAnnouncementCount > 99) "99+" else unreadAnnouncementCount.toString()
                                        }
                                    }

                                    // updateExpenseBars is called only when expense exists. It
                                    // also applies !! to fuel, service, renewal and totalExpense,
                                    // so any of those being null ends the binding in the catch.
                                    if (dashboardItems.expense != null) updateExpenseBars()


                                    // The alert-type section is visible only when today's list is
                                    // non-empty. The adapter gets the list in both cases, so an
                                    // empty list also clears old rows.
                                    requireView().findViewById<Group>(ViewIds.groupAlertType).visibility =
                                        if (dashboardItems.todayAlertData.size > 0) View.VISIBLE else View.GONE
                                    alertTypeAdapter.setItems(dashboardItems.todayAlertData)

                                    // On a tablet every graph fragment is drawn at once from the
                                    // new model. On a phone only the current page is drawn, later,
                                    // through onComplete and onPageSelected.
                                    if (resources.getBoolean(R.bool.isTablet)) {
                                        for (i in graphFragments.indices) {
                                            graphFragments[i].setupDashboard(
                                                tabTitleGraph[i],
                                                dashboardItems,
                                                i
                                            )

                                        }
                                    }
                                }
                            } else requireView().findViewById<AppCompatImageView>(ViewIds.ivDashboardCircle).clearAnimation()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Log.e("RX", "API Response arrive" + e.printStackTrace())
                        }
                    }

                    // Runs the base observer's error handling first, then hides the expense graph
                    // panel and stops the spinner. The data group stays hidden after a failed
                    // load.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        requireView().findViewById<ConstraintLayout>(ViewIds.panelGraph).visibility = View.GONE
                        requireView().findViewById<AppCompatImageView>(ViewIds.ivDashboardCircle).clearAnimation()
                    }

                    // By the RxJava contract, onComplete is not called after onError. So the
                    // replay below happens only after a load that ended normally, including
                    // unsuccessful responses.
                    override fun onComplete() {
                        super.onComplete()
                        if (!resources.getBoolean(R.bool.isTablet))
                            // post() defers the replay until the pager has handled its pending
                            // work. onPageSelected then redraws the current page from the fresh
                            // dashboardItems, or starts the fuel fetch for pages 6 and 7.
                            requireView().findViewById<CustomViewPager>(ViewIds.viewPagerGraph)
                                ?.post {
                                    pageChangeListener.onPageSelected(currentTab)

                                }
                    }
                })
        } else {
            showMessage(getString(R.string.no_internet))
        }
    }

    /**
     * Returns value as a fraction of totalExpense. For example, fuel 300 with total 1200 gives
     * 30000 / 1200 = 25, and 25 / 100 = 0.25. A zero value over a zero total gives NaN, which is
     * mapped to 0.0.
     */
    private fun percentOfExpense(value: Double): Double {
        val a = value * 100
        val total = dashboardItems.expense?.totalExpense!!
        val b = (a / total)
        return if (b.isNaN()) {
            0.0
        } else {
            b / 100
        }


    }

    /**
     * Maps the tapped status view to a report tab: total 0, running 1, idle 2, stop 3, inactive 4,
     * no-data 5. A zero or blank count gives -1 and shows the no-data message, for example idle
     * "0" opens nothing.
     */
    private fun onStatusClicked(view: View?) {
        try {
            val objectStatus = dashboardItems.objectStatus

            if (objectStatus != null) {
                val position = when (view?.id) {
                    R.id.tvTotal -> if (isNonZeroValue(objectStatus.total.toString())) 0 else -1
                    R.id.tvRunning -> if (isNonZeroValue(objectStatus.running.toString())) 1 else -1
                    R.id.tvIdle -> if (isNonZeroValue(objectStatus.idle.toString())) 2 else -1
                    R.id.tvStop -> if (isNonZeroValue(objectStatus.stop.toString())) 3 else -1
                    R.id.tvInactive -> if (isNonZeroValue(objectStatus.inactive.toString())) 4 else -1
                    R.id.tvNoData -> if (isNonZeroValue(objectStatus.nodata.toString())) 5 else -1
                    else -> -1
                }

                if (position != -1) {
                    // Clears the stored sub-action before opening the report. The next
                    // loadDashboard therefore sends the empty value.
                    sessionHelper.setSubAction("")

                    startActivity(
                        Intent(myContext, ReportActivity::class.java)
                            .putExtra(ReportKeys.shared.tabPositionKey, position)
                            .putExtra("isFromDashboard", true)
                            .putExtra("screenId", "2347")
                            .putExtra("screenTag", ReportKeys.shared.objectStatusTag)
                    )
                }
                // This runs on every tap while objectStatus exists, whether or not a report was
                // opened. A null total throws here, and the catch below swallows it.
                ReportKeys.shared.setUnusedType(objectStatus.total!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Maps the tapped activity row to a type: running 0, idle 1, stop 2, inactive 3. A percentage
     * of 0 or less leaves value true, so nothing opens. A null activity or percentage throws at
     * !!, the catch swallows it, and the tap also does nothing.
     */
    private fun onActivityClicked(view: View) {
        try {
            var value = false
            var activityType = 0
            val title: String
            when (view.id) {
                R.id.viewIdle -> {
                    activityType = 1
                    value = dashboardItems.activity?.idlePercentage!! <= 0
                    title = getString(R.string.idle)
                }

                R.id.viewStop -> {
                    activityType = 2
                    value = dashboardItems.activity?.stopPercentage!! <= 0
                    title = getString(R.string.stop)
                }

                R.id.viewInactive -> {
                    activityType = 3
                    value = dashboardItems.activity?.inactivePercentage!! <= 0
                    title = getString(R.string.inactive)
                }

                R.id.viewRunning -> {
                    value = dashboardItems.activity?.runningPercentage!! <= 0
                    title = getString(R.string.running)
                    activityType = 0
                }

                else -> title = ""
            }

            // The vehicle list opens only for a row with a positive percentage and only when
            // online. Otherwise the no-internet notice is shown.
            if (!value) {
                if (isInternetAvailable()) {
                    startActivity(
                        Intent(
                            context,
                            VehicleTodayActivity::class.java
                        )
                            .putExtra("toolbarTitle", title)
                            .putExtra("vehicleActivityType", activityType)
                    )
                } else {
                    showNoInternet()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads the tapped reminder's count back from its TextView, not from the model. Service rows
     * set reminderType to true, and due-soon rows set reminderCategory to 1. For example, renewal
     * due-soon showing "3" opens with reminderType false, category 1 and the due-soon title.
     */
    private fun onReminderClicked(view: View) {
        try {
            var isServiceReminder = false
            var reminderCategory = 0
            var value = false
            val title: String
            var type = ""
            when (view.id) {
                R.id.viewServiceOverDue -> {
                    value = requireView().findViewById<TextView>(ViewIds.tvServiceOverDue)
                        .text.toString().toInt() <= 0
                    type = getString(R.string.over_due)
                    title = getString(R.string.service_reminder)
                    isServiceReminder = true
                }

                R.id.viewRenewalOverDue -> {
                    value = requireView().findViewById<TextView>(ViewIds.tvRenewalOverDue)
                        .text.toString().toInt() <= 0
                    type = getString(R.string.over_due)
                    title = getString(R.string.renewal_reminder)
                }

                R.id.viewServiceDueSoon -> {
                    value = requireView().findViewById<TextView>(ViewIds.tvServiceDueSoon)
                        .text.toString().toInt() <= 0
                    type = getString(R.string.due_soon)
                    title = getString(R.string.service_reminder)
                    isServiceReminder = true
                    reminderCategory = 1
                }

                R.id.viewRenewalDueSoon -> {
                    value = requireView().findViewById<TextView>(ViewIds.tvRenewalDueSoon)
                        .text.toString().toInt() <= 0
                    type = getString(R.string.due_soon)
                    title = getString(R.string.renewal_reminder)
                    reminderCategory = 1
                }

                else -> {
                    title = ""
                    isServiceReminder = true
                }
            }

            // A count of 0 or less opens nothing. A positive count opens the reminder list when
            // online, and otherwise shows the no-internet notice.
            if (!value) {

                if (isInternetAvailable()) {
                    startActivity(
                        Intent(
                            context,
                            ReminderTodayActivity::class.java
                        )
                            .putExtra("toolbarTitle", type)
                            .putExtra("toolbarSubTitle", title)
                            .putExtra("reminderType", isServiceReminder)
                            .putExtra("reminderCategory", reminderCategory)
                    )
                } else {
                    showNoInternet()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reloads the whole dashboard when the "announcementData" broadcast arrives, which refreshes
     * the unread badge. Unlike onResume, it does not restart the spinner or hide the data group.
     */
    private val announcementReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(
            context: Context?,
            intent: Intent?
        ) {
            when (intent?.action) {
                "announcementData" -> {
                    loadDashboard()
                }
            }
        }
    }

    /**
     * Fetches the fuel-consumption data for graph page 6, for the user, the selected project and
     * the calFrom to calTo range in milliseconds. Only onPageSelected calls this, and in this
     * class that happens only on phones.
     */
    private fun fetchFuelConsumption() {
        if (isInternetAvailable()) {
            (tabAdapter?.getPageAt(6) as? DashboardGraphFragment)?.setProgressVisible(true)

            apiService.getFuelConsumption(
                RequestParams.toMap(
                    "user_id" to sessionHelper.userId,
                    "project_id" to sessionHelper.selectedProjectId,
                    "from_date" to calFrom.timeInMillis,
                    "to_date" to calTo.timeInMillis
                )
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :
                    Observer<ApiResponse<DashboardModel.FuelConsumptionDistanceEntity>> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    // The progress indicator is hidden first. A successful response replaces
                    // fuelConsumptionDistance on the current model, and a failed one shows the
                    // server message or an empty string.
                    override fun onNext(
                        response: ApiResponse<DashboardModel.FuelConsumptionDistanceEntity>
                    ) {
                        try {
                            (tabAdapter?.getPageAt(6) as? DashboardGraphFragment)?.setProgressVisible(
                                false
                            )
                            if (response.isSuccess) {

                                dashboardItems.fuelConsumptionDistance = response.data

                            } else {
                                showMessage(response.message ?: "")
                            }

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // On an error only the progress indicator is hidden. The page is not redrawn,
                    // because onComplete does not follow onError.
                    override fun onError(e: Throwable) {
                        (tabAdapter?.getPageAt(6) as?
                                DashboardGraphFragment)?.setProgressVisible(false)
                    }

                    // Draws page 6 from dashboardItems after the response is handled. If the
                    // response failed, the page is drawn with whatever fuel data the model already
                    // held.
                    override fun onComplete() {

                        (tabAdapter?.getPageAt(6) as? DashboardGraphFragment)?.setupDashboard(
                            tabTitleGraph[6],
                            dashboardItems,
                            6
                        )
                    }
                })
        } else {
            showMessage(getString(R.string.no_internet))
        }
    }

    /**
     * Follows the same request, progress and draw steps as fetchFuelConsumption, but for the fuel
     * refill and drain data on page 7. It also uses the same user, project and date range.
     */
    private fun fetchFuelRefill() {
        if (isInternetAvailable()) {
            (tabAdapter?.getPageAt(7) as? DashboardGraphFragment)?.setProgressVisible(true)


            apiService.getFuelRefill(
                RequestParams.toMap(
                    "user_id" to sessionHelper.userId,
                    "project_id" to sessionHelper.selectedProjectId,
                    "from_date" to calFrom.timeInMillis,
                    "to_date" to calTo.timeInMillis
                )
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :
                    Observer<ApiResponse<DashboardModel.FuelRefillDrainEntity>> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    // Unlike the consumption handler, this body has no try/catch. A successful
                    // response stores fuelRefillDrain on the current model, and a failed one shows
                    // the server message.
                    override fun onNext(
                        response: ApiResponse<DashboardModel.FuelRefillDrainEntity>
                    ) {
                        (tabAdapter?.getPageAt(7) as? DashboardGraphFragment)?.setProgressVisible(
                            false
                        )
                        if (response.isSuccess) {
                            dashboardItems.fuelRefillDrain = response.data
                        } else {
                            showMessage(response.message ?: "")
                        }
                    }

                    override fun onError(e: Throwable) {
                        (tabAdapter?.getPageAt(7) as? DashboardGraphFragment)?.setProgressVisible(
                            false
                        )
                    }

                    override fun onComplete() {

                        (tabAdapter?.getPageAt(7) as? DashboardGraphFragment)?.setupDashboard(
                            tabTitleGraph[7],
                            dashboardItems,
                            7
                        )
                    }
                })
        } else {
            showMessage(getString(R.string.no_internet))
        }
    }

    /**
     * Builds the screen once per view. It sets the toolbar, creates an empty model, sets up
     * refresh and graph titles, prepares the graph preference and project-based panels, builds the
     * graph containers, wires every tap handler, and attaches the alert list adapter.
     */
    private fun setupViews() {
        setToolbarTitle(
            myContext.getString(R.string.DASHBOARD),
            requireView().findViewById<CustomToolbar>(ViewIds.toolbar)
        )
        // An empty model is in place before any response arrives. Tap handlers and onPageSelected
        // can therefore read dashboardItems without hitting an uninitialised lateinit.
        dashboardItems = DashboardModel()
        alBaseGraphModels = ArrayList()
        alBaseGraphModels.add(
            BaseGraphModel(
                null,
                null,
                ReportKeys.shared.barChart,
                0,
                R.color.running, false
            )
        )
        alBaseGraphModels.add(
            BaseGraphModel(
                null,
                null,
                ReportKeys.shared.lineChart,
                0,
                R.color.running,
                false
            )
        )
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefresh)
            .setOnRefreshListener(object :
                SwipeRefreshLayout.OnRefreshListener {
                // Pull-to-refresh goes through the full onResume path. It then clears the refresh
                // indicator at once, so the circle animation is what shows loading, not the swipe
                // spinner.
                override fun onRefresh() {
                    onResume()
                    requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefresh)
                        .isRefreshing = false
                }
            })


        tabTitleGraph = arrayOf(
            myContext.getString(R.string.top_traveller),
            myContext.getString(R.string.top_idler),
            myContext.getString(R.string.top_stopper),
            myContext.getString(R.string.top_inactive),
            myContext.getString(R.string.top_speeder),
            myContext.getString(R.string.alerts),
            myContext.getString(R.string.fuel_consumption_vs_distance),
            myContext.getString(R.string.fuel_refill_vs_drain)
        )
        val selectedGraphsList = ArrayList<String>()
        // When no graph selection is stored, it writes one "0" per title joined by commas. With
        // eight titles that is "0,0,0,0,0,0,0,0". A stored non-empty value is left as it is.
        if ("" == (sessionHelper.getSelectedGraphs())) {
            for (i in tabTitleGraph.indices) {
                selectedGraphsList.add(i, selectedGraphValue)
            }
            sessionHelper.setSelectedGraphs(TextUtils.join(",", selectedGraphsList).toString())
        }

        // When the selected project id equals 48, the expense panel and reminder groups are
        // hidden. Any other id leaves them as the layout declares them.
        val isExpenseEnabled = sessionHelper.selectedProjectId == 48
        if (isExpenseEnabled) {
            requireView().findViewById<Group>(ViewIds.groupExpensePanel).visibility = View.GONE
            requireView().findViewById<Group>(ViewIds.groupReminder).visibility = View.GONE
        }

        // On a tablet each title gets a FrameLayout with id index + 1, so ids 1 to 8, added to the
        // graph panel. A fragment is created and added to that container only if graphFragments
        // has none at that index. commit() runs later on the main thread, after the container has
        // been added below.
        if (resources.getBoolean(R.bool.isTablet)) {
            for (index in tabTitleGraph.indices) {
                val layout = FrameLayout(myContext)
                layout.id = index + 1

                if (index >= graphFragments.size) {
                    graphFragments.add(DashboardGraphFragment())
                    childFragmentManager.beginTransaction().apply {
                        add(layout.id, graphFragments[index])
                        commit()
                    }
                }

                requireView().findViewById<LinearLayout>(ViewIds.panelDashboardGraph).addView(layout)
            }
        } else {
            // On a phone the pager adapter creates DashboardGraphFragment pages from the titles.
            // offscreenPageLimit 4 keeps up to four pages on each side of the current one alive,
            // and the listener drives the drawing of each page.
            tabAdapter = TabPagerAdapter(
                childFragmentManager,
                tabTitleGraph,
                DashboardGraphFragment::class.java
            )

            requireView().findViewById<CustomViewPager>(ViewIds.viewPagerGraph).run {
                adapter = tabAdapter
                offscreenPageLimit = 4
            }

            requireView().findViewById<CustomViewPager>(ViewIds.viewPagerGraph).addOnPageChangeListener(pageChangeListener)

        }
        // All six status counts share onStatusClicked, which branches on the tapped view's id.
        requireView().findViewById<AppCompatTextView>(ViewIds.tvTotal).setOnClickListener {
            onStatusClicked(
                it
            )
        }
        requireView().findViewById<AppCompatTextView>(ViewIds.tvRunning).setOnClickListener {
            onStatusClicked(
                it
            )
        }
        requireView().findViewById<AppCompatTextView>(ViewIds.tvIdle).setOnClickListener {
            onStatusClicked(
                it
            )
        }
        requireView().findViewById<AppCompatTextView>(ViewIds.tvStop).setOnClickListener {
            onStatusClicked(
                it
            )
        }
        requireView().findViewById<AppCompatTextView>(ViewIds.tvInactive).setOnClickListener {
            onStatusClicked(
                it
            )
        }
        requireView().findViewById<AppCompatTextView>(ViewIds.tvNoData).setOnClickListener {
            onStatusClicked(
                it
            )
        }
        // The critical count stays 0 unless the model has a value. In that case the displayed text
        // is parsed. The DTC vehicle list opens with the critical typeName as healthType only for
        // a positive count and only when online.
        requireView().findViewById<View>(ViewIds.viewCritical).setOnClickListener {
            try {
                var v = 0
                val tv = requireView().findViewById<TextView>(ViewIds.tvCritical)
                if (dashboardItems.objectHealth?.critical?.value != null) v =
                    tv.text.toString().toInt()
                if (v > 0) {
                    if (isInternetAvailable()) {
                        startActivity(
                            Intent(
                                context,
                                MasterDtcVehicleListActivity::class.java
                            )
                                .putExtra(
                                    "healthType",
                                    dashboardItems.objectHealth?.critical?.typeName
                                )
                                .putExtra(
                                    "toolbarTitle", getString(
                                        R.string.vehicle
                                    )
                                )
                        )
                    } else {
                        showNoInternet()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Same steps as the critical handler, using the major count and typeName.
        requireView().findViewById<View>(ViewIds.viewMajor).setOnClickListener { view: View
            ->
            try {
                var v = 0
                val tv = requireView().findViewById<TextView>(ViewIds.tvMajor)
                if (dashboardItems.objectHealth?.major?.value != null) v =
                    tv.text.toString().toInt()
                if (v > 0) {
                    if (isInternetAvailable()) {
                        startActivity(
                            Intent(
                                context,
                                MasterDtcVehicleListActivity::class.java
                            )
                                .putExtra(
                                    "healthType",
                                    dashboardItems.objectHealth?.major?.typeName
                                )
                                .putExtra(
                                    "toolbarTitle", getString(
                                        R.string.vehicle
                                    )
                                )
                        )
                    } else {
                        showNoInternet()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Same steps as the critical handler, using the minor count and typeName.
        requireView().findViewById<View>(ViewIds.viewMinor).setOnClickListener { view: View
            ->
            try {
                var v = 0
                val tv = requireView().findViewById<TextView>(ViewIds.tvMinor)
                if (dashboardItems.objectHealth?.minor?.value != null) v =
                    tv.text.toString().toInt()
                if (v > 0) {
                    if (isInternetAvailable()) {
                        startActivity(
                            Intent(
                                context,
                                MasterDtcVehicleListActivity::class.java
                            )
                                .putExtra(
                                    "healthType",
                                    dashboardItems.objectHealth?.minor?.typeName
                                )
                                .putExtra(
                                    "toolbarTitle", getString(
                                        R.string.vehicle
                                    )
                                )
                        )
                    } else {
                        showNoInternet()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The four activity rows share onActivityClicked, which picks the type from the view id.
        requireView().findViewById<View>(ViewIds.viewRunning)
            .setOnClickListener { view: View ->
                onActivityClicked(
                    view
                )
            }
        requireView().findViewById<View>(ViewIds.viewIdle).setOnClickListener { view: View ->
            onActivityClicked(
                view
            )
        }
        requireView().findViewById<View>(ViewIds.viewStop).setOnClickListener { view: View ->
            onActivityClicked(
                view
            )
        }
        requireView().findViewById<View>(ViewIds.viewInactive).setOnClickListener { view: View
            ->
            onActivityClicked(
                view
            )
        }
        // The four reminder rows share onReminderClicked, which picks the service or renewal kind
        // and the overdue or due-soon category from the view id.
        requireView().findViewById<View>(ViewIds.viewServiceOverDue)
            .setOnClickListener { view: View ->
                onReminderClicked(
                    view
                )
            }
        requireView().findViewById<View>(ViewIds.viewServiceDueSoon)
            .setOnClickListener { view: View ->
                onReminderClicked(
                    view
                )
            }
        requireView().findViewById<View>(ViewIds.viewRenewalOverDue)
            .setOnClickListener { view: View ->
                onReminderClicked(
                    view
                )
            }
        requireView().findViewById<View>(ViewIds.viewRenewalDueSoon)
            .setOnClickListener { view: View ->
                onReminderClicked(
                    view
                )
            }

        requireView().findViewById<RecyclerView>(ViewIds.rvAlertType).layoutManager = LinearLayoutManager(context)
        // context!! throws if the fragment is not attached. Passing this as the listener routes
        // row taps to onTodayAlertClick.
        alertTypeAdapter = AlertTypeAdapter(context!!, this)
        requireView().findViewById<RecyclerView>(ViewIds.rvAlertType).adapter =
            alertTypeAdapter

        // The alert report opens only when the alert count passes isNonZeroValue and the session's
        // screen rights contain "2326". That same value is sent as screenId.
        requireView().findViewById<AppCompatImageView>(ViewIds.ivAlerts)
            .setOnClickListener { view: View? ->
                if (isNonZeroValue(dashboardItems.alerts.toString())) {
                    if (sessionHelper.screenRights.contains("2326")) {
                        startActivity(
                            Intent(
                                myContext,
                                ReportActivity::class.java
                            )
                                .putExtra("isFromDashboard", true)
                                .putExtra("screenId", "2326")
                                .putExtra("screenTag", ReportKeys.shared.alertTag)
                        )

                    }
                }
            }
        requireView().findViewById<AppCompatImageView>(ViewIds.ivAnnouncement)
            .setOnClickListener { view: View? ->
                startActivity(
                    Intent(
                        myContext,
                        AnnouncementsActivity::class.java
                    )
                )

            }
    }

    /**
     * Only onPageSelected does work. It is called by the phone pager and by the replay in
     * onComplete.
     */
    val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        // Stores the page as currentTab, so a later reload redraws it.
        override fun onPageSelected(position: Int) {
            currentTab = position

            // A null top10Distance means every page, including the fuel pages, shows no data and
            // hides its progress. Otherwise pages 6 and 7 fetch their own data first, and any
            // other page is drawn straight from dashboardItems.
            if (dashboardItems.top10Distance != null) {
                when (position) {
                    6 -> fetchFuelConsumption()
                    7 -> fetchFuelRefill()
                    else -> {
                        (tabAdapter?.getPageAt(position) as?
                                DashboardGraphFragment)?.setProgressVisible(false)
                        (tabAdapter?.getPageAt(position) as? DashboardGraphFragment)?.setupDashboard(
                            tabTitleGraph[position],
                            dashboardItems,
                            position
                        )
                    }
                }
            } else {
                (tabAdapter?.getPageAt(position) as? DashboardGraphFragment)?.showNoData()
                (tabAdapter?.getPageAt(position) as?
                        DashboardGraphFragment)?.setProgressVisible(false)
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }


    /**
     * Turns the three expense amounts into fractions of the total and picks end-rounded
     * backgrounds for the bars. When one amount is zero, the share the others leave free is split
     * between them. Each fraction then becomes a bar's horizontal weight.
     */
    private fun updateExpenseBars() {
        var fuelPct  = percentOfExpense(dashboardItems.expense?.fuel!!)
        var serviceExpense = percentOfExpense(dashboardItems.expense?.service!!)
        var renewalExpense = percentOfExpense(dashboardItems.expense?.renewal!!)

        requireView().findViewById<ConstraintLayout>(ViewIds.panelGraph).visibility = View.VISIBLE

        val fuelBar = requireView().findViewById<View>(ViewIds.viewFuel)
        val serviceBar = requireView().findViewById<View>(ViewIds.viewService)
        val renewalBar = requireView().findViewById<View>(ViewIds.viewRenewal)

        when {
            // All 3 present
            fuelPct > 0 && serviceExpense > 0 && renewalExpense > 0 -> {
                fuelBar.setBackgroundResource(R.drawable.bg_fuel_left)
                serviceBar.setBackgroundResource(R.drawable.bg_service_middle)
                renewalBar.setBackgroundResource(R.drawable.bg_renewal_right)
            }

            // Fuel missing
            fuelPct == 0.0 && serviceExpense > 0 && renewalExpense > 0 -> {
                fuelBar.setBackgroundResource(R.drawable.bg_fuel_left)
                serviceBar.setBackgroundResource(R.drawable.bg_service_left)
                renewalBar.setBackgroundResource(R.drawable.bg_renewal_right)

                // The balance is whatever the two present fractions leave free. For example, total
                // 1000 with service 300 and renewal 100 gives 0.3 and 0.1, a balance of 0.6, and
                // weights of 0.6 and 0.4.
                val balance = 1.0 - (serviceExpense + renewalExpense)
                serviceExpense += balance / 2
                renewalExpense += balance / 2
            }

            // Service missing
            fuelPct > 0 && serviceExpense == 0.0 && renewalExpense > 0 -> {
                fuelBar.setBackgroundResource(R.drawable.bg_fuel_left)
                serviceBar.setBackgroundResource(R.drawable.bg_service_right)
                renewalBar.setBackgroundResource(R.drawable.bg_renewal_right)

                val balance = 1.0 - (fuelPct + renewalExpense)
                fuelPct += balance / 2
                renewalExpense += balance / 2
            }

            // Renewal missing
            fuelPct > 0 && serviceExpense > 0 && renewalExpense == 0.0 -> {
                fuelBar.setBackgroundResource(R.drawable.bg_fuel_left)
                serviceBar.setBackgroundResource(R.drawable.bg_service_right)
                renewalBar.setBackgroundResource(R.drawable.bg_renewal_right)

                val balance = 1.0 - (fuelPct + serviceExpense)
                fuelPct += balance / 2
                serviceExpense += balance / 2
            }

            // Only renewal available
            fuelPct == 0.0 && serviceExpense == 0.0 && renewalExpense > 0 -> {
                fuelBar.setBackgroundResource(R.drawable.bg_fuel_left)
                serviceBar.setBackgroundResource(R.drawable.bg_service_full)
                renewalBar.setBackgroundResource(R.drawable.bg_renewal_full)
                renewalExpense = 1.0
            }

            // Only service available
            fuelPct == 0.0 && serviceExpense > 0 && renewalExpense == 0.0 -> {
                fuelBar.setBackgroundResource(R.drawable.bg_fuel_left)
                serviceBar.setBackgroundResource(R.drawable.bg_service_full)
                renewalBar.setBackgroundResource(R.drawable.bg_renewal_full)
                serviceExpense = 1.0
            }

            // Only fuel available
            fuelPct > 0 && serviceExpense == 0.0 && renewalExpense == 0.0 -> {
                fuelBar.setBackgroundResource(R.drawable.bg_fuel_full)
                serviceBar.setBackgroundResource(R.drawable.bg_service_full)
                renewalBar.setBackgroundResource(R.drawable.bg_renewal_full)
                fuelPct = 1.0
            }

            // Nothing
            else -> {
                requireView().findViewById<ConstraintLayout>(ViewIds.panelGraph).visibility = View.INVISIBLE
            }
        }

        // Apply widths
        (fuelBar.layoutParams as ConstraintLayout.LayoutParams).apply {
            // Reassigning layoutParams makes the view lay itself out again with the new weight, so
            // the bars update without any other call.
            horizontalWeight = fuelPct.toFloat()
            fuelBar.layoutParams = this
        }

        (serviceBar.layoutParams as ConstraintLayout.LayoutParams).apply {
            horizontalWeight = serviceExpense.toFloat()
            serviceBar.layoutParams = this
        }

        (renewalBar.layoutParams as ConstraintLayout.LayoutParams).apply {
            horizontalWeight = renewalExpense.toFloat()
            renewalBar.layoutParams = this
        }
    }


    companion object {
    }
}
