/*
 * ButterKnife binding for ItemTables.ViewHolder. The constructor looks up eleven views in the row
 * layout and stores them in the holder's fields, and unbind clears those fields and the stored
 * target again. The constructor must run before the holder's views are used, and unbind may run
 * only once per binding.
 */
package com.google.android.tvsdk.extended.tables;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.google.android.tvsdk.R;

import me.grantland.widget.AutofitTextView;

import butterknife.internal.Utils;

public class ItemTables$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept so unbind knows which holder to clear; null marks the binding as already released.
   */
  public ItemTables.ViewHolder target;

  public ItemTables$ViewHolder_ViewBinding(ItemTables.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // type; the quoted text names the field in that error.
    target.tv_stt = Utils.findRequiredViewAsType(source, R.id.tv_stt, "field 'tv_stt'", AutofitTextView.class);
    target.tv_name_club = Utils.findRequiredViewAsType(source, R.id.tv_name_club, "field 'tv_name_club'", AutofitTextView.class);
    target.tv_number_match = Utils.findRequiredViewAsType(source, R.id.tv_number_match, "field 'tv_number_match'", AutofitTextView.class);
    target.tv_won = Utils.findRequiredViewAsType(source, R.id.tv_won, "field 'tv_won'", AutofitTextView.class);
    target.tv_drawn = Utils.findRequiredViewAsType(source, R.id.tv_drawn, "field 'tv_drawn'", AutofitTextView.class);
    target.tv_lost = Utils.findRequiredViewAsType(source, R.id.tv_lost, "field 'tv_lost'", AutofitTextView.class);
    target.tv_goals_for = Utils.findRequiredViewAsType(source, R.id.tv_goals_for, "field 'tv_goals_for'", AutofitTextView.class);
    target.tv_goals_against = Utils.findRequiredViewAsType(source, R.id.tv_goals_against, "field 'tv_goals_against'", AutofitTextView.class);
    target.tv_goals_different = Utils.findRequiredViewAsType(source, R.id.tv_goals_different, "field 'tv_goals_different'", AutofitTextView.class);
    target.tv_points = Utils.findRequiredViewAsType(source, R.id.tv_points, "field 'tv_points'", AutofitTextView.class);
    target.img_logo_club = Utils.findRequiredViewAsType(source, R.id.img_logo_club, "field 'img_logo_club'", ImageView.class);
  }

  @Override
  public void unbind() {
    ItemTables.ViewHolder target = this.target;
    // A second unbind call fails here instead of clearing the holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the row's views be collected even if the holder object is still
    // referenced.
    target.tv_stt = null;
    target.tv_name_club = null;
    target.tv_number_match = null;
    target.tv_won = null;
    target.tv_drawn = null;
    target.tv_lost = null;
    target.tv_goals_for = null;
    target.tv_goals_against = null;
    target.tv_goals_different = null;
    target.tv_points = null;
    target.img_logo_club = null;
  }
}
