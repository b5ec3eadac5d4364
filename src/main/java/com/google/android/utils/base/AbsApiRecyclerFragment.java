/*
 * Base for list screens fed by an API. The first load starts once the parent's initView has set up
 * the adapter, swipe-to-refresh reloads the list, and endless scroll asks for more, all through
 * one abstract loadData(mode) that subclasses implement. Mode 0 comes from initView, 1 from
 * onRefresh and 2 from onLoadMore.
 */
package com.google.android.utils.base;

import android.os.Bundle;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import eu.davidea.fastscroller.FastScroller;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;

/**
 * Base Abstract Fragment uses API to retrieve and bind the Data with Views.
 */
public abstract class AbsApiRecyclerFragment extends AbsRecyclerFragment
    implements FlexibleAdapter.OnItemClickListener, FastScroller.OnScrollStateChangeListener,
    FlexibleAdapter.EndlessScrollListener, SwipeRefreshLayout.OnRefreshListener {

  public String className = getClass().getName();

  @Override
  public void onRefresh() {
    loadData(1);
  }

  /**
   * Loads the data: 0 on first load, 1 on refresh, 2 to load more.
   */
  public abstract void loadData(int mode);
  @Override
  public void initView(Bundle savedInstanceState) {
    super.initView(savedInstanceState);
    loadData(0);
  }
  @Override
  public void noMoreLoad(int newItemsSize) {
  }
  @Override
  public boolean onItemClick(View view, int position) {
    return false;
  }
  @Override
  public void onLoadMore(int lastPosition, int currentPage) {
    // While a filter is active, endless loading ends with no new items, and when lastPosition is 0
    // nothing is requested.
    if (mAdapter.hasFilter()) mAdapter.onLoadMoreComplete((List) null);
    else if (lastPosition > 0) {
      loadData(2);
    }
  }
  @Override
  public void onFastScrollerStateChange(boolean active) {
  }

}
