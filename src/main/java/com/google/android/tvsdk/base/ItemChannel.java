/*
 * Abstract FlexibleAdapter item for a channel tile. It wraps an identifier and a data payload of
 * type D and inflates item_chanel. It creates a ViewHolder whose four views ButterKnife fills.
 */
package com.google.android.tvsdk.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.tvsdk.R;
import com.google.android.utils.base.AbstractItem;

import java.io.Serializable;

import eu.davidea.flexibleadapter.items.IFilterable;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.flexibleadapter.items.ISectionable;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

public abstract class ItemChannel<D> extends AbstractItem<D, ItemChannel.ViewHolder> implements ISectionable<ItemChannel.ViewHolder, IHeader>, IFilterable<String>, Serializable {

    public ItemChannel(String identifier, D data) {
        super(identifier, data);
    }

    @Override
    public boolean filter(String s) {
        // Every query returns false, so when FlexibleAdapter filters, these items match nothing
        // unless a subclass overrides this.
        return false;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_chanel;
    }

    @Override
    public ViewHolder createViewHolder(View v, FlexibleAdapter<IFlexible> adapter) {
        // Each row gets its own holder, tied to the adapter that will bind it.
        return new ItemChannel.ViewHolder(v, adapter);
    }

    /**
     * Static nested class, so a holder keeps no reference to the item that created it.
     */
    public static class ViewHolder extends FlexibleViewHolder {
        @BindView(R.id.icon)
        public ImageView icon;
        @BindView(R.id.icon1)
        public ImageView icon1;
        @BindView(R.id.name)
        public TextView name;
        @BindView(R.id.time)
        public TextView time;

        public ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            // ButterKnife.bind fills the four fields through ItemChannel$ViewHolder_ViewBinding;
            // it runs after super so the holder already has its view.
            ButterKnife.bind(this, view);
        }
    }

}
