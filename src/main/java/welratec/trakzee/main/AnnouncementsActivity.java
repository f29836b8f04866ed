/*
 * Shows the signed-in user's announcements and lets a row be marked as read. On create, the layout
 * is set, the toolbar is titled and a vertical list is bound to an adapter. A request carrying the
 * session's user id, structure level and selected project id then fetches the announcements. The
 * response observer sorts them by announcement id and hands them to the adapter, and pulling to
 * refresh repeats the request. When the adapter calls back through markAsRead, a second request
 * goes out; only once it succeeds is that item flagged read and its row redrawn.
 */
package welratec.trakzee.main;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dlsagroinfraventure.dlstracker.R;
import com.welratec.report.overview.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.ui.ids.ViewIds;
import app.core.adapter.AnnouncementAdapter;
import app.network.ApiResponse;
import app.network.RequestParams;
import app.core.observer.ResponseObserver;

import welratec.trakzee.models.AnnouncementItem;
import welratec.trakzee.widget.BaseActivity;

public final class AnnouncementsActivity extends BaseActivity implements AnnouncementAdapter.Listener {
    /**
     * Created in initViews. The static getAdapter accessor throws the uninitialized-property
     * exception if this is read before then, so both observers rely on initViews having run first.
     */
    private AnnouncementAdapter adapter;
    /**
     * Lazily created map from view id to the view found for it, filled by getCachedView.
     */
    private HashMap viewCache;

    /**
     * Without a connection no request goes out and only the no-internet notice is shown. With one,
     * the call runs on the IO scheduler and is observed on the main thread, so the observer may
     * update the adapter directly.
     */
    private final void loadAnnouncements() {
        if (isInternetAvailable()) {
            getApiService().getAnnouncements(RequestParams.create(new Pair<>("user_id", Integer.valueOf(getSessionHelper().getUserId())), new Pair<>("user_structure_level", Integer.valueOf(getSessionHelper().getUserLevel())), new Pair<>("project_id", Integer.valueOf(getSessionHelper().getSelectedProjectId())))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AnnouncementsObserver(this));
        } else {
            showNoInternet();
        }
    }

    private final class AnnouncementsObserver extends ResponseObserver<ApiResponse<ArrayList<AnnouncementItem>>> {
        AnnouncementsObserver(BaseActivity baseActivity) {
            super(baseActivity);
        }

        @Override
        public void onResponse(ApiResponse<ArrayList<AnnouncementItem>> apiResponse) {
            Intrinsics.checkParameterIsNotNull(apiResponse, "response");
            ArrayList<AnnouncementItem> announcements = apiResponse.getData();
            if (announcements != null) {
                // highest announcement id first
                Comparator<AnnouncementItem> order = (first, second) -> Integer.compare(second.getAnnouncementId(), first.getAnnouncementId());
                // Sorts in place. Integer.compare is used instead of subtraction, so ids far apart
                // cannot overflow. For ids 3, 9, 5 the list becomes 9, 5, 3.
                CollectionsKt.sortWith(announcements, order);
            }
            ArrayList<AnnouncementItem> items = apiResponse.getData();
            // A null data list leaves the adapter's current items as they were.
            if (items != null) {
                AnnouncementsActivity.getAdapter(AnnouncementsActivity.this).setItems(items);
            }
        }
    }

    private final void initViews() {
        setupToolbar();
        String string = getString(R.string.announcement);
        Intrinsics.checkExpressionValueIsNotNull((Object) string, "getString(R.string.announcement)");
        setToolbarTitle(string);
        // The adapter takes this activity as its listener, which is how a row reaches markAsRead.
        this.adapter = new AnnouncementAdapter(this);
        BaseRecyclerView baseRecyclerView = (BaseRecyclerView) getCachedView(ViewIds.rvAnnouncement);
        Intrinsics.checkExpressionValueIsNotNull((Object) baseRecyclerView, "rvAnnouncement");
        baseRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        BaseRecyclerView baseRecyclerView2 = (BaseRecyclerView) getCachedView(ViewIds.rvAnnouncement);
        Intrinsics.checkExpressionValueIsNotNull((Object) baseRecyclerView2, "rvAnnouncement");
        AnnouncementAdapter announcementAdapter = this.adapter;
        if (announcementAdapter != null) {
            baseRecyclerView2.setAdapter(announcementAdapter);
            loadAnnouncements();
            ((SwipeRefreshLayout) getCachedView(ViewIds.swipeRefresh)).setOnRefreshListener(new RefreshListener(this));
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        throw null;
    }

    @Override
    public void markAsRead(int i, AnnouncementItem announcementItem) {
        Intrinsics.checkParameterIsNotNull(announcementItem, "item");
        getApiService().markAnnouncementRead(RequestParams.create(new Pair<>("announcement_id", Integer.valueOf(announcementItem.getAnnouncementId())), new Pair<>("user_id", Integer.valueOf(getSessionHelper().getUserId())), new Pair<>("user_structure_level", Integer.valueOf(getSessionHelper().getUserLevel())), new Pair<>("project_id", Integer.valueOf(getSessionHelper().getSelectedProjectId())))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MarkReadObserver(this, announcementItem, i));
    }

    /**
     * Looks each view up once and reuses it. A null lookup result is stored but reads back as a
     * miss, so findViewById runs again on the next call.
     */
    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_announcements);
        initViews();
    }

    /**
     * Static accessor used by the inner observers to reach the private adapter field.
     */
    public static final AnnouncementAdapter getAdapter(AnnouncementsActivity announcementsActivity) {
        AnnouncementAdapter announcementAdapter = announcementsActivity.adapter;
        if (announcementAdapter != null) {
            return announcementAdapter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        throw null;
    }

    public static final void reloadAnnouncements(AnnouncementsActivity announcementsActivity) {
        announcementsActivity.loadAnnouncements();
    }

    private static final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        private final AnnouncementsActivity activity;

        RefreshListener(AnnouncementsActivity announcementsActivity) {
            this.activity = announcementsActivity;
        }

        /**
         * The refresh indicator is turned off as soon as the request has been started, not when
         * its response arrives.
         */
        @Override
        public final void onRefresh() {
            AnnouncementsActivity.reloadAnnouncements(this.activity);
            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) this.activity.getCachedView(ViewIds.swipeRefresh);
            Intrinsics.checkExpressionValueIsNotNull((Object) swipeRefreshLayout, "swipeRefresh");
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private final class MarkReadObserver extends ResponseObserver<ApiResponse<Object>> {
        private final AnnouncementItem item;
        private final int position;

        MarkReadObserver(AnnouncementsActivity announcementsActivity, AnnouncementItem announcementItem, int i) {
            super(announcementsActivity);
            this.item = announcementItem;
            this.position = i;
        }

        @Override
        public void onResponse(ApiResponse<Object> apiResponse) {
            Intrinsics.checkParameterIsNotNull(apiResponse, "response");
            // The item object is changed in place, so the adapter sees the new read flag when
            // notifyItemChanged rebinds that position.
            this.item.setRead(true);
            AnnouncementsActivity.getAdapter(AnnouncementsActivity.this).notifyItemChanged(this.position);
        }
    }
}
