/*
 * The two getters ignore the intent and always give a place without a position and an
 * API_NOT_CONNECTED status; the Places SDK reads both from the result intent.
 */
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.List;

/**
 * Stands in for Autocomplete of the Google Places SDK (com.google.android.libraries.places:places,
 * served by no registry the build uses): opens the place search screen ({@link AutocompleteActivity},
 * which finds nothing without Google's service) and reads its result. Only the members the app calls.
 */
public final class Autocomplete {

    private Autocomplete() {
    }

    /** The place in a search result; the stand-in search never returns one, so it has no position. */
    public static Place getPlaceFromIntent(Intent intent) {
        return new Place(null);
    }

    /** Why a search failed: the place service is not available. */
    public static Status getStatusFromIntent(Intent intent) {
        return new Status(CommonStatusCodes.API_NOT_CONNECTED, "Place search is not available");
    }

    /**
     * Builds the intent that opens the place search screen; the display mode and the asked-for
     * fields do not matter to the stand-in, which returns no place.
     */
    public static final class IntentBuilder {
        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
        }

        public Intent build(Context context) {
            return new Intent(context, AutocompleteActivity.class);
        }
    }
}
