package com.google.android.tvsdk.moduletv.channel7.p044e;

import android.net.Uri;

import com.google.android.tvsdk.moduletv.channel7.TiviApplication;
import com.google.android.tvsdk.moduletv.channel7.model.PrepareChannelRes;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;

/**
 * The channel-7 "prepare channel" API: the stream addresses of a channel id.
 */
public class VTUtils {

    public static VTUtils instance;

    public static synchronized VTUtils getInstance() {
        if (instance == null) instance = new VTUtils();
        return instance;
    }

    /**
     * GET streamUrl?channel=channelId; the first of the reply's channelUrls, or null.
     */
    public String getStreamUrl(String channelId) throws IOException {
        String url = Uri.parse(TiviApplication.getInstance().getStreamUrl()).buildUpon()
                .appendQueryParameter("channel", channelId).build().toString();
        PrepareChannelRes res = new Gson().fromJson(NetworkUtils.request(url, new HashMap<String, String>()), PrepareChannelRes.class);
        if (res == null || res.getChannelUrls() == null || res.getChannelUrls().isEmpty()) {
            return null;
        }
        return res.getChannelUrls().get(0);
    }
}
