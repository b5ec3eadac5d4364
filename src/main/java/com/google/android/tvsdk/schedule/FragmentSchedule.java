/*
 * Shows a channel list built from two downloads, a channel file and the schedule file named by the
 * "server" argument, joined by DatabaseService.createScheduleItems. newInstance stores the
 * arguments, initView reads them, picks a grid or linear layout and starts loadSchedule(0), and
 * pull-to-refresh calls it again with 1. Results land in mItems, get ads inserted when enabled,
 * and reach the adapter as a copy in onScheduleLoaded. A click goes either to itemClickListener or
 * to WrapActivity, and "event_search" bus events filter the shown list.
 */
package com.google.android.tvsdk.schedule;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.tvsdk.DatabaseService;
import com.google.android.tvsdk.R;
import com.google.android.tvsdk.WrapActivity;
import com.google.android.utils.MyConstants;
import com.google.android.utils.MyUtils;
import com.google.android.utils.base.AbsRecyclerFragment;
import com.google.android.utils.bus.MessageEvent;

import java.util.concurrent.CopyOnWriteArrayList;

import com.blankj.utilcode.util.ActivityUtils;
import io.reactivex.schedulers.Schedulers;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.RequestBuilder;
import unnamed.SplashInitializer;
import unnamed.EventBusHelper;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class FragmentSchedule extends AbsRecyclerFragment implements FlexibleAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Read from the "hasAd" argument in initView; while true, onScheduleLoaded inserts ad items
     * into the list.
     */
    public boolean showAd = true;

    /**
     * Read from "isLinear"; when false the recycler gets a grid layout whose column count follows
     * the screen width.
     */
    public boolean linear = false;

    /**
     * When set, it receives channel clicks in place of the default WrapActivity launch.
     */
    public OnItemClickListener itemClickListener;

    public static FragmentSchedule newInstance(String schedule, boolean showAd, boolean linear) {
        Bundle args = new Bundle();
        args.putString("server", schedule);
        args.putBoolean("hasAd", showAd);
        args.putBoolean("isLinear", linear);
        FragmentSchedule fragment = new FragmentSchedule();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The running zip subscription, kept so the next load can cancel it before starting another.
     */
    public Disposable loading;

    /**
     * Mode 0 is the first load and shows the progress indicator; 1 is a pull-to-refresh. Both
     * empty the list before the requests start.
     */
    public final void loadSchedule(int mode) {
        mItems.clear();
        mAdapter.clear();
        if (mode == 0) showProgress();
        // Both requests must succeed before the combiner runs. mItems and the adapter are only
        // touched on the main thread; a load still running is cancelled first.
        if (loading != null) loading.dispose();
        loading = Observable.zip(
                RequestBuilder.get(MyConstants.BASE_URL + "data/schedule/data.json").build().getObjectObservable(ChannelModel[].class),
                RequestBuilder.get(MyConstants.BASE_URL + this.fargs.getString("server")).build().getObjectObservable(ScheduleData[].class),
                (channelModels, scheduleData) -> DatabaseService.createScheduleItems(channelModels, scheduleData)
        ).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> {
                    mItems.addAll(items);
                    // Errors take this same path, so a failed load still hides the progress and
                    // shows whatever mItems holds, which is empty after the clear at the start.
                    onScheduleLoaded();
                }, throwable -> onScheduleLoaded());
    }

    @Override
    public void onRefresh() {
        loadSchedule(1);
    }

    public void onScheduleLoaded() {
        // Runs after both success and failure, so the progress indicator never stays up once a
        // load ends.
        hideProgress();
        // insertAdItems works on mItems itself with a starting count of 0, so the ads become part
        // of the list the adapter gets.
        if (showAd)
            MyUtils.insertAdItems(0, mItems, FragmentSchedule.class.getName());
        // The adapter gets a copy, so the clear of mItems at the next load does not empty this
        // data set directly.
        mAdapter.updateDataSet(new CopyOnWriteArrayList<>(mItems));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        this.showAd = fargs.getBoolean("hasAd");
        this.linear = fargs.getBoolean("isLinear");
        // Columns are round(screen width / density) divided by round(item width / density), in
        // integers, never below 1. A width of 1080 at density 3 gives 360; an image_chanel_width
        // of 360 gives 120, so 3 columns; an item wider than the screen gives 0, which becomes 1.
        if (!linear)
            getRecyclerView().setLayoutManager(createNewGridLayoutManager(Math.max(1, Math.round(SplashInitializer.getScreenWidth() / SplashInitializer.getDensity()) / Math.round(getResources().getDimension(R.dimen.image_chanel_width) / SplashInitializer.getDensity()))));
        loadSchedule(0);
    }

    @Override
    public int menuRes() {
        return R.menu.menu_schedule;
    }

    @Override
    public int searchType() {
        return 1;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The same column count as in initView, recomputed on every configuration change such as a
        // rotation, before the superclass handles it.
        if (!linear)
            getRecyclerView().setLayoutManager(createNewGridLayoutManager(Math.max(1, Math.round(SplashInitializer.getScreenWidth() / SplashInitializer.getDensity()) / Math.round(getResources().getDimension(R.dimen.image_chanel_width) / SplashInitializer.getDensity()))));
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onItemClick(View view, int position) {
        IFlexible item = this.mAdapter.getItem(position);
        // Only ItemSchedule rows react; ad rows and any other items do nothing on click.
        if (item instanceof ItemSchedule) {
            if (itemClickListener != null) {
                itemClickListener.onChannelSelected(((ItemSchedule) item).getData());
            } else {
                Intent intent = new Intent(mActivity.get(), WrapActivity.class);
                // WrapActivity is started with ARG_TYPE 5 and the clicked ChannelModel as "data".
                intent.putExtra("ARG_TYPE", 5);
                intent.putExtra("data", ((ItemSchedule) item).getData());
                ActivityUtils.startActivity(intent);
            }
        }
        // Returns false in every case, whichever branch ran.
        return false;
    }

    @EventBusHelper.Subscribe("event_search")
    public void onMessageEvent(MessageEvent event) {
        // args[0] is the filter text and args[1] the target fragment. Only events addressed to
        // this instance are handled.
        if (event.args[1] == this) {
            // hasNewFilter skips the work when the text equals the current filter; otherwise the
            // new filter is applied over a fresh copy of mItems.
            if (this.mAdapter.hasNewFilter((String) event.args[0])) {
                this.mAdapter.setFilter((String) event.args[0]);
                this.mAdapter.filterItems(new CopyOnWriteArrayList<>(mItems));
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The alarm item opens WrapActivity with ARG_TYPE 6; every item, this one included, still
        // goes to the superclass afterwards.
        if (item.getItemId() == R.id.menu_alarm) {
            Intent intent = new Intent(mActivity.get(), WrapActivity.class);
            intent.putExtra("ARG_TYPE", 6);
            ActivityUtils.startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Implemented by a host that wants channel clicks for itself; see itemClickListener.
     */
    public interface OnItemClickListener {
        void onChannelSelected(ChannelModel channelModel);
    }
}
