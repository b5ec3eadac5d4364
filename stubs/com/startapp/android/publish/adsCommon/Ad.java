/*
 * Stand-in for the StartApp SDK, which no registry here serves.
 * Base of the full-screen and native ads. A stand-in ad is never ready.
 */
package com.startapp.android.publish.adsCommon;

public abstract class Ad {

    public boolean isReady() {
        return false;
    }
}
