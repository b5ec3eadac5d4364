package com.google.android.tvsdk.moduletv.channel6;

import com.google.android.tvsdk.DatabaseService;
import com.google.android.tvsdk.base.AbsChanelFragment;
import com.google.android.utils.MyConstants;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.RequestBuilder;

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
        RequestBuilder.Builder request = RequestBuilder.get(MyConstants.BASE_URL + "data/mytv/data.json");
        request.setMaxStaleCacheControl(60, TimeUnit.MINUTES);
        disposable.add(((RequestBuilder.Builder) request).build()
                .getStringObservable()
                .map(res -> {
                    try {
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
                        ModelTV6[] listItems = gsonBuilder.create().fromJson(res, ModelTV6[].class);
                        mItems.addAll(0, DatabaseService.createTv6Items(listItems));
                        return true;
                    } catch (Exception e) {
                        return false;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> refreshItems(), error -> refreshItems()));
    }
}
