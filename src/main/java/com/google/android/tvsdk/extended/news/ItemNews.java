/*
 * List row in a FlexibleAdapter for one NewModel.Datum, held by AbstractItem as data. The adapter
 * inflates item_news, and createViewHolder builds a ViewHolder that binds its views through
 * ButterKnife. bindViewHolder then fills the image, title, formatted date, and formatted view and
 * comment counts from data. NewsFragment reads the item back with getData when a row is clicked.
 */
package com.google.android.tvsdk.extended.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.tvsdk.R;
import com.google.android.tvsdk.SDKUtils;
import com.google.android.utils.MyUtils;
import com.google.android.utils.base.AbstractItem;

import java.io.Serializable;
import java.util.List;

import eu.davidea.viewholders.FlexibleViewHolder;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.ISectionable;

public class ItemNews extends AbstractItem<NewModel.Datum, ItemNews.ViewHolder>
        implements ISectionable<ItemNews.ViewHolder, IHeader>, Serializable {

    /**
     * identifier and the item go to AbstractItem unchanged.
     */
    public ItemNews(String identifier, NewModel.Datum data) {
        super(identifier, data);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_news;
    }

    @Override
    public ViewHolder createViewHolder(View v, FlexibleAdapter<IFlexible> adapter) {
        return new ViewHolder(v, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ViewHolder holder, int p, List payloads) {
        // The base binding runs first, and then this item's fields are written into the holder.
        super.bindViewHolder(adapter, holder, p, payloads);
        // The banner image loads through MyUtils, with a placeholder shown until it arrives.
        MyUtils.loadImageWithPlaceholder(data.image, holder.icon);
        holder.title.setText(data.title);
        // date is an Integer widened to long and formatted as epoch seconds, the same way as in
        // the detail screen.
        holder.date.setText(String.format(holder.itemView.getContext().getString(R.string.date), SDKUtils.formatDateTime(data.date.longValue())));
        // Views and comments are shown through formatCount rather than as raw numbers. Both are
        // unboxed, as the NewModel.Datum comment notes.
        holder.view.setText(SDKUtils.formatCount(data.view));
        holder.comment.setText(SDKUtils.formatCount(data.numberComment));
    }

    /**
     * A non-static inner class, so each holder is tied to the ItemNews that created it.
     */
    public class ViewHolder extends FlexibleViewHolder {

        @BindView(R.id.news_banner)
        public ImageView icon;
        @BindView(R.id.tv_news_title)
        public TextView title;
        @BindView(R.id.tv_news_date)
        public TextView date;
        @BindView(R.id.tv_news_view)
        public TextView view;
        @BindView(R.id.tv_news_comment)
        public TextView comment;

        public ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            // Binding comes after super, once itemView is set, and is done by
            // ItemNews$ViewHolder_ViewBinding.
            ButterKnife.bind(this, view);
        }
    }
}
