/*
 * Adds nothing to ViewPager. The two constructors let it be built from code and inflated from
 * layout XML through the AttributeSet one.
 */
package com.google.android.utils.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The ViewPager of the channel pages (ChannelFragment's pager layout).
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
