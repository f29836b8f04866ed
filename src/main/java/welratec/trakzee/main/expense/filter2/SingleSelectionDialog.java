/*
 * Shows a list of items in a dialog where the user picks one, with a search box that filters the
 * list by item name. loadItems fills the adapter, records the starting selection and builds an
 * id-to-name table. Tapping an item confirms it at once: the adapter's selection is copied into
 * selectedId and passed to the callback. Leaving by back or the toolbar arrow instead resets the
 * adapter to the last confirmed selectedId. Every close goes through dismiss, which empties the
 * search box and hides the keyboard.
 */
package welratec.trakzee.main.expense.filter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.ids.ViewIds;

import com.dlsagroinfraventure.dlstracker.R;
import com.welratec.report.detail.widget.CustomToolbar;
import com.welratec.report.overview.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.Hashtable;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import welratec.trakzee.extra.TrackerUtils;
import welratec.trakzee.main.expense.filter.SingleSelectionAdapter;
import welratec.trakzee.models.DefaultItem;
import welratec.trakzee.widget.SearchableAdapter;

public final class SingleSelectionDialog extends AppCompatDialog {

    private SingleSelectionAdapter adapter;
    /**
     * Filled only by loadItems and never cleared, so names from earlier calls remain and a
     * repeated id keeps its latest name. Hashtable rejects null values, so an item with a null
     * name makes put throw NullPointerException.
     */
    private final Hashtable<Integer, String> itemNames = new Hashtable<>();
    /**
     * The last confirmed id. It is set by loadItems and submitSelection, and back navigation uses
     * it to undo an unconfirmed tap in the adapter.
     */
    private int selectedId;
    private Function2<? super Integer, ? super String, Unit> selectionCallback;

    public SingleSelectionDialog(Context context, int themeResId) {
        super(context, themeResId);

        // Because the dialog is not cancelable, taps outside it do nothing and Dialog's own back
        // handling does not cancel it. Only the explicit dismiss calls close it.
        setCancelable(false);
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_single_selection, null));
        ((CustomToolbar) findViewById(ViewIds.toolbar)).setNavigationIcon(R.drawable.ic_back);
        ((CustomToolbar) findViewById(ViewIds.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Going back restores the previously confirmed selection
                adapter.selectItem(selectedId);
                SingleSelectionDialog.this.dismiss();
            }
        });

        this.adapter = new SingleSelectionAdapter();

        BaseRecyclerView rvData = (BaseRecyclerView) findViewById(ViewIds.rvData);
        rvData.setAdapter(this.adapter);
        BaseRecyclerView rvData1 = (BaseRecyclerView) findViewById(ViewIds.rvData);
        rvData1.setLayoutManager(new LinearLayoutManager(context));
        ((SearchView) findViewById(ViewIds.searchView)).setOnQueryTextListener(new SearchQueryListener());
        // Search matches against each item's name, as ItemNameMapper extracts it.
        this.adapter.addFilters(new SearchableAdapter.TextExtractor[]{new ItemNameMapper()});
        // There is no separate confirm button; any item tap commits the selection and closes the
        // dialog.
        this.adapter.setOnItemClickListener(new SingleSelectionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                SingleSelectionDialog.this.submitSelection();
            }
        });

    }

    /**
     * Takes the adapter's current selection as the confirmed one, reports it to the callback with
     * the adapter's name for it, then closes. The callback's return value is ignored.
     */
    private final void submitSelection() {
        selectedId = adapter.getSelectedId();
        adapter.selectItem(selectedId);
        Function2 cb = this.selectionCallback;
        if (cb != null) {
            Integer num = this.selectedId;
            Object obj = cb.invoke(num, adapter.getSelectedName());
        }
        dismiss();
    }

    public final void showTitle(String title) {
        CustomToolbar toolbar = (CustomToolbar) findViewById(ViewIds.toolbar);
        toolbar.setTitle(title);
    }

    /**
     * The given id becomes the confirmed selection even if no item has it. Scrolling targets the
     * first matching index: for item ids [5, 9, 12] and selectedId 9 the list scrolls to position
     * 1. If nothing matches, the list is not scrolled.
     */
    public final void loadItems(ArrayList<DefaultItem> items, int selectedId) {
        this.selectedId = selectedId;
        adapter.setItemsAndSelect(items, selectedId);
        int i = 0;
        for (Object obj : items) {
            if (((DefaultItem) obj).getId() == selectedId) {
                ((BaseRecyclerView) findViewById(ViewIds.rvData)).scrollToPosition(i);
                break;
            }
            i++;
        }
        for (DefaultItem item : items) {
            this.itemNames.put(item.getId(), item.getName());
        }
    }

    public final void setSelectionCallback(Function2<? super Integer, ? super String, Unit> callback) {
        this.selectionCallback = callback;
    }

    /**
     * Runs on every exit path, including submitSelection, the toolbar arrow and back, so the next
     * showing starts with an empty, unfocused search box and no keyboard.
     */
    @Override
    public void dismiss() {
        ((SearchView) findViewById(ViewIds.searchView)).setQuery("", false);
        ((SearchView) findViewById(ViewIds.searchView)).clearFocus();
        TrackerUtils.Companion.hideKeyboard(getContext(), (BaseRecyclerView) findViewById(ViewIds.rvData));
        super.dismiss();
    }

    public final SingleSelectionAdapter getItemAdapter() {
        return this.adapter;
    }

    /**
     * Reads the name from the table built by loadItems rather than from the adapter, and returns
     * an empty string when no items were loaded or the confirmed id has no entry.
     */
    public final String getSelectedName() {
        if (this.itemNames.size() > 0 && this.itemNames.containsKey(Integer.valueOf(this.selectedId))) {
            return String.valueOf(this.itemNames.get(Integer.valueOf(this.selectedId)));
        }
        return "";
    }

    public final void hideSearch() {
        SearchView searchView = (SearchView) findViewById(ViewIds.searchView);
        searchView.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // With the dialog non-cancelable this super call does not close it, so the reset and
        // dismiss below are what take effect.
        super.onBackPressed();
        adapter.selectItem(this.selectedId);
        dismiss();
    }

    private final class SearchQueryListener implements SearchView.OnQueryTextListener {
        @Override
        public boolean onQueryTextSubmit(String query) {
            // Applies the filter and drops focus so the keyboard closes after submitting.
            adapter.getFilter().filter(query);
            ((SearchView) findViewById(ViewIds.searchView)).clearFocus();
            return true;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            try {
                // Filters on every keystroke. Any exception is printed and swallowed so typing
                // cannot crash the dialog, and returning true marks the event as handled.
                adapter.getFilter().filter(newText);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return true;
        }


    }

    static final class ItemNameMapper implements SearchableAdapter.TextExtractor<DefaultItem> {
        ItemNameMapper() {
        }

        @Override
        public String apply(DefaultItem item) {
            return item.getName();
        }
    }
}
