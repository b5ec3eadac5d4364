/*
 * One row in the search suggestion list, holding a single keyword. FlexibleAdapter creates the
 * ViewHolder from item_search and binds the keyword text into it, and getKey returns the same
 * keyword to the code that runs the search.
 */
package com.google.android.tvsdk.video;

import android.view.View;
import android.widget.TextView;

import com.google.android.tvsdk.R;
import com.google.android.utils.base.AbstractItem;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

/**
 * One row of the search suggestions: a keyword from the search history or from the remote
 * suggestions. Tapping it searches for getKey().
 */
public class ItemSearch extends AbstractItem<String, ItemSearch.ViewHolder> {

    public ItemSearch(String identifier, String keyword) {
        super(identifier, keyword);
        // The keyword is kept both as data, which getKey and binding read, and as title.
        this.title = keyword;
    }

    /** The keyword this row stands for. */
    public String getKey() {
        return data;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_search;
    }

    @Override
    public ViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ViewHolder holder, int position, List<Object> payloads) {
        // The base item binding runs first, and the keyword text is then set on top of it.
        super.bindViewHolder(adapter, holder, position, payloads);
        holder.tvKeyword.setText(data);
    }

    public static class ViewHolder extends FlexibleViewHolder {

        public TextView tvKeyword;

        public ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            // Looked up once per holder; recycled holders keep the reference and only get new text
            // in bindViewHolder.
            tvKeyword = view.findViewById(R.id.tvKeyword);
        }
    }
}
