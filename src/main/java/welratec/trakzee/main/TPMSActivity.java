/*
 * Shows the tyre pressure readings of one vehicle in a fixed table. initViews reads the vehicle id
 * and number from the launching intent, builds the table adapter with the title row and no data
 * rows, and then requests the readings. The reply's wheel list replaces the adapter's items. The
 * adapter must exist before the request is made, because the response callback writes into it.
 */
package welratec.trakzee.main;

import android.os.Bundle;
import android.view.View;

import com.dlsagroinfraventure.dlstracker.R;
import com.welratec.report.overview.FixTableLayout;
import com.welratec.report.overview.adapter.ReportTableView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

import app.ui.ids.ViewIds;
import app.network.ApiResponse;
import app.core.observer.ResponseObserver;

import welratec.trakzee.extra.ReportKeys;
import welratec.trakzee.models.TPMSModel;
import welratec.trakzee.models.TPMSWheel;
import welratec.trakzee.widget.BaseActivity;

public final class TPMSActivity extends BaseActivity {
    /**
     * Created in initViews and filled from the server reply through getAdapter.
     */
    private ReportTableView<TPMSWheel> adapter;
    private HashMap viewCache;
    /**
     * Taken from the intent extra; it is 0 when the extra is absent.
     */
    private int vehicleId;

    public static final ReportTableView getAdapter(TPMSActivity activity) {
        ReportTableView adapter = activity.adapter;
        return adapter;
    }

    private final void loadTpmsData() {
        if (isInternetAvailable()) {
            showLoading(true);
            // Queries with the session's user id, selected project and language along with
            // vehicleId, runs on the IO scheduler and delivers on the main thread.
            getApiService().getTpmsDetails(getSessionHelper().getUserId(), vehicleId, getSessionHelper().getSelectedProjectId(), getSessionHelper().getAppLanguage()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver<ApiResponse<TPMSModel>>(this) {
                @Override
                public void onSuccess(ApiResponse<TPMSModel> response) {
                    TPMSModel tpmsModel = response.getData();
                    // A reply without data, or without a wheel list, leaves the table as it was.
                    if (tpmsModel != null) {
                        ArrayList<TPMSWheel> tpmsWheels = tpmsModel.getTpmsWheels();
                        if (tpmsWheels != null) {
                            TPMSActivity.getAdapter(TPMSActivity.this).setItems(tpmsWheels);
                        }
                    }
                }
            });
            return;
        }
        // When offline, no request is made and the table keeps its empty data list.
        showNoInternet();
    }

    private final void initViews() {
        setupToolbar();
        if (getIntent() != null) {
            vehicleId = getIntent().getIntExtra(ReportKeys.shared.getVehicleIdKey(), 0);
            String stringExtra = getIntent().getStringExtra("vehicleNumber");
            setToolbarTitle(stringExtra);
        }
        FixTableLayout fixTableLayout = (FixTableLayout) getCachedView(ViewIds.fixTableLayout);
        ArrayList titleItems = TPMSWheel.Companion.getTitleItems(this);
        ArrayList arrayList = new ArrayList();
        String string = getString(R.string.tire);
        // Starts with an empty item list; the tire string is passed as the adapter's label
        // argument.
        this.adapter = new ReportTableView<>(fixTableLayout, titleItems, arrayList, string);
        loadTpmsData();
    }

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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tpms);
        initViews();
    }
}
