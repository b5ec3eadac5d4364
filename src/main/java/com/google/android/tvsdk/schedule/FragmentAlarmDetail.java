/*
 * Lists every saved alarm in a recycler view that supports swipe-to-refresh. The list is rebuilt
 * from the database on first display, on a swipe and when an "updateAlarm" event arrives. Tapping
 * a row opens the alarm dialog. Search events narrow the list by filtering a copy of mItems.
 */
package com.google.android.tvsdk.schedule;

import android.os.Bundle;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.tvsdk.DatabaseService;
import com.google.android.tvsdk.SDKUtils;
import com.google.android.tvsdk.greendao.ApplicationModules;
import com.google.android.utils.base.AbsRecyclerFragment;
import com.google.android.utils.bus.MessageEvent;

import java.util.concurrent.CopyOnWriteArrayList;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import unnamed.EventBusHelper;

public class FragmentAlarmDetail extends AbsRecyclerFragment implements SwipeRefreshLayout.OnRefreshListener, FlexibleAdapter.OnItemClickListener {

    public static FragmentAlarmDetail newInstance() {
        return new FragmentAlarmDetail();
    }

    @Override
    public void onRefresh() {
        reloadAlarms();
    }

    public final void reloadAlarms(){
        mItems.clear();
        // Reloads all alarms from the greenDAO helper and wraps them in list items. The adapter
        // then gets a copy, so later changes to mItems do not change what it shows.
        mItems.addAll(DatabaseService.createAlarmItems(ApplicationModules.getInstance().getGreenDAOHelper().loadAlarms()));
        mAdapter.updateDataSet(new CopyOnWriteArrayList<>(mItems));
        // Also clears the refresh indicator that a swipe started.
        hideProgress();
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        reloadAlarms();
    }

    @Override
    public boolean onItemClick(View view, int position) {
        IFlexible item = mAdapter.getItem(position);

        if (item instanceof ItemScheduleDetail){
            // The alarm that AlarmItemsManager returns is attached to the session before the
            // dialog opens. Without that, reading its ScheduleItem would throw DaoException.
            AlarmItem alarmItem = AlarmItemsManager.getAlarmItem(((ItemScheduleDetail)item).getData());
            alarmItem.__setDaoSession(ApplicationModules.getInstance().getGreenDAOHelper().getDaoSession());
            SDKUtils.showAlarmDialog(alarmItem,mActivity.get());
        }

        // Always returns false, even when the dialog opened.
        return false;
    }

    @EventBusHelper.Subscribe("updateAlarm")
    public void onMessageEvent(MessageEvent event){
        reloadAlarms();
    }

    @EventBusHelper.Subscribe("event_search")
    public void onMessageSearchEvent(MessageEvent event){
        // args[1] names the target fragment and args[0] holds the query. The filter runs only when
        // the event is for this fragment and the query has changed.
        if (event.args[1] == this && mAdapter.hasNewFilter((String) event.args[0])){
            mAdapter.setFilter((String) event.args[0]);
            mAdapter.filterItems(new CopyOnWriteArrayList<>(mItems));
        }
    }

    @Override
    public int searchType() {
        return 1;
    }

}
