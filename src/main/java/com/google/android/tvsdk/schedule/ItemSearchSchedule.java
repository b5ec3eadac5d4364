/*
 * Shows one search result as a FlexibleAdapter row and supports filtering by name. The adapter
 * inflates item_search_schedule, createViewHolder wraps it in a ButterKnife-bound ViewHolder, and
 * bindViewHolder copies the name, day, time and channel of the FragmentSearchDetail.SearchItem
 * held in data into the four labels.
 */
package com.google.android.tvsdk.schedule;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.tvsdk.R;
import com.google.android.utils.base.AbstractItem;

import java.io.Serializable;
import java.util.List;

import eu.davidea.viewholders.FlexibleViewHolder;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFilterable;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.flexibleadapter.items.ISectionable;

public class ItemSearchSchedule extends AbstractItem<FragmentSearchDetail.SearchItem, ItemSearchSchedule.ViewHolder> implements ISectionable<ItemSearchSchedule.ViewHolder, IHeader>, IFilterable<String>, Serializable {

    public ItemSearchSchedule(String identifier, FragmentSearchDetail.SearchItem searchItem) {
        super(identifier, searchItem);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_search_schedule;
    }

    @Override
    public ViewHolder createViewHolder(View v, FlexibleAdapter<IFlexible> adapter) {
        return new ItemSearchSchedule.ViewHolder(v, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ItemSearchSchedule.ViewHolder viewHolder, int position, List<Object> payloads) {
        super.bindViewHolder(adapter, viewHolder, position, payloads);
        // Each label shows its field unformatted.
        viewHolder.name.setText(data.name);
        viewHolder.date.setText(data.day);
        viewHolder.time.setText(data.time);
        viewHolder.channel.setText(data.channel);
    }

    @Override
    public boolean filter(String s) {
        // Only the name is searched; it is lower-cased and trimmed, s is not, so capitals in s
        // prevent a match.
        return (data.name != null && data.name.toLowerCase().trim().contains(s));
    }

    /*ViewHolder Class*/
    public static class ViewHolder extends FlexibleViewHolder {
        @BindView(R.id.name)
        public TextView name;
        @BindView(R.id.date)
        public TextView date;
        @BindView(R.id.time)
        public TextView time;
        @BindView(R.id.channel)
        public TextView channel;
        public ViewHolder(View itemView, FlexibleAdapter adapter) {
            super(itemView, adapter);
            // Fills the four annotated fields through the matching _ViewBinding class.
            ButterKnife.bind(this, itemView);
        }
    }
}
