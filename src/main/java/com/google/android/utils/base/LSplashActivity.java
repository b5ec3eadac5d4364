/*
 * Splash base activity: initData runs SplashInitializer, then branches on whether MySetting
 * already has data. With data, it hides the init text, shows ad type 0 and schedules a fallback
 * that opens the main screen after AdsManager.adMinIntervalMs plus 1500 ms if the splash is still
 * on top. Without data, it shows the init text. Closing the ad, or a proceedAfterSplash call once
 * data exists, leads to navigateToMain.
 */
package com.google.android.utils.base;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.utils.R;
import com.google.android.utils.ads.AdsManager;
import com.google.android.utils.ads.FullAdListener;
import com.google.android.utils.server.MySetting;

import com.blankj.utilcode.util.ActivityUtils;
import unnamed.EventBusHelper;
import unnamed.SplashInitializer;

/**
 * 显示初始化的Activity，当加载完成后进入主界面<br>
 * 点击关闭广告后进入<br>
 */
public abstract class LSplashActivity extends LBaseSupportActivity implements FullAdListener {

  @BindView(R.id.tv_splash_init)
  public TextView tvSplashInit;

  /**
   * Does nothing while MySetting has no data; once it has, the event bus is released and
   * navigateToMain runs unless the activity is finishing.
   */
  public final void proceedAfterSplash() {
    if (MySetting.getInstance().data != null) {
      //说明成功初始化
      EventBusHelper.unregister(this);//取消注册EventBus
      if (!isFinishing()) {
        //可以进入应用了
        navigateToMain();
      }
    }
  }

  /**
   * Back presses are swallowed, so the splash cannot be left by the user.
   */
  @Override
  public void onBackPressed() {

  }

  /**
   * Navigates without checking whether data is present.
   */
  public void onMessageEvent() {
    navigateToMain();
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    SplashInitializer.init(this);
    if (MySetting.getInstance().data != null) {
      //成功初始化
      setInitTextVisible(false);

      // 显示广告
      AdsManager.showAdByType(this, 0, this);
      // The handler is created on the main thread in initData, so the fallback runs there.
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          // 确保应用真的没有进入，广告或其它因素总会有延迟
          if (ActivityUtils.getTopActivity() instanceof LSplashActivity) {
            navigateToMain();
          }
        }
      }, AdsManager.adMinIntervalMs + 1500L);
    } else {
      // 此时信息都还没有获取到
      setInitTextVisible(true);
      proceedAfterSplash();
    }
  }

  public void setInitTextVisible(boolean v) {
    if (tvSplashInit != null) {
      // INVISIBLE keeps the text's space in the layout, so the splash does not shift.
      tvSplashInit.setVisibility(v ? View.VISIBLE : View.INVISIBLE);
    }
  }

  public abstract void navigateToMain();

  @Override
  public int getLayoutResId() {
    return R.layout.activity_splash;
  }

  @Override
  public void onAdClosed(int type) {
    proceedAfterSplash();
  }

  @Override
  public void onAdLoaded() {
    dismissLoadingDialog();
  }

  @Override
  public void onAdCreate() {
    showAdDialog();
  }
}
