/*
 * Loads the channel4 list for an AbsChanelFragment. Each loadPage fetches a JSON feed, parses it
 * with Gson using the ModelTV4 list-normalizing deserializers, and groups channels by their group
 * key. It then hands the groups to DatabaseService.createTv4Groups. Parsing and grouping run on an
 * io scheduler; items are appended and refreshItems is called on the main thread, and an error
 * only calls refreshItems. isBusy selects which of two feed variants is requested, and toggleBusy
 * cancels any fetch in flight before reloading.
 */
package com.google.android.tvsdk.moduletv.channel4;

import com.google.android.tvsdk.DatabaseService;
import com.google.android.tvsdk.base.AbsChanelFragment;
import com.google.android.utils.MyConstants;
import com.google.android.utils.server.BaseRestClient;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

public class FragmentTV4 extends AbsChanelFragment {

    public static FragmentTV4 newInstance() {
        return new FragmentTV4();
    }

    @Override
    public int searchType() {
        // A fixed search type reported to the base class.
        return 1;
    }

    /**
     * page is not used; every call discards the current items and reloads the whole feed.
     */
    @Override
    public void loadPage(final int page) {
        // Cleared before the request starts, so the list stays empty until the success or error
        // callback runs refreshItems.
        mItems.clear();
        // The busy state picks the v5 feed, which also rewrites one thumbnail and keeps partial
        // groups on errors; otherwise the v1 feed is grouped without those steps.
        if (isBusy()) {
            disposable.add(BaseRestClient.fetchString("http://tvsource.example/app?appversion=v5")
                    .map(new Function<String, List<AbstractFlexibleItem>>() {
                        @Override
                        public List<AbstractFlexibleItem> apply(String string) throws Exception {
                            GsonBuilder gsonBuilder = new GsonBuilder();
                            // Both deserializers are needed because "link" and "host" can come as
                            // an object or an array, and plain Gson accepts only one shape per
                            // field.
                            gsonBuilder.registerTypeAdapter(ModelTV4.Stream.class, new ModelTV4.StreamDeserializer());
                            gsonBuilder.registerTypeAdapter(ModelTV4.Refstream.class, new ModelTV4.RefstreamDeserializer());
                            Gson gson = gsonBuilder.create();
                            ModelTV4 channels = gson.fromJson(string, ModelTV4.class);
                            // A LinkedHashMap keeps groups in first-seen order, so they reach
                            // createTv4Groups in feed order.
                            LinkedHashMap<String, ArrayList<ModelTV4.Kenh>> channelsByGroup = new LinkedHashMap<>();
                            // If an exception occurs midway, the groups built so far are kept and
                            // still passed to createTv4Groups.
                            try {
                                for (ModelTV4.Kenh channel : channels.kenhTv.channels) {
                                    // Channels whose group is "app" are left out of every group.
                                    if (channel.group.equals("app"))
                                        continue;
                                    // A group gets its list the first time one of its channels is
                                    // seen: groups a, b, a give keys a then b, with a holding two
                                    // channels.
                                    if (!channelsByGroup.containsKey(channel.group)) {
                                        channelsByGroup.put(channel.group, new ArrayList<ModelTV4.Kenh>());
                                    }
                                    // use the app's own thumbnail in place of this remote image
                                    if ("https://i.imgur.com/sJsA13J.png".equals(channel.image)) {
                                        // The rewrite happens before the channel is added, so the
                                        // grouped item already carries the replaced image.
                                        channel.image = MyConstants.BASE_URL + "data/mytv/img/thumb_fb.png";
                                    }
                                    channelsByGroup.get(channel.group).add(channel);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // the list is filled on the main thread, where it is shown and cleared
                            return DatabaseService.createTv4Groups(channelsByGroup);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        // Runs on the main thread because of observeOn, after the clear in
                        // loadPage, so the list holds only this response's items.
                        mItems.addAll(result);
                        refreshItems();
                    }, error -> refreshItems()));
        } else {
            disposable.add(BaseRestClient.fetchString("http://tvsource.example/app?appversion=v1")
                    .map(new Function<String, List<AbstractFlexibleItem>>() {
                        @Override
                        public List<AbstractFlexibleItem> apply(String string) throws Exception {
                            GsonBuilder gsonBuilder = new GsonBuilder();
                            gsonBuilder.registerTypeAdapter(ModelTV4.Stream.class, new ModelTV4.StreamDeserializer());
                            gsonBuilder.registerTypeAdapter(ModelTV4.Refstream.class, new ModelTV4.RefstreamDeserializer());
                            Gson gson = gsonBuilder.create();
                            ModelTV4 channels = gson.fromJson(string, ModelTV4.class);
                            LinkedHashMap<String, ArrayList<ModelTV4.Kenh>> channelsByGroup = new LinkedHashMap<>();
                            for (ModelTV4.Kenh channel : channels.kenhTv.channels) {
                                if (channel.group.equals("app"))
                                    continue;
                                if (!channelsByGroup.containsKey(channel.group)) {
                                    channelsByGroup.put(channel.group, new ArrayList<>());
                                }
                                channelsByGroup.get(channel.group).add(channel);
                            }
                            return DatabaseService.createTv4Groups(channelsByGroup);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        mItems.addAll(result);
                        // Same main-thread hand-off as the v5 branch; on error the list is
                        // refreshed while still empty.
                        refreshItems();
                    }, error -> refreshItems()));
        }
    }

    @Override
    public boolean canLoadMore() {
        // Always reports that more can be loaded.
        return true;
    }

    @Override
    public void toggleBusy() {
        super.toggleBusy();
        // Clearing disposes the pending fetch so its result cannot be appended after the reload;
        // the composite remains usable for the new request.
        disposable.clear();
        // Reloads using whatever isBusy reports after the base toggle, which selects the feed
        // variant.
        loadPage(0);
    }
}
