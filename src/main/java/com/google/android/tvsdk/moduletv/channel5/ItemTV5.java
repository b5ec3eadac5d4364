package com.google.android.tvsdk.moduletv.channel5;

import android.view.View;

import com.google.android.tvsdk.base.ItemChannel;
import com.google.android.utils.MyUtils;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.utils.FlexibleUtils;

import java.util.List;

public class ItemTV5 extends ItemChannel<ModelTV5.Channel> {

    public ItemTV5(String id, ModelTV5.Channel data) {
        super(id, data);
    }

    @Override
    public boolean filter(String constraint) {
        // The constraint must already be lowercase, as for the other channel items.
        return data.name != null && data.name.toLowerCase().trim().contains(constraint);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ViewHolder holder, int position, List<Object> payloads) {
        super.bindViewHolder(adapter, holder, position, payloads);
        holder.icon1.setVisibility(View.GONE);
        holder.time.setVisibility(View.GONE);
        holder.name.setVisibility(View.VISIBLE);
        holder.name.setText(data.name);
        MyUtils.loadImageWithPlaceholder(data.icon, holder.icon);
        if (adapter.hasFilter()) {
            FlexibleUtils.highlightText(holder.name, data.name, adapter.getFilter(String.class));
        }
    }
}
