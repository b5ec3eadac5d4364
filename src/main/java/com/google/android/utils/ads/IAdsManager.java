/*
 * Bookkeeping shared by every network manager. A request calls tryAcquireLoad, reports progress
 * through the notify methods, and ends with closeAd, which frees the manager for the next request.
 * The public fields describe that single request and are read by the cached ad's callbacks. A
 * second request is therefore refused until closeAd or a hand-on flag releases the first one.
 */
package com.google.android.utils.ads;

import android.view.ViewGroup;

/**
 * Base of the network managers. Each manager runs one full-screen request at a time: adListener is
 * the listener of the current request, and the flags say how far the current request has got. The
 * view formats have empty defaults here; a manager overrides those its network serves.
 */
public abstract class IAdsManager {

    /** Listener of the current full-screen request. The cached ad's callbacks report to it. */
    public FullAdListener adListener;
    /** The current request's force flag and network list, which the cached ad's callbacks read. */
    public boolean force;
    public String networks;
    /**
     * Set once the current request's ad has been shown, or the request closed, by one of the two
     * paths (the posted check or the load callback), so that the other path does not act again.
     */
    public boolean shown;
    /** A full-screen request of this manager is under way (set by tryAcquireLoad). */
    public boolean active;
    /** The current request was handed on because this network has no unit id. */
    public boolean missingUnitId;
    /** The current request was handed on because the network could not start (no activity or key). */
    public boolean failed;

    /**
     * Starts a full-screen request and returns true, unless one of this manager's requests is still
     * under way (active, neither handed on nor closed). Then it tells the caller's listener -2 (no
     * ad tried) and returns false; the running request keeps reporting to its own listener.
     */
    public boolean tryAcquireLoad(FullAdListener listener) {
        // Example: active is true with both hand-on flags false, so the caller gets -2 and the
        // call returns false. Once missingUnitId or failed is set, or closeAd has run, the next
        // call succeeds and clears both flags.
        if (active && !missingUnitId && !failed) {
            if (listener != null) {
                listener.onAdClosed(-2);
            }
            return false;
        }
        active = true;
        missingUnitId = false;
        failed = false;
        return true;
    }

    /** Ends the current request and tells the listener with the given code. */
    public void closeAd(FullAdListener listener, int type) {
        // active is cleared before the listener runs, so a listener that starts a new request from
        // onAdClosed gets through tryAcquireLoad.
        active = false;
        if (listener != null) {
            listener.onAdClosed(type);
        }
    }

    public void notifyAdLoaded(FullAdListener listener) {
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    public void notifyAdShown(FullAdListener listener) {
        if (listener != null) {
            listener.onAdDisplayed();
        }
    }

    /** Tells the listener that a load has started. */
    public void notifyAdLoading(FullAdListener listener) {
        if (listener != null) {
            listener.onAdCreate();
        }
    }

    /**
     * These do nothing here, so a manager whose network lacks a format leaves the container
     * unchanged.
     */
    public void showNativeAd(ViewGroup container, String networks) {
    }

    public void showMrec(ViewGroup container, String networks) {
    }

    public void showBanner(ViewGroup container, String networks, boolean closeable) {
    }

    public void showInterstitial(boolean force, String networks, FullAdListener listener) {
    }
}
