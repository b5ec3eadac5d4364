package com.google.android.tvsdk.moduletv.channel7.p044e;

import com.google.android.tvsdk.moduletv.channel7.model.ModelTV7;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Channel-7 network helpers: page and token requests, media-link extraction, the WebView's
 * request rules and the JavaScript commands run on a loaded page. The configuration sources are
 * kept undecoded; CryptoUtils.decryptString turns them into addresses.
 */
public class NetworkUtils {

    public static final OkHttpClient client = new OkHttpClient();

    /** A media address inside a page: an http(s) URL of an HLS, MP4 or FLV stream. */
    public static final Pattern MEDIA_LINK = Pattern.compile("https?://[^\\s\"'<>\\\\]+?\\.(?:m3u8|mp4|flv)(?:\\?[^\\s\"'<>\\\\]*)?", Pattern.CASE_INSENSITIVE);

    // The undecoded configuration sources read by FragmentTV7.loadCredentials.
    public static String getTokenUrl() {
        return "tv7:token";
    }

    public static String getConfigUrlSource() {
        return "tv7:config";
    }

    public static String getApiKeyUrl() {
        return "tv7:apikey";
    }

    public static String getServerUrlSource() {
        return "tv7:server";
    }

    public static String getBaseUrlSource() {
        return "tv7:base";
    }

    public static String getStreamUrlSource() {
        return "tv7:stream";
    }

    public static String getImageUrlSource() {
        return "tv7:image";
    }

    /**
     * GET url with the given request headers; the response body as text.
     */
    public static String request(String url, Map<String, String> headers) throws IOException {
        Request.Builder builder = new Request.Builder().url(url);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        try (Response response = client.newCall(builder.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            ResponseBody body = response.body();
            return body == null ? "" : body.string();
        }
    }

    /**
     * The stream address behind url: url itself when it is a media address, else the first media
     * address in the page it returns; "" when there is none.
     */
    public static String fetchLink(String url, Map<String, String> headers) throws IOException {
        if (isMediaUrl(url)) {
            return url;
        }
        Matcher matcher = MEDIA_LINK.matcher(request(url, headers));
        return matcher.find() ? matcher.group().replace("\\/", "/") : "";
    }

    /**
     * Requests a token URL and returns what it hands out: the response body when bodyIsToken,
     * else the cookies it sets ("name=value;name2=value2").
     */
    public static String fetchToken(String url, boolean bodyIsToken) throws IOException {
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (bodyIsToken) {
                ResponseBody body = response.body();
                return body == null ? "" : body.string().trim();
            }
            List<String> cookies = response.headers("Set-Cookie");
            StringBuilder out = new StringBuilder();
            for (String cookie : cookies) {
                if (out.length() > 0) out.append(';');
                out.append(cookie.split(";", 2)[0].trim());
            }
            return out.toString();
        }
    }

    /**
     * fetchToken for FragmentTV7's token list, where one failing URL must not stop the others:
     * null on failure.
     */
    public static String resolveUrl(String url, boolean bodyIsToken) {
        try {
            return fetchToken(url, bodyIsToken);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static ModelTV7.ChannelMetadata parseChannelMetadata(String json) {
        try {
            return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
                    .fromJson(json, ModelTV7.ChannelMetadata.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static boolean isImage(String path) {
        if (path == null) return false;
        String p = path.toLowerCase(Locale.US);
        return p.endsWith(".png") || p.endsWith(".jpg") || p.endsWith(".jpeg") || p.endsWith(".gif")
                || p.endsWith(".webp") || p.endsWith(".svg") || p.endsWith(".ico");
    }

    /** A stream playlist or file (by its path, query ignored). */
    public static boolean isMediaUrl(String url) {
        if (url == null) return false;
        String p = url.toLowerCase(Locale.US).split("\\?", 2)[0];
        return p.endsWith(".m3u8") || p.endsWith(".mp4") || p.endsWith(".flv");
    }

    /** A stream segment: once these load, playback runs and the page needs nothing more. */
    public static boolean isStopPath(String path) {
        if (path == null) return false;
        String p = path.toLowerCase(Locale.US);
        return p.endsWith(".ts") || p.endsWith(".m4s") || p.endsWith(".aac");
    }

    /** Requests never blocked in the WebView: playlists, stream files and segments. */
    public static boolean isWhitelisted(String pathOrUrl) {
        return isMediaUrl(pathOrUrl) || isStopPath(pathOrUrl);
    }

    /** Reports the page's first video source to the JsBridge ("HtmlViewer"). */
    public static String getDefaultCommand() {
        return "javascript:(function(){var v=document.querySelector('video');var s=document.querySelector('video source');"
                + "var u=(v&&(v.currentSrc||v.src))||(s&&s.src)||'';HtmlViewer.showHTML(document.body?1:0);HtmlViewer.showLink(u);})()";
    }

    // The templates below have placeholders that the link's parsedGuide ("KEY:value;...") fills in
    // (LinkWebViewClient.replaceUrlParams).

    /** src of the element matched by SELECTOR. */
    public static String getCommandTemplate3() {
        return "javascript:(function(){var e=document.querySelector('SELECTOR');HtmlViewer.showLink(e?(e.src||''):'');})()";
    }

    /** Attribute ATTR of the element matched by SELECTOR. */
    public static String getCommandTemplate4() {
        return "javascript:(function(){var e=document.querySelector('SELECTOR');HtmlViewer.showLink(e?(e.getAttribute('ATTR')||''):'');})()";
    }

    /** The first group of the regular expression PATTERN over the page's HTML. */
    public static String getCommandTemplate5() {
        return "javascript:(function(){var m=new RegExp('PATTERN').exec(document.documentElement.outerHTML);HtmlViewer.showLink(m?(m[1]||m[0]):'');})()";
    }

    /** The page's global JavaScript variable VARNAME. */
    public static String getCommandTemplate6() {
        return "javascript:(function(){var v=window['VARNAME'];HtmlViewer.showLink(v?String(v):'');})()";
    }

    /** Opens the frame matched by SELECTOR, so its page loads in the WebView next. */
    public static String getCommandTemplate11() {
        return "javascript:(function(){var e=document.querySelector('SELECTOR');if(e&&e.src){location.href=e.src;}else{HtmlViewer.showHTML(0);}})()";
    }
}
