/*
 * Controls a vehicle's door remotely and shows its current state and command history. A timer
 * polls the door status at once and every ten seconds; each good answer is stored in doorStatus,
 * and renderStatus redraws the labels, the inactive notice and the panels from it. Tapping the
 * door button posts a comma-separated command built from the IMEI, the next status and the user id
 * through a separate client aimed at the session's IP address, then polls again. The history
 * button loads past door commands into a bottom sheet, whose expanded or collapsed state sets the
 * toolbar title and decides what back does.
 */
package welratec.trakzee.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dlsagroinfraventure.dlstracker.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.welratec.report.detail.widget.CustomTextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import app.ui.ids.ViewIds;
import app.adapter.HistoryAdapter;
import app.network.ApiResponse;
import app.network.MobileServiceApi;

import welratec.trakzee.extra.ReportKeys;
import welratec.trakzee.extra.TrackerUtils;
import welratec.trakzee.models.HistoryBean;
import welratec.trakzee.models.StatusCommandBean;
import welratec.trakzee.widget.BaseActivity;

public final class DoorActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created in initViews and read by the history observer through getHistoryAdapter, which
     * throws if this is still unset.
     */
    private HistoryAdapter historyAdapter;
    /**
     * Wraps the history panel. Its state 3 (expanded) or 4 (collapsed) drives the toolbar title
     * through SheetStateCallback and decides whether back closes the sheet or the screen.
     */
    private BottomSheetBehavior<ViewGroup> bottomSheetBehavior;
    /**
     * Taken from the launching intent. It is the toolbar title at start and again whenever the
     * history sheet collapses.
     */
    private String vehicleNumber;
    /**
     * Vehicle id from the intent, 0 when that extra is missing. It is sent with every status and
     * history request.
     */
    private int deviceId;
    /**
     * Leads every command string built by sendDoorCommand, which throws if this was never set.
     */
    private String imeiNo;
    /**
     * Latest status from a successful poll. It is null until one arrives, or when a success body
     * carries no data. While null, renderStatus does nothing and sendDoorCommand only shows the
     * try-again message.
     */
    private StatusCommandBean.Status doorStatus;
    /**
     * Handle to the polling timer, stored when the timer subscribes and disposed in onDestroy.
     */
    private Disposable disposable;
    /**
     * Built once by getRetrofit and reused for every door command. The lenient Gson below is
     * created alongside it.
     */
    private Retrofit retrofit;
    private Gson gson;
    private HashMap viewCache;
    /**
     * Whether the next poll shows the loading indicator. It is true at start and after a failed or
     * unsuccessful poll, and false after a good one, so routine ten-second polls stay quiet while
     * a recovery after an error is visible.
     */
    private boolean showLoading = true;

    /**
     * Only the expanded (3) and collapsed (4) states change the title: expanded shows the history
     * label, collapsed restores the vehicle number, and dragging or settling states return at
     * once. Errors while setting the title are printed rather than thrown, so they cannot
     * interrupt the sheet's state change.
     */
    private final class SheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {
        public SheetStateCallback() {
        }

        @Override
        public void onStateChanged(View view, int i) {
            Intrinsics.checkParameterIsNotNull(view, "bottomSheet");
            if (i != 3) {
                if (i != 4) {
                    return;
                }
                try {
                    DoorActivity.this.setToolbarTitle(DoorActivity.getVehicleNumber(DoorActivity.this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    DoorActivity doorActivity = DoorActivity.this;
                    String string = doorActivity.getString(R.string.history);
                    Intrinsics.checkExpressionValueIsNotNull((Object) string, "getString(R.string.history)");
                    doorActivity.setToolbarTitle(string);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }

        @Override
        public void onSlide(View view, float f) {
            Intrinsics.checkParameterIsNotNull(view, "bottomSheet");
        }
    }

    /**
     * The base URL is rebuilt from the session's IP address on every call but is used only when
     * the instance is first created. Later calls return the cached client, so a change of address
     * in the session is not picked up while this activity lives.
     */
    private final Retrofit getRetrofit() {
        String baseUrl = "http://" + getSessionHelper().getIpAddress() + ":2131";
        if (this.retrofit == null) {
            if (this.gson == null) {
                GsonBuilder gsonBuilder = new GsonBuilder();
                // Lenient parsing lets Gson accept input that strict JSON parsing would reject.
                // The command reply is read as a plain String.
                gsonBuilder.setLenient();
                this.gson = gsonBuilder.create();
            }
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            // Both timeouts are 60 seconds, so an endpoint that never answers keeps the loading
            // indicator up for up to a minute before CommandObserver.onError runs.
            clientBuilder.readTimeout(60L, TimeUnit.SECONDS);
            clientBuilder.connectTimeout(60L, TimeUnit.SECONDS);
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.baseUrl(baseUrl);
            Gson gson = this.gson;
            if (gson != null) {
                retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson));
                retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
                retrofitBuilder.client(clientBuilder.build());
                this.retrofit = retrofitBuilder.build();
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
        return this.retrofit;
    }

    /**
     * Offline, the poll is skipped without any notice, unlike the history load, and the next timer
     * tick simply tries again.
     */
    private final void loadDoorStatus() {
        if (this.showLoading && isInternetAvailable()) {
            showLoading(true);
        }
        if (isInternetAvailable()) {
            // Observed on the main thread because StatusObserver changes views and activity
            // fields.
            getApiService().getCommandStatus(getSessionHelper().getUserId(), this.deviceId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new StatusObserver(this));
        }
    }

    /**
     * Static, holding an explicit activity reference. It writes doorStatus and the showLoading
     * flag directly, and it ignores the disposable, so only the timer can be cancelled.
     */
    private static final class StatusObserver implements SingleObserver<ApiResponse<StatusCommandBean>> {
        private final DoorActivity activity;

        StatusObserver(DoorActivity doorActivity) {
            this.activity = doorActivity;
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            Intrinsics.checkParameterIsNotNull(disposable, "d");
        }

        @Override
        public void onError(Throwable error) {
            Intrinsics.checkParameterIsNotNull(error, "e");
            // Setting the flag back means the next poll shows the indicator again.
            this.activity.showLoading = true;
            this.activity.showLoading(false);
            this.activity.showMessage(this.activity.getString(R.string.try_again));
        }

        @Override
        public void onSuccess(ApiResponse<StatusCommandBean> apiResponse) {
            Intrinsics.checkParameterIsNotNull(apiResponse, "response");
            // Cleared before the success check; if the body reports failure, it is set back to
            // true below.
            this.activity.showLoading = false;
            this.activity.showLoading(false);
            if (apiResponse.isSuccess()) {
                DoorActivity doorActivity = this.activity;
                StatusCommandBean bean = apiResponse.getData();
                // A success body with null data stores null, so renderStatus then returns without
                // touching the screen.
                doorActivity.doorStatus = bean != null ? bean.getDoorLock() : null;
                DoorActivity.renderStatusOf(this.activity);
                return;
            }
            this.activity.showLoading = true;
            this.activity.showMessage(this.activity.getString(R.string.try_again));
        }
    }

    /**
     * Must run after setContentView, since every getCachedView lookup needs the inflated layout.
     * Missing imeiNo or vehicleNumber extras make the not-null checks throw, while a missing
     * vehicle id becomes 0.
     */
    private final void initViews() {
        setupToolbar();
        setupToolbar();
        if (getIntent() != null) {
            String stringExtra = getIntent().getStringExtra("imeiNo");
            Intrinsics.checkExpressionValueIsNotNull((Object) stringExtra, "intent.getStringExtra(Constants.IMEI_NO)");
            this.imeiNo = stringExtra;
            // The extra's key comes from ReportKeys rather than a literal, so the launching screen
            // must use the same shared key.
            this.deviceId = getIntent().getIntExtra(ReportKeys.shared.getVehicleIdKey(), 0);
            String stringExtra2 = getIntent().getStringExtra("vehicleNumber");
            Intrinsics.checkExpressionValueIsNotNull((Object) stringExtra2, "intent.getStringExtra(Constants.VEHICLE_NUMBER)");
            this.vehicleNumber = stringExtra2;
            String str = this.vehicleNumber;
            if (str != null) {
                setToolbarTitle(str);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("vehicleNumber");
                throw null;
            }
        }
        // BottomSheetBehavior.from throws unless the panel sits in a CoordinatorLayout with a
        // bottom sheet behavior attached.
        BottomSheetBehavior<ViewGroup> behavior = BottomSheetBehavior.from((LinearLayout) getCachedView(ViewIds.panel_history));
        Intrinsics.checkExpressionValueIsNotNull((Object) behavior, "BottomSheetBehavior.from(panel_history)");
        this.bottomSheetBehavior = behavior;
        this.historyAdapter = new HistoryAdapter(this);
        RecyclerView recyclerView = (RecyclerView) getCachedView(ViewIds.rvHistory);
        Intrinsics.checkExpressionValueIsNotNull((Object) recyclerView, "rvHistory");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView recyclerView2 = (RecyclerView) getCachedView(ViewIds.rvHistory);
        Intrinsics.checkExpressionValueIsNotNull((Object) recyclerView2, "rvHistory");
        HistoryAdapter historyAdapter = this.historyAdapter;
        if (historyAdapter != null) {
            recyclerView2.setAdapter(historyAdapter);
            ((SwipeRefreshLayout) getCachedView(ViewIds.swipeRefresh)).setOnRefreshListener(new RefreshListener(this));
            // Started before the sheet callback and click listeners are set. The first tick is
            // posted through the main-thread scheduler, so the first poll runs only after this
            // method has finished on the main thread.
            startStatusTimer();
            BottomSheetBehavior<ViewGroup> bottomSheetBehavior2 = this.bottomSheetBehavior;
            if (bottomSheetBehavior2 != null) {
                bottomSheetBehavior2.setBottomSheetCallback(new SheetStateCallback());
                getCachedView(ViewIds.viewDoorButton).setOnClickListener(this);
                getCachedView(ViewIds.viewDoorHistory).setOnClickListener(this);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("bsHistory");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("adHistory");
        throw null;
    }

    /**
     * Stops the pull indicator first and then starts a poll; any indicator the poll shows follows
     * the showLoading flag.
     */
    private static final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        private final DoorActivity activity;

        RefreshListener(DoorActivity doorActivity) {
            this.activity = doorActivity;
        }

        @Override
        public final void onRefresh() {
            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) this.activity.getCachedView(ViewIds.swipeRefresh);
            Intrinsics.checkExpressionValueIsNotNull((Object) swipeRefreshLayout, "swipeRefresh");
            swipeRefreshLayout.setRefreshing(false);
            DoorActivity.refreshStatus(this.activity);
        }
    }

    // reloads the door status right away and then every 10 seconds
    private final void startStatusTimer() {
        // interval emits on its own scheduler, and observeOn moves each tick to the main thread,
        // where loadDoorStatus checks connectivity and may show the loading indicator.
        Observable.interval(0L, 10, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TimerObserver(this));
    }

    /**
     * A raw Observer, so each value arrives as Object and is cast to Number. interval emits Long
     * counts 0, 1, 2 and so on, which are only logged.
     */
    private static final class TimerObserver implements Observer {
        private final DoorActivity activity;

        TimerObserver(DoorActivity doorActivity) {
            this.activity = doorActivity;
        }

        @Override
        public void onComplete() {
            Log.e("TIME", "Call : onComplete");
        }

        @Override
        public void onError(Throwable error) {
            Intrinsics.checkParameterIsNotNull(error, "e");
            // An error ends the interval, and nothing here restarts polling after it.
            Log.e("TIME", "Call : " + error.getMessage());
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            Intrinsics.checkParameterIsNotNull(disposable, "d");
            // Kept on the activity so onDestroy can stop the interval; otherwise ticks would keep
            // arriving after the screen closes.
            this.activity.disposable = disposable;
        }

        @Override
        public void onNext(Object value) {
            onTimerTick(((Number) value).longValue());
        }

        public void onTimerTick(long j) {
            Log.e("TIME", "Call : " + j);
            DoorActivity.refreshStatus(this.activity);
        }
    }

    @SuppressLint({"SetTextI18n"})
    private final void renderStatus() {
        if (this.doorStatus != null) {
            AppCompatTextView appCompatTextView = (AppCompatTextView) getCachedView(ViewIds.tvDoorAcknowledgement);
            Intrinsics.checkExpressionValueIsNotNull((Object) appCompatTextView, "tvDoorAcknowledgement");
            StringBuilder sb = new StringBuilder();
            sb.append(getString(R.string.status));
            sb.append(" - ");
            StatusCommandBean.Status status = this.doorStatus;
            if (status != null) {
                sb.append(status.getMessage());
                appCompatTextView.setText(sb.toString());
                AppCompatTextView appCompatTextView2 = (AppCompatTextView) getCachedView(ViewIds.tvDoorOnOff);
                Intrinsics.checkExpressionValueIsNotNull((Object) appCompatTextView2, "tvDoorOnOff");
                TrackerUtils.Companion companion = TrackerUtils.Companion;
                StatusCommandBean.Status status2 = this.doorStatus;
                if (status2 != null) {
                    String currentStatus = status2.getCurrentStatus();
                    if (currentStatus == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    appCompatTextView2.setText(companion.getOnOffLabel(this, currentStatus));
                    AppCompatTextView appCompatTextView3 = (AppCompatTextView) getCachedView(ViewIds.tvCommandDoorOnOff);
                    Intrinsics.checkExpressionValueIsNotNull((Object) appCompatTextView3, "tvCommandDoorOnOff");
                    TrackerUtils.Companion companion2 = TrackerUtils.Companion;
                    StatusCommandBean.Status status3 = this.doorStatus;
                    if (status3 != null) {
                        String lastAction = status3.getLastAction();
                        if (lastAction == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        appCompatTextView3.setText(companion2.getOnOffLabel(this, lastAction));
                        AppCompatTextView appCompatTextView4 = (AppCompatTextView) getCachedView(ViewIds.tvDoorButton);
                        Intrinsics.checkExpressionValueIsNotNull((Object) appCompatTextView4, "tvDoorButton");
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append(getString(R.string.door));
                        sb2.append(" ");
                        TrackerUtils.Companion companion3 = TrackerUtils.Companion;
                        StatusCommandBean.Status status4 = this.doorStatus;
                        if (status4 != null) {
                            // The button shows the same next status that sendDoorCommand will
                            // send, so label and command stay in step.
                            sb2.append(companion3.getOnOffLabel(this, status4.sendNewCommandStatus()));
                            appCompatTextView4.setText(sb2.toString());
                            AppCompatTextView appCompatTextView5 = (AppCompatTextView) getCachedView(ViewIds.tvDoorButton);
                            Intrinsics.checkExpressionValueIsNotNull((Object) appCompatTextView5, "tvDoorButton");
                            StatusCommandBean.Status status5 = this.doorStatus;
                            if (status5 != null) {
                                appCompatTextView5.setEnabled(status5.isSwitchEnable());
                                View cachedView = getCachedView(ViewIds.viewDoorButton);
                                Intrinsics.checkExpressionValueIsNotNull((Object) cachedView, "viewDoorButton");
                                StatusCommandBean.Status status6 = this.doorStatus;
                                if (status6 != null) {
                                    cachedView.setEnabled(status6.isSwitchEnable());
                                    StatusCommandBean.Status status7 = this.doorStatus;
                                    if (status7 != null) {
                                        // Status words are compared ignoring case. An inactive
                                        // status shows its message in the inactive label and hides
                                        // the last-activity panel. It then matches none of the
                                        // later words, so the button panel keeps its previous
                                        // visibility.
                                        if (StringsKt.equals(status7.getStatus(), "inactive", true)) {
                                            AppCompatTextView appCompatTextView6 = (AppCompatTextView) getCachedView(ViewIds.tvDoorInactive);
                                            Intrinsics.checkExpressionValueIsNotNull((Object) appCompatTextView6, "tvDoorInactive");
                                            appCompatTextView6.setVisibility(0);
                                            AppCompatTextView appCompatTextView7 = (AppCompatTextView) getCachedView(ViewIds.tvDoorInactive);
                                            Intrinsics.checkExpressionValueIsNotNull((Object) appCompatTextView7, "tvDoorInactive");
                                            StatusCommandBean.Status status8 = this.doorStatus;
                                            if (status8 != null) {
                                                appCompatTextView7.setText(status8.getMessage());
                                                Group group = (Group) getCachedView(ViewIds.panelDoorLastActivity);
                                                Intrinsics.checkExpressionValueIsNotNull((Object) group, "panelDoorLastActivity");
                                                group.setVisibility(8);
                                            } else {
                                                Intrinsics.throwNpe();
                                                throw null;
                                            }
                                        } else {
                                            // Any status other than inactive shows the
                                            // acknowledgement label and hides the inactive notice
                                            // before the panel checks below.
                                            AppCompatTextView appCompatTextView8 = (AppCompatTextView) getCachedView(ViewIds.tvDoorAcknowledgement);
                                            Intrinsics.checkExpressionValueIsNotNull((Object) appCompatTextView8, "tvDoorAcknowledgement");
                                            appCompatTextView8.setVisibility(0);
                                            AppCompatTextView appCompatTextView9 = (AppCompatTextView) getCachedView(ViewIds.tvDoorInactive);
                                            Intrinsics.checkExpressionValueIsNotNull((Object) appCompatTextView9, "tvDoorInactive");
                                            appCompatTextView9.setVisibility(8);
                                        }
                                        StatusCommandBean.Status status9 = this.doorStatus;
                                        if (status9 != null) {
                                            // ok shows the last-activity panel and hides the
                                            // button panel, then returns.
                                            if (StringsKt.equals(status9.getStatus(), "ok", true)) {
                                                Group group2 = (Group) getCachedView(ViewIds.panelDoorLastActivity);
                                                Intrinsics.checkExpressionValueIsNotNull((Object) group2, "panelDoorLastActivity");
                                                group2.setVisibility(0);
                                                Group group3 = (Group) getCachedView(ViewIds.panelDoorButton);
                                                Intrinsics.checkExpressionValueIsNotNull((Object) group3, "panelDoorButton");
                                                group3.setVisibility(8);
                                                return;
                                            }
                                            StatusCommandBean.Status status10 = this.doorStatus;
                                            if (status10 != null) {
                                                // success and fail both skip to the block after this
                                                // chain, which shows both the last-activity and
                                                // button panels.
                                                if (!StringsKt.equals(status10.getStatus(), "success", true)) {
                                                    StatusCommandBean.Status status11 = this.doorStatus;
                                                    if (status11 != null) {
                                                        if (!StringsKt.equals(status11.getStatus(), "fail", true)) {
                                                            StatusCommandBean.Status status12 = this.doorStatus;
                                                            if (status12 != null) {
                                                                // send shows the last-activity panel and then shows
                                                                // the button panel. A status of -- hides the
                                                                // last-activity panel but still shows the button
                                                                // panel. Any other word returns with both panels
                                                                // unchanged.
                                                                if (!StringsKt.equals(status12.getStatus(), "send", true)) {
                                                                    StatusCommandBean.Status status13 = this.doorStatus;
                                                                    if (status13 != null) {
                                                                        if (!StringsKt.equals(status13.getStatus(), "--", true)) {
                                                                            return;
                                                                        }
                                                                        Group group4 = (Group) getCachedView(ViewIds.panelDoorLastActivity);
                                                                        Intrinsics.checkExpressionValueIsNotNull((Object) group4, "panelDoorLastActivity");
                                                                        group4.setVisibility(8);
                                                                    } else {
                                                                        Intrinsics.throwNpe();
                                                                        throw null;
                                                                    }
                                                                } else {
                                                                    Group group5 = (Group) getCachedView(ViewIds.panelDoorLastActivity);
                                                                    Intrinsics.checkExpressionValueIsNotNull((Object) group5, "panelDoorLastActivity");
                                                                    group5.setVisibility(0);
                                                                }
                                                                Group group6 = (Group) getCachedView(ViewIds.panelDoorButton);
                                                                Intrinsics.checkExpressionValueIsNotNull((Object) group6, "panelDoorButton");
                                                                group6.setVisibility(0);
                                                                return;
                                                            }
                                                            Intrinsics.throwNpe();
                                                            throw null;
                                                        }
                                                    } else {
                                                        Intrinsics.throwNpe();
                                                        throw null;
                                                    }
                                                }
                                                Group group7 = (Group) getCachedView(ViewIds.panelDoorLastActivity);
                                                Intrinsics.checkExpressionValueIsNotNull((Object) group7, "panelDoorLastActivity");
                                                group7.setVisibility(0);
                                                Group group8 = (Group) getCachedView(ViewIds.panelDoorButton);
                                                Intrinsics.checkExpressionValueIsNotNull((Object) group8, "panelDoorButton");
                                                group8.setVisibility(0);
                                                return;
                                            }
                                            Intrinsics.throwNpe();
                                            throw null;
                                        }
                                        Intrinsics.throwNpe();
                                        throw null;
                                    }
                                    Intrinsics.throwNpe();
                                    throw null;
                                }
                                Intrinsics.throwNpe();
                                throw null;
                            }
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.throwNpe();
            throw null;
        }
    }

    /**
     * With no stored status there is nothing to derive the next command from, so only the
     * try-again message appears. Connectivity is checked by onClick before this runs, not here.
     */
    private final void sendDoorCommand() {
        if (this.doorStatus != null) {
            showLoading(true);
            StatusCommandBean.Status status = this.doorStatus;
            if (status != null) {
                // The value sent is whatever the last poll reported as the next command status.
                String sendNewCommandStatus = status.sendNewCommandStatus();
                StringBuilder sb = new StringBuilder();
                String imei = this.imeiNo;
                if (imei != null) {
                    // command format: imei,D,<new status>,M,<user id>
                    sb.append(imei);
                    sb.append(",");
                    sb.append("D");
                    sb.append(",");
                    sb.append(sendNewCommandStatus);
                    sb.append(",");
                    sb.append("M");
                    sb.append(",");
                    sb.append(getSessionHelper().getUserId());
                    // Example: IMEI 1234, next status X and user id 42 give the command
                    // 1234,D,X,M,42.
                    String command = sb.toString();
                    Log.e("DOOR", command);
                    Retrofit retrofitInstance = getRetrofit();
                    if (retrofitInstance != null) {
                        // Commands go through the separate client from getRetrofit, not the shared
                        // API service used for status and history.
                        retrofitInstance.create(MobileServiceApi.class).sendCommand(command).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CommandObserver(this));
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("imeiNo");
                    throw null;
                }
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } else {
            showMessage(getString(R.string.try_again));
        }
    }

    private static final class CommandObserver implements SingleObserver<String> {
        private final DoorActivity activity;

        CommandObserver(DoorActivity doorActivity) {
            this.activity = doorActivity;
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            Intrinsics.checkParameterIsNotNull(disposable, "d");
        }

        @Override
        public void onError(Throwable error) {
            Intrinsics.checkParameterIsNotNull(error, "e");
            // On failure the indicator is cleared and the button keeps the state renderStatus last
            // gave it.
            this.activity.showLoading(false);
            DoorActivity doorActivity = this.activity;
            doorActivity.showMessage(doorActivity.getString(R.string.try_again));
            Log.e("DOOR", "Error : " + error.getMessage());
        }

        @Override
        public void onSuccess(String str) {
            Intrinsics.checkParameterIsNotNull(str, "result");
            this.activity.showLoading(false);
            Log.e("DOOR", "" + str);
            // An empty reply only clears the loading indicator. A reply of ok, in any case,
            // disables the button until renderStatus sets it again from the next status, and
            // starts that poll at once. Any other reply shows the try-again message.
            if (!TextUtils.isEmpty(str)) {
                if (StringsKt.equals(str, "ok", true)) {
                    View cachedView = this.activity.getCachedView(ViewIds.viewDoorButton);
                    Intrinsics.checkExpressionValueIsNotNull((Object) cachedView, "viewDoorButton");
                    cachedView.setEnabled(false);
                    AppCompatTextView appCompatTextView = (AppCompatTextView) this.activity.getCachedView(ViewIds.tvDoorButton);
                    Intrinsics.checkExpressionValueIsNotNull((Object) appCompatTextView, "tvDoorButton");
                    appCompatTextView.setEnabled(false);
                    DoorActivity.refreshStatus(this.activity);
                    return;
                }
                DoorActivity doorActivity = this.activity;
                doorActivity.showMessage(doorActivity.getString(R.string.try_again));
            }
        }
    }

    /**
     * Unlike status polling, an offline tap shows the no-internet notice. The request asks only
     * for history of kind D, the same letter placed in sent commands.
     */
    private final void loadHistory() {
        if (isInternetAvailable()) {
            showLoading(true);
            getApiService().getCommandHistory(getSessionHelper().getUserId(), this.deviceId, "D").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HistoryObserver(this));
        } else {
            showNoInternet();
        }
    }

    private static final class HistoryObserver implements SingleObserver<ApiResponse<ArrayList<HistoryBean>>> {
        private final DoorActivity activity;

        HistoryObserver(DoorActivity doorActivity) {
            this.activity = doorActivity;
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            Intrinsics.checkParameterIsNotNull(disposable, "d");
        }

        @Override
        public void onError(Throwable error) {
            Intrinsics.checkParameterIsNotNull(error, "e");
            this.activity.showMessage(this.activity.getString(R.string.try_again));
            this.activity.showLoading(false);
        }

        @Override
        public void onSuccess(ApiResponse<ArrayList<HistoryBean>> apiResponse) {
            Intrinsics.checkParameterIsNotNull(apiResponse, "response");
            this.activity.showLoading(false);
            // A success with null data leaves the list and the sheet as they were. A non-success
            // body only shows the try-again message.
            if (apiResponse.isSuccess()) {
                ArrayList<HistoryBean> history = apiResponse.getData();
                if (history != null) {
                    DoorActivity.getHistoryAdapter(this.activity).setData(history);
                    // An empty list makes the no-data label VISIBLE. Otherwise it becomes
                    // INVISIBLE (4), which keeps its space in the layout rather than removing it
                    // as GONE would.
                    if (DoorActivity.getHistoryAdapter(this.activity).getItemCount() == 0) {
                        CustomTextView customTextView = (CustomTextView) this.activity.getCachedView(ViewIds.tvNoData);
                        Intrinsics.checkExpressionValueIsNotNull((Object) customTextView, "tvNoData");
                        customTextView.setVisibility(0);
                    } else {
                        CustomTextView customTextView2 = (CustomTextView) this.activity.getCachedView(ViewIds.tvNoData);
                        Intrinsics.checkExpressionValueIsNotNull((Object) customTextView2, "tvNoData");
                        customTextView2.setVisibility(4);
                    }
                    // Expanding the sheet (state 3) fires SheetStateCallback, which switches the
                    // title to the history label. The list is then scrolled back to its first row.
                    DoorActivity.getBottomSheet(this.activity).setState(3);
                    ((RecyclerView) this.activity.getCachedView(ViewIds.rvHistory)).scrollToPosition(0);
                    return;
                }
                return;
            }
            this.activity.showMessage(this.activity.getString(R.string.try_again));
        }
    }

    /**
     * Looks each view up once and reuses it. A null lookup result is stored but reads back as a
     * miss, so findViewById is tried again next time.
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
    public void onBackPressed() {
        BottomSheetBehavior<ViewGroup> bottomSheetBehavior2 = this.bottomSheetBehavior;
        if (bottomSheetBehavior2 != null) {
            if (bottomSheetBehavior2.getState() == 3) {
                BottomSheetBehavior<ViewGroup> bottomSheetBehavior3 = this.bottomSheetBehavior;
                if (bottomSheetBehavior3 != null) {
                    bottomSheetBehavior3.setState(4);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("bsHistory");
                throw null;
            }
            super.onBackPressed();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("bsHistory");
        throw null;
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkParameterIsNotNull(view, "v");
        // The door button checks connectivity here because sendDoorCommand does not. The history
        // button leaves that check to loadHistory.
        int id = view.getId();
        if (id == R.id.viewDoorButton) {
            if (isInternetAvailable()) {
                sendDoorCommand();
            } else {
                showNoInternet();
            }
        } else if (id == R.id.viewDoorHistory) {
            loadHistory();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_door);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the timer is disposed. Status, command and history requests keep no handle here, so
        // a request already started still delivers its result.
        Disposable currentDisposable = this.disposable;
        if (currentDisposable != null) {
            currentDisposable.dispose();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkParameterIsNotNull(menuItem, "item");
        // Home goes through onBackPressed, so it also collapses an open history sheet first. The
        // method returns false in every case.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return false;
    }

    /**
     * Static accessors give the nested observers and callback the private fields. Each throws the
     * uninitialized-property exception when its field is unset.
     */
    public static final HistoryAdapter getHistoryAdapter(DoorActivity doorActivity) {
        HistoryAdapter historyAdapter = doorActivity.historyAdapter;
        if (historyAdapter != null) {
            return historyAdapter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("adHistory");
        throw null;
    }

    public static final BottomSheetBehavior getBottomSheet(DoorActivity doorActivity) {
        BottomSheetBehavior<ViewGroup> bottomSheetBehavior2 = doorActivity.bottomSheetBehavior;
        if (bottomSheetBehavior2 != null) {
            return bottomSheetBehavior2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("bsHistory");
        throw null;
    }

    /**
     * The single entry point for a poll, used by the timer, the pull-to-refresh listener and an
     * accepted command.
     */
    public static final void refreshStatus(DoorActivity doorActivity) {
        doorActivity.loadDoorStatus();
    }

    public static final String getVehicleNumber(DoorActivity doorActivity) {
        String str = doorActivity.vehicleNumber;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("vehicleNumber");
        throw null;
    }

    /**
     * Called only after StatusObserver has stored a new status from a successful body.
     */
    public static final void renderStatusOf(DoorActivity doorActivity) {
        doorActivity.renderStatus();
    }
}
