package com.google.android.utils.base;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.utils.MyUtils;
import com.google.android.utils.R;

import eu.davidea.fastscroller.FastScroller;
import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;
import eu.davidea.flexibleadapter.common.SmoothScrollStaggeredLayoutManager;

import java.util.ArrayList;
import java.util.List;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.FlexibleItemAnimator;
import eu.davidea.flexibleadapter.common.FlexibleItemDecoration;

/**
 * Base Abstract Fragment holding the RecyclerView, the FastScroller,
 * the SwipeRefreshLayout and an optional {@link ProgressBar}.
 */
abstract public class AbsRecyclerFragment extends LBaseFragment
    implements FlexibleAdapter.OnUpdateListener, FlexibleAdapter.OnFilterListener {

  /**
   * Main RecyclerView of the Fragment.
   */
  public RecyclerView mRecyclerView;
  /**
   * FastScroller of the RecyclerView
   */
  public FastScroller fastScroller;
  /**
   * Optional swipe refresh (Optional)
   */
  public SwipeRefreshLayout mSwipeRefreshLayout;
  /**
   * Empty view container, hidden while the progressBar is shown
   */
  public View emptyView;
  /**
   * Used with emptyView to display a custom message (Optional)
   */
  public TextView emptyText;
  /**
   * ProgressBar shown over the list while loading (Optional).
   */
  public ProgressBar progressBar;
  /**
   * Created in initView; onDestroyView dereferences it, so initView must have run.
   */
  public FlexibleAdapter<AbstractFlexibleItem> mAdapter;
  /**
   * Number of columns for the {@link androidx.recyclerview.widget.StaggeredGridLayoutManager}.
   */
  public int mColumnCount = 2;
  /**
   * This list is handed to the adapter when it is created in initView.
   */
  public List<AbstractFlexibleItem> mItems = new ArrayList<>();
  /**
   * Makes the first empty-view update always hide the empty view.
   */
  public boolean isFirst = true;

  @Override
  public int getContentViewId() {
    return R.layout.fragment_abstract;
  }

  public TextView getEmptyText() {
    return emptyText;
  }

  public RecyclerView getRecyclerView() {
    return mRecyclerView;
  }

  public void hideProgress() {
    if (progressBar != null)
      progressBar.setVisibility(View.GONE);
    if (mSwipeRefreshLayout != null)
      if (mSwipeRefreshLayout.isRefreshing()) {
        mSwipeRefreshLayout.setRefreshing(false);
      }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Undoes the addListener at the end of initView.
    mAdapter.removeListener(this);
  }

  /**
   * Returns the item count at or below which the Empty View is shown
   * (this is required for RecyclerViews with header).
   *
   * @return int
   */
  public int isEmptyCount() {
    return 0;
  }

  /**
   * Shows the EmptyView when the list has no more than {@link #isEmptyCount()} items,
   * except on the first update or while the progressBar is visible; hides it otherwise.
   *
   * @param newItemCount new items size
   */
  @Override
  public void onUpdateEmptyView(int newItemCount) {
    try {
      // The progressBar check is reached only when the first two conditions are false. A layout
      // without a progressBar counts as not loading.
      if (newItemCount > isEmptyCount() || isFirst || (progressBar != null && progressBar.getVisibility() == View.VISIBLE)) {
        // Cleared by whichever update takes this branch first.
        isFirst = false;
        fastScroller.showScrollbar();
        MyUtils.fadeOut(emptyView);
      } else {
        fastScroller.hideScrollbar();
        MyUtils.fadeIn(emptyView);
        // initBanner runs each time the empty view is shown.
        initBanner();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onUpdateFilterView(int newSize) {
    // Uses the same threshold but ignores isFirst and the progress bar.
    if (newSize > isEmptyCount())
      MyUtils.fadeOut(emptyView);
    else {
      MyUtils.fadeIn(emptyView);
      initBanner();
    }
  }

  public GridLayoutManager createNewGridLayoutManager(final int spanCount) {
    // Any layout exception is printed and swallowed, so one bad layout pass does not crash the
    // screen.
    GridLayoutManager layoutManager = new SmoothScrollGridLayoutManager(mActivity.get(), spanCount) {
      @Override
      public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
          super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    };
    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        // Progress, header and ad rows span the full width. With spanCount 3 they take 3 spans and
        // ordinary items take 1.
        int viewType = mAdapter.getItemViewType(position);
        if (viewType == R.layout.progress_item
            || viewType == R.layout.item_header
            || viewType == R.layout.item_ads) return spanCount;
        else {
          return 1;
        }
      }
    });
    return layoutManager;
  }

  public LinearLayoutManager createNewLinearLayoutManager() {
    return new SmoothScrollLinearLayoutManager(mActivity.get()) {
      @Override
      public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Unlike the grid manager, only IndexOutOfBoundsException is swallowed here.
        try {
          super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
          e.printStackTrace();
        }
      }
    };
  }

  public StaggeredGridLayoutManager createNewStaggeredGridLayoutManager() {
    // mColumnCount (default 2) is read when the manager is created, so later changes need a new
    // manager.
    return new SmoothScrollStaggeredLayoutManager(mActivity.get(), mColumnCount);
  }

  /**
   * Disables the menu item for one second.
   */
  public void showNewLayoutInfo(final MenuItem item) {
    // Re-enabled 1000 ms later through the RecyclerView's message queue.
    item.setEnabled(false);
    mRecyclerView.postDelayed(() -> item.setEnabled(true), 1000L);
  }

  public void showProgress() {
    if (progressBar != null) {
      // The empty view is hidden only if a progress bar exists.
      MyUtils.fadeOut(emptyView);
      progressBar.setVisibility(View.VISIBLE);
    }
  }

  /*
   * ------------------------------------
   * LAYOUT METHODS
   * ------------------------------------
   */

  private void initView(final View view) {
    // Ids come from fragment_abstract. Any view missing from the layout stays null.
    mRecyclerView = view.findViewById(R.id.recycler_view);
    fastScroller = view.findViewById(R.id.fast_scroller);
    mSwipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
    emptyView = view.findViewById(R.id.empty_view);
    emptyText = view.findViewById(R.id.empty_text);
    progressBar = view.findViewById(R.id.progressBar);
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    // Views are bound first because everything below dereferences them.
    initView(rootView);
    mAdapter = new FlexibleAdapter<>(mItems, this);
    mAdapter.expandItemsAtStartUp();
    mAdapter.setAutoCollapseOnExpand(false);
    mAdapter.setAutoScrollOnExpand(true);
    mAdapter.setAnimateToLimit(Integer.MAX_VALUE);
    mAdapter.setNotifyMoveOfFilteredItems(false);
    mAdapter.setAnimationOnForwardScrolling(true);
    mAdapter.setAnimationOnReverseScrolling(true);
    mAdapter.setAnimationInterpolator(new DecelerateInterpolator());
    mAdapter.setOnlyEntryAnimation(false);
    //Now finally set it to the RecyclerView!
    mRecyclerView.setAdapter(mAdapter);
    mRecyclerView.setLayoutManager(createNewLinearLayoutManager());

    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.setItemAnimator(new FlexibleItemAnimator());

    //Add Divider Decoration
    FlexibleItemDecoration itemDecoration = new FlexibleItemDecoration(mActivity.get());
    // With no divider, a transparent colour keeps the decoration's edge and offset settings.
    itemDecoration.withDivider(hasDivider() ? R.drawable.bg_divider : android.R.color.transparent);
    itemDecoration.withOffset(0);
    itemDecoration.withEdge(true);
    itemDecoration.withDrawOver(true);
    mRecyclerView.addItemDecoration(itemDecoration);

    // These interface checks let subclasses opt in; AbsApiRecyclerFragment implements all three.
    if (this instanceof FastScroller.OnScrollStateChangeListener) {
      fastScroller.addOnScrollStateChangeListener((FastScroller.OnScrollStateChangeListener) this);
      mAdapter.setFastScroller(fastScroller);
    }

    if (isStickyHeader()) {
      mAdapter.setStickyHeaderElevation(5);
      mAdapter.setDisplayHeadersAtStartUp(true);
      mAdapter.setStickyHeaders(true);
      mAdapter.setUnlinkAllItemsOnRemoveHeaders(true);
    }

    if (this instanceof FlexibleAdapter.EndlessScrollListener) {
      mAdapter.setLoadingMoreAtStartUp(false);
      mAdapter.setEndlessPageSize(0);
      mAdapter.setEndlessTargetCount(0);
      mAdapter.setEndlessScrollThreshold(3);
      mAdapter.setEndlessScrollListener((FlexibleAdapter.EndlessScrollListener) this, new ProgressItem());
      mAdapter.setTopEndless(false);
    }
    if (this instanceof SwipeRefreshLayout.OnRefreshListener) {
      // A subclass implementing OnRefreshListener needs swipeRefreshLayout in its layout, or this
      // throws.
      mSwipeRefreshLayout.setEnabled(true);
      mSwipeRefreshLayout.setDistanceToTriggerSync(390);
      mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_purple,
          android.R.color.holo_blue_light,
          android.R.color.holo_green_light,
          android.R.color.holo_orange_light);
      mSwipeRefreshLayout.setOnRefreshListener((SwipeRefreshLayout.OnRefreshListener) this);
    }
    // Registered last, after the adapter is fully configured; removed in onDestroyView.
    mAdapter.addListener(this);
  }

  /**
   * Override this method if you need to enable divider.
   * <b>Default is FALSE.
   *
   * @return <b>true</b> to enable divider, <b>false</b> otherwise
   */
  public boolean hasDivider() {
    return false;
  }

  /**
   * <b>Default is TRUE.</b>
   *
   * @return true to enable sticky headers, false otherwise
   */
  public boolean isStickyHeader() {
    return true;
  }

}
