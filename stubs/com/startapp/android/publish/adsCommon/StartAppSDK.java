/*
 * Stand-in for the StartApp SDK, which no registry here serves.
 * Only the members the app calls. Ads never fill.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {

    /** The stand-in has nothing to set up. */
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
