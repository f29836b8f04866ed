/*
 * Never returns RESULT_OK or RESULT_ERROR; RESULT_ERROR exists only for callers to compare
 * against.
 */
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stands in for AutocompleteActivity of the Google Places SDK
 * (com.google.android.libraries.places:places, served by no registry the build uses). The real
 * screen searches Google's place service; without that service there is nothing to search, so
 * this screen closes at once as if the user had cancelled (RESULT_CANCELED, no place).
 */
public class AutocompleteActivity extends Activity {

    /** Result code of a search that failed; the status is read with Autocomplete.getStatusFromIntent. */
    public static final int RESULT_ERROR = RESULT_FIRST_USER + 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
