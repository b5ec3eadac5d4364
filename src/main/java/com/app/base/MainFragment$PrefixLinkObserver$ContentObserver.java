package com.app.base;

import com.google.android.tvsdk.moduletv.channel4.ModelTV4;
import com.google.android.utils.server.SimpleObserver;

public class MainFragment$PrefixLinkObserver$ContentObserver extends SimpleObserver<String> {
    public final MainFragment$PrefixLinkObserver observer;

    public MainFragment$PrefixLinkObserver$ContentObserver(MainFragment$PrefixLinkObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        observer.fragment.playUrl(response, (ModelTV4.Kenh) observer.fragment.currentItem);
    }

    @Override
    public void onFailure(Throwable e) {
        super.onFailure(e);
        MainFragment.tryNextUrl(observer.fragment, observer.list);
    }
}
