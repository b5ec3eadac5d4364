/*
 * Paged comment list for one news item. newInstance stores the item in the arguments, and initView
 * reads it back and loads the first page. Pull-to-refresh and endless scroll call loadComments
 * with types 1 and 2. Each request posts the news id and the shared offset. Replies become list
 * items through DatabaseService and either replace mItems or extend it. addComment puts a locally
 * built comment at the top.
 */
package com.google.android.tvsdk.extended.comment;

import android.os.Bundle;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.tvsdk.DatabaseService;
import com.google.android.tvsdk.SDKUtils;
import com.google.android.tvsdk.extended.news.NewModel;
import com.google.android.utils.base.AbsRecyclerFragment;
import com.google.android.utils.server.SimpleObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import unnamed.RequestBuilder;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

public class CommentFragment extends AbsRecyclerFragment implements SwipeRefreshLayout.OnRefreshListener, FlexibleAdapter.EndlessScrollListener {


    /**
     * Read from the arguments in initView; when it is absent, no first load happens.
     */
    public NewModel.Datum newsDatum;

    /**
     * Index of the first comment on the last requested page, moved in steps of 15 by loadComments.
     */
    public int offset = 0;

    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        newsDatum = (NewModel.Datum) fargs.getSerializable("data");
        if (newsDatum != null) loadComments(0);
    }

    @Override
    public void onLoadMore(int lastPosition, int page) {
        // The adapter's page number is ignored; paging follows offset.
        loadComments(2);
    }

    public static CommentFragment newInstance(NewModel.Datum data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        CommentFragment fragment = new CommentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    // loadType: 0 first load, 1 refresh, 2 next page
    public void loadComments(int loadType) {
        if (loadType == 0) showProgress();
        // The offset changes before the request: next page adds 15 (taken back if the page fails),
        // while first load and refresh reset it to 0.
        if (loadType == 2) {
            // For example, offset is 0 after the first load and becomes 15 and then 30 over two
            // scroll loads; if the 30 request fails, it returns to 15.
            offset = offset + 15;
        } else {
            offset = 0;
        }

        // The endpoint comes from SDKUtils.encryptWithCrypto on two fixed strings. The body names
        // the method and the news id, and sends offset as "index".
        Observable<CommentModel> observable = RequestBuilder.post(SDKUtils.encryptWithCrypto("diO2#1cjdVb", "opVWCsAb2wVjeEtSD3xDS+uHCitArDZwPSSub1K/5PT2HmcGv0wFID46i63GGNungtLnkhwqRfgTxGeiXVGCPw==")).addBodyParameter("package_name", "com.example.app").addBodyParameter("method", "GET_LIST_COMMENT").addBodyParameter("news_id", String.valueOf(newsDatum.id)).addBodyParameter("index", String.valueOf(offset)).build().getObjectObservable(CommentModel.class)
                .onErrorReturn(throwable -> {
                    return null;
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        SimpleObserver<CommentModel> simpleObserver = new SimpleObserver<CommentModel>() {
            @Override
            public void onNext(CommentModel response) {
                super.onNext(response);
                // The spinner is hidden for every load type, including failures.
                hideProgress();
                // A reply with no comments leaves the current list as it is.
                if (response != null && response.data != null && response.data.size() > 0) {
                    // The first load and a refresh replace the list; the next page appends to it.
                    if (loadType != 2) mItems.clear();
                    List<AbstractFlexibleItem> list = DatabaseService.createComments(response.data);
                    mItems.addAll(list);
                    if (loadType != 2)
                        mAdapter.updateDataSet(new CopyOnWriteArrayList<>(mItems));
                    else {
                        // The adapter appends the new page itself, and each new item is then
                        // updated with a true payload.
                        mAdapter.onLoadMoreComplete(list);
                        for (AbstractFlexibleItem i : list) {
                            mAdapter.updateItem(i, true);
                        }
                    }
                }
                // Only a failed next-page request gives back the 15; an empty but non-null reply
                // keeps the advanced offset.
                if (response == null && loadType == 2) offset -= 15;
                // A page shorter than 15 counts as the last one, so endless loading ends; for
                // example, a reply with 7 comments stops further onLoadMore calls.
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

        observable.subscribe(simpleObserver);
        disposable.add(simpleObserver);
    }

    @Override
    public void onRefresh() {
        // A refresh resets offset to 0 and replaces the list.
        loadComments(1);
    }

    @Override
    public void noMoreLoad(int i) {

    }

    public void addComment(CommentModel.Datum data) {
        // The new comment goes first and the whole list is pushed again as a copy; offset isn't
        // changed, so server paging doesn't count it.
        mItems.add(0, DatabaseService.createComment(data));
        mAdapter.updateDataSet(new CopyOnWriteArrayList<>(mItems));
    }
}
