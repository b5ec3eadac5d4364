package com.google.android.tvsdk.moduletv.channel7;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.google.android.tvsdk.base.ItemChannel;
import com.google.android.tvsdk.moduletv.channel7.model.ModelTV7;
import com.google.android.utils.MyConstants;
import com.google.android.utils.MyUtils;

import java.util.List;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.utils.FlexibleUtils;
import eu.davidea.flexibleadapter.FlexibleAdapter;

public class ItemTV7 extends ItemChannel<ModelTV7.Channel> {

    public ItemTV7(String identifier, ModelTV7.Channel data) {
        super(identifier, data);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ViewHolder holder, int position, List<Object> payloads) {
        super.bindViewHolder(adapter, holder, position, payloads);
        if (TextUtils.isEmpty(data.homeTeam)) {
            holder.name.setText(data.name);
            holder.time.setVisibility(View.GONE);
            holder.name.setVisibility(View.VISIBLE);
            holder.icon1.setVisibility(View.GONE);
            loadImage(data.icon, holder.icon);
        } else {
            holder.name.setText(data.name);
            holder.time.setVisibility(View.VISIBLE);
            holder.time.setText(data.time);
            holder.name.setVisibility(View.VISIBLE);
            holder.icon1.setVisibility(View.VISIBLE);
            loadImage(data.homeFlag, holder.icon);
            loadImage(data.awayFlag, holder.icon1);
        }

        if (adapter.hasFilter())
            FlexibleUtils.highlightText(holder.name, data.name, adapter.getFilter(String.class));
    }

    public final void loadImage(String url, ImageView imageView) {
        if (url != null && url.startsWith("assets://")) {
            url = url.replace("assets://", MyConstants.BASE_URL + "data/imgs/");
        }
        MyUtils.loadImageWithPlaceholder(url, imageView);
    }

    @Override
    public boolean filter(String query) {
        return data.name != null && data.name.toLowerCase().trim().contains(query);
    }
}
