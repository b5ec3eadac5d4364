/*
 * Binds a ModelTV4.Kenh into the shared ItemChannel row and filters it by name. Only channels in
 * the "tonghop" group show their name next to the image; every other group shows the image alone.
 * The time and second icon views are hidden for all channels.
 */
package com.google.android.tvsdk.moduletv.channel4;

import android.view.View;

import com.google.android.tvsdk.base.ItemChannel;
import com.google.android.utils.MyUtils;

import java.util.List;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.FlexibleAdapter;

public class ItemTV4 extends ItemChannel<ModelTV4.Kenh> {

    public ItemTV4(String itemIdentifier, ModelTV4.Kenh data) {
        super(itemIdentifier, data);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ViewHolder viewHolder, int position, List<Object> diffs) {
        super.bindViewHolder(adapter, viewHolder, position, diffs);
        MyUtils.loadImageWithPlaceholder(data.image, viewHolder.icon);
        if(data.group.equals("tonghop")){
            viewHolder.name.setVisibility(View.VISIBLE);
        }else{
            viewHolder.name.setVisibility(View.GONE);
        }
        // The name is set whatever the visibility, so a recycled holder never keeps another
        // channel's text.
        viewHolder.name.setText(data.name);
        viewHolder.icon1.setVisibility(View.GONE);
        viewHolder.time.setVisibility(View.GONE);
    }

    @Override
    public boolean filter(String constraint) {
        // A null name never matches; other names are lowercased and trimmed before the substring
        // test.
        return data.name != null && data.name.toLowerCase().trim().contains(constraint);
    }
}
