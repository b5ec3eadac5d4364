package com.google.android.tvsdk.moduletv.channel7.model;

import java.util.HashMap;

/**
 * This class takes a parameter string, like this:
 *
 * url=RAW_URL&sig=SYMBOLS&ssl=USE_SSL
 *
 * and forms a URL from the url value with the sig value appended
 * as its signature parameter.
 */
public class VideoStream {

    public String url;

    public VideoStream(String params) {
        String[] parameters = params.split("&");
        HashMap<String, String> p = new HashMap<String, String>();
        for (String param : parameters) {
            String[] keyVal = param.split("=");
            if (keyVal == null || keyVal.length < 2) {
                continue;
            }

            p.put(keyVal[0], keyVal[1]);
        }

        // Append the signature to the url.
        url = p.get("url") + "&signature=" + p.get("sig");
    }

    public String getUrl() {
        return url;
    }
}
