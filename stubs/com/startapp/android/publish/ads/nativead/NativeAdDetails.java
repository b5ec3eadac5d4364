/*
 * Stand-in for the StartApp SDK, which no registry here serves.
 * One native ad's assets. The stand-in never fills, so no instance is ever made.
 */
package com.startapp.android.publish.ads.nativead;

import android.graphics.Bitmap;
import android.view.View;

public abstract class NativeAdDetails {
    public abstract String getTitle();

    public abstract String getDescription();

    public abstract float getRating();

    public abstract Bitmap getImageBitmap();

    public abstract String getSecondaryImageUrl();

    public abstract void registerViewForInteraction(View view);
}
