/*
 * Stand-in for the Google Mobile Ads SDK (play-services-ads 19.x), which no registry here serves.
 * Only the callbacks the app overrides; each does nothing unless overridden.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void a() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }

    public void f() {
    }
}
