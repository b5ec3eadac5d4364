/*
 * Loads the channel-2 feed, a JSON object whose data field holds the groups, and passes those
 * groups to DatabaseService.createTv2Headers. The fetch and the parsing run on the io scheduler,
 * and the resulting header items are added to mItems on the main thread.
 */
package com.google.android.tvsdk.moduletv.channel2;

import com.google.android.tvsdk.DatabaseService;
import com.google.android.tvsdk.base.AbsChanelFragment;
import com.google.android.utils.MyConstants;
import com.google.android.utils.server.BaseRestClient;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Channel page 2: groups of channels, each under its header.
 */
public class FragmentTV2 extends AbsChanelFragment {

    public static FragmentTV2 newInstance() {
        return new FragmentTV2();
    }

    @Override
    public int searchType() {
        // Handed to AbsChanelFragment as is; FragmentTV1 returns the same value.
        return 1;
    }

    @Override
    public void loadPage(final int page) {
        // The page argument is ignored: every call clears the list and reloads the whole feed.
        // Both success and error call refreshItems; after an error the list stays empty.
        mItems.clear();
        disposable.add(BaseRestClient.fetchString(MyConstants.BASE_URL + "data/tv2/data.json")
                .map(s -> {
                    // Only @Expose fields are read, so fields of ModelTV2 without the annotation
                    // stay unset.
                    Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                    ModelTV2 model = gson.fromJson(s, ModelTV2.class);
                    // fromJson can return null, for instance for a JSON null; createTv2Headers
                    // then receives null rather than this lambda throwing.
                    return DatabaseService.createTv2Headers(model == null ? null : model.data);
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
