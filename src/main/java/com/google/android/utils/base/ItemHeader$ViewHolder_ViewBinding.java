/*
 * Copies the title text view and the icon and expand-arrow image views of a header row into
 * ItemHeader.ViewHolder's fields, failing at once when an id is missing or has the wrong type;
 * unbind nulls them again.
 */
package com.google.android.utils.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.utils.R;

import butterknife.internal.Utils;

public class ItemHeader$ViewHolder_ViewBinding implements Unbinder {
  public ItemHeader.ViewHolder target;

  public ItemHeader$ViewHolder_ViewBinding(ItemHeader.ViewHolder target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.isExpanded = Utils.findRequiredViewAsType(source, R.id.isExpanded, "field 'isExpanded'", ImageView.class);
  }

  @Override
  public void unbind() {
    ItemHeader.ViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.icon = null;
    target.isExpanded = null;
  }
}
