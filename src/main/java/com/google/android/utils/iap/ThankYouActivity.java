/*
 * Shows the thank-you screen after a purchase. initData reads the primary color, sets up a toolbar
 * with an empty title and a black status bar, and gives the central layout a rounded background in
 * the primary color. On every resume, 750 ms later, the root background animates from -1 to the
 * primary color. Six seconds after initData, the activity closes itself.
 */
package com.google.android.utils.iap;

import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;

import com.google.android.utils.R;
import com.google.android.utils.base.LBaseSupportActivity;

import com.blankj.utilcode.util.ColorUtils;
import unnamed.BackgroundAnimator;
import androidx.core.content.ContextCompat;

public class ThankYouActivity extends LBaseSupportActivity {


    /**
     * Set in initData before the background and the animation read it; it stays 0 until then.
     */
    public int primaryColor;

    public final void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }
        // Setting the status bar color needs API 21 and the flag that lets the window draw system
        // bar backgrounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, android.R.color.black));
        }
    }

    public int getPrimaryColor() {
        return ColorUtils.getColor(R.color.colorPrimary);
    }

    public final void setupRoundedBackground() {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(primaryColor);
        // A corner radius of 150 px.
        shape.setCornerRadius(150);
        View linearLayout = findViewById(R.id.linearLayout);
        linearLayout.setBackground(shape);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the animation restarts each time the screen returns to the
        // foreground.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                animateBackground();
            }
        }, 750);
    }

    public final void animateBackground() {
        BackgroundAnimator.animate((ViewGroup) findViewById(R.id.root), new int[]{-1, primaryColor}).start();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_thank_you;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        primaryColor = getPrimaryColor();
        setupToolbar();
        setupRoundedBackground();
        // The screen closes itself after 6 seconds whatever the user does.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 6000);
    }
}
