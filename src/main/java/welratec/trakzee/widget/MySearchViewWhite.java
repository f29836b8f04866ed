/*
 * Search view that restyles its text field: text and hint color, a text size read from a dimension
 * resource, the search hint string and a cursor drawable. Every constructor calls configureViews
 * after the superclass has built the child views. The view listens to its own queries but handles
 * none of them.
 */
package welratec.trakzee.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import androidx.appcompat.R;

import java.lang.reflect.Field;

public final class MySearchViewWhite extends SearchView implements SearchView.OnQueryTextListener {

    @Override
    public boolean onQueryTextChange(String s) {
        // Returning false lets SearchView perform its default action for every query.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }

    public MySearchViewWhite(Context context) {
        super(context);
        configureViews();
    }

    public MySearchViewWhite(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureViews();
    }

    public MySearchViewWhite(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configureViews();
    }

    private void configureViews() {
        AutoCompleteTextView theTextArea = (SearchView.SearchAutoComplete) findViewById(R.id.search_src_text);
        theTextArea.setTextColor(-7829368);
        theTextArea.setHintTextColor(-7829368);
        TypedValue typedValue = new TypedValue();
        getResources().getValue(com.dlsagroinfraventure.dlstracker.R.dimen.search_view_text_size, typedValue, true);
        // setTextSize(float) takes the value in scaled pixels.
        theTextArea.setTextSize(typedValue.getFloat());
        Context context = getContext();
        theTextArea.setHint(context.getResources().getString(com.dlsagroinfraventure.dlstracker.R.string.search));
        // If the reflective write fails, the exception is printed and ignored, so construction
        // goes on and the listener below is still registered.
        try {
            // Sets the cursor drawable through TextView's private field
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(theTextArea, com.dlsagroinfraventure.dlstracker.R.drawable.search_cursor_blue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setOnQueryTextListener(this);
    }

}
