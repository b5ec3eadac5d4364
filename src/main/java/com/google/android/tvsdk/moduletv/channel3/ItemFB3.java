/*
 * Binds one ModelFB3.ChannelTructiep entry into the shared ItemChannel row layout and matches it
 * against a search string. bindViewHolder lets the base class bind first. It then shows the name,
 * time and second icon views, loads both images and, while the adapter is filtering, highlights
 * the match in the joined name. filter builds the same joined name, so the text searched is the
 * text shown.
 */
package com.google.android.tvsdk.moduletv.channel3;

import android.view.View;

import com.google.android.tvsdk.base.ItemChannel;
import com.google.android.utils.MyUtils;

import java.util.List;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.utils.FlexibleUtils;

public class ItemFB3 extends ItemChannel<ModelFB3.ChannelTructiep> {

    public ItemFB3(String itemIdentifier, ModelFB3.ChannelTructiep data) {
        super(itemIdentifier, data);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ItemChannel.ViewHolder viewHolder, int position, List<Object> diffs) {
        super.bindViewHolder(adapter, viewHolder, position, diffs);
        // All three views are made visible on every bind because ItemTV3 and ItemTV4 hide them in
        // the same holder type, and a recycled holder could arrive hidden.
        viewHolder.name.setVisibility(View.VISIBLE);
        viewHolder.time.setVisibility(View.VISIBLE);
        viewHolder.icon1.setVisibility(View.VISIBLE);
        // The two names are joined with a hyphen, so "A" and "B" display as "A-B".
        viewHolder.name.setText(data.name1 + "-" + data.name2);
        viewHolder.time.setText(data.time);
        // image1 goes to the secondary icon1 view and image2 to the main icon view.
        MyUtils.loadImageWithPlaceholder(data.image1, viewHolder.icon1);
        MyUtils.loadImageWithPlaceholder(data.image2, viewHolder.icon);
        if (adapter.isFiltering()) {
            FlexibleUtils.highlightText(viewHolder.name, data.name1 + "-" + data.name2, adapter.getFilter(String.class));
        }
    }

    @Override
    public boolean filter(String constraint) {
        // Lowercases and trims the joined name before the substring test.
        return (data.name1 + "-" + data.name2).toLowerCase().trim().contains(constraint);
    }
}
