package com.dlsagroinfraventure.dlstracker;

/** What the Android build would generate; the app reads only APPLICATION_ID. */
public final class BuildConfig {
    public static final String APPLICATION_ID = "com.dlsagroinfraventure.dlstracker";

    private BuildConfig() {
    }
}
