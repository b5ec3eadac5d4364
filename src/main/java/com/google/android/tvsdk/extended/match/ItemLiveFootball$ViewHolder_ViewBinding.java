/*
 * Sets ItemLiveFootball.ViewHolder's ten view fields from the item_live_football views by id and
 * nulls them on unbind. The field names differ from the ids (onelogo comes from
 * img_club_one_logo), so the pairs here decide which view each field holds, and the quoted names
 * in the lookups are what appears in error messages.
 */
package com.google.android.tvsdk.extended.match;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.tvsdk.R;

import butterknife.internal.Utils;

public class ItemLiveFootball$ViewHolder_ViewBinding implements Unbinder {
    public ItemLiveFootball.ViewHolder target;

    public ItemLiveFootball$ViewHolder_ViewBinding(ItemLiveFootball.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or the view is of another type, so the layout
        // must contain all ten.
        target.onelogo = Utils.findRequiredViewAsType(source, R.id.img_club_one_logo, "field 'onelogo'", ImageView.class);
        target.onename = Utils.findRequiredViewAsType(source, R.id.tv_club_one_name, "field 'onename'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'time'", TextView.class);
        target.tourname = Utils.findRequiredViewAsType(source, R.id.tv_tournament, "field 'tourname'", TextView.class);
        target.twologo = Utils.findRequiredViewAsType(source, R.id.img_club_two_logo, "field 'twologo'", ImageView.class);
        target.tv_club_one_goals = Utils.findRequiredViewAsType(source, R.id.tv_club_one_goals, "field 'tv_club_one_goals'", TextView.class);
        target.tv_club_two_goals = Utils.findRequiredViewAsType(source, R.id.tv_club_two_goals, "field 'tv_club_two_goals'", TextView.class);
        target.twoname = Utils.findRequiredViewAsType(source, R.id.tv_club_two_name, "field 'twoname'", TextView.class);
        // Both buttons are looked up as Button; a layout widget that isn't a Button fails here.
        target.btn_live = Utils.findRequiredViewAsType(source, R.id.btn_live, "field 'btn_live'", Button.class);
        target.btn_judge = Utils.findRequiredViewAsType(source, R.id.btn_judge, "field 'btn_judge'", Button.class);
    }

    @Override
    public void unbind() {
        ItemLiveFootball.ViewHolder target = this.target;
        // Clearing target first makes a second unbind throw rather than run again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here, so a new binding must be added in
        // both places.
        target.onelogo = null;
        target.onename = null;
        target.time = null;
        target.tourname = null;
        target.twologo = null;
        target.tv_club_one_goals = null;
        target.tv_club_two_goals = null;
        target.twoname = null;
        target.btn_live = null;
        target.btn_judge = null;
    }
}
