package com.google.android.utils.base;

import android.view.View;
import android.widget.TextView;

import com.google.android.utils.R;

import butterknife.internal.Utils;

/**
 * Adds the splash init text to the base binder. unbind clears its own field first, then the base
 * fields, and throws if called again.
 */
public class LSplashActivity_ViewBinding extends LBaseSupportActivity_ViewBinding {
  public LSplashActivity target6;

  public LSplashActivity_ViewBinding(LSplashActivity target6, View source) {
    super(target6, source);
    this.target6 = target6;

    target6.tvSplashInit = Utils.findRequiredViewAsType(source, R.id.tv_splash_init, "field 'tvSplashInit'", TextView.class);
  }

  @Override
  public void unbind() {
    LSplashActivity target6 = this.target6;
    if (target6 == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target6 = null;

    target6.tvSplashInit = null;

    super.unbind();
  }
}
