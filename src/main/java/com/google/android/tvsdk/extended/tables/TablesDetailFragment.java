package com.google.android.tvsdk.extended.tables;

import android.os.Bundle;

import com.google.android.tvsdk.DatabaseService;
import com.google.android.tvsdk.SDKUtils;
import com.google.android.utils.base.AbsRecyclerFragment;
import com.google.android.utils.server.SimpleObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.schedulers.Schedulers;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import unnamed.RequestBuilder;

/**
 * Recycler list of league table rows for one season, loaded from the server.
 */
public class TablesDetailFragment extends AbsRecyclerFragment {

    public static TablesDetailFragment newInstance() {
        return new TablesDetailFragment();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

    }

    // type 0 clears the list before loading, type 2 appends the loaded items
    public void loadTables(int type, int season) {
        // Any type other than 0 keeps the current rows. Type 0 also shows progress, which
        // onNext hides.
        if (type == 0) {
            showProgress();
            this.mItems.clear();
            this.mAdapter.clear();
        }
        // The request URL comes from SDKUtils.encryptWithCrypto at call time.
        RequestBuilder.Builder requestBuilder = RequestBuilder.post(SDKUtils.encryptWithCrypto("diO2#1cjdVb", "opVWCsAb2wVjeEtSD3xDS+uHCitArDZwPSSub1K/5PT2HmcGv0wFID46i63GGNungtLnkhwqRfgTxGeiXVGCPw=="));
        requestBuilder.addBodyParameter("package_name", "com.example.sportsapp");
        requestBuilder.addBodyParameter("method", "GET_LIST_TABLES");
        requestBuilder.addBodyParameter("season_id", String.valueOf(season));

        // onErrorReturn maps failures to null. The null check in onNext covers a null model.
        Observable<TablesModel> observable = requestBuilder.build().getObjectObservable(TablesModel.class)
                .onErrorReturn(throwable -> null)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        SimpleObserver<TablesModel> observer = new SimpleObserver<TablesModel>() {

            @Override
            public void onNext(TablesModel tablesModel) {
                super.onNext(tablesModel);
                hideProgress();

                if (tablesModel != null && tablesModel.data!= null && tablesModel.data.size()>0){
                    // Only the first table in data is shown; any further tables are ignored.
                    List<AbstractFlexibleItem> list = DatabaseService.createTables(tablesModel.data.get(0).detail);
                    mItems.addAll(list);

                    // Type 2 passes only the new rows to the adapter. Other types reset the
                    // adapter to a snapshot copy of mItems.
                    if (type != 2) {
                        mAdapter.updateDataSet(new CopyOnWriteArrayList<>(mItems));

                    } else {
                        mAdapter.onLoadMoreComplete(list);
                    }
                }
                else {
                    // The empty view uses the count of rows already held, so an append that
                    // returns nothing keeps the earlier rows visible.
                    onUpdateEmptyView(mItems.size());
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

        observable.subscribe(observer);
        disposable.add(observer);
    }

}
