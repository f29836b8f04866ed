/*
 * Hosts the main screen: a five-tab bottom bar, a side drawer for report and setting entries, and
 * a frame that holds the dashboard, live-tracking and object-status fragments. onCreate creates
 * the two view models and calls setupViews. setupViews builds the tab views and both drawer
 * adapters, handles the launch extras, and starts background requests whose results are stored by
 * the mapper classes and setGeofences. It also observes local violation rows to start or stop
 * ParkingService. Tabs 0 to 2, drawer items, the profile view and the initial tab all go through
 * openScreen, which either swaps in a fragment or starts another activity by screen id. Results
 * come back to onActivityResult under request codes 1001, 6006 and 2001, and the last created
 * activity is kept in a static field.
 */
package welratec.trakzee.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dlsagroinfraventure.dlstracker.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;
import com.welratec.report.detail.widget.CustomToolbar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ui.ids.ViewIds;
import app.core.adapter.ReportDrawerAdapter;
import app.core.adapter.SettingDrawerAdapter;
import app.dashboard.DashboardFragment;
import app.dashboard.LiveTrackingFragment;
import app.core.dashboard.SummaryFragment;
import app.network.ApiResponse;
import app.core.observer.ResponseObserver;
import app.core.viewmodel.AlertViewModel;
import app.core.viewmodel.TrackingViewModel;

import welratec.trakzee.extra.ForegroundBackgroundListener;
import welratec.trakzee.extra.ReportKeys;
import welratec.trakzee.extra.VTSApplication;
import welratec.trakzee.main.parkingmode.ParkingService;
import welratec.trakzee.models.DrawerItem;
import welratec.trakzee.models.GeofenceDataBean;
import welratec.trakzee.models.LiveTrackingItems;
import welratec.trakzee.reports.ReportActivity;
import welratec.trakzee.reports.dashboard.ObjectStatusFragment;
import welratec.trakzee.roomdatabase.entity.ViolationEntity;
import welratec.trakzee.util.DialogUtils;
import welratec.trakzee.util.FragmentUtil;
import welratec.trakzee.widget.BaseActivity;
import welratec.trakzee.widget.BaseReportFragment;
import welratec.trakzee.widget.VehicleTooltipPopup;

public final class BottomNavigationActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, ReportDrawerAdapter.Listener, SettingDrawerAdapter.Listener {


    /**
     * Log tag; TrackingAliveLogger reads it through getTag.
     */
    private static final String TAG = BottomNavigationActivity.class.getSimpleName();

    /**
     * Holder whose getActivity returns the static instance set in onCreate.
     */
    public static final Companion Companion = new Companion(null);

    public static final String getTag() {
        return TAG;
    }

    /**
     * Views built by addSelectedTab, where index i belongs to tab position i; updateTabIcons puts
     * one of them on the chosen tab.
     */
    private ArrayList<View> selectedTabViews = new ArrayList<>();

    /**
     * Views every tab starts with, indexed like selectedTabViews; each tab that is not chosen
     * shows its view from this list.
     */
    private ArrayList<View> unselectedTabViews = new ArrayList<>();

    /**
     * Parallel to unselectedIcons and tabTitles by tab position. Its length (5) sets how many
     * times setupTabs, addBottomTabs and updateTabIcons loop, so all three arrays must keep the
     * same length.
     */
    private final int[] selectedIcons = new int[]{R.drawable.ic_home_select,
            R.drawable.ic_tracking_select,
            R.drawable.ic_object_status_select,
            R.drawable.ic_report_select,
            R.drawable.ic_setting_select};

    private final int[] unselectedIcons = new int[]{R.drawable.ic_home_unselect,
            R.drawable.ic_tracking_unselect,
            R.drawable.ic_object_status_unselect,
            R.drawable.ic_report_unselect,
            R.drawable.ic_setting_unselect};

    private final int[] tabTitles = new int[]{R.string.LIVE_TRACKING,
            R.string.NOTIFICATION,
            R.string.OBJECT_STATUS,
            R.string.REPORTS,
            R.string.SETTINGS};

    private ReportDrawerAdapter reportAdapter;
    private SettingDrawerAdapter settingAdapter;
    /**
     * Set by the first back press and cleared 2000 ms later; a second press while it is true exits
     * through the default back handling.
     */
    private boolean exitPending;
    private TrackingViewModel trackingViewModel;
    private AlertViewModel alertViewModel;
    private AppUpdateManager updateManager;

    /**
     * Map from view id to View, filled lazily by findCachedViewById.
     */
    private HashMap viewCache;

    /**
     * Click handler for the profile view, wired in setupViews. It opens screen "009900", which
     * openScreen sends to SettingsActivity; any other view id is ignored.
     */
    public final void onClick$app_dlstrackerRelease(View view) {
        if (view.getId() == R.id.viewProfile) {
            openScreen("009900", "");
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bottom_navigation);

        statusBar().apply();
        // Published before setupViews, so getInstance and Companion.getActivity return this
        // activity from here on.
        instance = this;

        getLifecycle().addObserver(new ForegroundBackgroundListener(this));

        // Both view models come from ViewModelProviders scoped to this activity.
        trackingViewModel = ViewModelProviders.of(this).get(TrackingViewModel.class);
        alertViewModel = ViewModelProviders.of(this).get(AlertViewModel.class);

        TrackingViewModel trackingViewModel = this.trackingViewModel;
        if (trackingViewModel != null) {
            // The alive flag is only logged, through TrackingAliveLogger; a null view model or
            // LiveData skips observing.
            LiveData<Boolean> aliveLiveData = trackingViewModel.getTrackingAliveData();
            if (aliveLiveData != null) {
                aliveLiveData.observe(this, TrackingAliveLogger.INSTANCE);
            }
        }

        setupViews();
    }

    public final void setupViews() {
        // Every lookup here goes through the view cache. These ids must exist in
        // activity_bottom_navigation, or the calls below fail on null.
        TextView tvUserName = (AppCompatTextView) findCachedViewById(ViewIds.tvUserName);
        tvUserName.setText(getSessionHelper().getUserName());
        VTSApplication.getInstance().applyTimeZone();
        VTSApplication.getInstance().createLoader(this);

        // Both lists are recreated because addSelectedTab and addUnselectedTab append; refilling
        // old lists would shift the views away from their tab positions.
        selectedTabViews = new ArrayList<>();
        unselectedTabViews = new ArrayList<>();
        // TabLayout selects the first tab it receives. The listener is added only afterwards, so
        // no screen opens yet; selectInitialTab handles that case.
        setupTabs();

        ((TabLayout) findCachedViewById(ViewIds.bottomTabLayout)).addOnTabSelectedListener(this);
        RecyclerView rvReportDrawer = (RecyclerView) findCachedViewById(ViewIds.rvReportDrawer);
        rvReportDrawer.setLayoutManager(new LinearLayoutManager(this));
        // The activity implements both adapters' Listener interfaces, so item clicks arrive in
        // onReportItemClick and onSettingItemClick.
        reportAdapter = new ReportDrawerAdapter(this, this);
        rvReportDrawer.setAdapter(reportAdapter);
        RecyclerView rvSettingDrawer = (RecyclerView) findCachedViewById(ViewIds.rvSettingDrawer);
        rvSettingDrawer.setLayoutManager(new LinearLayoutManager(this));
        settingAdapter = new SettingDrawerAdapter(this, this);
        rvSettingDrawer.setAdapter(settingAdapter);


        Intent intent = getIntent();
        // Launch extras are handled before the prefetches start; in the usual case this selects
        // the initial tab and opens its screen.
        handleIntentExtras(intent);
        // Each of these four requests runs only when online and otherwise calls showNoInternet. An
        // offline start can therefore call it up to four times.
        loadSpinnerItems();
        loadTireBrands();
        loadGeofences();
        observeLocalObjects();
        loadFilterItems();
        findCachedViewById(ViewIds.viewProfile).setOnClickListener(new View.OnClickListener() {


            @Override
            public final void onClick(View view) {

                // Only the profile view uses this listener.
                onClick$app_dlstrackerRelease(view);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Called when the running activity receives a new intent; the same extras logic runs again
        // without rebuilding the views.
        handleIntentExtras(intent);
    }

    /**
     * Mirrors the violation table into the session's parking ids and JSON data. ParkingService is
     * started while any rows exist and stopped once the table is empty.
     */
    private final void observeLocalObjects() {
        getDatabase().violationDao().getAllViolations().observe(this, new Observer<List<ViolationEntity>>() {


            @Override
            public final void onChanged(List<ViolationEntity> violations) {
                // A null or empty list clears the stored data and stops the service.
                if (violations != null && !violations.isEmpty()) {
                        // Example: rows with object ids 12 and 15 give the ids ["12","15"] and a
                        // JSON array of two objects. In each object, object_id, lat and lon are
                        // stored as strings and imei_no as returned.
                        ArrayList<String> objectIds = new ArrayList<>();
                        JSONArray array = new JSONArray();
                        try {
                            for (ViolationEntity violation : violations) {
                                objectIds.add(String.valueOf(violation.getObjectId()));
                                JSONObject item = new JSONObject();
                                item.put("object_id", String.valueOf(violation.getObjectId()));
                                item.put("lat", String.valueOf(violation.getLat()));
                                item.put("lon", String.valueOf(violation.getLon()));
                                item.put("imei_no", violation.getImeiNo());
                                array.put(item);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        getSessionHelper().setParkingObjectIds(objectIds);
                        getSessionHelper().setParkingObjectData(array.toString());
                        // The status flag is set before the service starts, and the else branch
                        // checks it so a stop is only attempted once.
                        getSessionHelper().setServiceStatus(true);
                        // Runs on every change that has rows, so the service start call repeats as
                        // the table changes.
                        startParkingService();
                } else {
                    if (getSessionHelper().isServiceStatus()) {
                        // The ids list is cleared in place through the getter, and the JSON data
                        // is emptied before the service stops.
                        getSessionHelper().getParkingObjectIds().clear();
                        getSessionHelper().setParkingObjectData("");
                        stopParkingService();
                        getSessionHelper().setServiceStatus(false);
                    }

                }

            }
        });

    }

    /**
     * Fetches filter items, which FilterResponseMapper stores in VTSApplication; a failed call
     * becomes an empty response through EmptyFilterFallback. The chain is subscribed with no
     * consumer, so nothing comes back to this screen, and the work runs on the io scheduler.
     */
    private final void loadFilterItems() {
        if (isInternetAvailable()) {
            getApiService().getFilterItems(getSessionHelper().getUserId()).onErrorReturn(EmptyFilterFallback.INSTANCE).flatMap(FilterResponseMapper.INSTANCE).subscribeOn(Schedulers.io()).subscribe();
        } else {
            showNoInternet();
        }
    }

    private final void loadGeofences() {

        if (isInternetAvailable()) {
            // Geofences are delivered on the main thread and passed to setGeofences. Null data
            // leaves the current geofences as they are, and any exception there is only printed.
            getApiService().getGeofences(getSessionHelper().getUserId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver<ApiResponse<ArrayList<GeofenceDataBean>>>(this) {

                @Override
                public void onSuccess(ApiResponse<ArrayList<GeofenceDataBean>> response) {
                    try {
                        ArrayList<GeofenceDataBean> list = response.getData();
                        if (list != null) {
                            setGeofences(list);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            showNoInternet();
        }

    }

    /**
     * Called when the live-tracking screen opens; non-null data is set on trackingViewModel.
     * Unlike the other loaders, it shows nothing when offline.
     */
    private final void loadLiveTracking() {

        if (isInternetAvailable()) {
            getApiService().getLiveTracking(getSessionHelper().getUserId(),
                    "", "", "", "",
                    "", "flitrackpro")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResponseObserver<ApiResponse<LiveTrackingItems>>(this) {
                        @Override
                        public void onSuccess(ApiResponse<LiveTrackingItems> response) {
                            LiveTrackingItems items = response.getData();
                            if (items != null) {
                                TrackingViewModel trackingViewModel = BottomNavigationActivity.this.trackingViewModel;
                                if (trackingViewModel != null) {
                                    trackingViewModel.setTrackingItems(items);
                                }
                            }

                        }
                    });
        }

    }

    /**
     * Same pattern as loadFilterItems: errors become an empty response, and
     * TireBrandResponseMapper marks the brands and stores them.
     */
    private final void loadTireBrands() {

        if (isInternetAvailable()) {
            getApiService().getTireBrands(getSessionHelper().getUserId())
                    .onErrorReturn(EmptyTireBrandFallback.INSTANCE)
                    .flatMap(TireBrandResponseMapper.INSTANCE)
                    .subscribeOn(Schedulers.io())
                    .subscribe();
        } else {
            showNoInternet();
        }

    }

    /**
     * Spinner items go through SpinnerResponseMapper, which marks each item checked and stores the
     * list in VTSApplication.
     */
    private final void loadSpinnerItems() {

        if (isInternetAvailable()) {
            getApiService().getSpinnerItems(getSessionHelper().getUserId()).onErrorReturn(EmptySpinnerFallback.INSTANCE).flatMap(SpinnerResponseMapper.INSTANCE).subscribeOn(Schedulers.io()).subscribe();
        } else {
            showNoInternet();
        }


    }

    /**
     * Both view sets are built for each index before any tab is added, because addBottomTabs reads
     * unselectedTabViews by index. Without a tab layout, nothing is built.
     */
    private final void setupTabs() {
        if ((TabLayout) findCachedViewById(ViewIds.bottomTabLayout) != null) {
            int size = selectedIcons.length;
            for (int i = 0; i < size; i++) {
                addSelectedTab(i);
                addUnselectedTab(i);
            }
            addBottomTabs();
        }

    }

    private final void addBottomTabs() {
        // Every tab starts with its unselected view; the look of a tab changes only through
        // updateTabIcons.
        int size = selectedIcons.length;
        for (int i = 0; i < size; i++) {
            TabLayout.Tab tab = ((TabLayout) findCachedViewById(ViewIds.bottomTabLayout)).newTab();
            tab.setCustomView(unselectedTabViews.get(i));
            ((TabLayout) findCachedViewById(ViewIds.bottomTabLayout)).addTab(tab);
        }

    }

    private final void addSelectedTab(int i) {
        // Inflated with no parent, so the view can later be attached as a tab's custom view. The
        // title is set but hidden, leaving only the icon.
        View tabView = LayoutInflater.from(this).inflate(R.layout.lay_selected_tab_icon, (ViewGroup) null);
        TextView tvTabTitle = (TextView) tabView.findViewById(R.id.tv_tab_title);
        tvTabTitle.setText(tabTitles[i]);
        tvTabTitle.setVisibility(View.GONE);

        ImageView imgIcon = (ImageView) tabView.findViewById(R.id.iv_tab_icon);
        imgIcon.setImageResource((int) selectedIcons[i]);

        selectedTabViews.add(tabView);
    }

    private final void addUnselectedTab(int i) {
        // Same as addSelectedTab, but with the unselected layout and icon.
        View tabView = LayoutInflater.from(this).inflate(R.layout.lay_unselected_tab_icon, null);
        TextView tvTabTitle = (TextView) tabView.findViewById(R.id.tv_tab_title);
        tvTabTitle.setText(tabTitles[i]);
        tvTabTitle.setVisibility(View.GONE);
        ImageView imgIcon = (ImageView) tabView.findViewById(R.id.iv_tab_icon);
        imgIcon.setImageResource((int) unselectedIcons[i]);

        unselectedTabViews.add(tabView);
    }

    // The start-up screen stored in the preferences decides the first selected tab.
    private final void selectInitialTab() {
        TabLayout.Tab tab;
        TabLayout bottomTabLayout = (TabLayout) findCachedViewById(ViewIds.bottomTabLayout);
        String startUpPosition = getSessionHelper().getStartUpPosition();
        // A hash match is confirmed with equals. "2347" selects tab 2, "2032" selects tab 1, and
        // any other value, including one whose hash collides, selects tab 0.
        switch (startUpPosition.hashCode()) {
            case 1540228:
                if (startUpPosition.equals("2347")) {
                    tab = bottomTabLayout.getTabAt(2);
                    break;
                }
                tab = bottomTabLayout.getTabAt(0);
                break;
            case 1537309:
                if (startUpPosition.equals("2032")) {
                    tab = bottomTabLayout.getTabAt(1);
                    break;
                }
                tab = bottomTabLayout.getTabAt(0);
                break;
            default:
                tab = bottomTabLayout.getTabAt(0);
                break;
        }
        // Tab 0 is usually already selected here because TabLayout selects its first tab, and
        // select() on a selected tab does not call onTabSelected.
        if (tab != null) {
            // Selecting the tab fires the listener; an already selected tab gets the handler called
            // directly, so the screen opens either way.
            if (tab.isSelected()) {
                onTabSelected(tab);
            } else {
                tab.select();
            }
        }
    }

    /**
     * An index outside 0 to 4 gives a null tab, and nothing happens.
     */
    private final void selectTab(int i) {
        TabLayout.Tab tab = ((TabLayout) findCachedViewById(ViewIds.bottomTabLayout)).getTabAt(i);
        if (tab != null) {
            tab.select();
        }
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Back-stack entries are popped first. Only with an empty back stack does exiting need a
        // second press within 2000 ms.
        if (fragmentManager.getBackStackEntryCount() > 0 || exitPending) {
            super.onBackPressed();
            return;
        }
        exitPending = true;
        showMessage(getString(R.string.back_again_exit));
        new Handler().postDelayed(new Runnable() {

            @Override
            public final void run() {
                // Clears the flag so a later single press shows the message again.
                exitPending = false;
            }
        }, 2000);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tabs 0 to 2 open a screen and close the drawer. Tabs 3 and 4 fill the drawer with report
        // or setting entries and slide it in.
        if ((TabLayout) findCachedViewById(ViewIds.bottomTabLayout) != null) {
            statusBar().setColor(this, R.color.colorPrimary);
            switch (tab.getPosition()) {
                case 0:
                    openScreen("2323", ReportKeys.shared.getDashboardTag());
                    break;
                case 1:
                    openScreen("2032", ReportKeys.shared.getLiveTrackingTag());
                    break;
                case 2:
                    openScreen("2347", ReportKeys.shared.getObjectStatusTag());
                    break;
                case 3:
                    showReportDrawer();
                    setDrawerVisible(true);
                    break;
                case 4:
                    showSettingDrawer();
                    setDrawerVisible(true);
                    break;
            }
            // Set for every tab, including the drawer tabs, which open no screen yet.
            getSessionHelper().setSubAction("From Tree");
            View viewShadow = findCachedViewById(ViewIds.viewShadow);
            viewShadow.setVisibility(View.VISIBLE);
            if (tab.getPosition() != 3 && tab.getPosition() != 4) {
                setDrawerVisible(false);
            }

            // Swaps the tab views so the chosen tab shows its selected icon.
            updateTabIcons(tab.getPosition());
            CustomToolbar toolbar = (CustomToolbar) findCachedViewById(ViewIds.toolbar);
            toolbar.setTitle(getString(tab.getPosition() == 4 ? R.string.SETTINGS : R.string.REPORTS));
        }
    }


    /**
     * Tapping the chosen tab again does nothing; selectInitialTab calls onTabSelected itself for
     * that case.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }


    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    /**
     * Each tab's custom view is first set to null and then replaced. The tab at index i gets its
     * view from selectedTabViews, and every other tab gets its view from unselectedTabViews. For
     * example, i = 2 marks only the object-status tab as selected.
     */
    private final void updateTabIcons(int i) {
        int size = selectedIcons.length;
        for (int j = 0; j < size; j++) {
            TabLayout.Tab tab = ((TabLayout) findCachedViewById(ViewIds.bottomTabLayout)).getTabAt(j);
            if ((TabLayout) findCachedViewById(ViewIds.bottomTabLayout) != null) {
                if (tab != null) {
                    tab.setCustomView((View) null);
                }

                if (j == i) {
                    if (tab != null) {
                        tab.setCustomView(selectedTabViews.get(j));
                    }

                } else if (tab != null) {
                    tab.setCustomView(unselectedTabViews.get(j));
                }
            }

        }

    }


    /**
     * Shows the profile panel and the setting list, then rebuilds the list from VTSApplication's
     * settings drawer data in map order, filtered by the session's screen rights.
     */
    private final void showSettingDrawer() {
        ((RecyclerView) findCachedViewById(ViewIds.rvReportDrawer)).setVisibility(View.GONE);
        ((ConstraintLayout) findCachedViewById(ViewIds.panelSettingDrawer)).setVisibility(View.VISIBLE);
        ((ConstraintLayout) findCachedViewById(ViewIds.panelProfile)).setVisibility(View.VISIBLE);
        ArrayList<DrawerItem> items = new ArrayList<>();
        LinkedHashMap<String, String> map = VTSApplication.getInstance().getSettingsDrawerData();
        for (String key : map.keySet()) {
            // These rights are added on every loop pass before the check. Keys 1200, 1206 and
            // 001110, and also 2041 unless the selected project id is 48, therefore always pass
            // it.
            getSessionHelper().getScreenRights().add("1200");
            getSessionHelper().getScreenRights().add("1206");
            getSessionHelper().getScreenRights().add("001110");
            if (getSessionHelper().getSelectedProjectId() != 48) {
                getSessionHelper().getScreenRights().add("2041");
            }

            // Entries without a screen right are listed only when their value is empty or the parking tag.
            if (!getSessionHelper().getScreenRights().contains(key)
                    && !StringsKt.equals(map.get(key), "", true)
                    && !StringsKt.equals(map.get(key), ReportKeys.shared.getParkingTag(), true)) {
                continue;
            }
            // A key whose value is null gives no item, even if it passed the check.
            DrawerItem item = null;
            String it = map.get(key);
            if (it != null) {
                item = new DrawerItem(key, it);
            }
            if (item != null) {
                items.add(item);
            }
        }
        // Only an empty map hides the panel; a map whose entries are all filtered out still shows
        // it, with an empty list.
        if (map.size() == 0) {
            ((ConstraintLayout) findCachedViewById(ViewIds.panelSettingDrawer)).setVisibility(View.GONE);
        }
        CustomToolbar toolbar = (CustomToolbar) findCachedViewById(ViewIds.toolbar);
        toolbar.setTitle(getString(R.string.SETTINGS));

        SettingDrawerAdapter settingDrawerAdapter = settingAdapter;
        if (settingDrawerAdapter != null) {
            settingDrawerAdapter.setItems(items);
        }

    }

    /**
     * Report entries appear only when their key is one of the session's screen rights; the order
     * follows the map.
     */
    private final void showReportDrawer() {
        ((RecyclerView) findCachedViewById(ViewIds.rvReportDrawer)).setVisibility(View.VISIBLE);
        ((ConstraintLayout) findCachedViewById(ViewIds.panelSettingDrawer)).setVisibility(View.GONE);
        ((ConstraintLayout) findCachedViewById(ViewIds.panelProfile)).setVisibility(View.GONE);
        ArrayList<DrawerItem> items = new ArrayList<>();
        LinkedHashMap<String, String> map = VTSApplication.getInstance().getReportsDrawerData();
        for (String key : map.keySet()) {
            if (getSessionHelper().getScreenRights().contains(key)) {
                DrawerItem item = null;

                String it = map.get(key);
                if (it != null) {
                    item = new DrawerItem(key, it);
                }
                if (item != null) {
                    items.add(item);
                }
            }
        }

        CustomToolbar toolbar = (CustomToolbar) findCachedViewById(ViewIds.toolbar);
        toolbar.setTitle(getString(R.string.REPORTS));

        ReportDrawerAdapter reportDrawerAdapter = reportAdapter;
        if (reportDrawerAdapter != null) {
            reportDrawerAdapter.setItems(items);
        }

    }

    private final void setDrawerVisible(boolean visible) {
        // The slide-in or slide-out animation is chosen first. It only starts when the visibility
        // actually changes, so repeated calls with the same value do nothing.
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), (visible ? R.anim.fab_slide_in_from_right : R.anim.fab_slide_out_to_right));
        if (visible) {
            FrameLayout drawerLayout = (FrameLayout) findCachedViewById(ViewIds.drawerLayout);
            if (drawerLayout.getVisibility() != View.VISIBLE) {
                drawerLayout.startAnimation(animation);
                drawerLayout.setVisibility(View.VISIBLE);
            }

        } else {
            FrameLayout drawerLayout = (FrameLayout) findCachedViewById(ViewIds.drawerLayout);
            if (drawerLayout.getVisibility() != View.GONE) {
                drawerLayout.startAnimation(animation);
                drawerLayout.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onReportItemClick(DrawerItem drawerItem, int position) {
        openDrawerItem(drawerItem);
    }


    @Override
    public void onSettingItemClick(DrawerItem drawerItem, int position) {
        openDrawerItem(drawerItem);
    }

    /**
     * Both drawers use this method; an offline click shows the no-internet message and opens
     * nothing.
     */
    private final void openDrawerItem(DrawerItem drawerItem) {
        if (isInternetAvailable()) {
            openScreen(drawerItem.getScreenId(), drawerItem.getTag());
            getSessionHelper().setSubAction("From Tree");
        } else {
            showNoInternet();
        }
    }

    // Dashboard screens are shown as fragments, setting screens open SettingsActivity and all others ReportActivity.
    private final void openScreen(String screenId, String screenTag) {
        // Only the fragment cases set this. Activity cases leave it null, so the delayed fragment
        // swap below is skipped.
        BaseReportFragment screenFragment = null;
        // break screenSelection skips the ReportActivity start at the end of the block. A null id,
        // or any id not listed, reaches that start; "2326" from checkAppUpdate is one example.
        screenSelection:
        {
            if (screenId != null) {
                switch (screenId) {
                    case "2032":
                        screenFragment = new LiveTrackingFragment();
                        // The live-tracking request starts together with the screen, and its data
                        // lands in trackingViewModel.
                        loadLiveTracking();
                        break screenSelection;
                    case "2323":
                        if (StringsKt.equals("trakzee", "vor", true)) {
                            screenFragment = new DashboardFragment();
                            break screenSelection;
                        }

                        // User levels 1 to 3 get SummaryFragment; any other level gets
                        // DashboardFragment.
                        switch (getSessionHelper().getUserLevel()) {
                            case 1:
                            case 2:
                            case 3:
                                screenFragment = new SummaryFragment();
                                break;
                            default:
                                screenFragment = new DashboardFragment();
                                break;
                        }
                        break screenSelection;
                    case "2347":
                        if (StringsKt.equals("trakzee", "vor", true)) {
                            screenFragment = new ObjectStatusFragment();
                        } else {
                            screenFragment = new ObjectStatusFragment();
                        }
                        break screenSelection;
                    case "001100":
                    case "002200":
                    case "002210":
                    case "003300":
                    case "004400":
                    case "005500":
                    case "007700":
                    case "009900":
                        // Request code 6006 returns the result to onActivityResult, which on
                        // RESULT_OK reloads geofences and filters and rebuilds an open drawer.
                        startActivityForResult((new Intent(this, SettingsActivity.class)).putExtra(ReportKeys.shared.getPositionTag(), screenId), 6006);
                        break screenSelection;
                }
            }
            startActivity((new Intent(this, ReportActivity.class)).putExtra("screenId", screenId).putExtra("screenTag", screenTag));
        }
        // The tag names the fragment passed to replaceFragment. An empty tag, compared ignoring
        // case, skips the swap even when a fragment was created. The swap runs 300 ms later on the
        // frame container's handler.
        if (screenFragment != null && !StringsKt.equals(screenTag, "", true)) {
            BaseReportFragment fragment = screenFragment;
            ((FrameLayout) findCachedViewById(ViewIds.frameContainer)).postDelayed((Runnable) (new Runnable() {

                @Override
                public final void run() {
                    FragmentUtil.Companion utilHelper = FragmentUtil.Companion;
                    FragmentManager supportFragmentManager = getSupportFragmentManager();
                    utilHelper.replaceFragment(supportFragmentManager, fragment, R.id.frameContainer, screenTag, false);
                }
            }), ((long) 300));
        }

    }

    /**
     * Returns the view for id i, looking it up once and reusing it afterwards. A view that is not
     * found is stored as null, so it is looked up again on the next call.
     */
    public View findCachedViewById(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            viewCache.put(i, view);
        }
        return view;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean accepted = true;
        // Request code 1001 is the update flow started by checkAppUpdate. Result code 1 shows a
        // server error message, and the activity finishes for every result.
        if (requestCode == 1001) {
            if (resultCode == 1) {
                showMessage(getString(R.string.oops_something_wrong_server));
            }
            finish();
        } else if (requestCode == 6006) {
            if (resultCode == RESULT_OK) {
                loadGeofences();
                loadFilterItems();
                TabLayout bottomTabLayout = (TabLayout) findCachedViewById(ViewIds.bottomTabLayout);
                // Rebuilds the setting or report drawer if tab 4 or tab 3 is still selected.
                if (bottomTabLayout.getSelectedTabPosition() == 4) {
                    showSettingDrawer();
                } else if (bottomTabLayout.getSelectedTabPosition() == 3) {
                    showReportDrawer();
                }
            }
        } else if (requestCode == 2001) {
            AlertViewModel alertViewModel = this.alertViewModel;
            MutableLiveData<Boolean> alertStatus = alertViewModel != null ? alertViewModel.getAlertStatus() : null;
            // accepted stays true only for a negative result code, such as RESULT_OK (-1).
            // RESULT_CANCELED (0) and any positive code post false. postValue hands the value to
            // the main thread.
            if (resultCode >= 0) {
                accepted = false;
            }
            alertStatus.postValue(Boolean.valueOf(accepted));
        }
    }


    @Override
    protected void onDestroy() {
        // Hides the loader popup that setupViews created, if VTSApplication still holds one.
        if (VTSApplication.getInstance().getLoader() != null) {
            VehicleTooltipPopup tooltipPopup = VTSApplication.getInstance().getLoader();
            if (tooltipPopup != null) {
                tooltipPopup.hide();
            }
        }
        super.onDestroy();
    }

    private final void startParkingService() {
        // From API 26 (Build.VERSION_CODES.O), startForegroundService is used; older versions use
        // startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(new Intent(this, ParkingService.class));
        } else {
            startService(new Intent(this, ParkingService.class));
        }

    }

    private final void stopParkingService() {
        stopService(new Intent(this, ParkingService.class));
    }


    /**
     * Extras are checked in order: notification, then violation, then the rest. Only the last
     * branch selects the initial tab.
     */
    private final void handleIntentExtras(Intent intent) {
        boolean fromNotification = intent.getBooleanExtra("isFromNotification", false);
        boolean fromViolation = intent.getBooleanExtra("isFromViolation", false);
        boolean fromAnnouncement = intent.getBooleanExtra("isAnnouncementFromNotification", false);
        if (fromNotification) {
            // A notification launch checks for an app update, which opens the alert screen when
            // none is pending; no initial tab is selected here.
            checkAppUpdate();
        } else if (fromViolation) {
            // Tab 4 shows the setting drawer while ReportActivity opens the parking screen 008800
            // with the violating object ids.
            selectTab(4);
            int[] objectIds = intent.getIntArrayExtra("violationObjectId");
            startActivity(new Intent(this, ReportActivity.class).putExtra("isFromViolation", true).putExtra("violationObjectId", objectIds).putExtra("screenId", "008800").putExtra("screenTag", ReportKeys.shared.getParkingTag()));
        } else {
            if (fromAnnouncement) {
                // The announcements screen opens on top, and the initial tab is still selected
                // underneath.
                startActivity(new Intent(this, AnnouncementsActivity.class));
            }
            selectInitialTab();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    private final void checkAppUpdate() {
        if (isInternetAvailable()) {
            // Kept in the field because the success callback calls startUpdateFlowForResult on it.
            updateManager = AppUpdateManagerFactory.create(this);
            AppUpdateManager update = updateManager;
            Task<AppUpdateInfo> task = update.getAppUpdateInfo();
            if (task != null) {
                task.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {

                    @Override
                    public final void onSuccess(AppUpdateInfo appUpdateInfo) {
                        // Availability codes other than 2 and 3 open alert screen 2326 through
                        // openScreen, which sends it to ReportActivity, and select tab 3 to show
                        // the report drawer. With code 2 or 3, the flow starts only if update type
                        // 1 is allowed; otherwise nothing happens.
                        if (appUpdateInfo.updateAvailability() != 2 && appUpdateInfo.updateAvailability() != 3) {
                            openScreen("2326", ReportKeys.shared.getAlertTag());
                            selectTab(3);
                        } else if (appUpdateInfo.isUpdateTypeAllowed(1)) {
                            try {
                                // Request code 1001 sends the outcome to onActivityResult, which
                                // finishes the activity.
                                updateManager.startUpdateFlowForResult(appUpdateInfo, 1, BottomNavigationActivity.this, 1001);
                            } catch (IntentSender.SendIntentException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        } else {
            showNoInternetDialog();
        }
    }

    private final void showNoInternetDialog() {
        DialogUtils.INSTANCE.showConfirmDialogWithFlag(this, getString(R.string.network_connection),
                getString(R.string.internet_connection_not_available),
                getString(R.string.SETTINGS),
                getString(R.string.re_try),
                false,
                (DialogUtils.DialogActionListener) (new DialogUtils.DialogActionListener() {


                    @Override
                    public void onNegative() {
                        // Retry closes the drawer and clears a pending exit, then waits 2000 ms
                        // and repeats the prefetches and the update check. That check shows this
                        // dialog again while the device is still offline.
                        resetState();
                        (new Handler()).postDelayed((Runnable) (new Runnable() {

                            @Override
                            public final void run() {
                                reloadAll();
                                checkAppUpdate();
                            }
                        }), 2000);
                    }

                    @Override
                    public void onPositive() {
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        // FLAG_ACTIVITY_NEW_TASK starts the system settings screen in a new task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }));
    }

    /** Hands the user's geofences to the map tabs (the geofence store they observe). */
    private final void setGeofences(ArrayList<GeofenceDataBean> list) {
        app.dashboard.LiveTrackingHostKt.setGeofenceList(this, list);
    }

    /** Before a retry: the drawer closes and a pending back-press exit is forgotten. */
    private final void resetState() {
        exitPending = false;
        setDrawerVisible(false);
    }

    /** Runs the start-up prefetch again (spinner items, tire brands, geofences, filter items). */
    private final void reloadAll() {
        loadSpinnerItems();
        loadTireBrands();
        loadGeofences();
        loadFilterItems();
    }

    /**
     * Static holder reached as BottomNavigationActivity.Companion; it keeps no state of its own.
     */
    public static final class Companion {

        private Companion() {
        }

        /**
         * The marker argument is ignored; this only calls the private constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final BottomNavigationActivity getActivity() {
            return BottomNavigationActivity.getInstance();
        }
    }

    /**
     * Null until the first onCreate, then the most recently created activity; read by getInstance
     * and Companion.getActivity.
     */
    @SuppressLint("StaticFieldLeak")
    private static BottomNavigationActivity instance;

    public static final BottomNavigationActivity getInstance() {
        return instance;
    }
}
