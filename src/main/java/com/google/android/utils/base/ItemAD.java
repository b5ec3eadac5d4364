package com.google.android.utils.base;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.utils.R;
import com.google.android.utils.ads.AdsManager;
import com.google.android.utils.server.MySetting;

import java.util.List;

import unnamed.BaseViewHolder;
import unnamed.HeaderItem;
import unnamed.Item;
import unnamed.ItemAdapter;
import unnamed.SectionableItem;

/**
 * Ad row. Its item_ads layout gets the full span in the grid manager built by AbsRecyclerFragment.
 */
public class ItemAD extends AbstractItem<Object, ItemAD.ViewHolder> implements SectionableItem<ItemAD.ViewHolder, HeaderItem> {

  public ItemAD(String identifier, Object data) {
    super(identifier, data);
  }

  @Override
  public int getLayoutRes() {
    return R.layout.item_ads;
  }

  @Override
  public ItemAD.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
    return new ItemAD.ViewHolder(view, adapter);
  }

  @Override
  public void bindViewHolder(ItemAdapter<Item> adapter, ItemAD.ViewHolder holder, int position, List<Object> payloads) {
    // Every bind, partial ones included, fills the row's root view with the configured native ad
    // type. The base bind is not called, so no selectable background is set.
    AdsManager.showNativeAd((ViewGroup) holder.itemView, MySetting.getInstance().ads.nativeAds.type);
  }

  public static class ViewHolder extends BaseViewHolder {

    public ViewHolder(View view, ItemAdapter adapter) {
      super(view, adapter);
    }
  }
}
