package com.google.android.tvsdk;

import com.google.android.utils.base.LMainActivity;

/**
 * Base of the app's two shell activities.
 */
public abstract class AbsMainActivity extends LMainActivity {
}
