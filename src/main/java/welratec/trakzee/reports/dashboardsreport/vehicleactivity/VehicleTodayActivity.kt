/*
 * Shows one category of today's vehicle activity durations in a searchable list. initViews reads
 * the activity type and toolbar title from the launching intent and builds the adapter with that
 * type. It then calls loadData, which fetches the activity item for the session user on an IO
 * thread and handles the reply on the main thread. updateItems picks the duration list that
 * matches activityType and hands it to the adapter. The search menu's listener passes each query
 * to the adapter's filter.
 */
package welratec.trakzee.reports.dashboardsreport.vehicleactivity

import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.VehicleActivityAdapter
import app.network.ApiResponse
import com.dlsagroinfraventure.dlstracker.R
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_vehicle_today.*
import welratec.trakzee.models.VehicleTodayActivityItem
import welratec.trakzee.widget.BaseActivity

class VehicleTodayActivity : BaseActivity() {

    private lateinit var searchView: SearchView
    private lateinit var adapter: VehicleActivityAdapter
    /**
     * Chooses the list updateItems shows: 0 running, 1 idle, 2 stop, 3 inactive. It comes from the
     * intent extra and defaults to 0.
     */
    private var activityType: Int = 0
    /**
     * Holds the latest search text given to the adapter filter; updateItems does not pass it again
     * when new data arrives.
     */
    private var searchQuery: String? = null

    /** Durations for the selected activity type */
    private var durationItems: ArrayList<VehicleTodayActivityItem.ObjectDuration> = ArrayList()

    /**
     * A type outside 0 to 3 keeps the current list, so activityType 5 leaves the initial empty
     * list in place.
     */
    private fun updateItems(item: VehicleTodayActivityItem) {
        durationItems = when (activityType) {
            0 -> item.running
            1 -> item.idle
            2 -> item.stop
            3 -> item.inactive
            else -> durationItems
        }

        // Posting to the RecyclerView defers setItem until the view's message queue runs.
        rvVehicleActivity.post {
            adapter.setItem(durationItems)
        }
    }



    private fun setApiCallingViews() {
        showLoading()
    }

    private fun resetApiCallingViews() {
        hideLoading()
    }

    /**
     * Without connectivity no request is made and the list stays as it is. Loading is hidden in
     * both onNext and onError, so the indicator clears on either outcome. A failed response or one
     * with null data only hides loading and leaves the list untouched.
     */
    private fun loadData() {
        if (isInternetAvailable()) {
            setApiCallingViews()
            apiService.getVehicleTodayActivity(sessionHelper.userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ApiResponse<VehicleTodayActivityItem>> {
                    override fun onComplete() {}

                    override fun onSubscribe(d: io.reactivex.disposables.Disposable) {}

                    override fun onError(e: Throwable) {
                        resetApiCallingViews()
                    }

                    override fun onNext(response: ApiResponse<VehicleTodayActivityItem>) {
                        resetApiCallingViews()
                        if (response.isSuccess) {
                            response.data?.let {
                                updateItems(it)
                            }
                        }
                    }
                })
        } else {
            showNoInternet()
        }
    }




    /**
     * Order matters here. activityType must be read before the adapter is built, because the
     * adapter receives it at construction. The lateinit adapter must also exist before loadData,
     * because updateItems uses it.
     */
    private fun initViews() {
        setupToolbar()

        if (intent.extras != null) {
            setToolbarTitle(intent.getStringExtra("toolbarTitle") ?: "")
            // Read only when extras exist; otherwise activityType stays 0.
            activityType = intent.getIntExtra("vehicleActivityType", 0)
        }

        toolbar!!.setNavigationOnClickListener {
            onBackPressed()
        }

        adapter = VehicleActivityAdapter(this, activityType)
        rvVehicleActivity.layoutManager = LinearLayoutManager(this)
        rvVehicleActivity.adapter = adapter

        // base call
        loadData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vehicle_today)
        initViews()
    }

    /**
     * The search field stretches to full width and loses its plate background. The close button's
     * click handler is replaced with one that only clears the text.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)
        val searchMenuItem = menu!!.findItem(R.id.menu_search)
        searchView = searchMenuItem.actionView as SearchView
        searchView.maxWidth = Integer.MAX_VALUE
        searchView.queryHint = getString(R.string.search)
        searchView.setOnQueryTextListener(QueryTextListener())

        val searchPlate = searchView.findViewById(androidx.appcompat.R.id.search_plate) as View?
        searchPlate?.background = null

        val searchClose = searchView.findViewById(androidx.appcompat.R.id.search_close_btn) as ImageView?
        searchClose?.setOnClickListener {
            // Setting an empty query fires onQueryTextChange, which runs the adapter filter with
            // an empty string.
            searchView.setQuery("", false) //Setting the value so it is cleared
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Both callbacks filter the adapter with the same text. Submit also clears focus from the
     * search view. Returning true marks each event as handled.
     */
    private inner class QueryTextListener : SearchView.OnQueryTextListener {
        override fun onQueryTextChange(newText: String): Boolean {
            searchQuery = newText
            adapter.filter.filter(searchQuery)
            return true
        }

        override fun onQueryTextSubmit(query: String): Boolean {
            searchQuery = query
            adapter.filter.filter(searchQuery)
            searchView.clearFocus()
            return true
        }
    }

}
