/*
 * Binder that fills LBaseSupportActivity's three ad container fields from a source view, by
 * default the window's decor view. The lookups are optional, so a missing id leaves that field
 * null instead of failing. unbind clears the fields and its own target, so a second call throws.
 */
package com.google.android.utils.base;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;

import com.google.android.utils.R;

import butterknife.internal.Utils;

public class LBaseSupportActivity_ViewBinding implements Unbinder {
  public LBaseSupportActivity target;

  public LBaseSupportActivity_ViewBinding(LBaseSupportActivity target) {
    // The decor view covers the whole window, so the content view has to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public LBaseSupportActivity_ViewBinding(LBaseSupportActivity target, View source) {
    this.target = target;

    target.adView = Utils.findOptionalViewAsType(source, R.id.adView, "field 'adView'", ViewGroup.class);
    target.nadView = Utils.findOptionalViewAsType(source, R.id.nadView, "field 'nadView'", ViewGroup.class);
    target.madView = Utils.findOptionalViewAsType(source, R.id.madView, "field 'madView'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    LBaseSupportActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.adView = null;
    target.nadView = null;
    target.madView = null;
  }
}
