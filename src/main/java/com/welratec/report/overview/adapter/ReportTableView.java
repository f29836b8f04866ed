/*
 * Drives a table whose header cells and row cells are both built by newCell from the same column
 * list, so they get identical widths and line up. Two lists are kept: allItems holds every row in
 * sort order, and items holds the subset matching the search text. sort, setItems, clear,
 * setColumnFormatters and the filter each change allItems or the search text and then call
 * refresh, which rebuilds items and redraws. Taps are turned into items through the holder's
 * adapter position, so they always report the row as it is currently shown.
 */
package com.welratec.report.overview.adapter;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welratec.report.overview.FixTableLayout;
import com.welratec.report.overview.interfaces.TableRowData;
import com.welratec.report.overview.model.ReportRow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

/**
 * The report table: puts the column titles into the header of a {@link FixTableLayout} and shows
 * one row per item (the item's {@code getTableRowData()} cells, in column order) in its body.
 * Rows are sorted by the comparator the screen hands over for a column, narrowed by the search
 * text ({@link #getFilter()}), and a tapped row goes back to the screen.
 */
public class ReportTableView<T extends TableRowData> extends RecyclerView.Adapter<ReportTableView.RowHolder>
        implements Filterable {

    /** Gives the text of an item that the search matches against. */
    public interface ColumnFormatter<T> {
        String apply(T item);
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T item);
    }

    /** Cells are this wide (dp) when the column gives no width, like ReportRow's default. */
    private static final int DEFAULT_WIDTH = 120;

    private final ArrayList<ReportRow> titleItems;
    private final String firstColumnTitle;
    /** Every row set, in the current sort order. */
    private final ArrayList<T> allItems = new ArrayList<>();
    /** The rows shown: those of allItems that match the search text. */
    private final ArrayList<T> items = new ArrayList<>();
    private final float density;
    private OnItemClickListener<T> onItemClickListener;
    private Function3<? super Integer, ? super String, ? super TextView, Unit> onHeaderClickListener;
    private Function2<? super Integer, ? super T, Unit> onRowClickListener;
    private int cellClickColumn = -1;
    private Function1<? super T, Unit> onCellClickListener;
    private ColumnFormatter<T>[] columnFormatters;
    private Function4<? super Integer, ? super TextView, ? super ImageView, ? super View, Unit> firstColumnStyle;
    /**
     * Empty means no narrowing; the filter stores it already trimmed and lower-cased, so matches
     * can compare against it directly.
     */
    private String searchText = "";
    /**
     * -1 means no column is sorted, so the next sort of any column starts ascending.
     */
    private int sortColumn = -1;
    private boolean descending;

    public ReportTableView(FixTableLayout fixTableLayout, ArrayList<ReportRow> titleItems, ArrayList<T> items,
                           String firstColumnTitle) {
        this(fixTableLayout, titleItems, items, firstColumnTitle, null);
    }

    public ReportTableView(FixTableLayout fixTableLayout, ArrayList<ReportRow> titleItems, ArrayList<T> items,
                           String firstColumnTitle, OnItemClickListener<T> onItemClickListener) {
        this.titleItems = titleItems;
        this.firstColumnTitle = firstColumnTitle;
        this.onItemClickListener = onItemClickListener;
        this.density = fixTableLayout.getResources().getDisplayMetrics().density;
        // Both lists receive copies of the caller's list contents, so later changes to the
        // caller's list are not seen until setItems.
        allItems.addAll(items);
        this.items.addAll(items);
        LinearLayout header = fixTableLayout.getHeaderRow();
        // Clearing first means that building a second table on the same frame replaces the titles
        // instead of adding to them.
        header.removeAllViews();
        for (int i = 0; i < titleItems.size(); i++) {
            ReportRow column = titleItems.get(i);
            String title = i == 0 ? firstColumnTitle : column.getTitle();
            TextView cell = newCell(header, column);
            cell.setText(title);
            cell.setTypeface(Typeface.DEFAULT_BOLD);
            if (column.getSortable()) {
                // Copied into an effectively final local so each header lambda keeps its own
                // column index.
                int index = i;
                // The listener field is read when the title is tapped, so setOnHeaderClickListener
                // can be called after construction.
                cell.setOnClickListener(v -> {
                    if (onHeaderClickListener != null) {
                        onHeaderClickListener.invoke(index, title, cell);
                    }
                });
            }
            header.addView(cell);
        }
        // The adapter is attached only after the header exists; the body then queries getItemCount
        // and binds its rows.
        fixTableLayout.getBody().setAdapter(this);
    }

    /** Replaces the rows; the new rows are unsorted and the search text still applies. */
    public void setItems(List<? extends T> rows) {
        allItems.clear();
        allItems.addAll(rows);
        // The new rows carry no sort order, so the sort state is reset and the next sort of any
        // column starts ascending.
        sortColumn = -1;
        refresh();
    }

    /** The rows shown, in the order shown (sorted, and narrowed by the search text). */
    public ArrayList<T> getItems() {
        // Returns a copy, so callers cannot change what the adapter shows.
        return new ArrayList<>(items);
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public void clear() {
        allItems.clear();
        sortColumn = -1;
        refresh();
    }

    /**
     * Sorts the rows by {@code column} with the screen's comparator; sorting the same column again
     * turns the order round.
     */
    public void sort(int column, Comparator<? super T> comparator) {
        // Trace: sorting column 2 for the first time gives ascending (2 differs from -1), sorting
        // 2 again gives descending, a third time ascending again, and switching to column 3 starts
        // ascending.
        descending = column == sortColumn && !descending;
        sortColumn = column;
        // Sorting allItems, not items, keeps the order when the search text changes later;
        // Collections.sort is stable, so rows the comparator finds equal keep their previous
        // relative order.
        Collections.sort(allItems, descending ? Collections.reverseOrder(comparator) : comparator);
        refresh();
    }

    /** Called with (column index, column title, header cell) when a sortable title is tapped. */
    public void setOnHeaderClickListener(Function3<? super Integer, ? super String, ? super TextView, Unit> listener) {
        this.onHeaderClickListener = listener;
    }

    /** Called with (position, item) when a row is tapped. */
    public void setOnRowClickListener(Function2<? super Integer, ? super T, Unit> listener) {
        this.onRowClickListener = listener;
    }

    /**
     * Called with the item when a cell of {@code column} is tapped; such a tap does not count as a
     * row tap (e.g. a count cell that opens its own list).
     */
    public void setOnCellClickListener(int column, Function1<? super T, Unit> listener) {
        // Only the column and listener are stored here; onCreateViewHolder reads them, so rows
        // that already exist keep their old cell behaviour. Call this before the rows are first
        // created.
        this.cellClickColumn = column;
        this.onCellClickListener = listener;
    }

    /** The texts of an item the search text is looked for in; without them, all its cells. */
    public void setColumnFormatters(ColumnFormatter<T>[] formatters) {
        this.columnFormatters = formatters;
        refresh();
    }

    /**
     * Styles the first cell of each row as it is drawn: called with (position, first cell, the
     * row's icon view, the row). The cells here carry no icon, so the icon view is never shown.
     */
    public void setFirstColumnStyle(Function4<? super Integer, ? super TextView, ? super ImageView, ? super View, Unit> style) {
        this.firstColumnStyle = style;
        // No refresh is needed: the set and order of rows are unchanged, only how they are drawn,
        // so a full rebind is enough.
        notifyDataSetChanged();
    }

    /** Narrows the rows to those whose search texts contain the text, ignoring case. */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Nothing is computed on the worker thread; the result is empty, and all narrowing
                // happens in publishResults.
                return new FilterResults();
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread; null counts as no search. Example: "  Truck " becomes
                // "truck", which then matches a cell reading "TRUCK-12".
                searchText = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.getDefault());
                refresh();
            }
        };
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        // The row's width wraps its cells, so it is as wide as the header, and the scroller's
        // sideways range covers every column.
        row.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // One cell per column is created once per holder; binding only replaces the cells' texts.
        for (ReportRow column : titleItems) {
            row.addView(newCell(row, column));
        }
        RowHolder holder = new RowHolder(row);
        row.setOnClickListener(v -> {
            // NO_POSITION occurs when the data has just changed and layout has not yet run; such
            // taps are ignored instead of reading a stale index.
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The item comes from items, the sorted and narrowed list, so it matches what the user
            // sees; the row listener fires before the item listener.
            T item = items.get(position);
            if (onRowClickListener != null) {
                onRowClickListener.invoke(position, item);
            }
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(item);
            }
        });
        // With no listener, or with a negative or out-of-range column, every cell is left to the
        // row's click handler.
        if (onCellClickListener != null && cellClickColumn >= 0 && cellClickColumn < row.getChildCount()) {
            row.getChildAt(cellClickColumn).setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    onCellClickListener.invoke(items.get(position));
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        // Cell texts beyond the column count are ignored, and missing ones are blanked. For
        // example, 3 columns with 2 texts leave the third cell empty. Blanking also clears text
        // left over from a recycled row.
        ArrayList<String> cells = items.get(position).getTableRowData();
        LinearLayout row = (LinearLayout) holder.itemView;
        for (int i = 0; i < row.getChildCount(); i++) {
            ((TextView) row.getChildAt(i)).setText(i < cells.size() ? cells.get(i) : "");
        }
        // Called on every bind, so the style function has to reset whatever it changes, because
        // the same cell views are reused for other rows.
        if (firstColumnStyle != null && row.getChildCount() > 0) {
            firstColumnStyle.invoke(position, (TextView) row.getChildAt(0), holder.icon, row);
        }
    }

    private void refresh() {
        // Rebuilt from allItems every time, so the shown rows always follow both the current sort
        // order and the current search text.
        items.clear();
        for (T item : allItems) {
            if (matches(item)) {
                items.add(item);
            }
        }
        notifyDataSetChanged();
    }

    private boolean matches(T item) {
        if (searchText.isEmpty()) {
            return true;
        }
        List<String> texts = new ArrayList<>();
        // An empty formatter array counts as none, so the row's cell texts are searched instead.
        if (columnFormatters != null && columnFormatters.length > 0) {
            for (ColumnFormatter<T> formatter : columnFormatters) {
                texts.add(formatter.apply(item));
            }
        } else {
            texts.addAll(item.getTableRowData());
        }
        for (String text : texts) {
            // Lower-cased with the same default locale as the search text, so both sides compare
            // alike; null texts are skipped.
            if (text != null && text.toLowerCase(Locale.getDefault()).contains(searchText)) {
                return true;
            }
        }
        return false;
    }

    private TextView newCell(ViewGroup parent, ReportRow column) {
        TextView cell = new TextView(parent.getContext());
        // A width of 0 or less falls back to DEFAULT_WIDTH. Widths are in dp and scaled to pixels,
        // so 120 dp at density 2.0 gives 240 px.
        int width = column.getWidth() > 0 ? column.getWidth() : DEFAULT_WIDTH;
        cell.setLayoutParams(new LinearLayout.LayoutParams(
                Math.round(width * density), ViewGroup.LayoutParams.WRAP_CONTENT));
        // 8 dp of padding on every side, which is 16 px at density 2.0.
        int padding = Math.round(8 * density);
        cell.setPadding(padding, padding, padding, padding);
        // Keeps the column's horizontal gravity and adds vertical centring, so cells of different
        // heights in one row line up through the middle.
        cell.setGravity(column.getGravity() | Gravity.CENTER_VERTICAL);
        return cell;
    }

    public static class RowHolder extends RecyclerView.ViewHolder {
        /**
         * Created per holder so that every bind can hand the first-column style the same image
         * view for this row.
         */
        final ImageView icon;

        RowHolder(LinearLayout row) {
            super(row);
            icon = new ImageView(row.getContext());
        }
    }
}
