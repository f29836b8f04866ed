/*
 * Presents a single-choice list of statuses, loaded from a string array resource, in a
 * non-cancelable dialog and reports the chosen status id to a StatusCallback. selectedStatus holds
 * the committed status: it is read from the adapter at construction and on apply. It is pushed
 * back into the adapter on show, cancel, radio change and child notifications, so a pick made
 * without applying is discarded. The search view is hidden, though a query listener that filters
 * the adapter and toggles the no-data text is attached.
 */
package welratec.trakzee.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dlsagroinfraventure.dlstracker.R;
import com.welratec.report.detail.widget.CustomRadioButton;
import com.welratec.report.detail.widget.CustomTextView;
import com.welratec.report.detail.widget.CustomToolbar;
import com.welratec.report.overview.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

import app.adapter.CompanyFilterAdapter2;
import app.adapter.StatusAdapter;
import welratec.trakzee.extra.NetworkHelper;
import welratec.trakzee.extra.TrackerUtils;

public final class StatusFilterDialog extends AppCompatDialog implements RadioGroup.OnCheckedChangeListener, TextWatcher, CompoundButton.OnCheckedChangeListener, CompanyFilterAdapter2.AdapterListener {

    /**
     * Assigned in the constructor and never reset in this class, so the null checks after
     * construction always pass.
     */
    private StatusAdapter adapter;
    /**
     * Status committed by the last apply, or the adapter's initial pick; written back into the
     * adapter whenever unapplied changes must be dropped.
     */
    private String selectedStatus;
    /**
     * Receives the adapter's status id on an apply made while online.
     */
    private StatusCallback integration;
    private Context context;

    public StatusFilterDialog(Context mContext, int themeResId) {
        super(mContext, themeResId);
        this.context = mContext;
        // Replaced below by the adapter's initial selection once the items are loaded.
        this.selectedStatus = "";
        setCancelable(false);
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.filter_fragment_add_geofence, null));
        ((RadioGroup) findViewById(welratec.trakzee.R.id.rgGrpFilter)).setOnCheckedChangeListener(this);
        adapter = new StatusAdapter();
        RecyclerView.LayoutManager lm = new LinearLayoutManager(mContext);
        ((BaseRecyclerView) findViewById(welratec.trakzee.R.id.recyclerFilter)).setLayoutManager(lm);
        ((BaseRecyclerView) findViewById(welratec.trakzee.R.id.recyclerFilter)).setAdapter(adapter);
        String[] status = mContext.getResources().getStringArray(R.array.geofence_type);
        // The resource array is copied into a resizable ArrayList so the adapter gets a list of
        // status names separate from the resource array.
        ArrayList<String> list = new ArrayList<>(Arrays.asList(Arrays.copyOf(status, status.length)));
        if (adapter != null) {
            adapter.replaceItems(list);
        }
        String newStatus = adapter != null ? adapter.getSelectedStatus() : null;
        // A null initial status aborts construction with NullPointerException.
        if (newStatus == null) throw new NullPointerException();
        selectedStatus = newStatus;
        EditText searchEditText = ((SearchView) findViewById(welratec.trakzee.R.id.searchView)).findViewById(androidx.appcompat.R.id.search_src_text);
        // 17 dp in pixels for the screen density, truncated, e.g. 51 px at density 3.0; set even
        // though the search view is hidden below.
        searchEditText.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 17f, mContext.getResources().getDisplayMetrics()), 0, 0, 0);
        ((SearchView) findViewById(welratec.trakzee.R.id.searchView)).setOnQueryTextListener(new StatusQueryListener());
        ((SearchView) findViewById(welratec.trakzee.R.id.searchView)).setVisibility(View.GONE);
        ((CustomToolbar) findViewById(welratec.trakzee.R.id.toolbar)).setTitle(mContext.getString(R.string.filter));
        ((CustomToolbar) findViewById(welratec.trakzee.R.id.toolbar)).inflateMenu(R.menu.menu_filter_apply);
        ((CustomToolbar) findViewById(welratec.trakzee.R.id.toolbar)).setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem menuItem) {
                if (menuItem.getItemId() == R.id.menu_apply) {
                    applySelection();
                }
                return false;
            }
        });
        ((CustomToolbar) findViewById(welratec.trakzee.R.id.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                saveAndDismiss();
            }
        });
        ((CustomRadioButton) findViewById(welratec.trakzee.R.id.rbStatus)).setChecked(true); // set the default value

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {

        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // saveAndDismiss drops an unapplied pick and closes the dialog, so back matches the
        // navigation button.
        saveAndDismiss();
        dismiss();
    }

    private void applySelection() {
        // selectedStatus is committed before the connectivity check, so even when offline a later
        // cancel restores this pick rather than the earlier one.
        String newStatus = adapter != null ? adapter.getSelectedStatus() : null;
        if (newStatus == null) throw new NullPointerException();
        selectedStatus = newStatus;
        NetworkHelper networkHelper = NetworkHelper.INSTANCE;
        Context context = getContext();
        if (networkHelper.isConnected(context)) {
            if (integration != null) {
                StatusCallback callback = integration;
                if (callback != null) {
                    Integer selectedStatusId = adapter != null ? adapter.getSelectedStatusId() : null;
                    // The Integer id is unboxed for the callback's int parameter; a null id throws
                    // NullPointerException before the callback runs.
                    if (selectedStatusId == null) throw new NullPointerException();
                    callback.onStatusSelected(selectedStatusId);
                }
            }
            // The callback runs before the keyboard is hidden and the dialog closes.
            TrackerUtils.Companion.hideKeyboard(getContext(), (SearchView) findViewById(welratec.trakzee.R.id.searchView));
            if (isShowing()) {
                dismiss();
            }
        } else {
            // Offline, no callback is made and the dialog stays open after the toast.
            Toast.makeText(getContext(), getContext().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }

    }

    private void saveAndDismiss() {
        if (adapter != null) {
            // Puts the adapter back on the committed status, dropping any pick made since the last
            // apply.
            adapter.setSelectedStatus(selectedStatus);
        }
        TrackerUtils.Companion.hideKeyboard(getContext(), (SearchView) findViewById(welratec.trakzee.R.id.searchView));
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Shared by show, radio changes and child notifications to resync the adapter with the
     * committed status.
     */
    private void updateFilter() {
        if (adapter != null) {
            adapter.setSelectedStatus(selectedStatus);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence query, int i, int i2, int i3) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        ((SearchView) findViewById(welratec.trakzee.R.id.searchView)).setQuery("", false);
        ((SearchView) findViewById(welratec.trakzee.R.id.searchView)).clearFocus();
        TrackerUtils.Companion.hideKeyboard(getContext(), (SearchView) findViewById(welratec.trakzee.R.id.searchView));
        CustomTextView noDataView = (CustomTextView) findViewById(welratec.trakzee.R.id.tv_no_data);
        // 4 is View.INVISIBLE: the no-data text is hidden but keeps its space, unlike the GONE set
        // after filtering.
        noDataView.setVisibility(4);
        switch (radioGroup.getCheckedRadioButtonId()) {
            // rbStatus reattaches the adapter and then falls through to default, so every checked
            // button ends with updateFilter.
            case R.id.rbStatus:
                ((BaseRecyclerView) findViewById(welratec.trakzee.R.id.recyclerFilter)).setAdapter(adapter);
            default:
                updateFilter();
        }

    }

    @Override
    public void onChildChecked(boolean isClearAll) {
        // A child check notification resets the adapter to the committed status rather than
        // keeping the new pick.
        updateFilter();
    }

    private final class StatusQueryListener implements SearchView.OnQueryTextListener {

        @Override
        public boolean onQueryTextSubmit(String query) {
            TrackerUtils.Companion.hideKeyboard(context, (SearchView) findViewById(welratec.trakzee.R.id.searchView));
            return true;
        }

        @Override
        public boolean onQueryTextChange(String query) {
            RadioGroup radioGroup = (RadioGroup) findViewById(welratec.trakzee.R.id.rgGrpFilter);
            // Filtering runs only while rbStatus is checked; the case falls through, so every
            // query returns true.
            switch (radioGroup.getCheckedRadioButtonId()) {
                case R.id.rbStatus:
                    SearchableAdapter statusAdapter = adapter;
                    if (statusAdapter != null) {
                        Filter filter = statusAdapter.getFilter();
                        if (filter != null) {
                            Filter.FilterListener listener = (Filter.FilterListener) (new StatusFilterCompleteListener());
                            CharSequence constraint = (CharSequence) query;
                            // The filter works off the UI thread and StatusFilterCompleteListener
                            // receives the match count once the rows are published.
                            filter.filter(constraint, listener);
                        }
                    }
                default:
                    return true;
            }
        }
    }


    private final class StatusFilterCompleteListener implements Filter.FilterListener {
        @Override
        public void onFilterComplete(int count) {
            CustomTextView noDataView;
            int visibility;
            if (count == 0) {
                noDataView = (CustomTextView) findViewById(welratec.trakzee.R.id.tv_no_data);
                // 0 is View.VISIBLE and the 8 below is View.GONE, so the no-data text shows only
                // when nothing matched.
                visibility = 0;
            } else {
                noDataView = (CustomTextView) findViewById(welratec.trakzee.R.id.tv_no_data);
                visibility = 8;
            }

            noDataView.setVisibility(visibility);
        }
    }


    @Override
    public void dismiss() {
        // Closes first, then clears the hidden query without submitting and releases focus and
        // keyboard.
        super.dismiss();
        ((SearchView) findViewById(welratec.trakzee.R.id.searchView)).setQuery("", false);
        ((SearchView) findViewById(welratec.trakzee.R.id.searchView)).clearFocus();
        TrackerUtils.Companion.hideKeyboard(getContext(), (SearchView) findViewById(welratec.trakzee.R.id.searchView));
    }

    @Override
    public void show() {
        super.show();
        // Reopening shows the committed status, not a pick left unapplied the last time.
        updateFilter();
    }

    public final void setIntegration(StatusCallback integration) {
        this.integration = integration;
    }

    public interface StatusCallback {
        /**
         * status is the id the adapter reports for the status chosen at apply time.
         */
        void onStatusSelected(int status);
    }
}
