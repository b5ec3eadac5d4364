/*
 * Binder for LSplashActivity that first runs the base binding for the ad containers and then
 * requires tv_splash_init, so a layout without it throws during construction. unbind clears
 * tvSplashInit before the base fields, and a second call throws.
 */
package com.google.android.utils.base;

import android.view.View;
import android.widget.TextView;

import com.google.android.utils.R;

import butterknife.internal.Utils;

public class LSplashActivity_ViewBinding extends LBaseSupportActivity_ViewBinding {
  public LSplashActivity target;

  public LSplashActivity_ViewBinding(LSplashActivity target, View source) {
    super(target, source);
    this.target = target;

    target.tvSplashInit = Utils.findRequiredViewAsType(source, R.id.tv_splash_init, "field 'tvSplashInit'", TextView.class);
  }

  @Override
  public void unbind() {
    LSplashActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvSplashInit = null;

    super.unbind();
  }
}
