/*
 * Holds one selected status name and checks each row against it. Until a row is tapped or
 * setSelectedStatus is called, the first item counts as selected. Ids are derived from the name's
 * position in allItems and are never negative.
 */
package app.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.dlsagroinfraventure.dlstracker.R;

import app.ui.ids.ViewIds;
import welratec.trakzee.widget.CustomCheckBox;
import welratec.trakzee.widget.SearchableAdapter;

/**
 * Single-choice list of plain status names. The selected status is held by name (the first row
 * until one is picked); its id is the row's index in the full list.
 */
public final class StatusAdapter extends SearchableAdapter<String> {

    /**
     * Null until a row is tapped or setSelectedStatus is called.
     */
    private String selectedStatus;

    @Override
    public int getItemLayoutId() {
        return R.layout.lay_filter;
    }

    @Override
    public void onBindItem(View itemView, String item, int index) {
        ((AppCompatTextView) itemView.findViewById(ViewIds.tv_name)).setText(item);
        CustomCheckBox check = itemView.findViewById(ViewIds.ch_main);
        // Compares with getSelectedStatus rather than the field, so the first row shows checked
        // while nothing has been picked.
        check.setChecked(item.equals(getSelectedStatus()));
        // The row's click listener handles taps, so the check box itself is made inert.
        check.setClickable(false);
        itemView.setOnClickListener(v -> {
            selectedStatus = item;
            notifyDataSetChanged();
        });
    }

    public String getSelectedStatus() {
        // With an empty list and nothing picked, the result is null.
        if (selectedStatus == null && !allItems.isEmpty()) {
            return allItems.get(0);
        }
        return selectedStatus;
    }

    public void setSelectedStatus(String status) {
        selectedStatus = status;
        notifyDataSetChanged();
    }

    public Integer getSelectedStatusId() {
        // A name not in the list, or null, gives indexOf -1, which max turns into 0.
        return Math.max(allItems.indexOf(getSelectedStatus()), 0);
    }
}
