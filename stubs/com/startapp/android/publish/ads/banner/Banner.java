/*
 * Stand-in for the StartApp SDK, which no registry here serves.
 * The standard banner view.
 */
package com.startapp.android.publish.ads.banner;

import android.content.Context;

public class Banner extends BannerBase {

    public Banner(Context context, BannerListener listener) {
        super(context);
        setBannerListener(listener);
    }
}
