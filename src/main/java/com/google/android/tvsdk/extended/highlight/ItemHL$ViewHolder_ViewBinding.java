/*
 * Sets ItemHL.ViewHolder's three view fields from the views with matching ids in the row, and
 * nulls them again on unbind; ButterKnife.bind in the ViewHolder constructor creates it.
 */
package com.google.android.tvsdk.extended.highlight;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.tvsdk.R;

import butterknife.internal.Utils;

public final class ItemHL$ViewHolder_ViewBinding implements Unbinder {
    public ItemHL.ViewHolder target;

    public ItemHL$ViewHolder_ViewBinding(ItemHL.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type; the quoted field
        // name goes into that error message.
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    }

    @Override
    public void unbind() {
        ItemHL.ViewHolder target = this.target;
        // unbind works once: target is cleared here, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.icon = null;
        target.name = null;
        target.time = null;
    }
}
