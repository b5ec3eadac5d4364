/*
 * Fetches YouTube search results and playlist pages as JSON through RequestBuilder and turns them
 * into VideoModels pages for a YoutubeResponse listener. searchVideos first checks searchCache,
 * which is keyed by the query and page token. It then sends a GET for the first page or a POST
 * with a continuation token for later pages. getPlaylistVideos follows the same two-step pattern
 * with GET requests and the nested handler and parser classes. Each parser reads element 1 of the
 * response array and builds one YTModel.Data per video entry it can parse; it packs the next
 * continuation into a token that the caller passes back to load the following page, and results
 * reach the listener on the Android main thread.
 */
package com.google.android.tvsdk.video.yt;

import android.text.TextUtils;

import com.google.android.utils.server.SimpleObserver;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import unnamed.RequestBuilder;
import io.reactivex.Observable;

public class YoutubeUtils {
    /**
     * Keyed by the YParams built from the query and page token, so every page of a query has its
     * own entry. It is written from the background map step and read from the caller's thread,
     * which is why a ConcurrentHashMap is used.
     */
    public static Map<YParams, VideoModels> searchCache = new ConcurrentHashMap<>();

    /**
     * Returns the live map rather than a copy; the search parsers write through it, so any change
     * made here affects later lookups in searchVideos.
     */
    public static Map getSearchCache() {
        return searchCache;
    }

    /**
     * The returned Disposable stops delivery of a pending request. On a cache hit with a listener,
     * the result is delivered synchronously before this returns, and the returned
     * CompositeDisposable has nothing to cancel. Any action other than 1 may be answered from the
     * cache.
     */
    public static Disposable searchVideos(int action, String query, String pageToken, YoutubeResponse listener) {

        // Cache hits depend on YParams equality and hashing treating two calls with the same query
        // and token as the same key.
        YParams params = new YParams(query, pageToken);
        if (searchCache.containsKey(params)) {
            // action 1 drops the cached page so that it is loaded again
            if (action == 1) {
                searchCache.remove(params);
            } else {
                // With a null listener a cached page is not delivered, and control falls through
                // to a fresh request whose result overwrites the cache entry.
                if (listener != null) {
                    // The cached page is found by comparing each key with params through equals.
                    // If the entry is removed by another thread between containsKey and this scan,
                    // no callback fires, but the empty disposable is still returned.
                    for (Map.Entry<YParams, VideoModels> entry : searchCache.entrySet()) {
                        YParams key = entry.getKey();
                        VideoModels value = entry.getValue();
                        if (key.equals(params)) {
                            listener.onVideosSearchReceived(value);
                            break;
                        }
                    }
                    return new CompositeDisposable();
                }
            }
        }
        // A null or empty pageToken means the first page, fetched with GET and query parameters.
        // Any other token must be a nextToken from an earlier result and is sent in a POST body.
        if (TextUtils.isEmpty(pageToken)) {
            // The response is deserialized into a WebSearchDataGet array, and only its element at
            // index 1 is read by the map step below.
            Observable stream = RequestBuilder.get("https://www.youtube.com/results")
                    .setUserAgent("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/75.0.3770.100 Safari/537.36")
                    .addHeaders("X-YouTube-Client-Name", "1")
                    .addHeaders("X-YouTube-Client-Version", "2.20190702")
                    .addHeaders("Accept", "*/*")
                    .addQueryParameter("search_query", query)
                    .addQueryParameter("pbj", "1")
                    .build()
                    .getObjectObservable(WebSearchDataGet[].class)
                    .subscribeOn(Schedulers.io())
                    .map(new Function<WebSearchDataGet[], VideoModels>() {
                        @Override
                        public VideoModels apply(WebSearchDataGet[] webSearchData) throws Exception {
                            // Runs once per response. Any exception outside the per-item try below
                            // ends the stream and reaches onError instead of a page. Examples are
                            // an array with fewer than two elements or a null step in the long
                            // renderer path.
                            VideoModels videoParseResults = new VideoModels();
                            // nextToken joins the continuation and click tracking params with ';'.
                            // For example, "abc" and "xyz" give "abc;xyz", which the POST branch
                            // splits back apart. The last page has no continuation and no nextToken.
                            if (webSearchData[1].response.contents.twoColumnSearchResultsRenderer.primaryContents.sectionListRenderer.contents.get(0).itemSectionRenderer.continuations != null)
                                videoParseResults.nextToken = webSearchData[1].response.contents.twoColumnSearchResultsRenderer.primaryContents.sectionListRenderer.contents.get(0)
                                    .itemSectionRenderer.continuations.get(0).nextContinuationData.continuation + ";" + webSearchData[1].response.contents.twoColumnSearchResultsRenderer.primaryContents.sectionListRenderer.contents.get(0).itemSectionRenderer.continuations.get(0).nextContinuationData.clickTrackingParams;
                            videoParseResults.items = new ArrayList<>();
                            for (WebSearchDataGet.Content_ data : webSearchData[1].response.contents.twoColumnSearchResultsRenderer.primaryContents.sectionListRenderer.contents.get(0).itemSectionRenderer.contents) {
                                // Each entry is parsed on its own, so a missing videoId, title
                                // run, thumbnail or lengthText skips only that entry. As a result,
                                // items can hold fewer videos than the response listed.
                                try {
                                    YTModel.Data yModel = new YTModel.Data();
                                    yModel.videoId = data.videoRenderer.videoId;
                                    yModel.songName = data.videoRenderer.title.runs.get(0).text;
                                    yModel.avatar = data.videoRenderer.thumbnail.thumbnails.get(0).url;
                                    yModel.duration = data.videoRenderer.lengthText.simpleText;
                                    videoParseResults.items.add(yModel);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                            }
                            // The page is cached under this request's query and token before it is
                            // delivered, so a repeat call with an action other than 1 is answered
                            // from memory. This write happens on a background thread.
                            getSearchCache().put(params, videoParseResults);
                            return videoParseResults;

                        }
                    })
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread());
            // Forwards the parsed page or the failure to the listener on the main thread. The
            // observer is also returned as the Disposable through which the caller can stop the
            // request.
            SimpleObserver<VideoModels> observer = new SimpleObserver<VideoModels>() {
                @Override
                public void onNext(VideoModels value) {
                    if (listener != null) {
                        listener.onVideosSearchReceived(value);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onError(e);
                    }
                }
            };
            stream.subscribe(observer);
            return observer;

        } else {
            // The page token holds the continuation and the click tracking params, separated by ';'
            final String[] tokens = pageToken.split(";");
            // tokens[0] is sent as both ctoken and continuation, and tokens[1] as itct. A
            // pageToken without ';' leaves a one-element array, so tokens[1] throws before any
            // request is built.
            Observable stream = RequestBuilder.post("https://www.youtube.com/results")
                    .setUserAgent("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/75.0.3770.100 Safari/537.36")
                    .addHeaders("X-YouTube-Client-Name", "1")
                    .addHeaders("X-YouTube-Client-Version", "2.20190702")
                    .addHeaders("Accept", "*/*")
                    .addBodyParameter("search_query", query)
                    .addBodyParameter("pbj", "1")
                    .addBodyParameter("ctoken", tokens[0])
                    .addBodyParameter("continuation", tokens[0])
                    .addBodyParameter("itct", tokens[1])
                    .build()
                    .getObjectObservable(WebSearchDataPost[].class)
                    .subscribeOn(Schedulers.io())
                    .map(new Function<WebSearchDataPost[], VideoModels>() {
                        @Override
                        public VideoModels apply(WebSearchDataPost[] webSearchData) throws Exception {
                            // Continuation responses put items under continuationContents instead
                            // of the first-page renderer path. As in the GET branch, a failure
                            // outside the per-item try ends the stream at onError.
                            VideoModels videoParseResults = new VideoModels();
                            // Same "continuation;clickTrackingParams" format as the first page, so
                            // pages can be chained until the last one, which has no continuation.
                            if (webSearchData[1].response.continuationContents.itemSectionContinuation.continuations != null)
                                videoParseResults.nextToken = webSearchData[1].response.continuationContents.itemSectionContinuation.continuations.get(0).nextContinuationData.continuation + ";" + webSearchData[1].response.continuationContents.itemSectionContinuation.continuations.get(0).nextContinuationData.clickTrackingParams;
                            videoParseResults.items = new ArrayList<>();
                            for (WebSearchDataPost.Content data : webSearchData[1].response.continuationContents.itemSectionContinuation.contents) {
                                // Entries missing any of the four fields are skipped individually,
                                // as on the first page.
                                try {
                                    YTModel.Data yModel = new YTModel.Data();
                                    yModel.videoId = data.videoRenderer.videoId;
                                    yModel.songName = data.videoRenderer.title.runs.get(0).text;
                                    yModel.avatar = data.videoRenderer.thumbnail.thumbnails.get(0).url;
                                    yModel.duration = data.videoRenderer.lengthText.simpleText;
                                    videoParseResults.items.add(yModel);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                            }
                            // Cached under the continuation token, so each later page of a query
                            // is stored separately from the first page.
                            getSearchCache().put(params, videoParseResults);
                            return videoParseResults;

                        }
                    })
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread());
            // Same delivery as the first-page observer: main-thread callbacks, and a null listener
            // receives nothing.
            SimpleObserver<VideoModels> observer = new SimpleObserver<VideoModels>() {
                @Override
                public void onNext(VideoModels value) {
                    if (listener != null) {
                        listener.onVideosSearchReceived(value);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onError(e);
                    }
                }
            };
            stream.subscribe(observer);
            return observer;
        }

    }

    /**
     * Loads one page of a playlist's videos as JSON ("pbj=1"). An empty or null pageToken fetches
     * the first page (parsed by FirstPlaylistPageParser); otherwise it must be a nextToken of an earlier page
     * ("continuation;clickTrackingParams") and the next page is fetched (parsed by NextPlaylistPageParser).
     * Pages are not cached. Results and errors reach the listener on the main thread; a null or
     * empty nextToken in the result means there is no further page.
     */
    public static Disposable getPlaylistVideos(String playlistId, String pageToken, YoutubeResponse listener) {
        if (TextUtils.isEmpty(pageToken)) {
            // The handlers take the listener through a public field rather than a constructor, so
            // it must be set before subscribe is called.
            FirstPlaylistPageHandler onPage = new FirstPlaylistPageHandler();
            onPage.listener = listener;
            FirstPlaylistPageErrorHandler onFailure = new FirstPlaylistPageErrorHandler();
            onFailure.listener = listener;
            // subscribe(onPage, onFailure) returns the Disposable handed back to the caller;
            // disposing it stops both handlers from being called.
            return RequestBuilder.get("https://www.youtube.com/playlist")
                    .setUserAgent("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/75.0.3770.100 Safari/537.36")
                    .addHeaders("X-YouTube-Client-Name", "1")
                    .addHeaders("X-YouTube-Client-Version", "2.20190702")
                    .addHeaders("Accept", "*/*")
                    .addQueryParameter("list", playlistId)
                    .addQueryParameter("pbj", "1")
                    .build()
                    .getObjectObservable(WebPlaylistDetail1[].class)
                    .subscribeOn(Schedulers.io())
                    .map(new FirstPlaylistPageParser())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(onPage, onFailure);
        } else {
            // Same token format as the search pages: continuation and click tracking params.
            final String[] tokens = pageToken.split(";");
            NextPlaylistPageHandler onPage = new NextPlaylistPageHandler();
            onPage.listener = listener;
            NextPlaylistPageErrorHandler onFailure = new NextPlaylistPageErrorHandler();
            onFailure.listener = listener;
            // Later pages go to browse_ajax with the token in the query string. playlistId is not
            // sent, so the continuation alone selects the playlist and page. A token without ';'
            // makes tokens[1] throw here.
            return RequestBuilder.get("https://www.youtube.com/browse_ajax")
                    .setUserAgent("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/75.0.3770.100 Safari/537.36")
                    .addHeaders("X-YouTube-Client-Name", "1")
                    .addHeaders("X-YouTube-Client-Version", "2.20190702")
                    .addHeaders("Accept", "*/*")
                    .addQueryParameter("ctoken", tokens[0])
                    .addQueryParameter("continuation", tokens[0])
                    .addQueryParameter("itct", tokens[1])
                    .build()
                    .getObjectObservable(WebPlaylistDetail2[].class)
                    .subscribeOn(Schedulers.io())
                    .map(new NextPlaylistPageParser())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(onPage, onFailure);
        }
    }

    /**
     * Callback base with empty bodies, so a subclass overrides only the callbacks it needs. Search
     * pages and playlist pages both arrive through onVideosSearchReceived.
     */
    public static class YoutubeResponse {

        public void onVideosSearchReceived(VideoModels videoParseResults) {

        }

        public void onVideosUpdated(YTModel.Data data) {

        }

        public void onError(Throwable e) {

        }
    }

    /**
     * Success consumer for the first playlist page. A null listener drops the page without any
     * callback.
     */
    public static final class FirstPlaylistPageHandler implements Consumer<VideoModels> {
        public YoutubeUtils.YoutubeResponse listener;

        @Override
        public void accept(VideoModels videoParseResults) throws Exception {
            if(listener != null) {
                listener.onVideosSearchReceived(videoParseResults);
            }
        }
    }

    /**
     * Error consumer for the first playlist page. A null listener drops the error without any
     * callback.
     */
    public static final class FirstPlaylistPageErrorHandler implements Consumer<Throwable> {
        public YoutubeUtils.YoutubeResponse listener;

        @Override
        public void accept(Throwable e) throws Exception {
            if(listener != null) {
                listener.onError(e);
            }
        }
    }

    /**
     * Converts the raw first-page response into one VideoModels page, reading only element 1 of
     * the array.
     */
    public static final class FirstPlaylistPageParser implements Function<WebPlaylistDetail1[], VideoModels> {

        @Override
        public VideoModels apply(WebPlaylistDetail1[] webPlaylistDetails) {
            VideoModels videoParseResults = new VideoModels();
            try {
                // Token format matches the search pages, e.g. continuation "abc" and params "xyz" give
                // "abc;xyz". Any missing step lands in the catch below.
                videoParseResults.nextToken = webPlaylistDetails[1].response.contents.twoColumnBrowseResultsRenderer.tabs.get(0).tabRenderer.content.sectionListRenderer.contents.get(0).itemSectionRenderer.contents.get(0).playlistVideoListRenderer.continuations.get(0)
                        .nextContinuationData.continuation + ";" + webPlaylistDetails[1].response.contents.twoColumnBrowseResultsRenderer.tabs
                        .get(0).tabRenderer.content.sectionListRenderer.contents.get(0).itemSectionRenderer.contents.get(0).playlistVideoListRenderer.continuations.get(0).nextContinuationData.clickTrackingParams;
            } catch (Exception e) {
                // null marks a playlist with no further page; NextPlaylistPageParser uses "" for the same
                // case.
                videoParseResults.nextToken = null;
            }
            videoParseResults.items = new ArrayList<>();
            // The path assumes the list sits in the first tab, first section and first item. Any other
            // shape throws out of apply instead of giving an empty page.
            for (WebPlaylistDetail1.Content___ data : webPlaylistDetails[1].response.contents.twoColumnBrowseResultsRenderer.tabs.get(0).tabRenderer
                    .content.sectionListRenderer.contents.get(0).itemSectionRenderer.contents.get(0).playlistVideoListRenderer.contents) {
                try {
                    YTModel.Data yModel = new YTModel.Data();
                    yModel.videoId = data.playlistVideoRenderer.videoId;
                    // Playlist titles are read from simpleText, whereas search results take the
                    // first title run.
                    yModel.songName = data.playlistVideoRenderer.title.simpleText;
                    yModel.avatar = data.playlistVideoRenderer.thumbnail.thumbnails.get(0).url;
                    yModel.duration = data.playlistVideoRenderer.lengthText.simpleText;
                    videoParseResults.items.add(yModel);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            return videoParseResults;
        }
    }

    /**
     * Success consumer for continuation pages. It behaves the same as FirstPlaylistPageHandler but
     * is paired with NextPlaylistPageParser.
     */
    public static final class NextPlaylistPageHandler implements Consumer<VideoModels> {
        public YoutubeUtils.YoutubeResponse listener;

        @Override
        public void accept(VideoModels videoParseResults) throws Exception {
            if(listener != null) {
                listener.onVideosSearchReceived(videoParseResults);
            }
        }
    }

    /**
     * Error consumer for continuation pages. A null listener drops the error without any callback.
     */
    public static final class NextPlaylistPageErrorHandler implements Consumer<Throwable> {
        public YoutubeUtils.YoutubeResponse listener;

        @Override
        public void accept(Throwable e) throws Exception {
            if(listener != null) {
                listener.onError(e);
            }
        }
    }

    /**
     * Converts a browse_ajax continuation response. An array with fewer than two elements or a
     * missing continuationContents throws out of apply and reaches NextPlaylistPageErrorHandler.
     */
    public static final class NextPlaylistPageParser implements Function<WebPlaylistDetail2[], VideoModels> {

        @Override
        public VideoModels apply(WebPlaylistDetail2[] webPlaylistDetails) {
            VideoModels videoParseResults = new VideoModels();
            try {
                videoParseResults.nextToken = webPlaylistDetails[1].response.continuationContents.playlistVideoListContinuation.continuations.get(0).nextContinuationData.continuation
                        + ";" + webPlaylistDetails[1].response.continuationContents.playlistVideoListContinuation.continuations.get(0).nextContinuationData.clickTrackingParams;
            } catch (Exception e) {
                // Empty string here, where FirstPlaylistPageParser uses null, so callers must treat both as "no
                // more pages".
                videoParseResults.nextToken = "";
            }
            videoParseResults.items = new ArrayList<>();
            // A null contents list throws out of apply, while single broken entries are skipped by
            // the inner try.
            for (WebPlaylistDetail2.Content data : webPlaylistDetails[1].response.continuationContents.playlistVideoListContinuation.contents) {
                try {
                    YTModel.Data yModel = new YTModel.Data();
                    yModel.videoId = data.playlistVideoRenderer.videoId;
                    yModel.songName = data.playlistVideoRenderer.title.simpleText;
                    yModel.avatar = data.playlistVideoRenderer.thumbnail.thumbnails.get(0).url;
                    yModel.duration = data.playlistVideoRenderer.lengthText.simpleText;
                    videoParseResults.items.add(yModel);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            return videoParseResults;
        }
    }
}
