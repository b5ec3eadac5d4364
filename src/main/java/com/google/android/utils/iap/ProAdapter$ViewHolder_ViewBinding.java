/*
 * Binds the icon, summary and title views of a feature row to ProAdapter.ViewHolder by id, and
 * sets them to null again on unbind. findRequiredViewAsType throws if a view is missing or has the
 * wrong type, and names the field in its message.
 */
package com.google.android.utils.iap;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.utils.R;

import butterknife.internal.Utils;

public class ProAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ProAdapter.ViewHolder target;

  public ProAdapter$ViewHolder_ViewBinding(ProAdapter.ViewHolder target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.summary = Utils.findRequiredViewAsType(source, R.id.summary, "field 'summary'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    ProAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.summary = null;
    target.title = null;
  }
}
