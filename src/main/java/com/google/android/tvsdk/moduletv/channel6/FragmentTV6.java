package com.google.android.tvsdk.moduletv.channel6;

import com.google.android.tvsdk.DatabaseService;
import com.google.android.tvsdk.base.AbsChanelFragment;
import com.google.android.utils.MyConstants;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import unnamed.HttpRequest;
import unnamed.IoScheduler;
import unnamed.MainThreadScheduler;
import unnamed.RequestBuilder;
import unnamed.RxHttpRequest;

public class FragmentTV6 extends AbsChanelFragment {
    public static FragmentTV6 newInstance() {
        return new FragmentTV6();
    }

    @Override
    public int searchType() {
        return 1;
    }

    @Override
    public void loadPage(final int page) {
        mItems.clear();
        HttpRequest.GetBuilder request = RequestBuilder.get(MyConstants.BASE_URL + "data/mytv/data.json");
        request.setMaxStale(60, TimeUnit.MINUTES);
        disposable.add(((RxHttpRequest.GetBuilder) request).build()
                .asString()
                .map(res -> {
                    try {
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        gsonBuilder.d();
                        ModelTV6[] listItems = gsonBuilder.a().a(res, ModelTV6[].class);
                        mItems.addAll(0, DatabaseService.toChannelItems(listItems));
                        return true;
                    } catch (Exception e) {
                        return false;
                    }
                })
                .subscribeOn(IoScheduler.get())
                .unsubscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .subscribe(result -> refreshItems(), error -> refreshItems()));
    }
}
