package com.app.base;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.google.android.exoplayer2.ui.PlayerView;
import com.nfmedia.ohotivi.R;
import com.roughike.bottombar.BottomBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainFragment_ViewBinding implements Unbinder {
  public MainFragment target;

  public View tabNewsView;

  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    target.playerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'playerView'", PlayerView.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", LinearLayout.class);
    target.adView2 = Utils.findRequiredViewAsType(source, R.id.adView2, "field 'adView2'", LinearLayout.class);
    target.playerParentView = Utils.findRequiredViewAsType(source, R.id.playerParentView, "field 'playerParentView'", FrameLayout.class);
    target.bottomNavBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'bottomNavBar'", BottomBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tab_news, "method 'onClickNews'");
    tabNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNews(v);
      }
    });
  }

  @Override
  public void unbind() {
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playerView = null;
    target.adView = null;
    target.adView2 = null;
    target.playerParentView = null;
    target.bottomNavBar = null;
    target.mWebView = null;

    tabNewsView.setOnClickListener(null);
    tabNewsView = null;
  }
}
