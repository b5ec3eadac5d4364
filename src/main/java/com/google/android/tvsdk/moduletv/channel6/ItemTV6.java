/*
 * A channel-list entry wrapping one ModelTV6.Item: search matches against the item's title, and
 * binding shows only its image, hiding the other views the base class fills.
 */
package com.google.android.tvsdk.moduletv.channel6;

import android.view.View;

import com.google.android.tvsdk.base.ItemChannel;
import com.google.android.utils.MyUtils;

import java.util.List;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.FlexibleAdapter;

public class ItemTV6 extends ItemChannel<ModelTV6.Item> {
    public ItemTV6(String id, ModelTV6.Item item) {
        super(id, item);
    }

    @Override
    public boolean filter(final String searchString) {
        // The title is lowercased and trimmed but searchString is not, so the match is
        // case-insensitive only if the caller passes a lowercase query; a null title never
        // matches.
        return data.title != null && data.title.toLowerCase().trim().contains(searchString);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ViewHolder holder, int position, List<Object> payloads) {
        super.bindViewHolder(adapter, holder, position, payloads);
        // These run after the superclass bind, so they hide views it may have filled, leaving only
        // the image.
        holder.icon1.setVisibility(View.GONE);
        holder.name.setVisibility(View.GONE);
        holder.time.setVisibility(View.GONE);
        MyUtils.loadImageWithPlaceholder(data.image, holder.icon);
    }
}
