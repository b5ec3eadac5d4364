package com.app.base;

import com.google.android.tvsdk.moduletv.channel4.ModelTV4;
import com.google.android.utils.server.SimpleObserver;

public class MainFragment$FallbackObserver$ContentObserver extends SimpleObserver<String> {
    public final MainFragment$FallbackObserver observer;

    public MainFragment$FallbackObserver$ContentObserver(MainFragment$FallbackObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        observer.fragment.playUrl(response, (ModelTV4.Kenh) observer.fragment.currentItem);
    }

    @Override
    public void onFailure(Throwable throwable) {
        super.onFailure(throwable);
        MainFragment.tryNextUrl(observer.fragment, observer.list);
    }
}
