/*
 * Binds a ModelTV3.Channel into the shared ItemChannel row and filters it by channel name. The
 * type field picks the look: type 0 shows only the remote image with the name hidden. Any other
 * value shows the name beside a bundled radio drawable. The time and second icon views are hidden
 * on every bind.
 */
package com.google.android.tvsdk.moduletv.channel3;

import android.view.View;

import com.google.android.tvsdk.R;
import com.google.android.tvsdk.base.ItemChannel;
import com.google.android.utils.MyUtils;

import java.util.List;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.utils.FlexibleUtils;

public class ItemTV3 extends ItemChannel<ModelTV3.Channel> {

    public ItemTV3(String itemIdentifier, ModelTV3.Channel data) {
        super(itemIdentifier, data);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ViewHolder viewHolder, int position, List<Object> diffs) {
        super.bindViewHolder(adapter, viewHolder, position, diffs);
        viewHolder.name.setText(data.channelName);
        // Hidden on every bind because ItemFB3 makes these views visible, and a recycled holder
        // can arrive in that state.
        viewHolder.time.setVisibility(View.GONE);
        viewHolder.icon1.setVisibility(View.GONE);
        // type has no JSON annotation in ModelTV3.Channel, so its value comes from whatever code
        // creates the channel, 0 when left unset.
        if (data.type == 0) {
            viewHolder.name.setVisibility(View.GONE);
            MyUtils.loadImageWithPlaceholder(data.imageUri, viewHolder.icon);
        } else {
            viewHolder.name.setVisibility(View.VISIBLE);
            MyUtils.loadImageWithPlaceholder(R.drawable.ic_radio, viewHolder.icon);
        }
        if (adapter.isFiltering()) {
            // Highlighting uses channelName, the same text that filter matches.
            FlexibleUtils.highlightText(viewHolder.name, data.channelName, adapter.getFilter(String.class));
        }
    }

    @Override
    public boolean filter(String constraint) {
        // A channel with a null name never matches; a non-null name is lowercased and trimmed
        // before the substring test.
        return data.channelName != null && data.channelName.toLowerCase().trim().contains(constraint);
    }
}
