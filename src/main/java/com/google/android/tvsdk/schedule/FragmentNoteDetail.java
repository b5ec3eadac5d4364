/*
 * Lists the saved favourite channels and their notes. It loads them from the database on first
 * display and reloads whenever an "updateFavorite" event arrives. Search events aimed at this
 * fragment filter a copy of the list.
 */
package com.google.android.tvsdk.schedule;

import android.os.Bundle;

import com.google.android.tvsdk.DatabaseService;
import com.google.android.tvsdk.greendao.ApplicationModules;
import com.google.android.utils.base.AbsRecyclerFragment;
import com.google.android.utils.bus.MessageEvent;

import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.EventBusHelper;

public class FragmentNoteDetail extends AbsRecyclerFragment {

    public void reloadNotes(){
        mItems.clear();
        mItems.addAll(DatabaseService.createFavorites(ApplicationModules.getInstance().getGreenDAOHelper().loadFavorites()));
        // The adapter gets a copy of the list, so later edits to mItems do not reach it directly.
        mAdapter.updateDataSet(new CopyOnWriteArrayList<>(mItems));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        reloadNotes();
    }

    @EventBusHelper.Subscribe("updateFavorite")
    public void onMessageUpdateFavoriteEvent(){
        reloadNotes();
    }

    @EventBusHelper.Subscribe("event_search")
    public void onMessageSearchEvent(MessageEvent event){
        // The query is applied only when args[1] is this fragment and args[0] differs from the
        // current filter.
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
