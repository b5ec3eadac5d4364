/*
 * Stores one timestamp in a private preferences file, so it survives restarts. getLastCheckTime
 * returns 0 when nothing was saved, so the current time minus it is larger than any check
 * interval.
 */
package com.google.android.utils.update;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the time of the last update check, so checks keep their interval across launches.
 */
public final class PublicFunctionUtils {

    private static final String PREFS = "update_wrapper";
    private static final String KEY_LAST_CHECK = "last_check_time";

    private PublicFunctionUtils() {
    }

    /** Milliseconds since the epoch of the last check; 0 when there was none. */
    public static long getLastCheckTime(Context context) {
        return prefs(context).getLong(KEY_LAST_CHECK, 0L);
    }

    public static void saveLastCheckTime(Context context, long time) {
        // apply() writes to disk in the background, but later reads in the same process see the
        // new value at once.
        prefs(context).edit().putLong(KEY_LAST_CHECK, time).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
