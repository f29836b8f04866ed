/*
 * Lets the user pick a company, then a branch, then vehicles in one dialog. A radio group switches
 * one shared list between three adapters, and a search box filters whichever list is active.
 * Picking a company loads branches through the view model; a branch result reselects the stored
 * branch and loads vehicles, and a vehicle result marks which vehicles are checked. The applied*
 * fields follow the working choice while the dialog is open, while companyId, branchId and
 * vehicleId hold the last confirmed choice. Apply validates all three lists, commits both sets and
 * reports CSV ids to FilterApplyListener; navigation or back copies the confirmed ids back over
 * the working ones.
 */
package welratec.trakzee.main.expense.filter2;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dlsagroinfraventure.dlstracker.R;
import com.welratec.report.detail.widget.CustomRadioButton;
import com.welratec.report.detail.widget.CustomTextView;
import com.welratec.report.detail.widget.CustomToolbar;
import com.welratec.report.overview.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import app.ui.ids.ViewIds;
import app.core.common.Resource;
import app.ui.util.ErrorDialogHelper;
import welratec.trakzee.extra.TrackerUtils;
import welratec.trakzee.main.expense.filter.FilterAdapter;
import welratec.trakzee.main.expense.filter.SelectionFilterAdapter;
import welratec.trakzee.main.expense.filter.SortedFilterAdapter;
import welratec.trakzee.main.expense.model.ExpenseItem;
import welratec.trakzee.widget.BaseActivity;
import welratec.trakzee.widget.SearchableAdapter;

public final class FilterDialog extends AppCompatDialog implements RadioGroup.OnCheckedChangeListener, TextWatcher, SelectionFilterAdapter.OnChildCheckedListener, SortedFilterAdapter.OnChildrenChangedListener, FilterAdapter.OnChildCheckChangeListener {
    private SelectionFilterAdapter companyAdapter;
    private FilterAdapter branchAdapter;
    private SortedFilterAdapter vehicleAdapter;

    /**
     * Ids last confirmed by applyFilter, which restoreSelection copies back into the applied*
     * fields. vehicleId starts empty and becomes "0" once a non-empty vehicle list arrives.
     */
    private String companyId;
    private String branchId;
    private String vehicleId;

    /**
     * Working selection, updated as the user checks rows. In appliedVehicleId, "0" means every
     * vehicle is checked when the list loads. appliedBranchId must parse as one integer when
     * branches arrive.
     */
    private String appliedCompanyId;
    private String appliedBranchId;
    private String appliedVehicleId;

    /**
     * Receives the three CSVs on apply; while it is null, applyFilter commits nothing but still
     * closes the dialog.
     */
    private FilterDialog.FilterApplyListener filterListener;

    /**
     * The hosting activity: context for views and adapters, lifecycle owner for the observers, and
     * the target of showLoading and showMessage.
     */
    private BaseActivity loadingDialog;
    private FilterDialogViewModel viewModel;


    public FilterDialog(BaseActivity context,
                        FilterDialogViewModel filterDialogViewModel,
                        int style) {
        super((Context)context, style);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(filterDialogViewModel, "filterDialogViewModel");


        this.companyId = "0";
        this.branchId = "0";
        this.vehicleId = "";
        this.appliedCompanyId = "0";
        this.appliedBranchId = "0";
        this.appliedVehicleId = "0";
        this.viewModel = filterDialogViewModel;
        // Not cancelable, so the dialog closes through apply, the navigation icon, back or
        // dismiss, which hide the keyboard and clear the search.
        this.setCancelable(false);
        loadingDialog = context;
        this.setContentView(LayoutInflater.from((Context)context).inflate(R.layout.filter_fragment_expense, (ViewGroup)null));
        new ArrayList<>();
        ((RadioGroup)this.findViewById(ViewIds.rgGrpFilter)).setOnCheckedChangeListener((RadioGroup.OnCheckedChangeListener)this);
        LinearLayoutManager manager = new LinearLayoutManager((Context)loadingDialog);
        BaseRecyclerView recyclerView = (BaseRecyclerView)this.findViewById(ViewIds.recyclerFilter);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerFilter");
        recyclerView.setLayoutManager((RecyclerView.LayoutManager)manager);
        companyAdapter = new SelectionFilterAdapter((Context)loadingDialog);
        // Company and branch lists allow one checked row. The vehicle adapter is not set to single
        // select, and vehicle ids are later split as a comma-separated list.
        companyAdapter.setSingleSelect(true);
        branchAdapter = new FilterAdapter((Context)loadingDialog);
        branchAdapter.setSingleSelect(true);
        vehicleAdapter = new SortedFilterAdapter((Context)loadingDialog);
        // Reaches the SearchView's inner EditText through the AppCompat search_src_text id so its
        // text start can be padded.
        EditText et = (EditText)((SearchView)this.findViewById(ViewIds.searchView)).findViewById(androidx.appcompat.R.id.search_src_text);
        Resources res = loadingDialog.getResources();
        Intrinsics.checkExpressionValueIsNotNull(res, "mContext.resources");
        // Unit 1 is dip, so 17 dp becomes pixels; at density 2.0 this gives 34 px, and the int
        // cast drops any fraction.
        et.setPadding((int) TypedValue.applyDimension(1, 17.0F, res.getDisplayMetrics()), 0, 0, 0);
        ((SearchView)this.findViewById(ViewIds.searchView)).setOnQueryTextListener((SearchView.OnQueryTextListener)(new SearchQueryListener()));
        companyAdapter.setOnChildCheckChangeListener((SelectionFilterAdapter.OnChildCheckedListener)this);
        branchAdapter.setOnChildCheckChangeListener((FilterAdapter.OnChildCheckChangeListener)this);
        vehicleAdapter.setOnChildCheckChangeListener((SortedFilterAdapter.OnChildrenChangedListener)this);
        // Each adapter's search matches against the name returned by its label provider.
        companyAdapter.addFilters(new SearchableAdapter.TextExtractor[]{(SearchableAdapter.TextExtractor)(new CompanyLabelProvider())});
        branchAdapter.addFilters(new SearchableAdapter.TextExtractor[]{(SearchableAdapter.TextExtractor)(new BranchLabelProvider())});
        vehicleAdapter.addFilters(new SearchableAdapter.TextExtractor[]{(SearchableAdapter.TextExtractor)(new VehicleLabelProvider())});
        CustomToolbar toolbar = (CustomToolbar)this.findViewById(ViewIds.toolbar);
        Intrinsics.checkExpressionValueIsNotNull(toolbar, "toolbar");
        toolbar.setTitle((CharSequence)loadingDialog.getString(R.string.filter));
        ((CustomToolbar)this.findViewById(ViewIds.toolbar)).inflateMenu(R.menu.menu_filter_apply);
        ((CustomToolbar)this.findViewById(ViewIds.toolbar)).setOnMenuItemClickListener((Toolbar.OnMenuItemClickListener)(new Toolbar.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem menuItem) {
                Intrinsics.checkExpressionValueIsNotNull(menuItem, "menuItem");
                // Only the apply item commits anything; returning false leaves the click
                // unconsumed by this listener.
                if(menuItem.getItemId() == R.id.menu_apply) {
                    applyFilter();
                }

                return false;
            }
        }));
        ((CustomToolbar)this.findViewById(ViewIds.toolbar)).setNavigationOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                restoreSelection();
            }
        }));
        // Company results replace the company list; a failure shows an error dialog over the
        // activity.
        viewModel.getCompanyData().observe(loadingDialog, new Observer<Resource<? extends ArrayList<ExpenseItem>>>() {
            @Override
            public void onChanged(Resource<? extends ArrayList<ExpenseItem>> resource) {
                if (resource instanceof Resource.Success) {
                    companyAdapter.setFilterItems((ArrayList<ExpenseItem>)((Resource.Success) resource).getData());
                } else if (resource instanceof Resource.Failure) {
                    ErrorDialogHelper.showError((Resource.Failure)resource, loadingDialog);
                }
            }
        });

        viewModel.getBranchData().observe(loadingDialog, new Observer<Resource<? extends ArrayList<ExpenseItem>>>() {
            @Override
            public void onChanged(Resource<? extends ArrayList<ExpenseItem>> resource) {
                // Clears the loading indicator on any result, success or failure, after show,
                // onChildChecked2 or the branch tab turned it on.
                loadingDialog.showLoading(false);
                if (resource instanceof Resource.Success) {
                    branchAdapter.setFilterItems((ArrayList<ExpenseItem>)((Resource.Success) resource).getData());
                    // Restores the stored branch after the list is replaced. appliedBranchId must
                    // be one integer such as "0" or "12"; a comma-separated value makes parseInt
                    // throw NumberFormatException.
                    if (getAppliedBranchId(FilterDialog.this).length() > 0) {
                        branchAdapter.selectId(Integer.parseInt(getAppliedBranchId(FilterDialog.this)));
                    }

                    // Chains into the vehicle load with the branch and company CSVs now selected,
                    // so opening the dialog or choosing a company also refreshes vehicles. An
                    // empty branch list leaves the vehicle list as it was.
                    if (!((Collection<?>) ((Resource.Success) resource).getData()).isEmpty()) {
                        viewModel.loadVehicleData(branchAdapter.getSelectedIdsCsv(), companyAdapter.getSelectedIdsCsv());
                    }
                } else if (resource instanceof Resource.Failure) {
                    ErrorDialogHelper.showError((Resource.Failure) resource, loadingDialog);
                }

            }
        });
        viewModel.getVehicleData().observe(loadingDialog, new Observer<Resource<? extends ArrayList<ExpenseItem>>>() {
            @Override
            public void onChanged(Resource<? extends ArrayList<ExpenseItem>> resource) {
                loadingDialog.showLoading(false);
                Log.e("vehicle", "call");
                if (resource instanceof Resource.Success) {
                    // The first non-empty vehicle list turns vehicleId from "" into "0". A
                    // restoreSelection before any apply then sets appliedVehicleId to "0", which
                    // checks all vehicles.
                    if (getVehicleId(FilterDialog.this).length() == 0 && !((Collection<?>) ((Resource.Success) resource).getData()).isEmpty()) {
                        vehicleId = "0";
                    }

                    // Marks the fresh items before they reach the adapter. "0", compared ignoring
                    // case, checks every vehicle. Otherwise an item is checked only if its id is
                    // in the CSV, so "3,7" checks ids 3 and 7 and clears the rest. An empty value
                    // leaves the flags as they came.
                    if (getAppliedVehicleId(FilterDialog.this).length() > 0) {
                        List vehicleList = StringsKt.split((CharSequence)getAppliedVehicleId(FilterDialog.this), new String[]{","}, false, 0);
                        for (ExpenseItem item : (ArrayList<ExpenseItem>) ((Resource.Success) resource).getData()) {
                            if (StringsKt.equals(getAppliedVehicleId(FilterDialog.this), "0", true)) {
                                item.setSelected(true);
                            } else {
                                item.setSelected(vehicleList.contains(String.valueOf(item.getId())));
                            }
                        }
                    }

                    // The count is read after setSortedItems so it reflects the flags set above;
                    // with three checked, the object string is followed by " ( 3 )".
                    vehicleAdapter.setSortedItems((ArrayList<ExpenseItem>)((Resource.Success) resource).getData());
                    CustomRadioButton vehicleButton = (CustomRadioButton)findViewById(ViewIds.rbVehicle);
                    Intrinsics.checkExpressionValueIsNotNull(vehicleButton, "rbVehicle");
                    vehicleButton.setText((CharSequence)(loadingDialog.getString(R.string.object) + " " + "( " + vehicleAdapter.getSelectedCount() + " )"));
                } else if (resource instanceof Resource.Failure) {
                   ErrorDialogHelper.showError((Resource.Failure) resource, loadingDialog);
                }
            }
        });
        CustomRadioButton companyButton = (CustomRadioButton)this.findViewById(ViewIds.rbCompany);
        Intrinsics.checkExpressionValueIsNotNull(companyButton, "rbCompany");
        // Checking the company tab fires onCheckedChanged, which attaches the company adapter to
        // the shared list. It runs last so the adapters and observers already exist.
        companyButton.setChecked(true);
    }

    /**
     * Static forwarders that let the anonymous observers and inner classes reach private members;
     * they add no logic.
     */
    public static final void onApplyClick(FilterDialog dialog) {
        dialog.applyFilter();
    }

    public static final void setVehicleId(FilterDialog dialog, String vehicleId) {
        dialog.vehicleId = vehicleId;
    }

    public static final void onCancelClick(FilterDialog dialog) {
        dialog.restoreSelection();
    }

    public static final FilterAdapter getBranchAdapter(FilterDialog dialog) {
        return dialog.branchAdapter;
    }

    public static final SortedFilterAdapter getVehicleAdapter(FilterDialog dialog) {
        return dialog.vehicleAdapter;
    }

    public static final SelectionFilterAdapter getCompanyAdapter(FilterDialog dialog) {
        return dialog.companyAdapter;
    }

    public static final FilterDialogViewModel getViewModel(FilterDialog dialog) {
        return dialog.viewModel;
    }

    public static final BaseActivity getLoadingDialog(FilterDialog dialog) {
        return dialog.loadingDialog;
    }



    public static final String getAppliedBranchId(FilterDialog dialog) {
        return dialog.appliedBranchId;
    }

    public static final String getAppliedVehicleId(FilterDialog dialog) {
        return dialog.appliedVehicleId;
    }

    public static final String getVehicleId(FilterDialog dialog) {
        return dialog.vehicleId;
    }

    /**
     * Checks company, then branch, then vehicle, and shows the message for the first empty CSV,
     * leaving the dialog open. With all three present it commits and closes.
     */
    private final void applyFilter() {
        String selectedCompanyIds = this.companyAdapter.getSelectedIdsCsv();
        String selectedBranchIds = this.branchAdapter.getSelectedIdsCsv();
        String selectedVehicleIds = this.vehicleAdapter.getSelectedIdsCsv();

        if (Intrinsics.areEqual(selectedCompanyIds, "")) {
            loadingDialog.showMessage(this.getContext().getString(R.string.please_select_company));
        } else if (Intrinsics.areEqual(selectedBranchIds, "")) {
            loadingDialog.showMessage(this.getContext().getString(R.string.please_select_branch));
        } else if (Intrinsics.areEqual(selectedVehicleIds, "")) {
            loadingDialog.showMessage(this.getContext().getString(R.string.please_select_vehicle));
        } else {
            // Both id sets are committed and reported only when a listener is set.
            if (this.filterListener != null) {
                companyId = selectedCompanyIds;
                branchId = selectedBranchIds;
                vehicleId = selectedVehicleIds;

                appliedCompanyId = selectedCompanyIds;
                appliedBranchId = selectedBranchIds;
                appliedVehicleId = selectedVehicleIds;
                if (this.filterListener != null) {
                    filterListener.onFilterApply(selectedCompanyIds, selectedBranchIds, selectedVehicleIds);
                }
            }

            TrackerUtils.Companion.hideKeyboard(this.getContext(), (SearchView)this.findViewById(ViewIds.searchView));
            if (this.isShowing()) {
                this.dismiss();
            }

        }
    }

    // Reverts the pending selection to the last applied filter
    private final void restoreSelection() {
        TrackerUtils.Companion.hideKeyboard(this.getContext(), (SearchView)this.findViewById(ViewIds.searchView));
        this.appliedCompanyId = companyId;
        this.appliedVehicleId = vehicleId;
        this.appliedBranchId = branchId;
        // Only the company adapter is reselected, from the confirmed company id, which must parse
        // as one integer. Branches and vehicles take the restored ids on their next load through
        // the observers.
        this.companyAdapter.selectId(Integer.parseInt(this.appliedCompanyId));
        if (this.isShowing()) {
            this.dismiss();
        }

    }

    @Override
    public void onChildrenChanged() {
        // Called when vehicle checks change. The working vehicle CSV and the tab's count come from
        // the same adapter state, so they change together.
        this.appliedVehicleId = this.vehicleAdapter.getSelectedIdsCsv();
        CustomRadioButton vehicleButton = (CustomRadioButton)this.findViewById(ViewIds.rbVehicle);
        Intrinsics.checkExpressionValueIsNotNull(vehicleButton, "rbVehicle");
        vehicleButton.setText((CharSequence)(loadingDialog.getString(R.string.object) + " " + "( " + this.vehicleAdapter.getSelectedCount() + " )"));
    }

    public final void setFilterListener(FilterApplyListener integration) {
        Intrinsics.checkParameterIsNotNull(integration, "integration");
        this.filterListener = integration;
    }

    @Override
    public void onChildChecked2(boolean b) {
        // Company callback. A different company CSV, compared ignoring case, resets the branch and
        // vehicle working ids to "0": the branch observer then selects id 0, and the vehicle
        // observer checks every vehicle. Re-checking the same company keeps them. Branches reload
        // either way.
        if (!StringsKt.equals(this.appliedCompanyId, this.companyAdapter.getSelectedIdsCsv(), true)) {
            this.appliedBranchId = "0";
            this.appliedVehicleId = "0";
            this.appliedCompanyId = this.companyAdapter.getSelectedIdsCsv();
        }
        loadingDialog.showLoading(true);
        viewModel.loadBranchData(companyAdapter.getSelectedIdsCsv());
    }

    @Override
    public void onChildChecked(boolean b) {
        // Branch callback. A different branch resets the working vehicles to "0", so all vehicles
        // are checked when the list returns. The load uses the branch and company CSVs selected
        // now.
        if (!StringsKt.equals(this.appliedBranchId, this.branchAdapter.getSelectedIdsCsv(), true)) {
            this.appliedVehicleId = "0";
            this.appliedBranchId = this.branchAdapter.getSelectedIdsCsv();
        }
        loadingDialog.showLoading(true);
        viewModel.loadVehicleData(branchAdapter.getSelectedIdsCsv(), companyAdapter.getSelectedIdsCsv());
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Only checks its argument for null; no filtering happens here.
        Intrinsics.checkParameterIsNotNull(editable, "editable");
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        Intrinsics.checkParameterIsNotNull(charSequence, "charSequence");
    }

    @Override
    public void dismiss() {
        // The query is cleared after closing, so the next opening starts with an empty query
        // rather than the old filter text.
        super.dismiss();
        ((SearchView)this.findViewById(ViewIds.searchView)).setQuery((CharSequence)"", false);
        ((SearchView)this.findViewById(ViewIds.searchView)).clearFocus();
        TrackerUtils.Companion.hideKeyboard(this.getContext(), (SearchView)this.findViewById(ViewIds.searchView));
    }

    @Override
    public void onBackPressed() {
        // Super runs first, then the working ids are reverted and dismiss is called. If
        // restoreSelection already closed the dialog, dismiss clears the search a second time.
        super.onBackPressed();
        this.restoreSelection();
        this.dismiss();
    }

    public abstract interface FilterApplyListener {
        public abstract void onFilterApply(String companyID, String branchID, String vehicleID);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Each tab switch clears the query, hides the keyboard and makes the no-data text
        // invisible (4). It then attaches the chosen adapter, with its own filter cleared, to the
        // shared list.
        Intrinsics.checkParameterIsNotNull(radioGroup, "radioGroup");
        ((SearchView)this.findViewById(ViewIds.searchView)).setQuery((CharSequence)"", false);
        ((SearchView)this.findViewById(ViewIds.searchView)).clearFocus();
        TrackerUtils.Companion.hideKeyboard(this.getContext(), (SearchView)this.findViewById(ViewIds.searchView));
        CustomTextView noDataView = (CustomTextView)this.findViewById(ViewIds.tv_no_data);
        Intrinsics.checkExpressionValueIsNotNull(noDataView, "tv_no_data");
        noDataView.setVisibility(4);
        RecyclerView recyclerView;
        if (radioGroup.getCheckedRadioButtonId() == R.id.rbCompany) {
            this.companyAdapter.clearFilter();
            BaseRecyclerView filterList = (BaseRecyclerView)this.findViewById(ViewIds.recyclerFilter);
            Intrinsics.checkExpressionValueIsNotNull(filterList, "recyclerFilter");
            filterList.setAdapter((RecyclerView.Adapter)this.companyAdapter);
            // Scrolls to the checked row only when exactly one row is checked; zero or several
            // rows leave the position unchanged.
            if (this.companyAdapter.getSelectedCount() != 1) {
                return;
            }

            recyclerView = (BaseRecyclerView)this.findViewById(ViewIds.recyclerFilter);
            recyclerView.scrollToPosition(this.companyAdapter.findFirstSelectedIndex());

        } else if (radioGroup.getCheckedRadioButtonId() == R.id.rbBranch) {
            this.branchAdapter.clearFilter();
            BaseRecyclerView filterList = (BaseRecyclerView)this.findViewById(ViewIds.recyclerFilter);
            Intrinsics.checkExpressionValueIsNotNull(filterList, "recyclerFilter");
            filterList.setAdapter((RecyclerView.Adapter)this.branchAdapter);
            // Branch and vehicle tabs reload on every visit so they follow the current company and
            // branch. The scroll below uses the selection from before that load returns.
            loadingDialog.showLoading(true);
            viewModel.loadBranchData(companyAdapter.getSelectedIdsCsv());
            if (this.branchAdapter.getSelectedCount() != 1) {
                return;
            }
            recyclerView = (BaseRecyclerView)this.findViewById(ViewIds.recyclerFilter);
            recyclerView.scrollToPosition(this.branchAdapter.findFirstSelectedIndex());


        } else if (radioGroup.getCheckedRadioButtonId() == R.id.rbVehicle) {
            this.vehicleAdapter.clearFilter();
            BaseRecyclerView filterList = (BaseRecyclerView)this.findViewById(ViewIds.recyclerFilter);
            Intrinsics.checkExpressionValueIsNotNull(filterList, "recyclerFilter");
            filterList.setAdapter((RecyclerView.Adapter)this.vehicleAdapter);
            loadingDialog.showLoading(true);
            viewModel.loadVehicleData(branchAdapter.getSelectedIdsCsv(), companyAdapter.getSelectedIdsCsv());
            if (this.vehicleAdapter.getSelectedCount() != 1) {
                return;
            }

            recyclerView = (BaseRecyclerView)this.findViewById(ViewIds.recyclerFilter);
            recyclerView.scrollToPosition(this.vehicleAdapter.findFirstSelectedIndex());

        }

    }

    @Override
    public void onTextChanged(CharSequence query, int start, int before, int count) {
        Intrinsics.checkParameterIsNotNull(query, "query");
        Filter filter;
        Filter.FilterListener listener;
        RadioGroup group = (RadioGroup)this.findViewById(ViewIds.rgGrpFilter);
        Intrinsics.checkExpressionValueIsNotNull(group, "rgGrpFilter");
        int checkedId = group.getCheckedRadioButtonId();
        // Any id other than branch or company, including none checked, falls through to the
        // vehicle filter, which receives the query as a String.
        switch(checkedId) {
            case R.id.rbBranch:
                filter = this.branchAdapter.getFilter();
                listener = (Filter.FilterListener)(this.new NoDataFilterListener());
                break;

            case R.id.rbCompany:
                filter = this.companyAdapter.getFilter();
                listener = (Filter.FilterListener)(this.new NoDataFilterListener());
                break;

            default:
                filter = this.vehicleAdapter.getFilter();
                query = query.toString();
                listener = (Filter.FilterListener)(this.new NoDataFilterListener());
        }

        filter.filter(query, listener);
    }

    @Override
    public void show() {
        super.show();
        loadingDialog.showLoading(true);
        // Loads branches for the confirmed companyId; through the branch observer this also loads
        // vehicles for the selected branch.
        viewModel.loadBranchData(companyId);
    }

    // Shows the empty-state text when filtering leaves no rows
    private  final class NoDataFilterListener implements Filter.FilterListener {
        @Override
        public void onFilterComplete(int count) {
            CustomTextView noDataView = (CustomTextView)FilterDialog.this.findViewById(ViewIds.tv_no_data);
            Intrinsics.checkExpressionValueIsNotNull(noDataView, "tv_no_data");
            // Visibility 0 is View.VISIBLE and 8 is View.GONE, so a result of 5 rows removes the
            // text from the layout.
            noDataView.setVisibility(count == 0 ? 0 : 8);
        }

        NoDataFilterListener() {
        }
    }

    /**
     * On every query change, filters the adapter that matches the checked tab, falling back to
     * vehicles, and reports empty results through NoDataFilterListener.
     */
    private final class SearchQueryListener implements SearchView.OnQueryTextListener {
        @Override
        public boolean onQueryTextChange(String query) {
            Intrinsics.checkParameterIsNotNull(query, "query");
            Filter filter;
            Filter.FilterListener listener;
            RadioGroup group = (RadioGroup)FilterDialog.this.findViewById(ViewIds.rgGrpFilter);
            Intrinsics.checkExpressionValueIsNotNull(group, "rgGrpFilter");
            if (group.getCheckedRadioButtonId() == R.id.rbCompany) {
                filter = FilterDialog.getCompanyAdapter(FilterDialog.this).getFilter();
                listener = (Filter.FilterListener)(FilterDialog.this.new NoDataFilterListener());
            } else if (group.getCheckedRadioButtonId() == R.id.rbBranch) {
                filter = FilterDialog.getBranchAdapter(FilterDialog.this).getFilter();
                listener = (Filter.FilterListener)(FilterDialog.this.new NoDataFilterListener());
            } else {
                filter = FilterDialog.getVehicleAdapter(FilterDialog.this).getFilter();
                listener = (Filter.FilterListener)(FilterDialog.this.new NoDataFilterListener());
            }

            filter.filter((CharSequence)query, listener);
            // true marks the change as handled here.
            return true;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            Intrinsics.checkParameterIsNotNull(query, "query");
            // Submitting only hides the keyboard; the list was already filtered while the text
            // changed.
            TrackerUtils.Companion.hideKeyboard((Context)FilterDialog.this.getContext(), (SearchView)FilterDialog.this.findViewById(ViewIds.searchView));
            return true;
        }
    }
}
