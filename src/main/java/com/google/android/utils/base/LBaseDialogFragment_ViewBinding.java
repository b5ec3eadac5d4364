/*
 * Fills LBaseDialogFragment's three ad containers with findOptionalViewAsType, so a layout lacking
 * an id leaves that field null for initBanner and onDestroyView to skip; unbind nulls them again.
 */
package com.google.android.utils.base;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;

import com.google.android.utils.R;

import butterknife.internal.Utils;

public class LBaseDialogFragment_ViewBinding implements Unbinder {
  public LBaseDialogFragment target;

  public LBaseDialogFragment_ViewBinding(LBaseDialogFragment target, View source) {
    this.target = target;

    target.adView = Utils.findOptionalViewAsType(source, R.id.adView, "field 'adView'", ViewGroup.class);
    target.nadView = Utils.findOptionalViewAsType(source, R.id.nadView, "field 'nadView'", ViewGroup.class);
    target.madView = Utils.findOptionalViewAsType(source, R.id.madView, "field 'madView'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    LBaseDialogFragment target = this.target;
    // target is cleared first, making unbind single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adView = null;
    target.nadView = null;
    target.madView = null;
  }
}
