/*
 * Binds and releases the two views of JudgeFragment: the constructor looks up each view by id in
 * the inflated layout and stores it in the target's fields, and unbind clears both fields and the
 * target.
 */
package com.google.android.tvsdk.extended.match;

import android.view.View;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.google.android.tvsdk.R;

import butterknife.internal.Utils;

public class JudgeFragment_ViewBinding implements Unbinder {
  public JudgeFragment target;

  public JudgeFragment_ViewBinding(JudgeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // change fails here rather than later.
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mRefresh'", SwipeRefreshLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    JudgeFragment target = this.target;
    // A second unbind call throws, because the first one already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefresh = null;
    target.mWebView = null;
  }
}
