package com.app.base;

import com.google.android.tvsdk.moduletv.channel4.ModelTV4;
import com.google.android.utils.server.BaseRestClient;
import com.google.android.utils.server.SimpleObserver;

import java.util.List;

public class MainFragment$FallbackObserver extends SimpleObserver<String> {
    public final MainFragment fragment;
    public final List<String> list;

    public MainFragment$FallbackObserver(MainFragment fragment, List<String> list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        fragment.playUrl(response, (ModelTV4.Kenh) fragment.currentItem);
    }

    @Override
    public void onFailure(Throwable e) {
        super.onFailure(e);
        // drop the failed link and try the next one, if any
        if (list.size() > 1) {
            list.remove(0);
            if (list.get(0).contains("m3u8")) {
                fragment.playUrl(list.get(0), (ModelTV4.Kenh) fragment.currentItem);
            }
            else {
                MainFragment.getFallbackDisposables(fragment).add(BaseRestClient.fetch(list.get(0), new MainFragment$FallbackObserver$ContentObserver(this)));
            }
        }
        // mended: the last link failing ended silently; it now ends as any other (no link left)
        else {
            MainFragment.tryNextUrl(fragment, list);
        }
    }
}
