/*
 * Main-screen base activity. On creation it offers a rating or promotion and, when the settings
 * hold update info, runs an update check, and it takes the ThemeManager theme. Back handling gives
 * a promo ad priority, then needs two presses within 2000 ms: the second one shows an ad and sets
 * shouldExit, and the activity finishes only when that ad reports closed.
 */
package com.google.android.utils.base;

import android.os.Bundle;

import com.google.android.utils.MyUtils;
import com.google.android.utils.R;
import com.google.android.utils.ads.AdsManager;
import com.google.android.utils.ads.FullAdListener;
import com.google.android.utils.server.MySetting;
import com.google.android.utils.update.UpdateWrapper;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ToastUtils;

// 主界面基类
public abstract class LMainActivity extends LBaseSupportActivity implements FullAdListener {

  public boolean shouldExit = false;
  /**
   * Starts at construction time, so a back press within 2 s of the activity being created already
   * counts as the second press.
   */
  public long lastBackPressTime = System.currentTimeMillis();

  @Override
  public void initData(Bundle savedInstanceState) {
    MyUtils.showRateOrPromo(this,
        R.drawable.app_icon,
        null);
    // The config's update entry is offered when the main screen opens (nothing else checks it).
    if (MySetting.getInstance().update != null) {
      new UpdateWrapper.Builder(this).setUpdateInfo(MySetting.getInstance().update)
          .setIconResId(R.drawable.app_icon).setShowLatestToast(false).build().checkUpdate();
    }
  }

  /** The main screens take the theme whose index is saved as THEME_SELECTED (ThemeManager). */
  @Override
  public boolean shouldApplyTheme() {
    return true;
  }

  @Override
  public void onAdClosed(int type) {
    // Ad closes without a pending exit are ignored, and unlike the base class nothing is forwarded
    // to ActivityCallbacks.
    if (this.shouldExit) {
      finish();
    }
  }


  @Override
  public void onBackPressed() {
    // When a promo ad takes the press, the timestamp is left unchanged.
    if (MyUtils.showPromoAd(this, false)) {
      return;
    }
    // Example: presses at 10000 ms and 11500 ms give 12000 > 11500, so the second press exits; a
    // second press at 12500 ms would only show the toast again.
    if (this.lastBackPressTime + 2000L > System.currentTimeMillis()) {
      this.shouldExit = true;
      // The ad uses the application context, with this activity as listener so onAdClosed can
      // finish it.
      AdsManager.showAdByType(Utils.getApp(), 1, this);
    } else {
      ToastUtils.showShort(R.string.abc_back_to_close_app);
    }

    this.lastBackPressTime = System.currentTimeMillis();
  }
}
