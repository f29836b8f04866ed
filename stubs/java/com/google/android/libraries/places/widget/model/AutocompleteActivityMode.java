/*
 * Two display modes, which Autocomplete.IntentBuilder ignores.
 */
package com.google.android.libraries.places.widget.model;

/**
 * Stands in for AutocompleteActivityMode of the Google Places SDK
 * (com.google.android.libraries.places:places, served by no registry the build uses): how the
 * place search screen is shown.
 */
public enum AutocompleteActivityMode {
    FULLSCREEN, OVERLAY
}
