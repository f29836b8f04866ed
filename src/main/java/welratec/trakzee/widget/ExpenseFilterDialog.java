/*
 * A modal filter dialog for choosing companies, branches and vehicles, showing one list at a time
 * in a shared recycler view that a radio group switches between. Choices cascade through the view
 * model: a company change reloads branches, a branch result triggers a vehicle load, and each
 * vehicle result is marked selected from the pending vehicle ids. Two sets of id strings are kept.
 * The applied ids change only when the selection is applied, while the saved ids track pending
 * choices and are reset to the applied ones when the dialog is closed without applying. Applied
 * ids reach the owner through the listener given to setIntegration, and show() starts the load
 * chain from the applied company ids.
 */
package welratec.trakzee.widget;

import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dlsagroinfraventure.dlstracker.R;
import com.welratec.report.detail.widget.CustomRadioButton;
import com.welratec.report.detail.widget.CustomTextView;
import com.welratec.report.detail.widget.CustomToolbar;
import com.welratec.report.overview.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.ui.ids.ViewIds;
import app.core.common.Resource;
import app.ui.util.ErrorDialogHelper;
import app.core.viewmodel.FilterViewModel;
import kotlin.text.StringsKt;
import welratec.trakzee.extra.TrackerUtils;
import welratec.trakzee.main.expense.filter.FilterAdapter;
import welratec.trakzee.main.expense.filter.SelectionFilterAdapter;
import welratec.trakzee.main.expense.filter.SortedFilterAdapter;
import welratec.trakzee.main.expense.model.ExpenseItem;
import welratec.trakzee.main.expense.filter2.FilterDialogViewModel;

public final class ExpenseFilterDialog extends AppCompatDialog
  implements RadioGroup.OnCheckedChangeListener, TextWatcher,
  SelectionFilterAdapter.OnChildCheckedListener, SortedFilterAdapter.OnChildrenChangedListener,
  FilterAdapter.OnChildCheckChangeListener {
  /**
   * Host activity, used as lifecycle owner for the observers and as the source of strings, the
   * loading indicator and messages.
   */
  private BaseActivity mContext;
  /**
   * Activity-scoped filter model; it is only told, on close without applying, whether to fall back
   * to the default filter.
   */
  private FilterViewModel sharedViewModel;
  /**
   * Stays true until a selection is applied with a listener set; it decides the default-filter
   * flag in revertAndDismiss.
   */
  private boolean isFirstLoad = true;

  /**
   * Company and branch adapters are set to single select in initUI, while setSingleSelect is never
   * called on the vehicle adapter.
   */
  private SelectionFilterAdapter companyAdapter;
  private FilterAdapter branchAdapter;
  private SortedFilterAdapter vehicleAdapter;


  /**
   * Receives the applied id CSVs; while it is null, applySelection commits nothing and only closes
   * the dialog.
   */
  private OnApplyListener listener;

  private FilterDialogViewModel viewModel;

  /**
   * Applied ids, restored into the saved ids by revertAndDismiss; vehicleId stays empty until the
   * first non-empty vehicle result sets it to "0".
   */
  private String companyId = "0";
  private String branchId = "0";
  private String vehicleId = "";

  /**
   * Pending ids that carry selections across reloads; a savedVehicleId of "0" marks every vehicle
   * in the next result as selected.
   */
  private String savedCompanyId = "0";
  private String savedVehicleId = "0";
  private String savedBranchId = "0";

  public ExpenseFilterDialog(BaseActivity context, FilterDialogViewModel filterDialogViewModel, int themeId) {
    // The dialog is not cancelable, so the default back handling does not cancel it; closing goes
    // through revertAndDismiss or applySelection instead.
    super(context, themeId);
    setCancelable(false);
    this.viewModel = filterDialogViewModel;
    this.mContext = context;
    // Content must be set before initUI, which looks up every view with findViewById.
    setContentView(LayoutInflater.from(context).inflate(R.layout.filter_fragment_expense, null));
    initUI();
  }

  private void initUI() {
    List<ExpenseItem> vehicle = new ArrayList<>();
    ((RadioGroup)findViewById(ViewIds.rgGrpFilter)).setOnCheckedChangeListener(this);

    LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
    BaseRecyclerView recyclerFilter = findViewById(ViewIds.recyclerFilter);
    recyclerFilter.setLayoutManager(layoutManager);
    companyAdapter = new SelectionFilterAdapter(mContext);
    companyAdapter.setSingleSelect(true);
    branchAdapter = new FilterAdapter(mContext);
    branchAdapter.setSingleSelect(true);
    vehicleAdapter = new SortedFilterAdapter(mContext);

    // Scoped to the activity, so this is the instance that other users of the same activity share.
    sharedViewModel = ViewModelProviders.of(mContext).get(FilterViewModel.class);

    EditText searchEditText = ((SearchView)findViewById(ViewIds.searchView)).findViewById(androidx.appcompat.R.id.search_src_text);
    Resources resources = mContext.getResources();
    // 17dp is converted to pixels for the current screen, e.g. 34px at a density of 2.0.
    int sidePadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 17, resources.getDisplayMetrics());
    searchEditText.setPadding(sidePadding, 0, 0, 0);

    ((SearchView)findViewById(ViewIds.searchView)).setOnQueryTextListener(new SearchQueryListener());

    // Check changes in all three lists come back to this dialog, which records pending ids and
    // starts the matching reload.
    companyAdapter.setOnChildCheckChangeListener(this);
    branchAdapter.setOnChildCheckChangeListener(this);
    vehicleAdapter.setOnChildCheckChangeListener(this);

    // Each adapter's text filter matches items by the name its extractor returns.
    companyAdapter.addFilters(new CompanyNameMapper());
    branchAdapter.addFilters(new BranchNameMapper());
    vehicleAdapter.addFilters(new VehicleNameMapper());

    ((CustomToolbar)findViewById(ViewIds.toolbar)).setTitle(mContext.getString(R.string.filter));
    ((CustomToolbar)findViewById(ViewIds.toolbar)).inflateMenu(R.menu.menu_filter_apply);

    ((CustomToolbar)findViewById(ViewIds.toolbar)).setOnMenuItemClickListener((Toolbar.OnMenuItemClickListener)(new Toolbar.OnMenuItemClickListener() {
      @Override
      public final boolean onMenuItemClick(MenuItem menuItem) {
        // Returning false leaves the click unconsumed; apply runs for the apply item only.
        if (menuItem.getItemId() == R.id.menu_apply) applySelection();
        return false;
      }
    }));
    ((CustomToolbar)findViewById(ViewIds.toolbar)).setNavigationOnClickListener((View.OnClickListener)(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        revertAndDismiss();
      }
    }));

    // Observers are bound to the activity's lifecycle, not the dialog's, so they keep receiving
    // results while the dialog is hidden.
    viewModel.getCompanyData().observe(mContext, new Observer<Resource<? extends ArrayList<ExpenseItem>>>() {
      @Override
      public final void onChanged(Resource<? extends ArrayList<ExpenseItem>> resource) {
        // States other than success and failure are ignored, and this observer never hides the
        // loading indicator.
        if (resource instanceof Resource.Success) {
          companyAdapter.setFilterItems(((Resource.Success<ArrayList<ExpenseItem>>)(resource)).getData());
        }
        else if (resource instanceof Resource.Failure) {
          ErrorDialogHelper.showError((Resource.Failure)resource, mContext);
        }
      }
    });

    viewModel.getBranchData().observe(mContext, new Observer<Resource<? extends ArrayList<ExpenseItem>>>() {
      @Override
      public final void onChanged(Resource<? extends ArrayList<ExpenseItem>> resource) {
        // The loading indicator is hidden for every result, including failures.
        mContext.showLoading(false);
        if (resource instanceof Resource.Success) {
          branchAdapter.setFilterItems(((Resource.Success<ArrayList<ExpenseItem>>)(resource)).getData());

          // Re-selects the pending branch in the fresh list before vehicles are requested, so the
          // vehicle query uses that selection.
          if(savedBranchId.length() > 0){
            branchAdapter.selectId(Integer.parseInt(savedBranchId));
          }
          // Vehicles are requested only when at least one branch came back.
          if(!((Collection)((Resource.Success)resource).getData()).isEmpty()) {
            viewModel.loadVehicleData(branchAdapter.getSelectedIdsCsv(), companyAdapter.getSelectedIdsCsv());
          }

        }
        else if (resource instanceof Resource.Failure) {
          ErrorDialogHelper.showError((Resource.Failure)resource, mContext);
        }
      }
    });

    viewModel.getVehicleData().observe(mContext, new Observer<Resource<? extends ArrayList<ExpenseItem>>>() {
      @Override
      public final void onChanged(Resource<? extends ArrayList<ExpenseItem>> resource) {
        mContext.showLoading(false);
        Log.e("vehicle","call");
        if (resource instanceof Resource.Success) {
          // Before anything is applied, a non-empty vehicle list makes the applied vehicle id "0",
          // so closing without applying later restores "select all".
          if(vehicleId.length() == 0 && !(((Collection)((Resource.Success)resource).getData()).isEmpty())){
            vehicleId = "0";
          }
          // restore the previous vehicle selection; "0" selects all
          if(savedVehicleId.length() > 0){
            // Pending ids are split on commas, e.g. "3,7" gives ["3","7"]: the item with id 7 is
            // selected and the item with id 5 is cleared. With an empty savedVehicleId, the items
            // keep the flags they arrived with.
            List<String> vehList = StringsKt.split(savedVehicleId,new String[]{","},false,0);
            for(ExpenseItem expenseItem : ((Resource.Success<ArrayList<ExpenseItem>>)(resource)).getData()){
              if(StringsKt.equals(savedVehicleId, "0", true)){
                expenseItem. setSelected(true);
              }
              else{
                if(vehList.contains(String.valueOf(expenseItem.getId()))){
                  expenseItem. setSelected(true);
                }
                else{
                  expenseItem. setSelected(false);
                }
              }
            }
          }
          // Flags are set before the list is handed over, so the selected count shown next
          // reflects them.
          vehicleAdapter.setSortedItems(((Resource.Success<ArrayList<ExpenseItem>>)(resource)).getData());

          ((CustomRadioButton)findViewById(ViewIds.rbVehicle)).setText(mContext.getString(R.string.object)+" "+"( "+vehicleAdapter.getSelectedCount()+" )");

        }
        else if (resource instanceof Resource.Failure) {
          ErrorDialogHelper.showError((Resource.Failure)resource, mContext);
        }
      }
    });

    ((CustomRadioButton)this.findViewById(ViewIds.rbCompany)).setChecked(true);
  }

  /**
   * Without this listener, apply validates and closes but reports nothing.
   */
  public final void setIntegration(OnApplyListener integration) {
    this.listener = integration;
  }

  @Override
  public void show() {
    // Shows loading and requests branches for the applied company ids, "0" on first show; the
    // branch observer then chains the vehicle load.
    super.show();
    mContext.showLoading(true);
    viewModel.loadBranchData(companyId);
  }

  @Override
  public void dismiss() {
    // Clearing the query and focus means the next opening shows unfiltered lists with the keyboard
    // hidden.
    super.dismiss();
    ((SearchView)findViewById(ViewIds.searchView)).setQuery("", false);
    ((SearchView)findViewById(ViewIds.searchView)).clearFocus();
    TrackerUtils.Companion.hideKeyboard(getContext(), (SearchView)findViewById(ViewIds.searchView));
  }

  @Override
  public void onBackPressed() {
    // The base handler does nothing because the dialog is not cancelable, so revertAndDismiss
    // restores the applied ids before closing.
    super.onBackPressed();
    this.revertAndDismiss();
    dismiss();
  }

  @Override
  public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
    ((SearchView)findViewById(ViewIds.searchView)).setQuery("", false);
    ((SearchView)findViewById(ViewIds.searchView)).clearFocus();
    TrackerUtils.Companion.hideKeyboard(getContext(), (SearchView)findViewById(ViewIds.searchView));
    ((CustomTextView)findViewById(ViewIds.tv_no_data)).setVisibility(View.INVISIBLE);
    // Each tab clears its text filter, swaps the adapter in, and reloads branch or vehicle data
    // from the current pending selection; the company tab reloads nothing.
    if (radioGroup.getCheckedRadioButtonId() == R.id.rbCompany) {
      companyAdapter. clearFilter();
      ((BaseRecyclerView)findViewById(ViewIds.recyclerFilter)).setAdapter(companyAdapter);
      // Scrolls only when exactly one item is selected, since one selected position exists only
      // then.
      if (companyAdapter.getSelectedCount() != 1) {
        return;
      }
      ((BaseRecyclerView)findViewById(ViewIds.recyclerFilter)).scrollToPosition(companyAdapter.findFirstSelectedIndex());
    }else if (radioGroup.getCheckedRadioButtonId() == R.id.rbBranch) {
      branchAdapter.clearFilter();
      ((BaseRecyclerView)findViewById(ViewIds.recyclerFilter)).setAdapter(branchAdapter);
      mContext.showLoading(true);
      // Branches are loaded for the pending company selection, and the result re-selects
      // savedBranchId and requests vehicles.
      viewModel.loadBranchData(companyAdapter.getSelectedIdsCsv());

      if (branchAdapter.getSelectedCount() != 1) {
        return;
      }
      ((BaseRecyclerView)findViewById(ViewIds.recyclerFilter)).scrollToPosition(branchAdapter.findFirstSelectedIndex());
    }
    else if (radioGroup.getCheckedRadioButtonId() == R.id.rbVehicle) {

      vehicleAdapter.clearFilter();
      ((BaseRecyclerView)findViewById(ViewIds.recyclerFilter)).setAdapter(vehicleAdapter);
      mContext.showLoading(true);
      viewModel.loadVehicleData(branchAdapter.getSelectedIdsCsv(), companyAdapter.getSelectedIdsCsv());

      if (vehicleAdapter.getSelectedCount() != 1) {
        return;
      }
      ((BaseRecyclerView)findViewById(ViewIds.recyclerFilter)).scrollToPosition(vehicleAdapter.findFirstSelectedIndex());

    }
  }

  @Override
  public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
  }

  @Override
  public void onTextChanged(CharSequence query, int i, int i1, int i2) {
    // Any tab other than branch or company falls through to the vehicle filter.
    int checkedId = ((RadioGroup)this.findViewById(ViewIds.rgGrpFilter)).getCheckedRadioButtonId();
    Filter filter = checkedId != R.id.rbBranch ? (checkedId != R.id.rbCompany ? this.vehicleAdapter.getFilter() : this.companyAdapter.getFilter()) : this.branchAdapter.getFilter();
    // only the vehicle filter receives a String copy of the query
    CharSequence constraint = checkedId != R.id.rbBranch && checkedId != R.id.rbCompany ? query.toString() : query;
    // The result listener shows the no-data view when the filter leaves zero items.
    filter.filter(constraint, (Filter.FilterListener) (new ExpenseFilterDialog.FilterResultListener()));
  }

  @Override
  public void afterTextChanged(Editable editable) {
  }

  @Override
  public void onChildChecked(boolean checkAll) {

    // The comparison ignores case. A different branch CSV resets pending vehicles to "0", so every
    // vehicle of the new branches comes back selected.
    if(!StringsKt.equals(savedBranchId,branchAdapter.getSelectedIdsCsv(),true)) {
      savedVehicleId = "0";
      savedBranchId = branchAdapter.getSelectedIdsCsv();
    }
    mContext.showLoading(true);
    // Uses the current adapter selections rather than the saved ids.
    viewModel.loadVehicleData(branchAdapter.getSelectedIdsCsv(),companyAdapter.getSelectedIdsCsv());
  }

  @Override
  public void onChildChecked2(boolean checkAll) {
    // A different company CSV invalidates both dependent choices, so pending branch and vehicle
    // ids both reset to "0".
    if(!StringsKt.equals(savedCompanyId,companyAdapter.getSelectedIdsCsv(),true)) {
      savedBranchId = "0";
      savedVehicleId = "0";
      savedCompanyId = companyAdapter.getSelectedIdsCsv();
    }

    mContext.showLoading(true);
    // The branch result then re-selects savedBranchId and chains the vehicle load.
    viewModel.loadBranchData(companyAdapter.getSelectedIdsCsv());
  }

  @Override
  public void onChildrenChanged() {

    // Vehicle selection changes only update the pending ids and the tab count; nothing is
    // reloaded.
    savedVehicleId = vehicleAdapter.getSelectedIdsCsv();
    ((CustomRadioButton)findViewById(ViewIds.rbVehicle)).setText(mContext.getString(R.string.object)+" "+"( "+vehicleAdapter.getSelectedCount()+" )");
  }

  private final void applySelection() {

    // Lists are checked in the order company, branch, vehicle, and only the message for the first
    // empty CSV is shown, leaving the dialog open.
    String companyIds = companyAdapter.getSelectedIdsCsv();
    String branchIds = branchAdapter.getSelectedIdsCsv();
    String vehicleIds = vehicleAdapter.getSelectedIdsCsv();

    if("".equals(companyIds))
      mContext.showMessage(getContext().getString(R.string.please_select_company));
    else if("".equals(branchIds))
      mContext.showMessage(getContext().getString(R.string.please_select_branch));
    else if("".equals(vehicleIds))
      mContext.showMessage(getContext().getString(R.string.please_select_vehicle));
    else {

      OnApplyListener applyListener = this.listener;
      // Applied and pending ids are committed together, so a later revert keeps this selection.
      if (applyListener != null) {
        this.isFirstLoad = false;
        companyId = companyIds;
        branchId = branchIds;
        vehicleId = vehicleIds;

        savedCompanyId = companyIds;
        savedBranchId = branchIds;
        savedVehicleId = vehicleIds;

        if (applyListener != null) {
          applyListener.onApply(companyIds, branchIds, vehicleIds);
        }
      }

      // The dialog closes after a valid apply whether or not a listener is set.
      TrackerUtils.Companion.hideKeyboard(getContext(), (SearchView)findViewById(ViewIds.searchView));
      if (this.isShowing()) {
        this.dismiss();
      }
    }
  }

  private final void revertAndDismiss() {
    FilterViewModel sharedVm = this.sharedViewModel;
    if (sharedVm != null) {
      // The default filter is requested only when nothing has been applied yet and the auto-load
      // flag is off.
      sharedVm.setDefaultFilter(this.isFirstLoad && !TrackerUtils.IS_AUTO_LOAD_REPORT);
    }

    TrackerUtils.Companion.hideKeyboard(getContext(), (SearchView)findViewById(ViewIds.searchView));

    // Discards pending choices by copying the applied ids back; branch and vehicle lists pick them
    // up from the load chain on the next show.
    savedCompanyId = companyId;
    savedVehicleId = vehicleId;
    savedBranchId = branchId;
    companyAdapter.selectId(Integer.parseInt(savedCompanyId));

    if (this.isShowing()) {
      this.dismiss();
    }
  }

  public interface OnApplyListener {
    /**
     * Each argument is a comma-separated id string taken from the adapter's selection.
     */
    void onApply(String companyId, String branchId, String vehicleId);
  }

  /**
   * A zero count makes the no-data view VISIBLE and any other count hides it with GONE, while
   * switching tabs sets it to INVISIBLE.
   */
  private final class FilterResultListener implements Filter.FilterListener {
    @Override
    public final void onFilterComplete(int count) {
      TextView noDataView = (TextView)ExpenseFilterDialog.this.findViewById(ViewIds.tv_no_data);
      noDataView.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
    }
  }

  private final class SearchQueryListener implements SearchView.OnQueryTextListener {
    @Override
    public boolean onQueryTextSubmit(String query) {
      TrackerUtils.Companion.hideKeyboard(getContext(), (SearchView)findViewById(ViewIds.searchView));
      return true;
    }

    @Override
    public boolean onQueryTextChange(String query) {
      int checkedId = ((RadioGroup)ExpenseFilterDialog.this.findViewById(ViewIds.rgGrpFilter)).getCheckedRadioButtonId();
      // The filter of the current tab gets the raw query, and any tab other than company or branch
      // uses the vehicle filter.
      Filter filter = checkedId == R.id.rbCompany ? ExpenseFilterDialog.this.companyAdapter.getFilter() : (checkedId == R.id.rbBranch ? ExpenseFilterDialog.this.branchAdapter.getFilter() : ExpenseFilterDialog.this.vehicleAdapter.getFilter());
      filter.filter(query, (Filter.FilterListener) (new ExpenseFilterDialog.FilterResultListener()));
      return true;
    }
  }
}
