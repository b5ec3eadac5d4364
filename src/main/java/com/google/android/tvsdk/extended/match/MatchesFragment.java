/*
 * Lists today's matches in a paged recycler list; the first load, pull-to-refresh and endless
 * scroll all go through loadMatches. The shared index field is the paging offset: the first load
 * and a refresh reset it, and a load more moves it on by 15. The date sent is the device's current
 * day. DatabaseService turns each reply into list items, which either replace the list or are
 * appended to it.
 */
package com.google.android.tvsdk.extended.match;

import android.os.Bundle;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.tvsdk.DatabaseService;
import com.google.android.tvsdk.SDKUtils;
import com.google.android.utils.base.AbsRecyclerFragment;
import com.google.android.utils.server.SimpleObserver;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.schedulers.Schedulers;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.RequestBuilder;

public class MatchesFragment extends AbsRecyclerFragment implements FlexibleAdapter.EndlessScrollListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Offset of the next page sent to the server. It moves in steps of 15 and goes back to 0 on
     * any load that is not a load more.
     */
    public int index = 0;

    public static MatchesFragment newInstance() {
        return new MatchesFragment();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        loadMatches(0);
    }

    @Override
    public void onLoadMore(int lastPosition, int currentPage) {
        loadMatches(2);
    }

    @Override
    public void onRefresh() {
        loadMatches(1);
    }

    @Override
    public void noMoreLoad(int newItemCount) {

    }

    // loadType: 0 = first load, 1 = refresh, 2 = load more
    public void loadMatches(int loadType) {
        if (loadType == 0) {
            showProgress();
        }
        // For example, the first load sends 0, two load-mores send 15 and then 30, and a refresh
        // sends 0 again.
        if (loadType == 2) {
            index += 15;
        } else {
            index = 0;
        }
        // Calendar.MONTH counts from 0, so the month sent below adds 1; for 5 March the body
        // carries day 5 and month 3.
        Calendar today = Calendar.getInstance();
        SimpleObserver<FixturesMatch> observer = new SimpleObserver<FixturesMatch>() {

            @Override
            public void onNext(FixturesMatch data) {
                super.onNext(data);
                hideProgress();
                if (data != null && data.data != null && data.data.size() > 0) {
                    // The first load and a refresh drop the old items before adding the new ones,
                    // so the list shows only the new page.
                    if (loadType != 2) {
                        mItems.clear();
                        mAdapter.clear();
                    }
                    // The items built from the reply are also kept in mItems, which holds the
                    // whole list across pages.
                    List<AbstractFlexibleItem> items = DatabaseService.addLiveFootball(mAdapter, data.data);
                    mItems.addAll(items);
                    if (loadType != 2) {
                        // The adapter gets a fresh copy of mItems rather than the list itself.
                        mAdapter.updateDataSet(new CopyOnWriteArrayList<>(mItems));
                    } else {
                        // A load more appends the page through the endless-scroll callback, then
                        // expands each new item.
                        mAdapter.onLoadMoreComplete(items);
                        for (AbstractFlexibleItem item : items) {
                            mAdapter.expand(item, true);
                        }
                    }
                } else {
                    // An empty or missing reply, including one that comes from a failure, ends the
                    // load-more state with no items.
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
        RequestBuilder.post(SDKUtils.encryptWithCrypto("diO2#1cjdVb",
                        "opVWCsAb2wVjeEtSD3xDS+uHCitArDZwPSSub1K/5PT2HmcGv0wFID46i63GGNungtLnkhwqRfgTxGeiXVGCPw=="))
                .addBodyParameter("package_name", "vn.tvbd.baobong24")
                .addBodyParameter("method", "GET_LIST_MATCH")
                .addBodyParameter("index", String.valueOf(index))
                .addBodyParameter("day", String.valueOf(today.get(Calendar.DAY_OF_MONTH)))
                .addBodyParameter("month", String.valueOf(today.get(Calendar.MONTH) + 1))
                .addBodyParameter("year", String.valueOf(today.get(Calendar.YEAR)))
                .build()
                .getObjectObservable(FixturesMatch.class)
                .onErrorReturn(e -> null)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        disposable.add(observer);
    }
}
