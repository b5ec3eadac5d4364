/*
 * A list item that binds one YTModel.Data into the item_yt layout. ViewHolder looks up its three
 * views once per created view, and bindViewHolder fills them on each bind.
 */
package com.google.android.tvsdk.video.yt;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.tvsdk.R;
import com.google.android.utils.MyUtils;
import com.google.android.utils.base.AbstractItem;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

/**
 * Grid cell for one YouTube video or playlist: thumbnail, title (with the singer when known) and
 * duration.
 */
public class ItemYT extends AbstractItem<YTModel.Data, ItemYT.ViewHolder> {

    public ItemYT(String identifier, YTModel.Data data) {
        super(identifier, data);
        // title holds the song name alone, without the singer that the cell shows.
        this.title = data.songName;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_yt;
    }

    @Override
    public ViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ViewHolder holder, int position, List<Object> payloads) {
        super.bindViewHolder(adapter, holder, position, payloads);
        // Example: songName "Song" with singer "Band" shows "Song - Band"; a null or empty singer
        // shows just "Song".
        holder.name.setText(TextUtils.isEmpty(data.singer) ? data.songName : data.songName + " - " + data.singer);
        // duration is shown exactly as the text it arrives in, with no formatting.
        holder.duration.setText(data.duration);
        MyUtils.loadImageWithPlaceholder(data.avatar, holder.icon);
    }

    public static final class ViewHolder extends FlexibleViewHolder {
        public ImageView icon;
        public TextView name;
        public TextView duration;

        /**
         * Looking the views up here means each bind only sets values instead of searching the
         * layout again.
         */
        public ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            icon = view.findViewById(R.id.icon);
            name = view.findViewById(R.id.name);
            duration = view.findViewById(R.id.duration);
        }
    }
}
