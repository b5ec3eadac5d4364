/*
 * Models a collapsible section header for a FlexibleAdapter list: it holds a key, a title, an
 * optional image URL and a lazily created list of child items that the adapter reads through
 * getSubItems. Headers start expanded, sit at expansion level 0 and compare equal by key alone.
 * bindViewHolder draws the title, the icon when a URL is present and an arrow for the expanded
 * flag into a ViewHolder whose views ButterKnife binds.
 */
package com.google.android.utils.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.utils.MyUtils;
import com.google.android.utils.R;

import java.util.ArrayList;
import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractHeaderItem;
import eu.davidea.flexibleadapter.items.IExpandable;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.viewholders.ExpandableViewHolder;

public class ItemHeader extends AbstractHeaderItem<ItemHeader.ViewHolder> implements IExpandable<ItemHeader.ViewHolder, AbstractItem>, IHeader<ItemHeader.ViewHolder> {
    public String key;
    /**
     * The false initializer is overwritten: field initializers run before the constructor body,
     * whose setExpanded(true) leaves every new header expanded.
     */
    public boolean expanded = false;

    public String imageUrl = null;
    public String title = "";
    public List<AbstractItem> items;

    public ItemHeader(String key, String title) {
        // Passes a null imageUrl, so headers made this way hide their icon.
        this(key, title, null);
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_header;
    }

    @Override
    public boolean equals(Object obj) {
        // Only key is compared, so headers with the same key but different titles or items are
        // equal.
        if (obj instanceof ItemHeader) {
            ItemHeader h = (ItemHeader) obj;
            return key.equals(h.key);
        }
        return false;
    }

    @Override
    public List<AbstractItem> getSubItems() {
        return items;
    }

    public final boolean hasItems() {
        return items != null && items.size() > 0;
    }

    public ItemHeader(String key, String title, String imageUrl) {
        setSelectable(true);
        setEnabled(false);
        setExpanded(true);
        setDraggable(false);
        this.key = key;
        this.title = title;
        this.imageUrl = imageUrl;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public ViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ViewHolder vh, int position, List<Object> payloads) {
        // An empty payload list means a full bind; a partial update with payloads refreshes only
        // the arrow below.
        if (payloads.size() == 0) {
            vh.mTitle.setText(title);
            if (imageUrl != null) {
                vh.icon.setVisibility(View.VISIBLE);
                MyUtils.loadImageWithPlaceholder(imageUrl, vh.icon);
            } else {
                vh.icon.setVisibility(View.GONE);
            }
        }

        vh.isExpanded.setImageResource(isExpanded() ? R.drawable.ic_arrow_down : R.drawable.ic_arrow_up);
    }

    public void addItem(AbstractItem item) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.add(item);
    }

    public void insertItem(int pos, AbstractItem item) {
        // Out-of-range positions fall back to appending: with three items, pos 3 or -1 goes to the
        // end, and a null list is created by addItem.
        if (items != null && pos >= 0 && pos < items.size()) {
            items.add(pos, item);
        } else {
            addItem(item);
        }
    }

    @Override
    public int getExpansionLevel() {
        return 0;
    }

    public static class ViewHolder extends ExpandableViewHolder {
        @BindView(R.id.title)
        public TextView mTitle;
        @BindView(R.id.icon)
        public ImageView icon;
        @BindView(R.id.isExpanded)
        public ImageView isExpanded;

        public ViewHolder(View v, FlexibleAdapter adapter) {
            super(v, adapter, true);
            ButterKnife.bind(this, v);
            setIsRecyclable(true);
        }

        public boolean isSelectable() {
            return true;
        }

    }
}
