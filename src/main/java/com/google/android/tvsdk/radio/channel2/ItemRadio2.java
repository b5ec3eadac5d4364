/*
 * Binds one ModelRadio2 station to the shared channel row layout and decides whether it matches a
 * search keyword. The station needs neither of the two extra views, so it hides them, then shows
 * its image and name.
 */
package com.google.android.tvsdk.radio.channel2;

import android.view.View;

import com.google.android.tvsdk.base.ItemChannel;
import com.google.android.utils.MyUtils;

import java.util.List;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.FlexibleAdapter;

public class ItemRadio2 extends ItemChannel<ModelRadio2> {

    public ItemRadio2(String id, ModelRadio2 data) {
        super(id, data);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ViewHolder holder, int position, List<Object> payloads) {
        super.bindViewHolder(adapter, holder, position, payloads);
        holder.icon1.setVisibility(View.GONE);
        holder.time.setVisibility(View.GONE);

        // The image view gets a placeholder from the utility while the station image loads.
        MyUtils.loadImageWithPlaceholder(data.image, holder.icon);
        holder.name.setText(data.name);
    }

    @Override
    public boolean filter(String keyword) {
        // A station with no name never matches. Only the name is lowercased and trimmed; the
        // keyword is matched exactly as passed in.
        return data.name != null && data.name.toLowerCase().trim().contains(keyword);
    }
}
