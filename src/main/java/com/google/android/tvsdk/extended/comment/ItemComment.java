/*
 * FlexibleAdapter list item that wraps one CommentModel.Datum. It inflates item_comment and
 * creates a ViewHolder whose three text views ButterKnife fills. bindViewHolder writes the author
 * name, the formatted date and the comment text. CommentFragment receives these items from
 * DatabaseService.createComments and createComment.
 */
package com.google.android.tvsdk.extended.comment;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.tvsdk.R;
import com.google.android.tvsdk.SDKUtils;
import com.google.android.utils.base.AbstractItem;

import java.io.Serializable;
import java.util.List;

import com.blankj.utilcode.util.Utils;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.flexibleadapter.items.ISectionable;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

public class ItemComment extends AbstractItem<CommentModel.Datum, ItemComment.ViewHolder> implements ISectionable<ItemComment.ViewHolder, IHeader>, Serializable {

    /**
     * tag is passed to AbstractItem as its first argument, the slot ItemChannel fills with its
     * identifier.
     */
    public ItemComment(String tag, CommentModel.Datum d) {
        super(tag, d);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_comment;
    }

    @Override
    public ViewHolder createViewHolder(View v, FlexibleAdapter<IFlexible> adapter) {
        return new ViewHolder(v, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ViewHolder holder, int position,
                  List list) {
        // The base binding runs first, and the texts are set after it.
        super.bindViewHolder(adapter, holder,
                position, list);
        holder.title.setText(this.data.name);
        // This date is a long passed straight to formatDateTime, unlike CommentView, which parses
        // a String. The pattern comes from the application context, so no view context is needed.
        holder.date.setText(String.format(Utils.getApp().getString(R.string.date), SDKUtils.formatDateTime(data.date)));
        holder.comment.setText(this.data.content);
    }

    /**
     * An inner, non-static class, unlike ItemChannel's holder, so each holder keeps a reference to
     * the ItemComment that created it.
     */
    public class ViewHolder extends FlexibleViewHolder {
        @BindView(R.id.tv_name)
        public TextView title;
        @BindView(R.id.tv_date)
        public TextView date;
        @BindView(R.id.tv_content_comment)
        public TextView comment;

        public ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            // Fills title, date and comment through ItemComment$ViewHolder_ViewBinding, after
            // super has stored the view.
            ButterKnife.bind(this, view);
        }
    }
}
