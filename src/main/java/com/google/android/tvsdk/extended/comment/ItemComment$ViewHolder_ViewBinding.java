/*
 * ButterKnife binding that fills ItemComment.ViewHolder's title, date and comment fields from
 * tv_name, tv_date and tv_content_comment, and clears them in unbind.
 */
package com.google.android.tvsdk.extended.comment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.tvsdk.R;

import butterknife.internal.Utils;

public class ItemComment$ViewHolder_ViewBinding implements Unbinder {
  public ItemComment.ViewHolder target;

  public ItemComment$ViewHolder_ViewBinding(ItemComment.ViewHolder target, View source) {
    this.target = target;

    // The title field holds the author-name view; each lookup throws if the id is missing or the
    // view isn't of the given class.
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'title'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'date'", TextView.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.tv_content_comment, "field 'comment'", TextView.class);
  }

  @Override
  public void unbind() {
    ItemComment.ViewHolder target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.date = null;
    target.comment = null;
  }
}
