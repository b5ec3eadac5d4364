/*
 * Base activity that sets the saved locale before anything else, optionally applies a theme,
 * inflates the subclass layout, binds the optional ad containers adView, madView and nadView,
 * registers for the event bus and network changes, and then hands off to the subclass through
 * initData. A single loadingDialog serves the plain loading, message and ad-wait variants.
 * showAdDialog posts hideAdRunnable on AdsManager.mainHandler, and dismissLoadingDialog removes it
 * again. Ads are reloaded from onResume and onConnected, but only while the resumed flag is set,
 * and onDestroy undoes the registrations, clears the containers and bindings, and drops the
 * dialog.
 */
package com.google.android.utils.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.NetworkUtils;
import com.google.android.utils.R;
import com.google.android.utils.ads.AdsManager;
import com.google.android.utils.ads.FullAdListener;
import com.google.android.utils.iap.PremiumManager;
import com.google.android.utils.language.LBaseApplication;
import com.google.android.utils.language.LocaleManager;
import com.google.android.utils.server.MySetting;
import com.google.android.utils.theme.ThemeManager;

import unnamed.ActivityCallbacks;
import com.blankj.utilcode.util.KeyboardUtils;
import io.reactivex.disposables.CompositeDisposable;
import unnamed.EventBusHelper;
import com.afollestad.materialdialogs.MaterialDialog;

public abstract class LBaseSupportActivity extends AppCompatActivity implements BaseInterface,
    NetworkUtils.OnNetworkStatusChangedListener,
    FullAdListener {

  /**
   * ButterKnife Bind
   */
  public Unbinder unbinder;
  /**
   * Container passed to AdsManager.loadBannerWithClose; it is optional and stays null when the
   * layout has no such id, and its height is collapsed while the soft keyboard is open.
   */
  @BindView(R.id.adView)
  public ViewGroup adView;
  /**
   * Container for the plain banner from AdsManager.loadBanner; optional like adView.
   */
  @BindView(R.id.madView)
  public ViewGroup madView;
  /**
   * Container for the native ad from AdsManager.showNativeAd; optional like adView.
   */
  @BindView(R.id.nadView)
  public ViewGroup nadView;
  /**
   * Disposed in onDestroy, so everything added to it is cancelled together with the activity, and
   * anything added after that is disposed at once.
   */
  public CompositeDisposable disposables = new CompositeDisposable();

  /**
   * Built lazily on the first non-blank message and then reused; only its content text changes
   * between calls.
   */
  public MaterialDialog messageDialog;

  /**
   * Created in onCreate only after initData has run, so it is still null during initData; each use
   * in this class checks for null.
   */
  public PremiumManager premiumManager;

  /**
   * True between onResume and onPause; refreshAds does nothing while it is false, so a network
   * reconnect in the background loads no ads.
   */
  public boolean resumed = false;

  /**
   * One dialog shared by showLoadingDialog, showLoadingDialogWithMessage and showAdDialog, each of
   * which replaces the window content with its own layout; set to null in onDestroy.
   */
  public MaterialDialog loadingDialog = null;

  /**
   * Kept as a single instance so removeCallbacks can find and cancel the delayed hide posted by
   * showAdDialog.
   */
  public Runnable hideAdRunnable = () -> dismissLoadingDialog();

  /**
   * A null view is ignored; otherwise the view must already have layout params, whose height is
   * replaced and set back so a new layout pass runs.
   */
  public final void setViewHeight(View view, int height) {
    if (view != null) {
      ViewGroup.LayoutParams params = view.getLayoutParams();
      params.height = height;
      view.setLayoutParams(params);
    }
  }

  @Override
  public void attachBaseContext(Context newBase) {
    // Wraps the base context with the locale from LocaleManager, so resources resolve in that
    // language from the first lookup.
    super.attachBaseContext(LocaleManager.setLocale(newBase));
  }


  /**
   * The result gates onCreate: false makes it return before super.onCreate and all setup. The
   * theme is set here, before super.onCreate and setContentView, so views are inflated with it.
   */
  public boolean initTheme(Bundle savedInstanceState) {
    if (shouldApplyTheme()) {
      setTheme(ThemeManager.getThemeResId(this));
    }
    return true;
  }

  /**
   * Defaults to false, so the ThemeManager theme is used only by subclasses that override this,
   * such as LMainActivity.
   */
  public boolean shouldApplyTheme() {
    return false;
  }

  public void showMessageDialog(String title) {
    // Any open message is closed first, so a null or blank title such as "  " (empty after trim)
    // only closes the current dialog and shows nothing.
    dismissMessageDialog();
    if (title == null || title.trim().isEmpty()) {
      return;
    }
    if (messageDialog == null) {
      MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
      builder.cancelable(true);
      builder.positiveText(android.R.string.ok);
      messageDialog = builder.build();
    }
    messageDialog.setContent(title);
    messageDialog.show();
  }

  public void dismissMessageDialog() {
    if (messageDialog != null && messageDialog.isShowing()) {
      messageDialog.dismiss();
    }
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    int keyCode = event.getKeyCode();
    int action = event.getAction();
    // Only the release of the menu key is consumed; its key-down and every other key pass on to
    // super.
    if (keyCode == KeyEvent.KEYCODE_MENU && action == KeyEvent.ACTION_UP) {
      return true;
    }
    return super.dispatchKeyEvent(event);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    try {
      // Only the first touch of a gesture is checked, and the event is dispatched normally
      // afterwards, so a tap outside a focused EditText both hides the keyboard and reaches the
      // tapped view.
      if (ev.getAction() == MotionEvent.ACTION_DOWN) {
        View v = getCurrentFocus();
        if (v instanceof EditText) {//判断焦点是否是EditText
          Rect r = new Rect();
          v.getGlobalVisibleRect(r);
          int x = (int) ev.getRawX(), y = (int) ev.getRawY();
          // The raw touch point is compared with the field's global visible rectangle; a tap
          // inside the field keeps focus and the keyboard.
          if (!r.contains(x, y)) {//点击位置不在EditText区域
            v.clearFocus();//若是EditText，则清空焦点，隐藏键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
          }
        }
      }
      return super.dispatchTouchEvent(ev);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  /**
   * Null means no view, and onCreate then falls back to getLayoutResId; onCreate calls this twice,
   * so an override that builds a new view on each call shows only the second one.
   */
  public View getContentView() {
    return null;
  }


  @Override
  public void onAdLoaded() {
    // Closes the wait dialog that onAdCreate opened through showAdDialog, and with it the pending
    // auto-hide.
    dismissLoadingDialog();
  }


  @Override
  public void onAdClicked() {
    // Click, close and display events are forwarded to ActivityCallbacks with this activity.
    ActivityCallbacks.onAdClicked(this);
  }

  @Override
  public void onAdClosed(int type) {
    ActivityCallbacks.onAdClosed(this, type);
  }

  @Override
  public void onAdDisplayed() {
    ActivityCallbacks.onAdDisplayed(this);
  }

  @Override
  public void onAdCreate() {
    // An ad being created opens the bottom wait dialog, which onAdLoaded or the delayed
    // hideAdRunnable later closes.
    showAdDialog();
  }

  /**
   * 显示loading对话框
   */
  public void showLoadingDialog() {
    // Dismissing first also cancels a pending ad auto-hide, so it cannot close this loading dialog
    // later.
    dismissLoadingDialog();
    if (!isFinishing()) {//防止报错
      if (loadingDialog == null) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.cancelable(false);
        loadingDialog = builder.build();
      }
      // The window content is replaced after show(), swapping what MaterialDialog installed for
      // layout_loading_dialog, which must contain a LinearLayout with id container.
      loadingDialog.show();
      //去掉背景昏暗
      Window window = loadingDialog.getWindow();
      window.setContentView(R.layout.layout_loading_dialog);
      window.setBackgroundDrawableResource(R.drawable.bg_dialog_ad);
      WindowManager.LayoutParams wlp = window.getAttributes();
      wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
      wlp.gravity = Gravity.CENTER;
      wlp.y = 0;
      window.setAttributes(wlp);
      final LinearLayout container = window.findViewById(R.id.container);
      // After the first layout the window is resized to the container's measured width with
      // wrapped height, and the listener removes itself so later layouts do not resize it again.
      container.getViewTreeObserver().addOnGlobalLayoutListener(
          new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
              int width = container.getWidth();
              window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
              container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
          });
    }
  }

  /**
   * 需要显示loading对话框
   */
  public void showLoadingDialogWithMessage(String message) {
    // Same steps as showLoadingDialog, except that tv_message in the loading layout is also set to
    // message.
    dismissLoadingDialog();
    if (!isFinishing()) {//防止报错
      if (loadingDialog == null) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.cancelable(false);
        loadingDialog = builder.build();
      }
      loadingDialog.show();
      //去掉背景昏暗
      Window window = loadingDialog.getWindow();
      window.setContentView(R.layout.layout_loading_dialog);
      window.setBackgroundDrawableResource(R.drawable.bg_dialog_ad);
      WindowManager.LayoutParams wlp = window.getAttributes();
      wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
      wlp.gravity = Gravity.CENTER;
      wlp.y = 0;
      window.setAttributes(wlp);
      TextView tvMessage = window.findViewById(R.id.tv_message);
      tvMessage.setText(message);
      final LinearLayout container = window.findViewById(R.id.container);
      container.getViewTreeObserver().addOnGlobalLayoutListener(
          new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
              int width = container.getWidth();
              window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
              container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
          });
    }
  }

  public boolean isLoadingDialogShowing() {
    // Reports false while the activity is finishing, even if the dialog is still on screen.
    return !isFinishing() && loadingDialog != null && loadingDialog.isShowing();
  }

  public void dismissLoadingDialog() {
    // A pending auto-hide of the ad dialog goes with it, so it cannot close a later dialog.
    AdsManager.mainHandler.removeCallbacks(hideAdRunnable);
    // While finishing, the dialog is left as it is; onDestroy dismisses it and drops the
    // reference.
    if (!isFinishing()) {//防止#BadTokenException: Unable to add window
      if (loadingDialog != null && loadingDialog.isShowing()) {
        loadingDialog.dismiss();
      }
    }
  }

  /**
   * 显示广告加载对话框
   */
  public void showAdDialog() {

    dismissLoadingDialog();//如果之前有提示框要关闭，防止叠起来了
    if (!isFinishing()) {//防止#BadTokenException: Unable to add window

      AdsManager.mainHandler.removeCallbacks(hideAdRunnable);

      //显示，转圈等待
      if (loadingDialog == null) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.cancelable(false);
        loadingDialog = builder.build();
      }
      loadingDialog.show();
      //去掉背景昏暗

      Window window = loadingDialog.getWindow();
      // The ad-wait layout replaces the content after show(), and the window sits at the bottom,
      // raised 100 pixels from the bottom edge by y, with no dimming.
      window.setContentView(R.layout.layout_ad_dialog);
      window.setBackgroundDrawableResource(R.drawable.bg_dialog_ad);
      WindowManager.LayoutParams wlp = window.getAttributes();
      wlp.gravity = Gravity.BOTTOM;
      wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
      wlp.y = 100;
      window.setAttributes(wlp);
      final LinearLayout container = window.findViewById(R.id.container);
      container.getViewTreeObserver().addOnGlobalLayoutListener(
          new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
              int width = container.getWidth();
              window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
              container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
          });

      // The dialog closes itself after AdsManager.adMinIntervalMs unless onAdLoaded or another
      // dismissLoadingDialog call comes first and removes this callback.
      AdsManager.mainHandler.postDelayed(hideAdRunnable, AdsManager.adMinIntervalMs);
    }
  }

  /**
   * 0 means no layout; onCreate calls setContentView only for a value above 0.
   */
  public int getLayoutResId() {
    return 0;
  }


  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Re-applies the locale from LocaleManager to this activity after the new configuration is
    // delivered.
    LocaleManager.setLocale(this);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    if (!initTheme(savedInstanceState)) {
      return;
    }
    super.onCreate(savedInstanceState);
    // A view from getContentView takes priority over a layout id; with neither, no content is set
    // and the ad fields stay null.
    if (getContentView() != null) {
      setContentView(getContentView());
    } else {
      int layout = getLayoutResId();
      if (layout > 0) {
        setContentView(layout);
      }

    }

    ButterKnife.bind(this);
    // The binding searches the decor view, so the content view must be set first; the three ad
    // fields are assigned here and again after initData.
    unbinder = new LBaseSupportActivity_ViewBinding(this);

    // Registered before initData so subclass setup can already receive events; unregistered at the
    // very end of onDestroy.
    EventBusHelper.register(this);//注册EventBus
    initData(savedInstanceState);

    // The containers are looked up again after initData, so the fields match the view tree as
    // initData left it.
    adView = findViewById(R.id.adView);
    madView = findViewById(R.id.madView);
    nadView = findViewById(R.id.nadView);

    premiumManager = new PremiumManager(this);

    //注册网络状态监听
    NetworkUtils.registerNetworkStatusChangedListener(this);

    loadAdsIfNeeded();

  }

  public void loadAdsIfNeeded() {
    // Premium users get no keyboard listener. For everyone else, adView collapses to height 0
    // while the keyboard height is above 0 and returns to wrap_content when it drops to 0; the
    // other containers are untouched.
    if (!PremiumManager.isPremium()) {
      // 键盘弹出时隐藏横幅广告
      KeyboardUtils.registerSoftInputChangedListener(this, keyboardHeight -> {
        if (adView != null) {
          if (keyboardHeight > 0) {
            setViewHeight(adView, 0);
          } else {
            setViewHeight(adView, ViewGroup.LayoutParams.WRAP_CONTENT);
          }
        }
      });
    }
  }

  /**
   * Called from onCreate after the content view, the bindings and the event bus registration, but
   * before premiumManager exists and before the network listener is registered.
   */
  public abstract void initData(Bundle savedInstanceState);

  @Override
  public void onDestroy() {
    //取消注册网络状态监听

    NetworkUtils.unregisterNetworkStatusChangedListener(this);
    // The network listener is removed first so no refreshAds call arrives during teardown, and the
    // ad containers are emptied before unbind sets their fields to null.
    if (adView != null) {
      adView.removeAllViews();
    }
    if (nadView != null) {
      nadView.removeAllViews();
    }
    if (madView != null) {
      madView.removeAllViews();
    }
    if (unbinder != null) {

      unbinder.unbind();

    }
    // Pending disposables are cancelled, billing is released, and the shared dialog is dismissed
    // and dropped, all before super.onDestroy.
    disposables.dispose();
    if (premiumManager != null) {
      premiumManager.releaseBilling();
    }
    if (loadingDialog != null) {
      if (loadingDialog.isShowing()) {
        loadingDialog.dismiss();
      }
      loadingDialog = null;
    }

    super.onDestroy();
    EventBusHelper.unregister(this);//取消注册EventBus
  }

  @Override
  public void onLowMemory() {
    super.onLowMemory();
    System.gc();
  }

  @Override
  public void onConnected(NetworkUtils.NetworkType info) {
    // Reloads ads when the network returns; refreshAds returns at once unless the activity is
    // resumed.
    refreshAds();
  }

  @Override
  public void onDisconnected() {

  }

  @Override
  public void onPause() {
    super.onPause();
    resumed = false;
  }

  @Override
  public void onResume() {
    super.onResume();
    resumed = true;
    // Called after resumed is set, so refreshAds does not return early.
    refreshAds();
    // The piracy check is scheduled only once the application is an initialized LBaseApplication;
    // isAppReady is false for any other Application class.
    if (premiumManager != null && isAppReady()) {
      premiumManager.schedulePiracyCheck();
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The toolbar home button calls the superclass onBackPressed directly, so subclass overrides
      // of onBackPressed, such as LMainActivity's exit prompt, do not run.
      case android.R.id.home:
        // Activity上的back按钮
        super.onBackPressed();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  public void refreshAds() {
    if (!resumed) {
      return;// if not show, no more reload ads
    }

    // Each container is looked up again when its field is null, and any still missing is skipped;
    // both banners use config.ads.banner, but only adView goes through loadBannerWithClose.
    if (adView == null) {
      adView = findViewById(R.id.adView);
    }
    if (adView != null) {
      AdsManager.loadBannerWithClose(adView, MySetting.getInstance().config.ads.banner, false);
    }

    if (nadView == null) {
      nadView = findViewById(R.id.nadView);
    }
    if (nadView != null) {
      AdsManager.showNativeAd(nadView, MySetting.getInstance().config.ads.nativeAd);
    }

    if (madView == null) {
      madView = findViewById(R.id.madView);
    }
    if (madView != null) {
      AdsManager.loadBanner(madView, MySetting.getInstance().config.ads.banner);
    }

  }

  /**
   * 检查应用是否就绪（是否初始化完成）
   */
  public final boolean isAppReady() {
    Application app = getApplication();
    if (app instanceof LBaseApplication) {
      return ((LBaseApplication) app).isInitialized();
    }
    return false;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Each fragment held directly by the support fragment manager receives the result, whichever
    // one made the request; child fragments are not reached from here.
    for (Fragment fragment : getSupportFragmentManager().getFragments()) {
      fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Request code 28 leads to AdsManager.showAdByType with type 4 for any result code, before
    // billing sees the result.
    if (requestCode == 28) {
      AdsManager.showAdByType(this, 4, this);
    }
    // super is reached unless premiumManager exists and its handler returns false (billing took it).
    if (premiumManager == null || premiumManager.handleActivityResult(requestCode, resultCode, data)) {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

}
