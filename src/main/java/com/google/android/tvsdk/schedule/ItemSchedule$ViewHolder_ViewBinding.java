/*
 * Looks up the icon and name views of an ItemSchedule.ViewHolder by id and nulls them on unbind;
 * unbind may run only once, and a second call throws.
 */
package com.google.android.tvsdk.schedule;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.tvsdk.R;

import butterknife.internal.Utils;

public class ItemSchedule$ViewHolder_ViewBinding implements Unbinder {

    public ItemSchedule.ViewHolder target;



    public ItemSchedule$ViewHolder_ViewBinding(ItemSchedule.ViewHolder target, View source) {
        this.target = target;

        // Both views are required, and a missing id or wrong type raises an exception with the
        // field description.
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    }



    @Override
    public void unbind() {
        ItemSchedule.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.icon = null;
        target.name = null;
    }
}
