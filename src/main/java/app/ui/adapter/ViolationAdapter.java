/*
 * A RecyclerView adapter that shows each ViolationEntity's vehicle number in a plain TextView row
 * built in code, without a layout file. setItems replaces the whole list and redraws every row, so
 * callers pass the full current set each time.
 */
package app.ui.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import welratec.trakzee.roomdatabase.entity.ViolationEntity;

/**
 * The parking violations on the alarm screen: one row per vehicle that left its parking spot.
 */
public final class ViolationAdapter extends RecyclerView.Adapter<ViolationAdapter.ViewHolder> {

    /**
     * The adapter keeps its own list. setItems copies the entries in, so later changes to the
     * caller's list do not show until setItems is called again.
     */
    private final List<ViolationEntity> items = new ArrayList<>();

    public void setItems(List<ViolationEntity> violations) {
        items.clear();
        items.addAll(violations);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // Converts 16 dp to pixels, so at density 2.0 the padding is 32 px on each side.
        int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        // The row spans the full width and is as tall as its text.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.label.setText(items.get(position).getVehicleNumber());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        final TextView label;

        ViewHolder(TextView label) {
            super(label);
            this.label = label;
        }
    }
}
