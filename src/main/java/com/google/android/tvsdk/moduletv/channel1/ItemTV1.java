/*
 * List item for one channel-1 channel: it shows the channel's name and image and matches the
 * adapter's search filter against the name.
 */
package com.google.android.tvsdk.moduletv.channel1;

import android.view.View;

import com.google.android.tvsdk.base.ItemChannel;
import com.google.android.utils.MyUtils;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.utils.FlexibleUtils;

import java.util.List;

public class ItemTV1 extends ItemChannel<ModelTV1.Channel> {

    public ItemTV1(String id, ModelTV1.Channel data) {
        super(id, data);
    }

    /**
     * Example: the name " News 24 " becomes "news 24", which contains "news"; a null name never
     * matches.
     */
    @Override
    public boolean filter(String constraint) {
        // The constraint must already be lowercase, as for the other channel items.
        return data.name != null && data.name.toLowerCase().trim().contains(constraint);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ViewHolder holder, int position, List<Object> payloads) {
        super.bindViewHolder(adapter, holder, position, payloads);
        // ModelTV1.Channel has no field for these views, so they stay hidden.
        holder.icon1.setVisibility(View.GONE);
        holder.time.setVisibility(View.GONE);
        holder.name.setVisibility(View.VISIBLE);
        holder.name.setText(data.name);
        MyUtils.loadImageWithPlaceholder(data.image, holder.icon);
        // The name is highlighted only while a filter is active, using the same String that filter
        // received.
        if (adapter.hasFilter()) {
            FlexibleUtils.highlightText(holder.name, data.name, adapter.getFilter(String.class));
        }
    }
}
