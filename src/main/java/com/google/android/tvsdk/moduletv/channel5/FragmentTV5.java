package com.google.android.tvsdk.moduletv.channel5;

import com.google.android.tvsdk.DatabaseService;
import com.google.android.tvsdk.base.AbsChanelFragment;
import com.google.android.utils.MyConstants;
import com.google.android.utils.server.BaseRestClient;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Channel page 5: the live matches, then the channel groups, then the radio stations. The three
 * feeds load together; one that fails is left out and the others still show.
 */
public class FragmentTV5 extends AbsChanelFragment {

    public static FragmentTV5 newInstance() {
        return new FragmentTV5();
    }

    @Override
    public int searchType() {
        return 1;
    }

    @Override
    public void loadPage(final int page) {
        // The page argument is ignored: every call clears the list and reloads the feeds.
        mItems.clear();
        disposable.add(Observable.zip(
                BaseRestClient.fetchString(MyConstants.BASE_URL + "data/tv5/data.json").onErrorReturnItem(""),
                BaseRestClient.fetchString(MyConstants.BASE_URL + "data/tv5/football.json").onErrorReturnItem(""),
                BaseRestClient.fetchString(MyConstants.BASE_URL + "data/tv5/radio.json").onErrorReturnItem(""),
                (channels, football, radio) -> {
                    Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                    ModelFB5 live = gson.fromJson(football, ModelFB5.class);
                    List<AbstractFlexibleItem> items = new ArrayList<>();
                    if (live != null && live.matches != null)
                        items.add(DatabaseService.createFb5Header("Trực tiếp", live));
                    items.addAll(DatabaseService.createTv5Items(gson.fromJson(channels, ModelTV5.class)));
                    AbstractFlexibleItem radioHeader = DatabaseService.createRd5Header("Radio", gson.fromJson(radio, ModelRD5[].class));
                    if (radioHeader != null)
                        items.add(radioHeader);
                    return items;
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // the list is filled on the main thread, where it is shown and cleared
                    mItems.addAll(result);
                    refreshItems();
                }, error -> refreshItems()));
    }
}
