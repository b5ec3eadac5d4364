/*
 * ButterKnife binding that fills WebFragment's refresh layout and WebView fields, and clears them
 * in unbind. Its ids come from the com.google.android.utils R class.
 */
package com.google.android.tvsdk.base;

import android.view.View;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.google.android.utils.R;

import butterknife.internal.Utils;

public class WebFragment_ViewBinding implements Unbinder {
  public WebFragment target;

  public WebFragment_ViewBinding(WebFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view isn't of the given class.
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mRefresh'", SwipeRefreshLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    WebFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefresh = null;
    target.mWebView = null;
  }
}
