package com.google.android.tvsdk.moduletv.channel3;

import com.google.android.tvsdk.DatabaseService;
import com.google.android.tvsdk.base.AbsChanelFragment;
import com.google.android.utils.MyConstants;
import com.google.android.utils.server.BaseRestClient;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Channel page 3: the live matches of the feed first, then its categories and its radio.
 */
public class FragmentTV3 extends AbsChanelFragment {

    public static FragmentTV3 newInstance() {
        return new FragmentTV3();
    }

    @Override
    public int searchType() {
        return 1;
    }

    @Override
    public void loadPage(final int page) {
        // The page argument is ignored: every call clears the list and reloads the whole feed.
        // Both success and error call refreshItems; after an error the list stays empty.
        mItems.clear();
        disposable.add(BaseRestClient.fetchString(MyConstants.BASE_URL + "data/tv3/data.json")
                .map(s -> {
                    Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                    // One feed carries both: the live list (channel_tructiep) and the channels.
                    ModelFB3 live = gson.fromJson(s, ModelFB3.class);
                    List<AbstractFlexibleItem> items = new ArrayList<>();
                    if (live != null && live.channelTructiep != null)
                        items.add(DatabaseService.createFb3Header("Trực tiếp", live));
                    items.addAll(DatabaseService.createTv3Items(gson.fromJson(s, ModelTV3.class)));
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
