/*
 * Search view that passes each query change and each submit to the filter of an attached
 * ReportTableView. The constructor removes the search plate background and sets the hint and text
 * alignment. It also lets the view take any width and registers the view as its own query
 * listener. Until setAdapter is called, queries do nothing.
 */
package welratec.trakzee.widget;

import android.content.Context;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;

import androidx.appcompat.widget.SearchView;

import androidx.appcompat.R;

import com.welratec.report.overview.adapter.ReportTableView;

public final class MySearchView extends SearchView implements SearchView.OnQueryTextListener {

    private ReportTableView<?> adapter;

    public final ReportTableView<?> getAdapter() {
        return adapter;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        Filter filter2 = adapter != null ? adapter.getFilter() : null;
        if (filter2 != null) {
            filter2.filter(s);
        }
        // Returning false leaves SearchView's default handling of the event in place after
        // filtering.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        Filter filter2 = adapter != null ? adapter.getFilter() : null;
        if (filter2 != null) {
            filter2.filter(s);
        }
        return false;
    }

    public final void setAdapter(ReportTableView<?> adapter) {
        this.adapter = adapter;
    }

    public MySearchView(Context context) {
        super(context);
        View backgroundView = findViewById(R.id.search_plate);
        backgroundView.setBackground(null);
        setQueryHint(context != null ? context.getString(com.dlsagroinfraventure.dlstracker.R.string.search) : null);
        AutoCompleteTextView theTextArea = (SearchView.SearchAutoComplete) findViewById(R.id.search_src_text);
        theTextArea.setTextAlignment(5);
        theTextArea.setGravity(8388627);
        // Integer.MAX_VALUE removes the width cap so the view can fill its parent.
        setMaxWidth(Integer.MAX_VALUE);
        setOnQueryTextListener(this);
    }
}
