/*
 * A stateless item with a fixed layout: bindViewHolder has nothing to fill, and the holder adds
 * nothing to FlexibleViewHolder.
 */
package com.google.android.utils.base;

import android.view.View;

import com.google.android.utils.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

/**
 * The loading row shown at the end of a list while the next page loads.
 */
public class ProgressItem extends AbstractFlexibleItem<FlexibleViewHolder> {

  @Override
  public boolean equals(Object o) {
    // Identity equality keeps each loading row distinct, so the adapter finds and removes exactly
    // the instance it added, never another ProgressItem.
    return this == o;
  }

  @Override
  public int getLayoutRes() {
    return R.layout.progress_item;
  }

  @Override
  public FlexibleViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
    return new FlexibleViewHolder(view, adapter) {
    };
  }

  @Override
  public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, FlexibleViewHolder holder,
      int position, List<Object> payloads) {
  }
}
