/*
 * Turns one HightLight.Datum into a FlexibleAdapter row using the item_highlight layout.
 * createViewHolder builds a ViewHolder whose views ButterKnife fills, and bindViewHolder writes
 * title, date and image into them on every bind. While the adapter has a filter set, the matching
 * part of the title is marked, in step with the rows that filter() keeps.
 */
package com.google.android.tvsdk.extended.highlight;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.tvsdk.R;
import com.google.android.utils.MyUtils;
import com.google.android.utils.base.AbstractItem;

import java.util.List;

import org.joda.time.DateTime;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.flexibleadapter.items.ISectionable;
import eu.davidea.flexibleadapter.items.IFilterable;
import eu.davidea.viewholders.ExpandableViewHolder;
import eu.davidea.flexibleadapter.utils.FlexibleUtils;

/**
 * List row for one highlight: title, formatted date and thumbnail. filter() lets the adapter
 * filter rows by title.
 */
public class ItemHL extends AbstractItem<HightLight.Datum, ItemHL.ViewHolder> implements ISectionable<ItemHL.ViewHolder, IHeader>, IFilterable<String> {
    public ItemHL(String identifier, HightLight.Datum datum) {
        super(identifier, datum);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_highlight;
    }

    @Override
    public ViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> itemAdapter) {
        return new ViewHolder(view, itemAdapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> itemAdapter, ViewHolder holder, int i, List<Object> list) {
        super.bindViewHolder(itemAdapter, holder, i, list);
        holder.name.setText(data.title);
        // date is in seconds, so it is scaled to milliseconds for Joda; e.g. 1600000000 becomes
        // 1600000000000, printed in the device's default zone as HH:mm dd/MM/yyyy.
        holder.time.setText(new DateTime(data.date * 1000).toString("HH:mm dd/MM/yyyy"));

        MyUtils.loadImageWithPlaceholder(data.image, holder.icon);
        // The plain title set above is kept unless a filter is active.
        if (itemAdapter.hasFilter()) {
            FlexibleUtils.highlightText(holder.name, data.title, itemAdapter.getFilter(String.class));
        }
    }

    public static final class ViewHolder extends ExpandableViewHolder {
        @BindView(R.id.icon)
        public ImageView icon;
        @BindView(R.id.name)
        public TextView name;
        @BindView(R.id.time)
        public TextView time;

        public ViewHolder(View view, FlexibleAdapter<IFlexible> itemAdapter) {
            super(view, itemAdapter);
            // ButterKnife finds ItemHL$ViewHolder_ViewBinding by class name and sets the @BindView
            // fields through it; bindViewHolder relies on them being set here.
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public boolean filter(String constraint) {
        // Only the title is lowercased and trimmed, and the constraint is compared as given, so it
        // must already be lowercase to match mixed-case titles; a null title never matches.
        return data.title != null &&
                data.title.toLowerCase().trim().contains(constraint);
    }
}
