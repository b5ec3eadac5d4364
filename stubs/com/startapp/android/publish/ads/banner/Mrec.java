/*
 * Stand-in for the StartApp SDK, which no registry here serves.
 * The 300x250 banner view.
 */
package com.startapp.android.publish.ads.banner;

import android.content.Context;

public class Mrec extends BannerBase {

    public Mrec(Context context) {
        super(context);
    }
}
