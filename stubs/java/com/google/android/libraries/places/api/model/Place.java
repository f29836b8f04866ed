/*
 * A found place holding only a nullable position, passed to a public constructor.
 */
package com.google.android.libraries.places.api.model;

import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stands in for Place of the Google Places SDK (com.google.android.libraries.places:places, served
 * by no registry the build uses): a found place. Only the members the app calls.
 */
public final class Place {

    /** The place details a search is asked to return. */
    public enum Field {
        ID, ADDRESS, LAT_LNG, NAME
    }

    @Nullable
    private final LatLng latLng;

    public Place(@Nullable LatLng latLng) {
        this.latLng = latLng;
    }

    /** The place's position; null when it has none. */
    @Nullable
    public LatLng getLatLng() {
        return latLng;
    }
}
