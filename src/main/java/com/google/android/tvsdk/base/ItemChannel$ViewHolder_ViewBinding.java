/*
 * ButterKnife binding that fills ItemChannel.ViewHolder's icon, icon1, name and time fields from
 * the row view by id, and sets them back to null in unbind.
 */
package com.google.android.tvsdk.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.tvsdk.R;

import butterknife.internal.Utils;

public class ItemChannel$ViewHolder_ViewBinding implements Unbinder {
  public ItemChannel.ViewHolder target;

  public ItemChannel$ViewHolder_ViewBinding(ItemChannel.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view isn't of the given class; the quoted
    // string names the field in that error.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.icon1 = Utils.findRequiredViewAsType(source, R.id.icon1, "field 'icon1'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
  }

  @Override
  public void unbind() {
    ItemChannel.ViewHolder target = this.target;
    // unbind works once; any later call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.icon = null;
    target.icon1 = null;
    target.name = null;
    target.time = null;
  }
}
