/*
 * Shows a searchable, checkable list of alert types in a non-cancelable dialog and reports the
 * checked type ids to an AlertTypeCallback. setAlertTypes hands the list to the adapter and copies
 * each bean into selectedTypes, a snapshot of the last applied state. Applying re-takes that
 * snapshot from alertTypes and sends the adapter's id string, while the navigation button and back
 * rebuild the list from the snapshot so unapplied checks are dropped. Search text runs the
 * adapter's Filter, whose completion toggles the no-data view, and count changes from the adapter
 * refresh the Type label.
 */
package welratec.trakzee.widget;

import android.annotation.SuppressLint;
import android.content.Context;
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

import com.dlsagroinfraventure.dlstracker.R;
import com.welratec.report.detail.widget.CustomRadioButton;
import com.welratec.report.detail.widget.CustomTextView;
import com.welratec.report.detail.widget.CustomToolbar;
import com.welratec.report.overview.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.Iterator;

import app.adapter.AlertTypeFilterAdapter;
import welratec.trakzee.extra.NetworkHelper;
import welratec.trakzee.extra.TrackerUtils;
import welratec.trakzee.models.AlertTypeBean;

public final class AlertTypeFilterDialog extends AppCompatDialog implements CompoundButton.OnCheckedChangeListener {
    private  Context context;
    /**
     * Snapshot of the last set or applied state, made of fresh AlertTypeBean copies with id, name
     * and check flag, so edits to the beans in alertTypes do not reach it until setAlertTypes or
     * applySelection copies them again.
     */
    private ArrayList<AlertTypeBean> selectedTypes = new ArrayList();
    /**
     * The list the adapter shows; after setAlertTypes this is the caller's own list, not a copy.
     */
    private ArrayList<AlertTypeBean> alertTypes = new ArrayList();
    /**
     * Assigned once in the constructor and never reset in this class, so the null checks after
     * construction always pass.
     */
    private AlertTypeFilterAdapter adapter;
    /**
     * Receives the id string from applySelection; when unset, applying still closes the dialog and
     * re-takes the snapshot.
     */
    private AlertTypeCallback integration;

    public AlertTypeFilterDialog(Context mContext, int themeResId) {
        super(mContext, themeResId);
        this.context=mContext;
        // Back presses and outside touches do not cancel the dialog; it closes only through
        // saveAndDismiss, applySelection or an explicit dismiss.
        setCancelable(false);
        View view = LayoutInflater.from(mContext).inflate(R.layout.filter_fragment_add_alert,null);
        setContentView(view);
        alertTypes = new ArrayList<>();
        selectedTypes = new ArrayList<>();
        adapter = new AlertTypeFilterAdapter(mContext);
        EditText searchEditText = ((SearchView) findViewById(welratec.trakzee.R.id.searchView)).findViewById(androidx.appcompat.R.id.search_src_text);
        // 17 dp is converted to pixels for the screen density and truncated, e.g. 17 x 2.0 = 34
        // px; only the left padding of the search text is set.
        searchEditText.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 17f, mContext.getResources().getDisplayMetrics()), 0,0,0);
        ((BaseRecyclerView) findViewById(welratec.trakzee.R.id.recyclerFilter)).setLayoutManager(new LinearLayoutManager(mContext));
        ((BaseRecyclerView) findViewById(welratec.trakzee.R.id.recyclerFilter)).setAdapter(adapter);
        if (adapter != null) {
            // alertTypes is still empty here, so the list has no rows until setAlertTypes supplies
            // them.
            adapter.updateItems(alertTypes);
        }
        if (adapter != null) {
            // Search matches each bean against the text AlertTypeNameExtractor returns for it, its
            // type name.
            adapter.addFilters(new SearchableAdapter.TextExtractor[]{new AlertTypeNameExtractor()});
        }
        if (adapter != null) {
            adapter.setOnCountsChangedListener(new AlertTypeFilterAdapter.OnCountsChangedListener() {
                @Override
                public void onCountsChanged() {
                    // Each change in the adapter's counts rewrites the Type label with the new
                    // selected count.
                    updateCount();
                }
            });
        }
        ((SearchView) findViewById(welratec.trakzee.R.id.searchView)).setOnQueryTextListener(new AlertQueryListener());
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
        ((CustomRadioButton) findViewById(welratec.trakzee.R.id.rbType)).setChecked(true);
    }

    @Override
    public void onBackPressed() {
        // saveAndDismiss then rolls back unapplied checks and closes the dialog, so back behaves
        // like the toolbar's navigation button; the trailing dismiss repeats the query and
        // keyboard reset.
        super.onBackPressed();
        saveAndDismiss();
        this.dismiss();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ((BaseRecyclerView) findViewById(welratec.trakzee.R.id.recyclerFilter)).setAdapter(adapter);
        if (adapter != null) {
            // Reattaching the adapter and reloading the full alertTypes list redraws every row
            // from the current beans.
            adapter.updateItems(alertTypes);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public interface AlertTypeCallback {
        /**
         * selectedTypeIds is the adapter's id string; applySelection never calls this with an
         * empty string.
         */
        void onTypeSelected(String selectedTypeIds);
    }

    public final void setAlertTypes(ArrayList<AlertTypeBean> alAlertType) {
        // The snapshot and the adapter's selection are cleared first so nothing from a previous
        // list survives; this is why saveAndDismiss passes a separate list.
        selectedTypes.clear();
        if (adapter != null) {
            adapter.clearSelection();
        }
        alertTypes = alAlertType;
        if (adapter != null) {
            adapter.updateItems(alAlertType);
        }

        for (AlertTypeBean bean : alAlertType) {
            ArrayList<AlertTypeBean> savedTypes = selectedTypes;
            String typeName = bean.getTypeName();
            // A bean without a type name aborts with NullPointerException, leaving selectedTypes
            // partly filled while the adapter already holds the new list.
            if (typeName == null) {
                throw new NullPointerException();
            }

            boolean checked = bean.isCheck();
            // Example: beans A (checked) and B (unchecked) give two copies in selectedTypes with
            // the same flags, which become the state a cancel returns to.
            savedTypes.add(new AlertTypeBean(bean.getAlertId(), typeName, checked));
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Checks the selected alert types and passes their ids to the callback.
     */
    private void applySelection() {
        // The adapter builds the id string from its current checks; an empty string means nothing
        // is checked.
        String selectedIds = adapter != null ? adapter.getSelectedIds() : null;
        if ("".equals(selectedIds)) {
            TrackerUtils.Companion companion = TrackerUtils.Companion;
            Context context = getContext();
            String message = getContext().getString(R.string.please_select_alert_type);
            companion.showToast(context, message);
            // With nothing checked a toast asks for a selection and the dialog stays open with its
            // checks.
            return;
        }

        NetworkHelper networkHelper = NetworkHelper.INSTANCE;
        Context context = getContext();
        if (networkHelper.isConnected(context)) {
            TrackerUtils.Companion.hideKeyboard(getContext(), (SearchView) findViewById(welratec.trakzee.R.id.searchView));

            if (isShowing()) {
                // The dialog closes before the snapshot and callback run, so the callback sees it
                // already dismissed.
                dismiss();
            }

            // Re-taking the snapshot from alertTypes makes the current checks the state later
            // cancels return to.
            selectedTypes.clear();
            Iterator<AlertTypeBean> itr = alertTypes.iterator();

            while (itr.hasNext()) {
                AlertTypeBean bean = itr.next();
                ArrayList<AlertTypeBean> savedTypes = selectedTypes;
                String typeName = bean.getTypeName();
                if (typeName == null) {
                    throw new NullPointerException();
                }

                boolean checked = bean.isCheck();
                savedTypes.add(new AlertTypeBean(bean.getAlertId(), typeName, checked));
            }
            if (integration != null) {
                AlertTypeCallback callback = integration;
                if (callback != null) {
                    if (selectedIds == null) {
                        throw new NullPointerException();
                    }
                    callback.onTypeSelected(selectedIds);
                }
            }

        } else {
            // Offline, the checks stay unapplied and the dialog stays open after the toast.
            Toast.makeText(getContext(), getContext().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Restores the last applied selection and closes the dialog.
     */
    private void saveAndDismiss() {
        // The snapshot is copied into a new list first because setAlertTypes clears selectedTypes
        // before reading its argument; passing selectedTypes itself would hand it an emptied list.
        ArrayList<AlertTypeBean> restoredTypes = new ArrayList<>();
        Iterator<AlertTypeBean> itr=selectedTypes.iterator();

        while (itr.hasNext()) {
            AlertTypeBean bean = itr.next();
            String typeName = bean.getTypeName();
            if (typeName == null) {
                throw new NullPointerException();
            }

            boolean checked = bean.isCheck();
            restoredTypes.add(new AlertTypeBean(bean.getAlertId(), typeName, checked));
        }

        // Rebuilds the adapter and snapshot from the copies, discarding checks made since the last
        // apply; alertTypes now refers to restoredTypes.
        setAlertTypes(restoredTypes);

        TrackerUtils.Companion.hideKeyboard(getContext(), (SearchView) findViewById(welratec.trakzee.R.id.searchView));

        if (isShowing()) {
            dismiss();
        }

    }

    /**
     * Sets the Type radio label from the adapter's selected count, e.g. three checked rows give
     * the type string followed by "( 3 )", then redraws the rows.
     */
    @SuppressLint("SetTextI18n")
    private void updateCount() {
        ((CustomRadioButton) findViewById(welratec.trakzee.R.id.rbType)).setText(getContext().getString(R.string.type) + " " + "( " + (adapter != null ? adapter.getSelectedCount() : null) + " )");
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private final class AlertQueryListener implements SearchView.OnQueryTextListener {

        @Override
        public boolean onQueryTextSubmit(String query) {
            TrackerUtils.Companion.hideKeyboard(context, (SearchView) findViewById(welratec.trakzee.R.id.searchView));
            return true;
        }

        @Override
        public boolean onQueryTextChange(String query) {
            RadioGroup radioGroup = (RadioGroup) findViewById(welratec.trakzee.R.id.rgGrpFilter);
            // Only while the Type button is checked is the adapter's filter run; that case falls
            // through to default, so every query is reported as handled.
            switch (radioGroup.getCheckedRadioButtonId()) {
                case R.id.rbType:
                    AlertTypeFilterAdapter typeAdapter = adapter;
                    if (typeAdapter != null) {
                        Filter filter = typeAdapter.getFilter();
                        if (filter != null) {
                            Filter.FilterListener listener = (Filter.FilterListener) (new AlertFilterCompleteListener());
                            CharSequence constraint = (CharSequence) query;
                            // Android's Filter works off the UI thread, publishes the filtered
                            // rows to the adapter and then passes the match count to the listener.
                            filter.filter(constraint, listener);
                        }
                    }
                default:
                    return true;
            }
        }
    }


    /**
     * Shows the no-data text when a search matches nothing and hides it otherwise.
     */
    private final class AlertFilterCompleteListener implements Filter.FilterListener {
        @Override
        public void onFilterComplete(int count) {
            CustomTextView noDataView;
            int visibility;
            if (count == 0) {
                noDataView = (CustomTextView) findViewById(welratec.trakzee.R.id.tv_no_data);
                // 0 is View.VISIBLE; the 8 below is View.GONE, so the text takes no space while
                // rows are shown.
                visibility = 0;
            } else {
                noDataView = (CustomTextView) findViewById(welratec.trakzee.R.id.tv_no_data);
                visibility = 8;
            }

            noDataView.setVisibility(visibility);
        }
    }

    @Override
    public void show() {
        // Clearing the query once shown resets any search left from a previous opening; the Type
        // label then gets the current count.
        super.show();
        ((SearchView) findViewById(welratec.trakzee.R.id.searchView)).setQuery("", true);
        updateCount();
    }

    @Override
    public void dismiss() {
        // The dialog closes first, then the query is cleared without submitting and focus and
        // keyboard are released, so the next show starts with an empty search.
        super.dismiss();
        ((SearchView) findViewById(welratec.trakzee.R.id.searchView)).setQuery("", false);
        ((SearchView) findViewById(welratec.trakzee.R.id.searchView)).clearFocus();
        TrackerUtils.Companion.hideKeyboard(getContext(), (SearchView) findViewById(welratec.trakzee.R.id.searchView));
    }
    public final void setIntegration(AlertTypeCallback integration) {
        this.integration = integration;
    }

    public final int getFilteredCount() {
        // Counts every item in alertTypes regardless of the current search text, e.g. 5 after
        // setAlertTypes with five beans.
        return this.alertTypes.size();
    }
}
