/*
 * Shows DefaultItem rows as a single-choice list, each with a name and a radio button, and
 * remembers one selected id. Binding checks the radio of the row whose id equals selectedId and
 * records that row's name. A click stores the item's id and name, redraws every row so only it
 * stays checked, and passes the id to OnItemClickListener if one is set. Callers set the choice
 * with setItemsAndSelect or selectItem and read it with getSelectedId and getSelectedName.
 */
package welratec.trakzee.main.expense.filter;

import android.view.View;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.ui.ids.ViewIds;
import app.ui.extensions.ViewExtKt;
import welratec.trakzee.models.DefaultItem;
import welratec.trakzee.widget.SearchableAdapter;

public final class SingleSelectionAdapter extends SearchableAdapter<DefaultItem> {
    private SingleSelectionAdapter.OnItemClickListener itemClickListener;

    /**
     * Starts at 0, so no row is checked until an id is set, unless an item has id 0. selectedName
     * only follows once the matching row is bound or clicked: after selectItem(5) it keeps the old
     * name until row 5 is drawn.
     */
    private int selectedId;
    private String selectedName = "";

    @Override
    public void onBindItem(View itemView, DefaultItem item, int position) {
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        Intrinsics.checkParameterIsNotNull(item, "item");
        AppCompatTextView nameView = (AppCompatTextView)itemView.findViewById(ViewIds.tvName);
        Intrinsics.checkExpressionValueIsNotNull(nameView, "itemView.tvName");
        nameView.setText((CharSequence)item.getName());
        // Both branches set the radio because a recycled view keeps its previous checked state;
        // without the else a reused row could still show a check.
        if (this.selectedId == item.getId()) {
            AppCompatRadioButton checkedButton = (AppCompatRadioButton)itemView.findViewById(ViewIds.radioButton);
            Intrinsics.checkExpressionValueIsNotNull(checkedButton, "itemView.radioButton");
            checkedButton.setChecked(true);
            this.selectedName = item.getName();
        } else {
            AppCompatRadioButton uncheckedButton = (AppCompatRadioButton)itemView.findViewById(ViewIds.radioButton);
            Intrinsics.checkExpressionValueIsNotNull(uncheckedButton, "itemView.radioButton");
            uncheckedButton.setChecked(false);
        }

        // Selects the clicked item and notifies the listener with its id
        final class ItemClickHandler extends Lambda<Unit> implements Function1<View, Unit> {
            final SingleSelectionAdapter self;

            ItemClickHandler() {
                super(1);
                this.self = SingleSelectionAdapter.this;
            }

            @Override
            public Unit invoke(View view) {
                this.onClick(view);
                return Unit.INSTANCE;
            }

            public final void onClick(View it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                // The static setters give this inner class write access to the adapter's private
                // selection fields.
                setSelectedId(self, item.getId());
                setSelectedName(self, item.getName());
                // Redrawing all rows clears the old check, because onBindItem tests each radio
                // against the new selectedId.
                self.notifyDataSetChanged();
                if (getItemClickListener(self) != null) {
                    OnItemClickListener listener = getItemClickListener(self);
                    if (listener != null) {
                        listener.onItemClick(self.getSelectedId());
                    }
                }

            }
        }

        // A new handler is built on every bind so it captures the item now shown in this row; the
        // whole row is the click target.
        ItemClickHandler clickHandler = new ItemClickHandler();
        ViewExtKt.onClick(itemView, clickHandler);
    }

    public final int getSelectedId() {
        return this.selectedId;
    }

    public final String getSelectedName() {
        return this.selectedName;
    }


    public static final SingleSelectionAdapter.OnItemClickListener getItemClickListener(
            SingleSelectionAdapter adapter) {
        return adapter.itemClickListener;
    }

    public static final void setSelectedId(SingleSelectionAdapter adapter, int i) {
        adapter.selectedId = i;
    }

    public static final void setSelectedName(SingleSelectionAdapter adapter, String name) {
        adapter.selectedName = name;
    }

    /**
     * Items are replaced before the id is set, and a single refresh then draws both.
     */
    public final void setItemsAndSelect(ArrayList<DefaultItem> alBranch, int selectedId) {
        Intrinsics.checkParameterIsNotNull(alBranch, "alBranch");
        this.replaceItems(alBranch);
        this.selectedId = selectedId;
        this.notifyDataSetChanged();
    }

    public final void setOnItemClickListener(SingleSelectionAdapter.OnItemClickListener onItemClickListener) {
        Intrinsics.checkParameterIsNotNull(onItemClickListener, "onItemClickListener");
        this.itemClickListener = onItemClickListener;
    }

    public final void selectItem(int itemId) {
        this.selectedId = itemId;
        this.notifyDataSetChanged();
    }



    @Override
    public int getItemLayoutId() {
        return com.dlsagroinfraventure.dlstracker.R.layout.lay_single_selection_dialog_item;
    }

    public interface OnItemClickListener {
        void onItemClick(int itemId);
    }

}
