package com.app.base;

import com.google.android.tvsdk.moduletv.channel4.ModelTV4;
import com.google.android.utils.server.BaseRestClient;
import com.google.android.utils.server.SimpleObserver;

import java.util.List;

public class MainFragment$PrefixLinkObserver extends SimpleObserver<String> {
    public final MainFragment fragment;
    public final ModelTV4.Link link;
    public final List<String> list;

    public MainFragment$PrefixLinkObserver(MainFragment fragment, ModelTV4.Link link, List<String> list) {
        this.fragment = fragment;
        this.link = link;
        this.list = list;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        // the response completes the link's prefix into the stream address
        MainFragment.getDisposables(fragment).add(BaseRestClient.fetch(link.content + response, new MainFragment$PrefixLinkObserver$ContentObserver(this)));
    }

    @Override
    public void onFailure(Throwable throwable) {
        super.onFailure(throwable);
        MainFragment.tryNextUrl(fragment, list);
    }
}
