/*
 * Connects an ItemSearchSchedule.ViewHolder to its four text views: the constructor looks each one
 * up by id in source, failing if one is missing or not a TextView. The unbind method nulls them
 * and throws if called twice.
 */
package com.google.android.tvsdk.schedule;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.tvsdk.R;

import butterknife.internal.Utils;

public class ItemSearchSchedule$ViewHolder_ViewBinding implements Unbinder {
  public ItemSearchSchedule.ViewHolder target;

  public ItemSearchSchedule$ViewHolder_ViewBinding(ItemSearchSchedule.ViewHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.channel = Utils.findRequiredViewAsType(source, R.id.channel, "field 'channel'", TextView.class);
  }

  @Override
  public void unbind() {
    ItemSearchSchedule.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.date = null;
    target.time = null;
    target.channel = null;
  }
}
