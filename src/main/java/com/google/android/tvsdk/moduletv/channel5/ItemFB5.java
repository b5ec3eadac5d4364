package com.google.android.tvsdk.moduletv.channel5;

import android.view.View;

import com.google.android.tvsdk.base.ItemChannel;
import com.google.android.utils.MyUtils;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.utils.FlexibleUtils;

import java.util.List;

/**
 * A match tile: both team names, the kick-off time and both team logos (as ItemFB3).
 */
public class ItemFB5 extends ItemChannel<ModelFB5.Match> {

    public ItemFB5(String id, ModelFB5.Match data) {
        super(id, data);
    }

    @Override
    public boolean filter(String constraint) {
        return (data.team1Name + "-" + data.team2Name).toLowerCase().trim().contains(constraint);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ViewHolder holder, int position, List<Object> payloads) {
        super.bindViewHolder(adapter, holder, position, payloads);
        holder.name.setVisibility(View.VISIBLE);
        holder.time.setVisibility(View.VISIBLE);
        holder.icon1.setVisibility(View.VISIBLE);
        holder.name.setText(data.team1Name + "-" + data.team2Name);
        holder.time.setText(data.time);
        MyUtils.loadImageWithPlaceholder(data.team1Logo, holder.icon);
        MyUtils.loadImageWithPlaceholder(data.team2Logo, holder.icon1);
        if (adapter.hasFilter()) {
            FlexibleUtils.highlightText(holder.name, data.team1Name + "-" + data.team2Name, adapter.getFilter(String.class));
        }
    }
}
