/*
 * Shows the sensor readings of the tooltip item held in a shared TooltipViewModel, with one
 * TooltipRow per reading. When the view is ready it observes the view model's LiveData, and each
 * new item writes its values into the rows: oil pressure and rpm come from the item itself, the
 * rest from its sensor data. For each value, updateRow decides whether a row is hidden, shown with
 * text, or left as it is. Row views are found through an id-keyed cache that is emptied when the
 * fragment's view is destroyed, so lookups after the view is recreated search the new hierarchy.
 */
package welratec.trakzee.main.tooltip;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.dlsagroinfraventure.dlstracker.R;

import java.util.HashMap;

import app.ui.ids.ViewIds;

import welratec.trakzee.models.SensorDataModel;
import welratec.trakzee.models.TooltipItem;
import welratec.trakzee.widget.BaseReportFragment;
import welratec.trakzee.widget.TooltipRow;

public final class SensorTooltipFragment extends BaseReportFragment {
    /**
     * Maps view ids to views; the map is created on the first lookup.
     */
    private HashMap viewCache;
    /**
     * Set in onViewReady; it is the same instance seen by any other component that gets
     * TooltipViewModel from the same owner.
     */
    private TooltipViewModel viewModel;
    
    /**
     * Static entry point so that the observer can reach the private updateRow.
     */
    public static final void setRowValue(SensorTooltipFragment fragment, TooltipRow tooltipRow, String value) {
        fragment.updateRow(tooltipRow, value);
    }

    static {
        // Creates a Companion instance when the class loads; Companion has no members besides its
        // private constructor.
        new Companion();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tooltip_sensor;
    }

    @Override
    public void onViewReady(View rootView, Bundle savedInstanceState) {
        // The view model is requested from the owner returned by getMyContext(), not from this
        // fragment, so fragments using the same owner see the same tooltip item.
        ViewModel viewModel = ViewModelProviders.of(getMyContext()).get(TooltipViewModel.class);
        this.viewModel = (TooltipViewModel) viewModel;
        TooltipViewModel tooltipViewModel = this.viewModel;
        // Runs for each value posted to the LiveData while this fragment is at least started; the
        // latest value is also delivered when observation becomes active.
        Observer<? super TooltipItem> bind = new Observer<TooltipItem>() {
            @Override
            public final void onChanged(TooltipItem it) {
                TooltipRow tooltipRow = (TooltipRow) SensorTooltipFragment.this.getCachedView(ViewIds.oilPressureRow);
                SensorTooltipFragment.setRowValue(SensorTooltipFragment.this, tooltipRow, it.getOilPressure());
                TooltipRow tooltipRow2 = (TooltipRow) SensorTooltipFragment.this.getCachedView(ViewIds.rpmRow);
                SensorTooltipFragment.setRowValue(SensorTooltipFragment.this, tooltipRow2, it.getRpm());
                TooltipRow tooltipRow3 = (TooltipRow) SensorTooltipFragment.this.getCachedView(ViewIds.batteryRow);
                // Sensor data may be missing; its getter is then skipped and null is passed, which
                // leaves that row unchanged.
                SensorDataModel sensorData = it.getSensorData();
                String str = null;
                // Example: for an item with no sensor data, only oil pressure and rpm are updated;
                // every other row keeps what it showed for the previous item.
                SensorTooltipFragment.setRowValue(SensorTooltipFragment.this, tooltipRow3, sensorData != null ? sensorData.getBatteryStatus() : null);
                tooltipRow3 = (TooltipRow) SensorTooltipFragment.this.getCachedView(ViewIds.satelliteRow);
                sensorData = it.getSensorData();
                SensorTooltipFragment.setRowValue(SensorTooltipFragment.this, tooltipRow3, sensorData != null ? sensorData.getSatellite() : null);
                tooltipRow3 = (TooltipRow) SensorTooltipFragment.this.getCachedView(ViewIds.movementRow);
                sensorData = it.getSensorData();
                SensorTooltipFragment.setRowValue(SensorTooltipFragment.this, tooltipRow3, sensorData != null ? sensorData.getMovement() : null);
                tooltipRow3 = (TooltipRow) SensorTooltipFragment.this.getCachedView(ViewIds.sleepModeRow);
                sensorData = it.getSensorData();
                SensorTooltipFragment.setRowValue(SensorTooltipFragment.this, tooltipRow3, sensorData != null ? sensorData.getSleepMode() : null);
                tooltipRow3 = (TooltipRow) SensorTooltipFragment.this.getCachedView(ViewIds.externalPowerRow);
                sensorData = it.getSensorData();
                SensorTooltipFragment.setRowValue(SensorTooltipFragment.this, tooltipRow3, sensorData != null ? sensorData.getExternalPower() : null);
                tooltipRow3 = (TooltipRow) SensorTooltipFragment.this.getCachedView(ViewIds.gsmRow);
                sensorData = it.getSensorData();
                SensorTooltipFragment.setRowValue(SensorTooltipFragment.this, tooltipRow3, sensorData != null ? sensorData.getGsm() : null);
                tooltipRow3 = (TooltipRow) SensorTooltipFragment.this.getCachedView(ViewIds.cellIdRow);
                sensorData = it.getSensorData();
                SensorTooltipFragment.setRowValue(SensorTooltipFragment.this, tooltipRow3, sensorData != null ? sensorData.getCellId() : null);
                tooltipRow3 = (TooltipRow) SensorTooltipFragment.this.getCachedView(ViewIds.areaCodeRow);
                sensorData = it.getSensorData();
                SensorTooltipFragment.setRowValue(SensorTooltipFragment.this, tooltipRow3, sensorData != null ? sensorData.getAreaCode() : null);
                tooltipRow3 = (TooltipRow) SensorTooltipFragment.this.getCachedView(ViewIds.hDopRow);
                sensorData = it.getSensorData();
                SensorTooltipFragment.setRowValue(SensorTooltipFragment.this, tooltipRow3, sensorData != null ? sensorData.getHdop() : null);
                tooltipRow3 = (TooltipRow) SensorTooltipFragment.this.getCachedView(ViewIds.pDopRow);
                sensorData = it.getSensorData();
                SensorTooltipFragment.setRowValue(SensorTooltipFragment.this, tooltipRow3, sensorData != null ? sensorData.getPdop() : null);
                tooltipRow3 = (TooltipRow) SensorTooltipFragment.this.getCachedView(ViewIds.networkModeRow);
                sensorData = it.getSensorData();
                SensorTooltipFragment.setRowValue(SensorTooltipFragment.this, tooltipRow3, sensorData != null ? sensorData.getNetworkMode() : null);
                tooltipRow3 = (TooltipRow) SensorTooltipFragment.this.getCachedView(ViewIds.door1Row);
                sensorData = it.getSensorData();
                SensorTooltipFragment.setRowValue(SensorTooltipFragment.this, tooltipRow3, sensorData != null ? sensorData.getDoor1() : null);
                tooltipRow3 = (TooltipRow) SensorTooltipFragment.this.getCachedView(ViewIds.door2Row);
                sensorData = it.getSensorData();
                SensorTooltipFragment.setRowValue(SensorTooltipFragment.this, tooltipRow3, sensorData != null ? sensorData.getDoor2() : null);
                tooltipRow3 = (TooltipRow) SensorTooltipFragment.this.getCachedView(ViewIds.door3Row);
                sensorData = it.getSensorData();
                SensorTooltipFragment.setRowValue(SensorTooltipFragment.this, tooltipRow3, sensorData != null ? sensorData.getDoor3() : null);
                tooltipRow3 = (TooltipRow) SensorTooltipFragment.this.getCachedView(ViewIds.door4Row);
                sensorData = it.getSensorData();
                SensorTooltipFragment.setRowValue(SensorTooltipFragment.this, tooltipRow3, sensorData != null ? sensorData.getDoor4() : null);
                tooltipRow3 = (TooltipRow) SensorTooltipFragment.this.getCachedView(ViewIds.seatBeltRow);
                sensorData = it.getSensorData();
                SensorTooltipFragment.setRowValue(SensorTooltipFragment.this, tooltipRow3, sensorData != null ? sensorData.getSeatBelt() : null);
                tooltipRow3 = (TooltipRow) SensorTooltipFragment.this.getCachedView(ViewIds.angleRow);
                sensorData = it.getSensorData();
                SensorTooltipFragment.setRowValue(SensorTooltipFragment.this, tooltipRow3, sensorData != null ? sensorData.getAngle() : null);
                tooltipRow3 = (TooltipRow) SensorTooltipFragment.this.getCachedView(ViewIds.altitudeRow);
                sensorData = it.getSensorData();
                SensorTooltipFragment.setRowValue(SensorTooltipFragment.this, tooltipRow3, sensorData != null ? sensorData.getAltitude() : null);
                tooltipRow3 = (TooltipRow) SensorTooltipFragment.this.getCachedView(ViewIds.cellProviderRow);
                sensorData = it.getSensorData();
                SensorTooltipFragment.setRowValue(SensorTooltipFragment.this, tooltipRow3, sensorData != null ? sensorData.getCellProvider() : null);
                tooltipRow3 = (TooltipRow) SensorTooltipFragment.this.getCachedView(ViewIds.cellProviderPortRow);
                sensorData = it.getSensorData();
                SensorTooltipFragment.setRowValue(SensorTooltipFragment.this, tooltipRow3, sensorData != null ? sensorData.getCellProviderPort() : null);
                tooltipRow3 = (TooltipRow) SensorTooltipFragment.this.getCachedView(ViewIds.humidityRow);
                sensorData = it.getSensorData();
                // The humidity row follows the same rule, through the str local that stays null
                // when sensor data is absent.
                SensorTooltipFragment tooltipFragment = SensorTooltipFragment.this;
                if (sensorData != null) {
                    str = sensorData.getHumidity();
                }
                SensorTooltipFragment.setRowValue(tooltipFragment, tooltipRow3, str);
            }
        };
        // The fragment is the lifecycle owner, so updates stop when it stops and observation ends
        // when it is destroyed.
        tooltipViewModel.getTooltipItem().observe(this, bind);
    }

    /**
     * There are three outcomes: null leaves the row untouched, "na" in any letter case hides the
     * row, and any other string shows the row with that text.
     */
    private final void updateRow(TooltipRow tooltipRow, String value) {
        if (value != null) {
            // The true flag ignores case, so "NA", "Na" and "na" all match.
            if (kotlin.text.StringsKt.equals(value, "na", true)) {
                // 8 is View.GONE, so the hidden row takes no space in the layout.
                tooltipRow.setVisibility(8);
                return;
            }
            // 0 is View.VISIBLE; setting it here brings back a row that an earlier "na" hid.
            tooltipRow.setVisibility(0);
            tooltipRow.setValueText(value);
        }
    }

    public SensorTooltipFragment() {
    }

    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * Returns the cached view for an id, or searches the fragment's view and caches the result.
     */
    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            // With no view yet, or after it is destroyed, null is returned without caching, so a
            // later call searches again.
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
        // Clears only if a lookup has already created the map.
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the superclass so the cache does not keep views from the destroyed hierarchy.
        clearFindViewByIdCache();
    }
}
