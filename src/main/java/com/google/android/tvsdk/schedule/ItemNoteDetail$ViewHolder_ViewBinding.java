/*
 * Binds the four views of an ItemNoteDetail.ViewHolder by id from the row view and clears them
 * again on unbind.
 */
package com.google.android.tvsdk.schedule;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.tvsdk.R;

import butterknife.internal.Utils;

public class ItemNoteDetail$ViewHolder_ViewBinding implements Unbinder {

    public ItemNoteDetail.ViewHolder target;

    public ItemNoteDetail$ViewHolder_ViewBinding(ItemNoteDetail.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field when the id is missing or
        // the view has another type.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvNote = Utils.findRequiredViewAsType(source, R.id.tvNote, "field 'tvNote'", TextView.class);
        target.btEdit = Utils.findRequiredViewAsType(source, R.id.btEdit, "field 'btEdit'", ImageButton.class);
        target.btUnFavorite = Utils.findRequiredViewAsType(source, R.id.btUnFavorite, "field 'btUnFavorite'", ImageButton.class);
    }

    @Override
    public void unbind() {
        ItemNoteDetail.ViewHolder target = this.target;
        // A second unbind throws, since the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvNote = null;
        target.btEdit = null;
        target.btUnFavorite = null;
    }
}
