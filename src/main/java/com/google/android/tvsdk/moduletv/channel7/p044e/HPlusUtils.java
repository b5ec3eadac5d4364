package com.google.android.tvsdk.moduletv.channel7.p044e;

import android.net.Uri;

import com.google.android.tvsdk.moduletv.channel7.TiviApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The channel-7 detail-link API: asks the API server for the stream address of one channel.
 */
public class HPlusUtils {

    /** The API server (TiviApplication's server URL, set by FragmentTV7.loadCredentials). */
    public static String getDefault() {
        return TiviApplication.getInstance().getServerUrl();
    }

    /**
     * GET server?id=..&type=..&platform=..&key=..&time=.. with the token as Authorization; the
     * "link" of the JSON reply ("" when absent).
     */
    public static String fetchDetailLink(String id, String server, String type, String platform, String key, String time)
            throws IOException, JSONException {
        String url = Uri.parse(server).buildUpon()
                .appendQueryParameter("id", id)
                .appendQueryParameter("type", type)
                .appendQueryParameter("platform", platform)
                .appendQueryParameter("key", key)
                .appendQueryParameter("time", time)
                .build().toString();
        Map<String, String> headers = new HashMap<>();
        String token = TiviApplication.getInstance().getToken();
        if (token != null) {
            headers.put("Authorization", token);
        }
        return new JSONObject(NetworkUtils.request(url, headers)).optString("link", "");
    }
}
