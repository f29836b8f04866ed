/*
 * Shows and changes two remote switches of one vehicle, immobilize (key "I") and security (key
 * "S"), and lists past commands for either one. setupViews reads the IMEI, vehicle id and vehicle
 * number from the launching intent, wires the views, and starts a timer that calls fetchStatus at
 * once and then every refreshSeconds. Each successful fetch replaces the shared immobilize and
 * config fields, and updateButtons then redraws each panel from them. A button press calls
 * sendCommand, which posts a comma-joined command through its own Retrofit client; an "ok" reply
 * disables that button and fetches again. History taps fill a bottom sheet, and onDestroy stops
 * the timer.
 */
package welratec.trakzee.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dlsagroinfraventure.dlstracker.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.GsonBuilder;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.welratec.report.detail.widget.CustomTextView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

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

/**
 * Activity that owns the polling timer, the two cached status objects and the history sheet; it is
 * its own click listener for the two command buttons and the two history links.
 */
public final class ImmobilizeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created in setupViews and filled only by loadHistory; it is read without a null check after
     * that, so setupViews must run first.
     */
    private HistoryAdapter adHistory;
    /**
     * Security status from the last successful fetch. It is null before the first one and whenever
     * the response has no data, and sendCommand refuses to send while it is null.
     */
    private StatusCommandBean.Status config;
    /**
     * Handle of the polling subscription, set in the timer's onSubscribe and disposed in
     * onDestroy; it stays null if the timer never subscribed.
     */
    private Disposable disposable;
    /**
     * Immobilize status from the last successful fetch, replaced or set to null by every
     * successful poll; updateButtons and sendCommand read it for the "I" key.
     */
    private StatusCommandBean.Status immobilize;
    /**
     * Selects the immobilize branch everywhere. It is also sent as the key field of a command and
     * as the history filter; updateButtons treats every other key as security.
     */
    private final String immobilizeKey = "I";
    /**
     * First field of every command string; it must come from the intent, because sendCommand
     * throws if it is still null.
     */
    private String imeiNo;
    /**
     * Behavior of the history panel, set in setupViews; onBackPressed and loadHistory use it
     * without guarding, so it must exist before any back press or history load.
     */
    private BottomSheetBehavior<ViewGroup> bsHistory;
    private final String logTag = "IMB";
    /**
     * Each of these status words is matched, ignoring case, against Status.getStatus() in
     * updateButtons; okValue is also the only reply to sendCommand that counts as accepted.
     */
    private final String okValue = "ok";
    private final String inactiveValue = "inactive";
    private final String successValue = "success";
    private final String failValue = "fail";
    private final String sendValue = "send";
    private final String emptyValue = "--";
    /**
     * Period in seconds between polls; the first poll does not wait for it.
     */
    private final int refreshSeconds = 10;
    /**
     * Sent as the key field for security commands and history; updateButtons never compares
     * against it, it only checks for immobilizeKey.
     */
    private final String securityKey = "S";
    /**
     * True at start and after any failed fetch, false after a good one. Only the first poll, or
     * the first poll after a failure, shows the loading indicator, so the timer's refreshes stay
     * silent.
     */
    private boolean showLoader = true;
    /**
     * Defaults to 0 when the intent lacks the extra; it is sent as-is with status and history
     * requests.
     */
    private int vehicleId;
    private String vehicleNumber;
    /**
     * Maps a view id to the View found for it. It is created on first use by getCachedView and
     * never cleared.
     */
    private HashMap viewCache;
    /**
     * Built once by getApiClient and then reused for every command.
     */
    private Retrofit retrofit;

    /**
     * Must run after setContentView, because every lookup goes through findViewById. The intent
     * must carry imeiNo and vehicleNumber: a missing one makes the null check throw before any
     * view is wired. The timer is started before the click listeners are set, but its first tick
     * is delivered through the main-thread queue, so the first fetch runs after this method
     * returns.
     */
    private final void setupViews() {
        setupToolbar();
        if (getIntent() != null) {
            String str = getIntent().getStringExtra("imeiNo");
            Intrinsics.checkExpressionValueIsNotNull((Object) str, "intent.getStringExtra(Constants.IMEI_NO)");
            this.imeiNo = str;
            // Absent extra gives 0 rather than failing, unlike the two string extras.
            this.vehicleId = getIntent().getIntExtra(ReportKeys.shared.getVehicleIdKey(), 0);
            str = getIntent().getStringExtra("vehicleNumber");
            Intrinsics.checkExpressionValueIsNotNull((Object) str, "intent.getStringExtra(Constants.VEHICLE_NUMBER)");
            this.vehicleNumber = str;
            ConstraintLayout constraintLayout = (ConstraintLayout) getCachedView(ViewIds.panelImmobilize);
            Intrinsics.checkExpressionValueIsNotNull((Object) constraintLayout, "panelImmobilize");
            // The panel is hidden (GONE) only when the extra equals "FALSE", ignoring case:
            // "false" hides it, while a missing extra or "TRUE" leaves it VISIBLE, because
            // comparing null with "FALSE" yields false.
            constraintLayout.setVisibility(StringsKt.equals(getIntent().getStringExtra("isImmobilize"), "FALSE", true) ? 8 : 0);
            constraintLayout = (ConstraintLayout) getCachedView(ViewIds.panelSecurity);
            Intrinsics.checkExpressionValueIsNotNull((Object) constraintLayout, "panelSecurity");
            constraintLayout.setVisibility(StringsKt.equals(getIntent().getStringExtra("isSecurity"), "FALSE", true) ? 8 : 0);
            // Toolbar starts on the vehicle number; SheetCallback switches it to the history label
            // while the sheet is expanded and back when it collapses.
            String title = this.vehicleNumber;
            if (title != null) {
                setToolbarTitle(title);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("vehicleNumber");
                throw null;
            }
        }
        // BottomSheetBehavior.from throws unless panel_history's layout params belong to a
        // CoordinatorLayout, so the layout must keep it as a direct CoordinatorLayout child.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) ((LinearLayout) getCachedView(ViewIds.panel_history)));
        Intrinsics.checkExpressionValueIsNotNull((Object) behavior, "BottomSheetBehavior.from(panel_history)");
        this.bsHistory = behavior;
        // The adapter is attached now with no rows; rows arrive only after a history tap.
        this.adHistory = new HistoryAdapter(this);
        RecyclerView recyclerView = (RecyclerView) getCachedView(ViewIds.rvHistory);
        Intrinsics.checkExpressionValueIsNotNull((Object) recyclerView, "rvHistory");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView recyclerView2 = (RecyclerView) getCachedView(ViewIds.rvHistory);
        Intrinsics.checkExpressionValueIsNotNull((Object) recyclerView2, "rvHistory");
        HistoryAdapter historyAdapter = this.adHistory;
        if (historyAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adHistory");
            throw null;
        }
        recyclerView2.setAdapter(historyAdapter);
        ((SwipeRefreshLayout) getCachedView(ViewIds.swipeRefresh)).setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ImmobilizeActivity.this.getCachedView(ViewIds.swipeRefresh);
                Intrinsics.checkExpressionValueIsNotNull((Object) swipeRefreshLayout, "swipeRefresh");
                swipeRefreshLayout.setRefreshing(false);
                ImmobilizeActivity.this.fetchStatus();
            }
        });
        // Polling starts here and runs until onDestroy disposes it.
        startTimer();
        BottomSheetBehavior bottomSheetBehavior = this.bsHistory;
        if (bottomSheetBehavior == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bsHistory");
            throw null;
        }
        // Keeps the toolbar title in step with the sheet's expanded or collapsed state.
        bottomSheetBehavior.setBottomSheetCallback(new SheetCallback());
        // All four targets route to onClick, which tells them apart by view id.
        getCachedView(ViewIds.viewImmobilizeButton).setOnClickListener(this);
        getCachedView(ViewIds.viewSecurityButton).setOnClickListener(this);
        getCachedView(ViewIds.viewImmobilizeHistory).setOnClickListener(this);
        getCachedView(ViewIds.viewSecurityHistory).setOnClickListener(this);
    }

    // Polls the command status every refreshSeconds seconds.
    private final void startTimer() {
        // interval(0, 10, SECONDS) emits 0, 1, 2 at 0 s, 10 s and 20 s and never completes on its
        // own. Each tick is moved to the main thread before fetchStatus runs, so fetchStatus and
        // the UI updates it makes always run there. A tick does not wait for the previous request
        // to finish.
        Observable.interval(0L, (long) this.refreshSeconds, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onComplete() {
                Log.e("TIME", "Call : onComplete");
            }

            @Override
            public void onNext(Long tick) {
                Log.e("TIME", "Call : " + tick);
                fetchStatus();
            }

            @Override
            public void onSubscribe(Disposable d) {
                Intrinsics.checkParameterIsNotNull(d, "d");
                // Kept so onDestroy can end the polling; without it the interval would keep
                // ticking after the activity is gone.
                disposable = d;
            }

            @Override
            public void onError(Throwable e) {
                // An error ends the interval, so no further polls happen after this point.
                Intrinsics.checkParameterIsNotNull(e, "e");
                Log.e("TIME", "Call : " + e.getMessage());
            }
        });
    }

    /**
     * Does nothing and shows no message when offline, so a poll with no network is skipped
     * silently. On success both status fields are overwritten and both panels are redrawn. On
     * failure the old statuses stay, and the next poll shows the loader again.
     */
    private final void fetchStatus() {
        if (this.showLoader && isInternetAvailable()) {
            showLoading(true);
        }
        if (isInternetAvailable()) {
            // Status for the current user and vehicleId; the single response carries both the
            // immobilize and the security status.
            getApiService().getCommandStatus(getSessionHelper().getUserId(), this.vehicleId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<ApiResponse<StatusCommandBean>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    Intrinsics.checkParameterIsNotNull(d, "d");
                }

                @Override
                public void onError(Throwable e) {
                    Intrinsics.checkParameterIsNotNull(e, "e");
                    // Re-arms the loader so the next poll shows the user that it is retrying.
                    showLoader = true;
                    showLoading(false);
                    showMessage(getString(R.string.try_again));
                }

                @Override
                public void onSuccess(ApiResponse<StatusCommandBean> response) {
                    Intrinsics.checkParameterIsNotNull(response, "response");
                    // Cleared before the data check, then set again at 201 if the server reports
                    // failure.
                    showLoader = false;
                    showLoading(false);
                    if (response.isSuccess()) {
                        StatusCommandBean bean = response.getData();
                        // Null data clears both statuses; updateButtons then returns early and
                        // leaves the old panel contents on screen.
                        immobilize = bean != null ? bean.getStatusImmobilize() : null;
                        StatusCommandBean securityBean = response.getData();
                        config = securityBean != null ? securityBean.getStatusSecurity() : null;
                        // Immobilize is drawn first, then security; each call reads only its own
                        // field.
                        updateButtons(immobilizeKey);
                        updateButtons(securityKey);
                    } else {
                        // A server-side failure is treated like a network error for the next
                        // poll's loader.
                        showLoader = true;
                        showMessage(getString(R.string.try_again));
                    }
                }
            });
        }
    }

    /**
     * Precondition: a successful fetch must have filled the status for this key, or the user only
     * sees the retry message. The key test here ignores case, so "i" also selects immobilize;
     * callers pass only the two constants, so this matches the exact test in onSuccess. The value
     * to send comes from the stored Status, not from the button text.
     */
    private final void sendCommand(final String str) {
        if ((StringsKt.equals(str, this.immobilizeKey, true) ? this.immobilize : this.config) != null) {
            showLoading(true);
            StatusCommandBean.Status status;
            if (StringsKt.equals(str, this.immobilizeKey, true)) {
                status = this.immobilize;
                if (status == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                status = this.config;
                if (status == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
            // Whatever the server last said the next state should be; a stale status sends a stale
            // value.
            String sendNewCommandStatus = status.sendNewCommandStatus();
            StringBuilder stringBuilder = new StringBuilder();
            String imei = this.imeiNo;
            if (imei == null) {
                Intrinsics.throwUninitializedPropertyAccessException("imeiNo");
                throw null;
            }
            // Command format: imei,key,newStatus,M,userId
            String command = stringBuilder.append(imei).append(",").append(str).append(",").append(sendNewCommandStatus).append(",").append("M").append(",").append(getSessionHelper().getUserId()).toString();
            String tag = this.logTag;
            Log.e(tag, command);
            // Uses the client aimed at the session's IP address rather than getApiService, so
            // commands go to a different host than status and history requests.
            Retrofit client = getApiClient();
            if (client == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            client.create(MobileServiceApi.class).sendCommand(command).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<String>() {
                @Override
                public void onSubscribe(Disposable d) {
                    Intrinsics.checkParameterIsNotNull(d, "d");
                }

                @Override
                public void onSuccess(String result) {
                    Intrinsics.checkParameterIsNotNull(result, "result");
                    showLoading(false);
                    Log.e(logTag, "" + result);
                    // Only "ok", ignoring case, counts as accepted; any other body, for example
                    // "OK " with a trailing space, shows the retry message.
                    if (StringsKt.equals(result, okValue, true)) {
                        TextView label;
                        String labelName;
                        // Disabling both the button area and its label blocks a second press. They
                        // stay disabled until updateButtons enables them again from isSwitchEnable
                        // on a later poll.
                        if (Intrinsics.areEqual((Object) str, (Object) immobilizeKey)) {
                            View button = getCachedView(ViewIds.viewImmobilizeButton);
                            Intrinsics.checkExpressionValueIsNotNull((Object) button, "viewImmobilizeButton");
                            button.setEnabled(false);
                            label = (AppCompatTextView) getCachedView(ViewIds.tvImmobilizeButton);
                            labelName = "tvImmobilizeButton";
                        } else {
                            View button = getCachedView(ViewIds.viewSecurityButton);
                            Intrinsics.checkExpressionValueIsNotNull((Object) button, "viewSecurityButton");
                            button.setEnabled(false);
                            label = (AppCompatTextView) getCachedView(ViewIds.tvSecurityButton);
                            labelName = "tvSecurityButton";
                        }
                        Intrinsics.areEqual((Object) label, labelName);
                        label.setEnabled(false);
                        // Fetches at once instead of waiting up to refreshSeconds for the next
                        // tick.
                        fetchStatus();
                    } else {
                        showMessage(getString(R.string.try_again));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Intrinsics.checkParameterIsNotNull(e, "e");
                    // Hides the loader shown at 211 on every outcome, so a failed send never
                    // leaves the spinner on screen.
                    showLoading(false);
                    showMessage(getString(R.string.try_again));
                    Log.e(logTag, "Error : " + e.getMessage());
                }
            });
        } else {
            showMessage(getString(R.string.try_again));
        }
    }

    /**
     * The key ("I" or "S") is passed to the server as the history filter. Offline, it shows the
     * no-internet message rather than failing silently as fetchStatus does. A successful response
     * with null data only hides the loader, leaving the sheet and its old rows unchanged.
     */
    private final void loadHistory(String str) {
        if (isInternetAvailable()) {
            showLoading(true);
            getApiService().getCommandHistory(getSessionHelper().getUserId(), this.vehicleId, str).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<ApiResponse<ArrayList<HistoryBean>>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    Intrinsics.checkParameterIsNotNull(d, "d");
                }

                @Override
                public void onError(Throwable e) {
                    Intrinsics.checkParameterIsNotNull(e, "e");
                    showMessage(getString(R.string.try_again));
                    showLoading(false);
                }

                @Override
                public void onSuccess(ApiResponse<ArrayList<HistoryBean>> response) {
                    Intrinsics.checkParameterIsNotNull(response, "response");
                    showLoading(false);
                    if (response.isSuccess()) {
                        ArrayList<HistoryBean> list = response.getData();
                        if (list != null) {
                            // Replaces the rows before the empty check, so getItemCount reflects
                            // this response only.
                            adHistory.setData(list);
                            // An empty list shows tvNoData as VISIBLE; otherwise it becomes
                            // INVISIBLE (4), not GONE, so the label keeps its space in the layout.
                            if (adHistory.getItemCount() == 0) {
                                TextView noDataView = (CustomTextView) getCachedView(ViewIds.tvNoData);
                                Intrinsics.checkExpressionValueIsNotNull((Object) noDataView, "tvNoData");
                                noDataView.setVisibility(0);
                            } else {
                                TextView noDataView = (CustomTextView) getCachedView(ViewIds.tvNoData);
                                Intrinsics.checkExpressionValueIsNotNull((Object) noDataView, "tvNoData");
                                noDataView.setVisibility(4);
                            }
                            // State 3 is STATE_EXPANDED; this also makes SheetCallback switch the
                            // title to the history label.
                            bsHistory.setState(3);
                            ((RecyclerView) getCachedView(ViewIds.rvHistory)).scrollToPosition(0);
                        }
                    } else {
                        showMessage(getString(R.string.try_again));
                    }
                }
            });
        } else {
            showNoInternet();
        }
    }

    @SuppressLint({"SetTextI18n"})
    private final void updateButtons(String str) {
        String buttonName;
        int buttonId;
        // Exact comparison: only "I" draws the immobilize panel, and any other key draws the
        // security panel.
        if (Intrinsics.areEqual((Object) str, (Object) this.immobilizeKey)) {
            if (this.immobilize == null) {
                return;
            }
            TextView acknowledgementView = (AppCompatTextView) getCachedView(ViewIds.tvImmobilizeAcknowledgement);
            Intrinsics.checkExpressionValueIsNotNull((Object) acknowledgementView, "tvImmobilizeAcknowledgement");
            // Acknowledgement text is the status label, " - ", then the server message, for
            // example "Status - Delivered" if getMessage() returns "Delivered".
            StringBuilder stringBuilder = new StringBuilder().append(getString(R.string.status)).append(" - ");
            StatusCommandBean.Status status = this.immobilize;
            if (status == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            acknowledgementView.setText(stringBuilder.append(status.getMessage()).toString());
            TextView onOffView = (AppCompatTextView) getCachedView(ViewIds.tvImmobilizeOnOff);
            Intrinsics.checkExpressionValueIsNotNull((Object) onOffView, "tvImmobilizeOnOff");
            TrackerUtils.Companion companion = TrackerUtils.Companion;
            status = this.immobilize;
            if (status == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            String currentStatus = status.getCurrentStatus();
            if (currentStatus == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // getOnOffLabel turns the raw state into display text; current state and last action
            // go through the same mapping.
            onOffView.setText(companion.getOnOffLabel(this, currentStatus));
            TextView commandView = (AppCompatTextView) getCachedView(ViewIds.tvCommandImmobilizeOnOff);
            Intrinsics.checkExpressionValueIsNotNull((Object) commandView, "tvCommandImmobilizeOnOff");
            TrackerUtils.Companion commandCompanion = TrackerUtils.Companion;
            status = this.immobilize;
            if (status == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            String lastAction = status.getLastAction();
            if (lastAction == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            commandView.setText(commandCompanion.getOnOffLabel(this, lastAction));
            TextView buttonView = (AppCompatTextView) getCachedView(ViewIds.tvImmobilizeButton);
            Intrinsics.checkExpressionValueIsNotNull((Object) buttonView, "tvImmobilizeButton");
            // Button reads as the immobilize label plus the label for the state that would be
            // sent, so it names the action, not the present state.
            StringBuilder buttonText = new StringBuilder().append(getString(R.string.immobilize)).append(" ");
            TrackerUtils.Companion buttonCompanion = TrackerUtils.Companion;
            status = this.immobilize;
            if (status == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            buttonView.setText(buttonText.append(buttonCompanion.getOnOffLabel(this, status.sendNewCommandStatus())).toString());
            TextView buttonLabel = (AppCompatTextView) getCachedView(ViewIds.tvImmobilizeButton);
            Intrinsics.checkExpressionValueIsNotNull((Object) buttonLabel, "tvImmobilizeButton");
            status = this.immobilize;
            if (status == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // Label and button area are enabled together from the same flag; this re-enables a
            // button that sendCommand disabled after an "ok".
            buttonLabel.setEnabled(status.isSwitchEnable());
            View buttonBackground = getCachedView(ViewIds.viewImmobilizeButton);
            Intrinsics.checkExpressionValueIsNotNull((Object) buttonBackground, "viewImmobilizeButton");
            status = this.immobilize;
            if (status == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            buttonBackground.setEnabled(status.isSwitchEnable());
            TextView buttonColorView = (AppCompatTextView) getCachedView(ViewIds.tvImmobilizeButton);
            status = this.immobilize;
            if (status == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // Red while the current state is "on" (any case), otherwise the accent color.
            buttonColorView.setTextColor(ContextCompat.getColor(this, StringsKt.equals(status.getCurrentStatus(), "on", true) ? R.color.red : R.color.colorAccent));
            status = this.immobilize;
            if (status == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // "inactive" shows the server message in the inactive view and hides the last-activity
            // group; every other status hides the inactive view and shows the acknowledgement.
            if (StringsKt.equals(status.getStatus(), this.inactiveValue, true)) {
                TextView inactiveView = (AppCompatTextView) getCachedView(ViewIds.tvImmobilizeInactive);
                Intrinsics.checkExpressionValueIsNotNull((Object) inactiveView, "tvImmobilizeInactive");
                inactiveView.setVisibility(0);
                TextView inactiveText = (AppCompatTextView) getCachedView(ViewIds.tvImmobilizeInactive);
                Intrinsics.checkExpressionValueIsNotNull((Object) inactiveText, "tvImmobilizeInactive");
                status = this.immobilize;
                if (status == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                inactiveText.setText(status.getMessage());
                View lastActivity = (Group) getCachedView(ViewIds.panelImmobilizeLastActivity);
                Intrinsics.checkExpressionValueIsNotNull((Object) lastActivity, "panelImmobilizeLastActivity");
                lastActivity.setVisibility(8);
            } else {
                TextView acknowledgement = (AppCompatTextView) getCachedView(ViewIds.tvImmobilizeAcknowledgement);
                Intrinsics.checkExpressionValueIsNotNull((Object) acknowledgement, "tvImmobilizeAcknowledgement");
                acknowledgement.setVisibility(0);
                TextView inactiveView = (AppCompatTextView) getCachedView(ViewIds.tvImmobilizeInactive);
                Intrinsics.checkExpressionValueIsNotNull((Object) inactiveView, "tvImmobilizeInactive");
                inactiveView.setVisibility(8);
            }
            status = this.immobilize;
            if (status == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // From here the status word picks the layout: "ok" shows last activity and removes the
            // button group; "success", "fail" and "send" show last activity; "--" hides it; those
            // four then fall through to show the button group. Any other word, "inactive"
            // included, returns at 482 and leaves the button group as it was.
            boolean isOk = StringsKt.equals(status.getStatus(), this.okValue, true);
            buttonName = "panelImmobilizeButton";
            if (isOk) {
                View lastActivity = (Group) getCachedView(ViewIds.panelImmobilizeLastActivity);
                Intrinsics.checkExpressionValueIsNotNull((Object) lastActivity, "panelImmobilizeLastActivity");
                lastActivity.setVisibility(0);
                View buttonPanel = (Group) getCachedView(ViewIds.panelImmobilizeButton);
                Intrinsics.checkExpressionValueIsNotNull((Object) buttonPanel, "panelImmobilizeButton");
                // Immobilize uses GONE here, while the security branch uses INVISIBLE, so only the
                // security layout keeps the button's space.
                buttonPanel.setVisibility(8);
                return;
            }
            status = this.immobilize;
            if (status == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            if (!StringsKt.equals(status.getStatus(), this.successValue, true)) {
                status = this.immobilize;
                if (status == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                if (!StringsKt.equals(status.getStatus(), this.failValue, true)) {
                    status = this.immobilize;
                    if (status == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    if (!StringsKt.equals(status.getStatus(), this.sendValue, true)) {
                        status = this.immobilize;
                        if (status == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        if (!StringsKt.equals(status.getStatus(), this.emptyValue, true)) {
                            return;
                        }
                        View lastActivity = (Group) getCachedView(ViewIds.panelImmobilizeLastActivity);
                        Intrinsics.checkExpressionValueIsNotNull((Object) lastActivity, "panelImmobilizeLastActivity");
                        lastActivity.setVisibility(8);
                    } else {
                        View lastActivity = (Group) getCachedView(ViewIds.panelImmobilizeLastActivity);
                        Intrinsics.checkExpressionValueIsNotNull((Object) lastActivity, "panelImmobilizeLastActivity");
                        lastActivity.setVisibility(0);
                    }
                } else {
                    View lastActivity = (Group) getCachedView(ViewIds.panelImmobilizeLastActivity);
                    Intrinsics.checkExpressionValueIsNotNull((Object) lastActivity, "panelImmobilizeLastActivity");
                    lastActivity.setVisibility(0);
                }
            } else {
                View lastActivity = (Group) getCachedView(ViewIds.panelImmobilizeLastActivity);
                Intrinsics.checkExpressionValueIsNotNull((Object) lastActivity, "panelImmobilizeLastActivity");
                lastActivity.setVisibility(0);
            }
            // Reached only for success, fail, send or "--"; the shared tail below makes the button
            // group visible.
            buttonId = ViewIds.panelImmobilizeButton;
        } else {
            // Mirrors the immobilize branch against config and the security views; only the
            // hidden-button visibility at 618 differs.
            if (this.config == null) {
                return;
            }
            TextView acknowledgementView = (AppCompatTextView) getCachedView(ViewIds.tvSecurityAcknowledgement);
            Intrinsics.checkExpressionValueIsNotNull((Object) acknowledgementView, "tvSecurityAcknowledgement");
            StringBuilder stringBuilder = new StringBuilder().append(getString(R.string.status)).append(" - ");
            StatusCommandBean.Status status = this.config;
            if (status == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            acknowledgementView.setText(stringBuilder.append(status.getMessage()).toString());
            TextView onOffView = (AppCompatTextView) getCachedView(ViewIds.tvSecurityOnOff);
            Intrinsics.checkExpressionValueIsNotNull((Object) onOffView, "tvSecurityOnOff");
            TrackerUtils.Companion companion = TrackerUtils.Companion;
            status = this.config;
            if (status == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            String currentStatus = status.getCurrentStatus();
            if (currentStatus == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            onOffView.setText(companion.getOnOffLabel(this, currentStatus));
            TextView commandView = (AppCompatTextView) getCachedView(ViewIds.tvCommandSecurityOnOff);
            Intrinsics.checkExpressionValueIsNotNull((Object) commandView, "tvCommandSecurityOnOff");
            TrackerUtils.Companion commandCompanion = TrackerUtils.Companion;
            status = this.config;
            if (status == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            String lastAction = status.getLastAction();
            if (lastAction == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            commandView.setText(commandCompanion.getOnOffLabel(this, lastAction));
            TextView buttonView = (AppCompatTextView) getCachedView(ViewIds.tvSecurityButton);
            Intrinsics.checkExpressionValueIsNotNull((Object) buttonView, "tvSecurityButton");
            StringBuilder buttonText = new StringBuilder().append(getString(R.string.security)).append(" ");
            TrackerUtils.Companion buttonCompanion = TrackerUtils.Companion;
            status = this.config;
            if (status == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            buttonView.setText(buttonText.append(buttonCompanion.getOnOffLabel(this, status.sendNewCommandStatus())).toString());
            TextView buttonLabel = (AppCompatTextView) getCachedView(ViewIds.tvSecurityButton);
            Intrinsics.checkExpressionValueIsNotNull((Object) buttonLabel, "tvSecurityButton");
            status = this.config;
            if (status == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            buttonLabel.setEnabled(status.isSwitchEnable());
            View buttonBackground = getCachedView(ViewIds.viewSecurityButton);
            Intrinsics.checkExpressionValueIsNotNull((Object) buttonBackground, "viewSecurityButton");
            status = this.config;
            if (status == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            buttonBackground.setEnabled(status.isSwitchEnable());
            TextView buttonColorView = (AppCompatTextView) getCachedView(ViewIds.tvSecurityButton);
            status = this.config;
            if (status == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            buttonColorView.setTextColor(ContextCompat.getColor(this, StringsKt.equals(status.getCurrentStatus(), "on", true) ? R.color.red : R.color.colorAccent));
            status = this.config;
            if (status == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            if (StringsKt.equals(status.getStatus(), this.inactiveValue, true)) {
                TextView inactiveView = (AppCompatTextView) getCachedView(ViewIds.tvSecurityInactive);
                Intrinsics.checkExpressionValueIsNotNull((Object) inactiveView, "tvSecurityInactive");
                inactiveView.setVisibility(0);
                TextView inactiveText = (AppCompatTextView) getCachedView(ViewIds.tvSecurityInactive);
                Intrinsics.checkExpressionValueIsNotNull((Object) inactiveText, "tvSecurityInactive");
                status = this.config;
                if (status == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                inactiveText.setText(status.getMessage());
                View lastActivity = (Group) getCachedView(ViewIds.panelSecurityLastActivity);
                Intrinsics.checkExpressionValueIsNotNull((Object) lastActivity, "panelSecurityLastActivity");
                lastActivity.setVisibility(8);
            } else {
                TextView acknowledgement = (AppCompatTextView) getCachedView(ViewIds.tvSecurityAcknowledgement);
                Intrinsics.checkExpressionValueIsNotNull((Object) acknowledgement, "tvSecurityAcknowledgement");
                acknowledgement.setVisibility(0);
                TextView inactiveView = (AppCompatTextView) getCachedView(ViewIds.tvSecurityInactive);
                Intrinsics.checkExpressionValueIsNotNull((Object) inactiveView, "tvSecurityInactive");
                inactiveView.setVisibility(8);
            }
            status = this.config;
            if (status == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            boolean isOk = StringsKt.equals(status.getStatus(), this.okValue, true);
            buttonName = "panelSecurityButton";
            if (isOk) {
                View lastActivity = (Group) getCachedView(ViewIds.panelSecurityLastActivity);
                Intrinsics.checkExpressionValueIsNotNull((Object) lastActivity, "panelSecurityLastActivity");
                lastActivity.setVisibility(0);
                View buttonPanel = (Group) getCachedView(ViewIds.panelSecurityButton);
                Intrinsics.checkExpressionValueIsNotNull((Object) buttonPanel, "panelSecurityButton");
                // INVISIBLE keeps the security button's space so the panel keeps its height.
                buttonPanel.setVisibility(4);
                return;
            }
            status = this.config;
            if (status == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            if (!StringsKt.equals(status.getStatus(), this.successValue, true)) {
                status = this.config;
                if (status == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                if (!StringsKt.equals(status.getStatus(), this.failValue, true)) {
                    status = this.config;
                    if (status == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    if (!StringsKt.equals(status.getStatus(), this.sendValue, true)) {
                        status = this.config;
                        if (status == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        if (!StringsKt.equals(status.getStatus(), this.emptyValue, true)) {
                            // Unrecognised words, "inactive" included, stop here without changing
                            // the button group.
                            return;
                        }
                        View lastActivity = (Group) getCachedView(ViewIds.panelSecurityLastActivity);
                        Intrinsics.checkExpressionValueIsNotNull((Object) lastActivity, "panelSecurityLastActivity");
                        lastActivity.setVisibility(8);
                    } else {
                        View lastActivity = (Group) getCachedView(ViewIds.panelSecurityLastActivity);
                        Intrinsics.checkExpressionValueIsNotNull((Object) lastActivity, "panelSecurityLastActivity");
                        lastActivity.setVisibility(0);
                    }
                } else {
                    View lastActivity = (Group) getCachedView(ViewIds.panelSecurityLastActivity);
                    Intrinsics.checkExpressionValueIsNotNull((Object) lastActivity, "panelSecurityLastActivity");
                    lastActivity.setVisibility(0);
                }
            } else {
                View lastActivity = (Group) getCachedView(ViewIds.panelSecurityLastActivity);
                Intrinsics.checkExpressionValueIsNotNull((Object) lastActivity, "panelSecurityLastActivity");
                lastActivity.setVisibility(0);
            }
            buttonId = ViewIds.panelSecurityButton;
        }
        // Shared tail for both panels: buttonId was set by the branch that reached here.
        View buttonPanel = (Group) getCachedView(buttonId);
        Intrinsics.areEqual((Object) buttonPanel, buttonName);
        // After an "ok" hid the button group, it reappears only once the status turns to success,
        // fail, send or "--".
        buttonPanel.setVisibility(0);
    }

    // Lazily builds the client used to send commands to the device server.
    private final Retrofit getApiClient() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("http://");
        stringBuilder.append(getSessionHelper().getIpAddress());
        stringBuilder.append(":2131");
        String baseUrl = stringBuilder.toString();
        if (this.retrofit == null) {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            long timeout = 60;
            TimeUnit timeUnit = TimeUnit.SECONDS;
            clientBuilder.readTimeout(timeout, timeUnit);
            clientBuilder.connectTimeout(timeout, timeUnit);
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(baseUrl);
            GsonBuilder gson = new GsonBuilder();
            gson.setLenient();
            builder.addConverterFactory(GsonConverterFactory.create(gson.create()));
            builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            builder.client(clientBuilder.build());
            this.retrofit = builder.build();
        }
        return this.retrofit;
    }

    // Caches view lookups by id.
    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void onBackPressed() {
        BottomSheetBehavior bottomSheetBehavior = this.bsHistory;
        if (bottomSheetBehavior == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bsHistory");
            throw null;
        } else if (bottomSheetBehavior.getState() == 3) {
            bottomSheetBehavior = this.bsHistory;
            if (bottomSheetBehavior != null) {
                bottomSheetBehavior.setState(4);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("bsHistory");
                throw null;
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkParameterIsNotNull(view, "v");
        switch (view.getId()) {
            case R.id.viewImmobilizeButton:
                if (isInternetAvailable()) {
                    sendCommand(this.immobilizeKey);
                    return;
                }
                break;
            case R.id.viewImmobilizeHistory:
                loadHistory(this.immobilizeKey);
                return;
            case R.id.viewSecurityButton:
                if (isInternetAvailable()) {
                    sendCommand(this.securityKey);
                    return;
                }
                break;
            case R.id.viewSecurityHistory:
                loadHistory(this.securityKey);
                return;
            default:
                return;
        }
        showNoInternet();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_immobilize_security);
        setupViews();
    }

    @Override
    protected void onDestroy() {
        // Stops the polling so fetchStatus is no longer called after the activity is gone.
        super.onDestroy();
        Disposable timerDisposable = this.disposable;
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkParameterIsNotNull(menuItem, "item");
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return false;
    }

    // Switches the toolbar title between the history label and the vehicle number.
    private final class SheetCallback extends BottomSheetBehavior.BottomSheetCallback {
        public SheetCallback() {}

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
            Intrinsics.checkParameterIsNotNull(bottomSheet, "bottomSheet");
        }

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            Intrinsics.checkParameterIsNotNull(bottomSheet, "bottomSheet");
            String title;
            try {
                if (newState == 3) {
                    title = getString(R.string.history);
                    Intrinsics.checkExpressionValueIsNotNull((Object) title, "getString(R.string.history)");
                } else if (newState == 4) {
                    title = vehicleNumber;
                    if (title == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vehicleNumber");
                        throw null;
                    }
                } else {
                    return;
                }
                setToolbarTitle(title);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
