/*
 * List row for a ChannelModel: it shows the channel image, loaded from the server's imgs folder,
 * and the channel name. It also matches search text against the name for the adapter's filter.
 */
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

import eu.davidea.viewholders.FlexibleViewHolder;
import eu.davidea.flexibleadapter.items.ISectionable;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.flexibleadapter.items.IFilterable;

public class ItemSchedule extends AbstractItem<ChannelModel, ItemSchedule.ViewHolder> implements ISectionable<ItemSchedule.ViewHolder, IHeader>, IFilterable<String>, Serializable {

    public ItemSchedule(String identifier, ChannelModel data) {
        super(identifier, data);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_schedule;
    }

    @Override
    public ViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ViewHolder holder, int position, List<Object> payloads) {
        super.bindViewHolder(adapter, holder, position, payloads);

        // The image path is BASE_URL + "data/imgs/" + img, with a placeholder shown while it
        // loads.
        MyUtils.loadImageWithPlaceholder(MyConstants.BASE_URL + "data/imgs/" + data.img, holder.icon);
        holder.name.setText(data.name);
    }

    @Override
    public boolean filter(String word) {
        // The name is lowercased and trimmed while the word is used as given, and a null name
        // never matches.
        return data.name != null && data.name.toLowerCase().trim().contains(word);
    }

    public static class ViewHolder extends FlexibleViewHolder {

        @BindView(R.id.icon)
        public ImageView icon;

        @BindView(R.id.name)
        public TextView name;

        public ViewHolder(View itemView, FlexibleAdapter adapter) {
            super(itemView, adapter);
            ButterKnife.bind(this, itemView);
        }

    }
}
