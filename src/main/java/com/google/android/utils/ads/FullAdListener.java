/*
 * IAdsManager's notify methods and closeAd deliver these events, each skipping a null listener.
 * onAdClosed is the event that ends a request.
 */
package com.google.android.utils.ads;

/**
 * Callbacks of one ad request. Every method is optional: a listener overrides only the events it
 * cares about, and the rest do nothing.
 */
public interface FullAdListener {

    /** A load has started; callers usually show a waiting dialog here. */
    default void onAdCreate() {
    }

    /** The ad has loaded; callers usually close the waiting dialog here. */
    default void onAdLoaded() {
    }

    /**
     * The request is over. type is 0 when a shown ad was closed, -1 when a loaded ad was not shown,
     * -2 when no ad was tried (premium, throttled, "noads"), else the network's error code.
     */
    default void onAdClosed(int type) {
    }

    /**
     * The user tapped the ad being shown.
     */
    default void onAdClicked() {
    }

    /** The ad is on screen. */
    default void onAdDisplayed() {
    }
}
