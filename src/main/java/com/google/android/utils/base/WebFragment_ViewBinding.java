/*
 * Binder that assigns a WebFragment's mRefresh and mWebView from the given source view by id. Both
 * are required, so a source missing swipeRefreshLayout or webview throws during construction.
 * unbind nulls both fields and its own target, so a second unbind throws IllegalStateException.
 */
package com.google.android.utils.base;

import android.view.View;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.google.android.utils.R;
// the orphan binding's target is the WebFragment of tvsdk.base
import com.google.android.tvsdk.base.WebFragment;

import butterknife.internal.Utils;

public class WebFragment_ViewBinding implements Unbinder {
  public WebFragment target;

  public WebFragment_ViewBinding(WebFragment target, View source) {
    this.target = target;

    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mRefresh'", SwipeRefreshLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    WebFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRefresh = null;
    target.mWebView = null;
  }
}
