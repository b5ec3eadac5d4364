package com.google.android.tvsdk.schedule;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.tvsdk.R;
import com.google.android.utils.MyConstants;
import com.google.android.utils.MyUtils;
import com.google.android.utils.base.AbstractItem;

import java.io.Serializable;
import java.util.List;

import unnamed.BaseViewHolder;
import unnamed.BindableItem;
import unnamed.Item;
import unnamed.ItemAdapter;
import unnamed.ItemBase;
import unnamed.Searchable;

/**
 * This is a channel cell in the schedule list or grid, searchable by channel name.
 */
public class ItemSchedule extends AbstractItem<ChannelModel, ItemSchedule.ViewHolder> implements BindableItem<ItemSchedule.ViewHolder, ItemBase>, Searchable<String>, Serializable {

    public ItemSchedule(String identifier, ChannelModel data) {
        super(identifier, data);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_schedule;
    }

    @Override
    public ViewHolder createViewHolder(View view, ItemAdapter<Item> adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void bindView(ItemAdapter<Item> adapter, ViewHolder holder, int position, List<Object> payloads) {
        super.bindView(adapter, holder, position, payloads);

        // data.img is a file name under data/imgs on the base URL.
        MyUtils.loadImageWithPlaceholder(MyConstants.baseUrl + "data/imgs/" + data.img, holder.icon);
        holder.name.setText(data.name);
    }

    @Override
    public boolean matches(String word) {
        // Only the name is lowercased and trimmed, so the caller must pass a lowercase word. A
        // null name never matches.
        return data.name != null && data.name.toLowerCase().trim().contains(word);
    }

    public static class ViewHolder extends BaseViewHolder {

        @BindView
        public ImageView icon;

        @BindView
        public TextView name;

        public ViewHolder(View itemView, ItemAdapter adapter) {
            super(itemView, adapter);
            ButterKnife.bind(this, itemView);
        }

    }
}
