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

import unnamed.Item;
import unnamed.ItemAdapter;
import unnamed.ItemAdapterRef;
import unnamed.ItemBindable;
import unnamed.ItemFilterable;
import unnamed.ItemViewHolder;
import unnamed.TextHighlighter;

/**
 * List row for one highlight: title, formatted date and thumbnail. matches() lets the adapter
 * filter rows by title.
 */
public class ItemHL extends AbstractItem<HightLight.Datum, ItemHL.ViewHolder> implements ItemBindable<ItemHL.ViewHolder, ItemAdapterRef>, ItemFilterable<String> {
    public ItemHL(String s, HightLight.Datum datum) {
        super(s, datum);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_highlight;
    }

    @Override
    public ViewHolder createViewHolder(View view, ItemAdapter<Item> itemAdapter) {
        return new ViewHolder(view, itemAdapter);
    }

    @Override
    public void bindView(ItemAdapter<Item> itemAdapter, ViewHolder holder, int i, List<Object> list) {
        super.bindView(itemAdapter, holder, i, list);
        holder.name.setText(data.title);
        // The date is in seconds and DateTime takes milliseconds, so 90 becomes 90000. Joda
        // formats it in the device's default time zone.
        holder.time.setText(new DateTime(data.date * 1000).toString("HH:mm dd/MM/yyyy"));

        MyUtils.loadImageWithPlaceholder(data.image, holder.icon);
        if (itemAdapter.isFooterVisible()) {
            TextHighlighter.highlight(holder.name, data.title, itemAdapter.getFilterConstraint(String.class));
        }
    }

    public static final class ViewHolder extends ItemViewHolder {
        @BindView
        public ImageView icon;
        @BindView
        public TextView name;
        @BindView
        public TextView time;

        public ViewHolder(View view, ItemAdapter<Item> itemAdapter) {
            super(view, itemAdapter);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * A null title never matches. The title is lowercased and trimmed, and the constraint is
     * compared as given.
     */
    @Override
    public boolean matches(String constraint) {
        return data.title != null &&
                data.title.toLowerCase().trim().contains(constraint);
    }
}
