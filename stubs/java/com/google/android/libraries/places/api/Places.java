/*
 * Only records, under the class lock, that initialize was called, and isInitialized reports it.
 */
package com.google.android.libraries.places.api;

import android.content.Context;

/**
 * Stands in for Places of the Google Places SDK (com.google.android.libraries.places:places), which
 * no registry the build uses serves: Google's place search runs on Google's own servers. Only the
 * members the app calls; the stand-in keeps no key and talks to no server.
 */
public final class Places {

    private static boolean initialized;

    private Places() {
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    /** Marks the place search as set up; the key is not used (there is no search service). */
    public static synchronized void initialize(Context context, String apiKey) {
        initialized = true;
    }
}
