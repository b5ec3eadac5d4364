/*
 * Base fragment for channel grids. initView sizes a grid from the screen width and starts
 * loadPage(0), which each subclass implements. refreshItems is the hook that mixes ad entries into
 * mItems, hides the progress spinner and gives the adapter a fresh copy. Tapping an item first
 * shows a full-screen ad; once the ad closes, the item's data is either posted as a "play" event
 * or used to start PlayActivity. The static busy and playerBlocked flags are shared by every
 * instance, and search events filter the list only when they name this fragment instance.
 */
package com.google.android.tvsdk.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.OnClick;

import com.google.android.tvsdk.PlayActivity;
import com.google.android.tvsdk.R;
import com.google.android.utils.MyUtils;
import com.google.android.utils.ads.FullAdListener;
import com.google.android.utils.base.AbsRecyclerFragment;
import com.google.android.utils.base.AbstractItem;
import com.google.android.utils.bus.MessageEvent;
import com.google.android.utils.server.BaseRestClient;

import eu.davidea.fastscroller.FastScroller;

import java.io.Serializable;
import java.util.concurrent.CopyOnWriteArrayList;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import unnamed.SplashInitializer;
import unnamed.EventBusHelper;

public abstract class AbsChanelFragment extends AbsRecyclerFragment implements FlexibleAdapter.OnItemClickListener, FastScroller.OnScrollStateChangeListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * When true, taps post a "play" event instead of starting a new PlayActivity, even when the
     * host is another activity.
     */
    public static boolean playerBlocked = false;
    /**
     * Static, so one flag covers every channel fragment; toggleBusy flips it and isBusy reads it.
     */
    public static boolean busy = false;

    /**
     * Retry on the empty-text view: nothing happens while busy; otherwise page 0 reloads when
     * MyUtils reports ready, and if it doesn't, a spinner shows while BaseRestClient is
     * initialised.
     */
    @OnClick
    public void OnClick(View view) {
        if (!isBusy()) {
            if (MyUtils.isReady()) loadPage(0);
            else {
                showProgress();
                BaseRestClient.init();
            }
        }
    }

    public boolean canLoadMore() {
        return false;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh asks for page 1, whereas the first load and the retry click ask for page
        // 0; each subclass decides what that difference means.
        loadPage(1);
    }

    public boolean isBusy() {
        return busy;
    }

    @Override
    public void onFastScrollerStateChange(boolean scrolling) {
    }

    public void refreshItems() {
        hideProgress();
        // Ad entries go into mItems itself, keyed by the concrete class name, so they stay in the
        // list after the adapter update.
        MyUtils.insertAdItems(0, mItems, getClass().getName());
        // The adapter gets a CopyOnWriteArrayList copy, so later edits to mItems don't reach it
        // until the next update.
        mAdapter.updateDataSet(new CopyOnWriteArrayList<>(mItems));
    }

    public abstract void loadPage(int page);

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Span count: screen width divided by the channel image width
        getRecyclerView().setLayoutManager(createNewGridLayoutManager(Math.max(1, Math.round(SplashInitializer.getScreenWidth() / SplashInitializer.getDensity()) / Math.round((getResources().getDimension(R.dimen.image_chanel_width) / SplashInitializer.getDensity())))));
        // The spinner stays up until a subclass calls refreshItems, which hides it.
        showProgress();
        loadPage(0);
    }

    public void toggleBusy() {
        busy = !busy;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Same span count as initView, recomputed because the width changes on rotation. For
        // example, 1080 px at density 3 gives 360 dp, and a 120 dp image gives 3 columns; Math.max
        // keeps at least one column.
        getRecyclerView().setLayoutManager(createNewGridLayoutManager(Math.max(1, Math.round(SplashInitializer.getScreenWidth() / SplashInitializer.getDensity()) / Math.round((getResources().getDimension(R.dimen.image_chanel_width) / SplashInitializer.getDensity())))));
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onItemClick(View v, int position) {
        // The item is looked up by its click-time position only in onAdClosed, so nothing opens
        // until the ad is closed.
        MyUtils.showFullAd(mActivity.get(), new FullAdListener() {
            @Override
            public void onAdClosed(int adsType) {
                IFlexible item = mAdapter.getItem(position);
                if (item instanceof AbstractItem) {
                    Object data = ((AbstractItem) item).getData();
                    // Inside PlayActivity, or while the player is blocked, the existing player
                    // receives the data through the event bus.
                    if (mActivity.get() instanceof PlayActivity || playerBlocked) {
                        EventBusHelper.post("play", new MessageEvent(data));
                    } else {
                        // The data is cast to Serializable to pass to PlayActivity, so item data
                        // must implement it or this cast throws.
                        PlayActivity.start(mActivity.get(), (Serializable) data);
                    }
                }
            }
        });
        // Returning false tells FlexibleAdapter not to activate the clicked item.
        return false;
    }

    @EventBusHelper.Subscribe("event_search")
    public void onMessageEvent(MessageEvent event) {
        // args[0] carries the query and args[1] the fragment that should react; the identity check
        // leaves every other fragment untouched.
        if (event.args[1] == this) {
            // hasNewFilter skips refiltering when the query hasn't changed.
            if (mAdapter.hasNewFilter((String) event.args[0])) {
                mAdapter.setFilter((String) event.args[0]);
                mAdapter.filterItems(new CopyOnWriteArrayList<>(mItems));
            }
        }
    }
}
