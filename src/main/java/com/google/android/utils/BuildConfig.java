package com.google.android.utils;

/**
 * Build switches of the utils library.
 */
public final class BuildConfig {
    /** When true every user counts as premium. Off: premium comes only from a purchase. */
    public static final boolean UNLOCK_PREMIUM = false;

    private BuildConfig() {
    }
}
