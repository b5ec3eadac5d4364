/*
 * List row that hosts a native ad. Its layout is item_ads, which AbsRecyclerFragment's grid lookup
 * gives the full span count, and each bind passes the row's root view to AdsManager.showNativeAd
 * with the network list from MySetting.
 */
package com.google.android.utils.base;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.utils.R;
import com.google.android.utils.ads.AdsManager;
import com.google.android.utils.server.MySetting;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.flexibleadapter.items.ISectionable;
import eu.davidea.viewholders.FlexibleViewHolder;

public class ItemAD extends AbstractItem<Object, ItemAD.ViewHolder> implements ISectionable<ItemAD.ViewHolder, IHeader> {

  public ItemAD(String identifier, Object data) {
    super(identifier, data);
  }

  @Override
  public int getLayoutRes() {
    return R.layout.item_ads;
  }

  @Override
  public ItemAD.ViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
    return new ItemAD.ViewHolder(view, adapter);
  }

  @Override
  public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ItemAD.ViewHolder holder, int position, List<Object> payloads) {
    // Runs on every bind, with or without payloads, and does not call the base bind, so this row
    // gets no selectable background and context is not updated here.
    AdsManager.showNativeAd((ViewGroup) holder.itemView, MySetting.getInstance().ads.nativeAds.type);
  }

  public static class ViewHolder extends FlexibleViewHolder {

    public ViewHolder(View view, FlexibleAdapter adapter) {
      super(view, adapter);
    }
  }
}
