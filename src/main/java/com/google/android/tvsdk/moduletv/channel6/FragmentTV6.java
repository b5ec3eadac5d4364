/*
 * Downloads a JSON array of TV6 entries, parses it with Gson on an I/O thread and turns it into
 * list items with DatabaseService. The items are then added to the fragment's shared mItems on the
 * main thread and the view is refreshed. A parse failure becomes an empty list, and a stream error
 * just refreshes, so the list is redrawn whether or not the load works.
 */
package com.google.android.tvsdk.moduletv.channel6;

import com.google.android.tvsdk.DatabaseService;
import com.google.android.tvsdk.base.AbsChanelFragment;
import com.google.android.utils.MyConstants;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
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
        // The list is cleared before the request starts, so it stays empty until the result
        // arrives, and it remains empty after an error or a failed parse.
        mItems.clear();
        RequestBuilder.Builder request = RequestBuilder.get(MyConstants.BASE_URL + "data/mytv/data.json");
        // This allows a cached response up to 60 minutes stale to be used for this URL.
        request.setMaxStaleCacheControl(60, TimeUnit.MINUTES);
        disposable.add(request.build()
                .getStringObservable()
                .map(res -> {
                    try {
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        // Only @Expose fields are filled; ModelTV6 marks every field it wants
                        // read, so unmarked fields would stay at their defaults.
                        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
                        ModelTV6[] listItems = gsonBuilder.create().fromJson(res, ModelTV6[].class);
                        // the list is filled on the main thread, where it is shown and cleared
                        return DatabaseService.createTv6Items(listItems);
                    } catch (Exception e) {
                        return new ArrayList<AbstractFlexibleItem>();
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Inserting at index 0 puts the fetched items ahead of anything already in
                    // mItems.
                    mItems.addAll(0, result);
                    refreshItems();
                }, error -> refreshItems()));
    }
}
