/*
 * Builds a ReportTableView on the layout's table with an empty list, then hands it the item's
 * temperature rows when the intent carried an item.
 */
package welratec.trakzee.main;

import android.os.Bundle;

import com.dlsagroinfraventure.dlstracker.R;
import com.welratec.report.overview.adapter.ReportTableView;

import java.util.ArrayList;

import welratec.trakzee.models.TooltipItem;
import welratec.trakzee.widget.BaseActivity;

/**
 * A vehicle's temperature readings from its tooltip ("dataItem"): a port / value table. Java, as
 * the model's Companion helpers are reached from Java only.
 */
public class TooltipTemperatureActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_report_detail_with_toolbar);
        setupToolbar();
        // The cast accepts null, which the lines below handle.
        TooltipItem item = (TooltipItem) getIntent().getSerializableExtra("dataItem");
        // Without an item the title falls back to the temperature text, and the table keeps its
        // empty list.
        setToolbarTitle(item == null ? getString(R.string.temperature) : item.getVehicleNumber());
        ReportTableView<TooltipItem.TemperatureData> table = new ReportTableView<>(
                findViewById(R.id.fixTableLayout), TooltipItem.Companion.getTemperatureTitleItems(this),
                new ArrayList<>(), getString(R.string.port));
        if (item != null) {
            table.setItems(item.getTemperatureData());
        }
    }
}
