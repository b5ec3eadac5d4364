package com.google.android.tvsdk.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.tvsdk.R;
import com.google.android.utils.base.AbstractItem;

import java.io.Serializable;

import unnamed.FilterableItem;
import unnamed.SectionHeader;
import unnamed.SectionItem;
import unnamed.ItemAdapter;
import unnamed.AdapterViewHolder;

/**
 * Base for channel grid cells. Every item renders the item_chanel layout.
 */
public abstract class ItemChannel<D> extends AbstractItem<D, ItemChannel.ViewHolder> implements SectionItem<ItemChannel.ViewHolder, SectionHeader>, FilterableItem<String>, Serializable {

    public ItemChannel(String tag, D d) {
        super(tag, d);
    }

    @Override
    public boolean filter(String s) {
        // Matches no filter string; a subclass must override this to take part in filtering.
        return false;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_chanel;
    }

    @Override
    public ViewHolder createViewHolder(View v, ItemAdapter adapter) {
        return new ItemChannel.ViewHolder(v, adapter);
    }

    /**
     * Static holder whose four views are filled by ItemChannel$ViewHolder_ViewBinding via
     * ButterKnife.bind.
     */
    public static class ViewHolder extends AdapterViewHolder {
        @BindView
        public ImageView icon;
        @BindView
        public ImageView icon1;
        @BindView
        public TextView name;
        @BindView
        public TextView time;

        /**
         * The binding runs after the super constructor, so the view fields are unset until
         * ButterKnife.bind returns.
         */
        public ViewHolder(View view, ItemAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }
    }

}
