package com.google.android.tvsdk.extended.highlight;

import com.google.android.tvsdk.DatabaseService;
import com.google.android.tvsdk.SDKUtils;
import com.google.android.tvsdk.base.AbsChanelFragment;
import com.google.android.utils.MyUtils;
import com.google.android.utils.base.ItemAD;
import com.google.android.utils.bus.MessageEvent;
import com.google.android.utils.server.SimpleObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.RequestBuilder;

/**
 * Highlights list screen. Each page of highlights is fetched from the server, has ads inserted
 * between items, and is shown through mAdapter.
 */
public class FragmentHL extends AbsChanelFragment implements FlexibleAdapter.EndlessScrollListener {

    public static FragmentHL newInstance() {
        return new FragmentHL();
    }

    /**
     * Server index of the first item to request. Any page other than 2 resets it to 0, and each
     * page-2 call adds 15. For example, three load-more calls after a reset send 15, 30 and 45.
     */
    public int offset = 0;

    // page 0 starts over with an empty list, page 2 loads the next 15 items
    @Override
    public void loadPage(final int page) {
        if (page == 0)
            mItems.clear();
        if (page == 2) {
            offset += 15;
        } else {
            offset = 0;
        }

        // onErrorReturn turns a failed request into a null response, so onNext sees a failure as
        // "no data". The request runs on the IO scheduler and the callbacks run on the main
        // thread.
        Observable<HightLight> call
                = RequestBuilder.post(SDKUtils.encryptWithCrypto("diO2#1cjdVb",
                "opVWCsAb2wVjeEtSD3xDS+uHCitArDZwPSSub1K/5PT2HmcGv0wFID46i63GGNungtLnkhwqRfgTxGeiXVGCPw==")).
                addBodyParameter("package_name", "com.example.tvapp").
                addBodyParameter("method", "GET_LIST_HIGHLIGHT").
                addBodyParameter("index", String.valueOf(offset)).
                build().
                getObjectObservable(HightLight.class).
                onErrorReturn(e -> null).
                subscribeOn(Schedulers.io()).
                unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread());

        SimpleObserver<HightLight> observer = new SimpleObserver<HightLight>() {
            @Override
            public void onNext(final HightLight response) {
                hideProgress();
                if (response != null &&
                        response.data != null &&
                        response.data.size() > 0) {
                    // Only a load-more (page 2) appends. Every other page replaces the list.
                    if (page != 2)
                        mItems.clear();

                    List<AbstractFlexibleItem> items = DatabaseService.createHighlights(response.data);
                    // number of items after the last ad
                    int sinceLastAd = 0;
                    for (AbstractFlexibleItem item : mItems) {
                        if (item instanceof ItemAD) {
                            sinceLastAd = 0;
                        } else {
                            sinceLastAd++;
                        }
                    }
                    // sinceLastAd carries the count of items since the last ad, so ad spacing continues
                    // across pages. For example, a list ending "ad, A, B" passes sinceLastAd = 2.
                    MyUtils.insertAdItems(sinceLastAd, items, FragmentHL.this.getClass().getName());
                    mItems.addAll(items);
                    if (page != 2) {
                        // On a full reload the adapter gets a copy of mItems, so later changes to
                        // mItems do not alter the adapter's list.
                        mAdapter.updateDataSet(new CopyOnWriteArrayList<>(mItems));
                    } else {
                        mAdapter.onLoadMoreComplete(items);
                        for (AbstractFlexibleItem item : items)
                            mAdapter.expand(item, true);
                    }
                }

                // A missing, failed or short page (under 15 items) means no further page. The
                // adapter then gets onLoadMoreComplete(null), the same call onLoadMore makes while a
                // filter is set.
                if (response == null ||
                        response.data == null ||
                        response.data.size() < 15)
                    mAdapter.onLoadMoreComplete(null);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                hideProgress();
                // On error the adapter is reset to a copy of the current items.
                mAdapter.updateDataSet(new CopyOnWriteArrayList<>(mItems));
            }
        };

        call.subscribe(observer);

        disposable.add(observer);
    }

    @Override
    public void noMoreLoad(int newItemsLength) {
    }

    @Override
    public void onLoadMore(int lastPosition, int currentPage) {
        // No request is made while a filter is set.
        if (mAdapter.hasFilter()) {
            mAdapter.onLoadMoreComplete(null);
        } else {
            loadPage(2);
        }
    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        // event.args[0] is the filter text and event.args[1] is the target fragment. Events for
        // another fragment, or text the adapter does not accept, are ignored.
        if (event.args[1] != this || !mAdapter.hasNewFilter((String) event.args[0])) return;

        mAdapter.setFilter((String) event.args[0]);
        mAdapter.filterItems(new CopyOnWriteArrayList<>(mItems));
    }
}
