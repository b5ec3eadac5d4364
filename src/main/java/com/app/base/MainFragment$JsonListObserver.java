package com.app.base;

import com.google.android.tvsdk.moduletv.channel4.ModelTV4;
import com.google.android.utils.server.BaseRestClient;
import com.google.android.utils.server.SimpleObserver;

import java.util.List;

import org.json.JSONArray;

public class MainFragment$JsonListObserver extends SimpleObserver<String> {
    public final MainFragment fragment;
    public final List<String> list;

    public MainFragment$JsonListObserver(MainFragment fragment, List<String> list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        try {
            list.clear();
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(jsonArray.getString(i));
            }
            // a direct m3u8 link is played, anything else is resolved first
            if (list.get(0).contains("m3u8")) {
                fragment.playUrl(list.get(0), (ModelTV4.Kenh) fragment.currentItem);
            }
            else {
                MainFragment.getRetryDisposables(fragment).add(BaseRestClient.fetch(list.get(0), new MainFragment$JsonListObserver$ContentObserver(this)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            MainFragment.tryNextUrl(fragment, list);
        }

    }

    @Override
    public void onFailure(Throwable throwable) {
        super.onFailure(throwable);
        MainFragment.tryNextUrl(fragment, list);
    }
}
