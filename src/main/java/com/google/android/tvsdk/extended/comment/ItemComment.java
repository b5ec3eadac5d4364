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

import unnamed.AppContext;
import unnamed.Item;
import unnamed.SectionHeader;
import unnamed.SectionItem;
import unnamed.ItemAdapter;
import unnamed.AdapterViewHolder;

/**
 * Recycler row for CommentModel.Datum, using the same item_comment layout as CommentView.
 */
public class ItemComment extends AbstractItem<CommentModel.Datum, ItemComment.ViewHolder> implements SectionItem<ItemComment.ViewHolder, SectionHeader>, Serializable {

    public ItemComment(String tag, CommentModel.Datum d) {
        super(tag, d);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_comment;
    }

    @Override
    public ViewHolder createViewHolder(View v, ItemAdapter<Item> adapter) {
        return new ViewHolder(v, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, ViewHolder holder, int position,
                  List list) {
        super.bindViewHolder(adapter, holder,
                position, list);
        holder.title.setText(this.data.name);
        // Here the date is already a long, unlike CommentView's string.
        holder.date.setText(String.format(AppContext.get().getString(R.string.date), SDKUtils.formatDate(data.date)));
        holder.comment.setText(this.data.content);
    }

    /**
     * An inner, non-static holder, so each holder keeps a reference to the ItemComment that
     * created it.
     */
    public class ViewHolder extends AdapterViewHolder {
        @BindView
        public TextView title;
        @BindView
        public TextView date;
        @BindView
        public TextView comment;

        public ViewHolder(View view, ItemAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }
    }
}
