package com.google.android.tvsdk.moduletv.channel7.p044e;

import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

/**
 * Crawls a channel page for its stream address.
 */
public class HttpFetcher {

    /**
     * GETs url with userAgent (CrawlLinkTask passes the channel's user agent) and, when
     * hasCredential is "1" and there is one, the crawled token as the Cookie. The address is the
     * first media link after the marker key in the page, or null when there is none.
     */
    public static String crawl(String url, String token, String userAgent, String hasCredential, String key) throws IOException {
        Map<String, String> headers = new HashMap<>();
        if (!TextUtils.isEmpty(userAgent)) headers.put("User-Agent", userAgent);
        if ("1".equals(hasCredential) && !TextUtils.isEmpty(token)) headers.put("Cookie", token);
        String page = NetworkUtils.request(url, headers);
        int at = page.indexOf(key);
        if (at < 0) return null;
        Matcher matcher = NetworkUtils.MEDIA_LINK.matcher(page);
        return matcher.find(at) ? matcher.group().replace("\\/", "/") : null;
    }
}
