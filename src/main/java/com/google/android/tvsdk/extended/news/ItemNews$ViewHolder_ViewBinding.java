/*
 * Binds the five views of an ItemNews.ViewHolder from its row view, using the ids in item_news.
 * ButterKnife.bind in the holder's constructor finds this class by its name. unbind clears the
 * holder's fields and throws IllegalStateException if called a second time.
 */
package com.google.android.tvsdk.extended.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.tvsdk.R;

import butterknife.internal.Utils;

public class ItemNews$ViewHolder_ViewBinding implements Unbinder {

    public ItemNews.ViewHolder holder;

    public ItemNews$ViewHolder_ViewBinding(ItemNews.ViewHolder holder, View source) {
        this.holder = holder;
        // Each lookup throws if the id is missing or the view is of another type, naming the field
        // in the message.
        holder.icon = Utils.findRequiredViewAsType(source, R.id.news_banner, "field 'icon'", ImageView.class);
        holder.title = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'title'", TextView.class);
        holder.date = Utils.findRequiredViewAsType(source, R.id.tv_news_date, "field 'date'", TextView.class);
        holder.view = Utils.findRequiredViewAsType(source, R.id.tv_news_view, "field 'view'", TextView.class);
        holder.comment = Utils.findRequiredViewAsType(source, R.id.tv_news_comment, "field 'comment'", TextView.class);
    }

    @Override
    public void unbind() {
        ItemNews.ViewHolder holder = this.holder;
        // A second unbind fails here, before any field is cleared.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;

        holder.icon = null;
        holder.title = null;
        holder.date = null;
        holder.view = null;
        holder.comment = null;
    }
}
