/*
 * Shows the parking and running summary of the tooltip item held in the shared TooltipViewModel.
 * Once the view is ready it observes the view model's LiveData, and for each item it sets the
 * parked badge and six duration and distance texts. Views come from an id-keyed cache that is
 * cleared when the fragment's view is destroyed.
 */
package welratec.trakzee.main.tooltip;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.dlsagroinfraventure.dlstracker.R;
import com.welratec.report.detail.widget.CustomTextView;

import java.util.HashMap;

import app.ui.ids.ViewIds;

import welratec.trakzee.models.TooltipItem;
import welratec.trakzee.widget.BaseReportFragment;

public final class SummaryTooltipFragment extends BaseReportFragment {
    private HashMap viewCache;
    private TooltipViewModel viewModel;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tooltip_summary;
    }

    @Override
    public void onViewReady(View rootView, Bundle savedInstanceState) {
        // Taken from the getMyContext() owner, so this fragment sees the same item as the sensor
        // tooltip when both use that owner.
        ViewModel viewModel = ViewModelProviders.of(getMyContext()).get(TooltipViewModel.class);
        this.viewModel = (TooltipViewModel) viewModel;
        TooltipViewModel tooltipViewModel = this.viewModel;
        Observer<? super TooltipItem> bind = new Observer<TooltipItem>() {
            @Override
            public final void onChanged(TooltipItem it) {
                CustomTextView customTextView = (CustomTextView) SummaryTooltipFragment.this.getCachedView(ViewIds.tvParked);
                // The badge is 0 (View.VISIBLE) when the session's parking id list contains the
                // vehicle id as text, for example vehicle 42 matches "42"; otherwise it is 4
                // (View.INVISIBLE), which keeps its space in the layout.
                customTextView.setVisibility(SummaryTooltipFragment.this.getSessionHelper().getParkingObjectIds().contains(String.valueOf(it.getVehicleId())) ? 0 : 4);
                AppCompatTextView appCompatTextView = (AppCompatTextView) SummaryTooltipFragment.this.getCachedView(ViewIds.tvTotalParkingDuration);
                // Each text is set exactly as the item supplies it, with no formatting here.
                appCompatTextView.setText(it.getStopDuration());
                appCompatTextView = (AppCompatTextView) SummaryTooltipFragment.this.getCachedView(ViewIds.tvLastParkingDuration);
                appCompatTextView.setText(it.getLastParkDuration());
                appCompatTextView = (AppCompatTextView) SummaryTooltipFragment.this.getCachedView(ViewIds.tvTotalRunningDuration);
                appCompatTextView.setText(it.getTravelDuration());
                appCompatTextView = (AppCompatTextView) SummaryTooltipFragment.this.getCachedView(ViewIds.tvLastRunningDuration);
                appCompatTextView.setText(it.getLastRunningDuration());
                appCompatTextView = (AppCompatTextView) SummaryTooltipFragment.this.getCachedView(ViewIds.tvTotalRunningDistance);
                appCompatTextView.setText(it.getTravelDistance());
                appCompatTextView = (AppCompatTextView) SummaryTooltipFragment.this.getCachedView(ViewIds.tvLastRunningDistance);
                appCompatTextView.setText(it.getLastRunningDistance());
            }
        };
        // Observed with the fragment as lifecycle owner, so updates arrive only while it is
        // started.
        tooltipViewModel.getTooltipItem().observe(this, bind);
    }

    public SummaryTooltipFragment() {

    }

    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            // With no view yet, or one already destroyed, null is returned and nothing is cached.
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void clearFindViewByIdCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the views of the destroyed hierarchy so that a recreated view is searched afresh.
        clearFindViewByIdCache();
    }
}
