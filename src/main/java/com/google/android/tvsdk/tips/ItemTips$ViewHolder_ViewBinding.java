/*
 * Connects an ItemTips.ViewHolder to its row layout: the constructor looks up each of the six
 * views by resource id and stores it in the holder's matching field, failing at once if a view is
 * absent or of another type. unbind later clears those fields and drops target, so each binding
 * can be unbound only once.
 */
package com.google.android.tvsdk.tips;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.tvsdk.R;

import butterknife.internal.Utils;

public final class ItemTips$ViewHolder_ViewBinding implements Unbinder {
  public ItemTips.ViewHolder target;

  public ItemTips$ViewHolder_ViewBinding(ItemTips.ViewHolder target, View source) {
    this.target = target;

    target.tvLeagueName = Utils.findRequiredViewAsType(source, R.id.tv_leagueName, "field 'tvLeagueName'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    ItemTips.ViewHolder target = this.target;
    // A null target means unbind already ran, so a second call is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeagueName = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.img = null;
    target.tvAuthor = null;
    target.tvStatus = null;
  }
}
