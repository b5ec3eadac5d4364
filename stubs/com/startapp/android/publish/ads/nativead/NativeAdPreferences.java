/*
 * Stand-in for the StartApp SDK, which no registry here serves.
 */
package com.startapp.android.publish.ads.nativead;

/**
 * It has none of the SDK's setters, such as setAdsNumber.
 */
public class NativeAdPreferences {
}
