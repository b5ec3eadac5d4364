/*
 * Paged, swipe-refreshable news list backed by mItems and mAdapter. loadNews(type) posts
 * GET_LIST_NEWS with the offset pageIndex: type 0 is the first load with a progress view, 1 is a
 * refresh, and 2 loads the next page. Each reply is turned into items by
 * DatabaseService.createNews and receives ad items counted from the last ad already listed. It
 * then either replaces the list or is appended to it. initView also sets push_news, schedules a
 * repeating broadcast to NewsNotifyReceiver and enables that receiver. Tapping a news row opens
 * WrapActivity with the item.
 */
package com.google.android.tvsdk.extended.news;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.tvsdk.DatabaseService;
import com.google.android.tvsdk.SDKUtils;
import com.google.android.tvsdk.WrapActivity;
import com.google.android.utils.MyUtils;
import com.google.android.utils.base.AbsRecyclerFragment;
import com.google.android.utils.base.ItemAD;
import com.google.android.utils.server.SimpleObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import io.reactivex.schedulers.Schedulers;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.blankj.utilcode.util.SPUtils;
import unnamed.RequestBuilder;

public class NewsFragment extends AbsRecyclerFragment implements FlexibleAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, FlexibleAdapter.EndlessScrollListener {

    /**
     * An item offset, not a page number. It steps by 15 per load-more, for example 0, 15, 30, and
     * resets to 0 on any other load.
     */
    private int pageIndex = 0;

    public static NewsFragment newInstance() {
        return new NewsFragment();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        loadNews(0);
        SDKUtils.fetchNewsNotify(mActivity.get());
        SPUtils.getInstance().put("push_news", true);
        // check for news every 15 minutes through NewsNotifyReceiver
        AlarmManager am = (AlarmManager) mActivity.get().getSystemService(Context.ALARM_SERVICE);
        // 1000 * 60 * 15 = 900000 ms. The first broadcast fires one interval after now, and
        // ELAPSED_REALTIME_WAKEUP counts time asleep and wakes the device.
        int intervalMillis = 1000 * 60 * 15;
        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + intervalMillis,
                intervalMillis, PendingIntent.getBroadcast(mActivity.get(), 0, new Intent(mActivity.get(), NewsNotifyReceiver.class), 0));
        ComponentName receiver = new ComponentName(mActivity.get(), NewsNotifyReceiver.class);
        PackageManager pm = mActivity.get().getPackageManager();
        // DONT_KILL_APP keeps the app's process running while the receiver's state changes.
        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    @Override
    public boolean onItemClick(View view, int position) {
        IFlexible item = mAdapter.getItem(position);
        // Only news rows react. Ad items and any other rows are ignored.
        if (item instanceof ItemNews) {
            Intent i = new Intent(mActivity.get(), WrapActivity.class);
            i.putExtra("data", ((ItemNews) item).getData());
            // Value 4 under ARG_TYPE is what WrapActivity receives alongside the news item.
            i.putExtra("ARG_TYPE", 4);
            startActivity(i);
        }
        return false;
    }

    @Override
    public void onRefresh() {
        // Type 1 resets pageIndex to 0 and reloads without the progress view.
        loadNews(1);
    }

    @Override
    public void noMoreLoad(int newItemsLength) {
    }

    @Override
    public void onLoadMore(int lastPosition, int currentPage) {
        // Load-more starts only once lastPosition reaches 15. For example, a list whose
        // lastPosition is 10 does not request a second page.
        if (lastPosition >= 15) {
            loadNews(2);
        }
    }

    private void loadNews(final int type) {
        if (type == 0) {
            showProgress();
        }
        if (type == 2) {
            // The offset is raised before the request, so the index sent below is the new one.
            pageIndex += 15;
        } else {
            pageIndex = 0;
        }

        SimpleObserver<NewModel> observer = new SimpleObserver<NewModel>() {
            @Override
            public void onNext(NewModel response) {
                super.onNext(response);
                // The progress view is hidden for every reply, including the null that follows an
                // error.
                hideProgress();
                if (response != null) {
                    if (response.data != null && response.data.size() > 0) {
                        if (type != 2) {
                            // The list is cleared before ads are counted, so a refreshed list
                            // counts from zero.
                            mItems.clear();
                        }

                        List<AbstractFlexibleItem> list = DatabaseService.createNews(response.data);
                        // number of items after the last ad in the current list
                        int sinceLastAd = 0;
                        // For example, items news, ad, news, news give sinceLastAd = 2, since the
                        // counter restarts at each ad.
                        for (AbstractFlexibleItem item : mItems) {
                            if (item instanceof ItemAD) {
                                sinceLastAd = 0;
                            } else {
                                sinceLastAd++;
                            }
                        }
                        // The new list is passed before it joins mItems, so whatever this call
                        // places into it is added as well.
                        MyUtils.insertAdItems(sinceLastAd, list, NewsFragment.this.getClass().getName());
                        mItems.addAll(list);

                        if (type != 2) {
                            // The adapter gets a copy, so later changes to mItems do not alter its
                            // data set directly.
                            mAdapter.updateDataSet(new CopyOnWriteArrayList<>(mItems));
                        } else {
                            // The new items are handed to the adapter as the finished load-more,
                            // and then each one is refreshed in place.
                            mAdapter.onLoadMoreComplete(list);
                            for (AbstractFlexibleItem item : list) {
                                mAdapter.updateItem(item, true);
                            }
                        }
                    }
                }
                // A short page or a failure ends endless loading. For example, 12 items stop
                // further loads, while a full page of 15 keeps them going.
                if (response == null || response.data == null || response.data.size() < 15) {
                    mAdapter.onLoadMoreComplete(null);
                }
            }

            // RxJava 2 hands on no null, so the null fallback of onErrorReturn ends in
            // onError; it goes on as the null reply that onNext handles
            @Override
            public void onError(Throwable e) {
                onNext(null);
            }

        };
        // The offset goes in as index, and replies may come from a cache up to 10 minutes old.
        RequestBuilder.post(SDKUtils.encryptWithCrypto("diO2#1cjdVb", "opVWCsAb2wVjeEtSD3xDS+uHCitArDZwPSSub1K/5PT2HmcGv0wFID46i63GGNungtLnkhwqRfgTxGeiXVGCPw==")
                ).addBodyParameter("package_name", "YOUR_APP_PACKAGE")
                        .addBodyParameter("method", "GET_LIST_NEWS")
                        .addBodyParameter("index", String.valueOf(pageIndex))
                        .setMaxAgeCacheControl(10, TimeUnit.MINUTES)
                        .build()
                        .getObjectObservable(NewModel.class)
                        .onErrorReturn(throwable -> null)
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(observer);
        // Registered so the request can be disposed together with the fragment.
        disposable.add(observer);
    }

}
