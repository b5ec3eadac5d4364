/*
 * Resolves a playable stream for ViewActivity by watching a WebView, sharing state with the
 * activity: currentLink settings, parsedUrls, previousLink, currentUrl, retryCount,
 * playbackStarted, cookiesSet and linkResolved. When a page finishes, optionally after waitingTime
 * seconds, it loads a command chosen by parsedMethod. While resources load, method 8 collects URLs
 * into the ParsedURL slots and passes them to GetLinkTask, and method 1 picks a media URL and
 * plays it. Request interception blocks ignored prefixes, images, and all non-whitelisted requests
 * once cookiesSet is true. onPageStarted resets the retry and resolution flags for each load.
 */
package com.google.android.tvsdk.moduletv.channel7;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.tvsdk.moduletv.channel7.model.ModelTV7;
import com.google.android.tvsdk.moduletv.channel7.model.ParsedURL;
import com.google.android.tvsdk.moduletv.channel7.p043d.GetLinkTask;
import com.google.android.tvsdk.moduletv.channel7.p044e.NetworkUtils;

import java.io.ByteArrayInputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class LinkWebViewClient extends WebViewClient {

    /**
     * Every callback reads and writes its shared state through this activity.
     */
    public final ViewActivity activity;

    public LinkWebViewClient(ViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Returning false lets the WebView follow every navigation itself.
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    /**
     * A non-empty cmd replaces the template outright. parsedGuide is then split on ';' into
     * key:value pairs, and each key is replaced in the URL. The value is taken after the first
     * colon, so "host:a:b" replaces "host" with "a:b". "key:" splits to one part and is skipped. A
     * null template gives "".
     */
    public final String replaceUrlParams(String customUrl) {
        if (customUrl == null) {
            return "";
        }
        String myNewUrl = activity.currentLink.cmd;
        if (myNewUrl != null && myNewUrl.length() > 0) {
            customUrl = activity.currentLink.cmd;
        }
        String params = activity.currentLink.parsedGuide;
        if (params != null && params.length() > 0) {
            String[] myParams = activity.currentLink.parsedGuide.split(";");
            if (myParams.length > 0) {
                for (String myParam : myParams) {
                    String[] parsedInfo = myParam.split(":");
                    if (parsedInfo.length >= 2) {
                        String key = parsedInfo[0].trim();
                        String value = myParam.substring(parsedInfo[0].length() + 1).trim();
                        customUrl = customUrl.replace(key, value);
                    }
                }
            }
        }
        return customUrl;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        String path = request.getUrl().getPath();
        // This overload tests only the path against the whitelist, while the String overload tests
        // the whole URL. Checks run in order: the cookie block, then images, then ignored
        // prefixes.
        if (activity.currentLink != null && !NetworkUtils.isWhitelisted(path)) {
            if (activity.cookiesSet && !activity.currentLink.keepLoading) {
                //block all other requests once cookies is set
                return new WebResourceResponse("text/plain", "UTF-8", new ByteArrayInputStream("".getBytes()));
            }
            if (!activity.currentLink.loadImg && NetworkUtils.isImage(path)) {
                //block loading all images
                return new WebResourceResponse("image/png", "UTF-8", new ByteArrayInputStream("".getBytes()));
            }
            // Ignored prefixes are matched against the full URL, not the path.
            WebResourceResponse response = blockedResponse(request.getUrl().toString());
            if (response != null) {
                return response;
            }
            return super.shouldInterceptRequest(view, request);
        }
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if (activity.currentLink != null && !NetworkUtils.isWhitelisted(url)) {
            // Only http(s) URLs are parsed for a path; a malformed one is logged and skips the
            // cookie and image checks, but still goes through the prefix check below.
            if (url != null && url.startsWith("http")) {
                try {
                    String path = new URL(url).getPath();
                    if (activity.cookiesSet && !activity.currentLink.keepLoading) {
                        //block all other requests once cookies is set
                        return new WebResourceResponse("text/plain", "UTF-8", new ByteArrayInputStream("".getBytes()));
                    }
                    if (!activity.currentLink.loadImg && NetworkUtils.isImage(path)) {
                        //block loading all images
                        return new WebResourceResponse("image/png", "UTF-8", new ByteArrayInputStream("".getBytes()));
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }
            WebResourceResponse response = blockedResponse(url);
            if (response != null) {
                return response;
            }
            return super.shouldInterceptRequest(view, url);
        }
        return super.shouldInterceptRequest(view, url);
    }

    /**
     * ignoredResources is a ';'-separated list of URL prefixes; the first prefix the URL starts
     * with gets an empty text/plain response, and null means load normally. An empty entry such as
     * the middle of "a;;b" matches every URL.
     */
    public final WebResourceResponse blockedResponse(String url) {
        if (url != null && activity.currentLink != null && activity.currentLink.ignoredResources != null &&
                activity.currentLink.ignoredResources.length() > 0) {
            String[] listIgnoredResources = activity.currentLink.ignoredResources.split(";");
            if (listIgnoredResources != null && listIgnoredResources.length > 0) {
                for (String ignoredResource : listIgnoredResources) {
                    if (url.startsWith(ignoredResource)) {
                        return new WebResourceResponse("text/plain", "UTF-8", new ByteArrayInputStream("".getBytes()));
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        // Resource watching applies only to links of type "page".
        if (url != null && url.length() >= 1 && activity.currentLink != null && activity.currentLink.type != null &&
                activity.currentLink.type.equals("page")) {
            // For method 8, each http resource fills at most one empty ParsedURL slot. Once no
            // slot is empty, the collected data is fetched and the page is halted. With no slots
            // at all, hasData stays true, so the first http resource triggers the fetch.
            if (activity.currentLink.parsedMethod == 8) {
                if (url.startsWith("http")) {
                    for (ParsedURL item : activity.parsedUrls) {
                        if (item.isMatchedUrlEmpty()) {
                            if (item.acceptIfMatches(url)) {
                                break;
                            }
                        }
                    }
                    boolean hasData = true;
                    for (ParsedURL check : activity.parsedUrls) {
                        if (check.isMatchedUrlEmpty()) {
                            hasData = false;
                            break;
                        }
                    }
                    if (hasData) {
                        fetchLinkData();
                        // Stopping and loading "" halts further resource loads so no more URLs
                        // reach the slots.
                        activity.getWebView().stopLoading();
                        activity.getWebView().loadUrl("");
                    }
                }
            } else if (NetworkUtils.isMediaUrl(url)) {
                // playbackStarted lets later non-media resources be checked for a stop path below.
                activity.playbackStarted = true;
                if (activity.currentLink.parsedMethod == 1) {
                    // A repeat of the media URL already seen is ignored; only a new URL counts.
                    if (activity.currentUrl == null || !activity.currentUrl.equals(url)) {
                        activity.currentUrl = url;
                        // Below 2 tries, the first media URL is played at once. Otherwise
                        // retryCount counts distinct media URLs. With triedCount 3, the first
                        // schedules a reload after 4 s, the second does nothing, and the third
                        // (count 3) plays immediately. If only one arrives, the delayed reload
                        // plays it, because reloadPage reads currentUrl when it runs.
                        if (activity.currentLink.triedCount < 2) {
                            reloadPage();
                        } else {
                            activity.retryCount++;
                            if (activity.retryCount >= activity.currentLink.triedCount) {
                                reloadPage();
                            } else if (activity.retryCount == 1) {
                                activity.handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        reloadPage();
                                    }
                                }, 4000);
                            }
                        }
                    }
                }
            } else if (activity.playbackStarted) {
                try {
                    // Reassigned on each later resource, so a following non-stop path sets
                    // cookiesSet back to false; while true, non-whitelisted requests are blocked
                    // unless keepLoading is set.
                    activity.cookiesSet = NetworkUtils.isStopPath(new URL(url).getPath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * linkResolved makes only the first call per page load play anything; later calls, including a
     * pending delayed one, do nothing until onPageStarted clears it.
     */
    public void reloadPage() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!activity.linkResolved && activity.currentUrl != null && activity.currentUrl.length() > 0) {
                    activity.linkResolved = true;
                    activity.getWebView().stopLoading();
                    activity.getWebView().loadUrl("");
                    activity.playUrl(activity.currentUrl);
                }
            }
        });
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (url == null) {
            return;
        }
        // waitingTime is in seconds; below 1 the command runs at once, otherwise it is posted
        // after waitingTime × 1000 ms.
        if (url.startsWith("http") || url.startsWith("www")) {
            if (activity.currentLink != null) {
                if (activity.currentLink.waitingTime < 1) {
                    loadByPageType(view, url);
                } else {
                    activity.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadByPageType(view, url);
                        }
                    }, 1000 * activity.currentLink.waitingTime);
                }
            }
        }
    }

    /**
     * Method 2 loads cmd, or the default command when cmd is empty. Methods 3–6 and 11 load their
     * templates after replaceUrlParams. Method 8 fetches collected data. Any other value,
     * including 1, does nothing here because method 1 works from onLoadResource.
     */
    public void loadByPageType(final WebView view, String url) {
        if (url == null) {
            return;
        }
        if (url.startsWith("http") || url.startsWith("www")) {
            if (activity.currentLink != null && activity.currentLink.type != null &&
                    activity.currentLink.type.equals("page")) {
                if (activity.currentLink.parsedMethod == 2) {
                    String customUrl = activity.currentLink.cmd;
                    if (customUrl != null && customUrl.length() > 0) {
                        view.loadUrl(activity.currentLink.cmd);
                    } else {
                        view.loadUrl(NetworkUtils.getDefaultCommand());
                    }
                } else if (activity.currentLink.parsedMethod == 3) {
                    view.loadUrl(replaceUrlParams(NetworkUtils.getCommandTemplate3()));
                } else if (activity.currentLink.parsedMethod == 4) {
                    view.loadUrl(replaceUrlParams(NetworkUtils.getCommandTemplate4()));
                } else if (activity.currentLink.parsedMethod == 5) {
                    view.loadUrl(replaceUrlParams(NetworkUtils.getCommandTemplate5()));
                } else if (activity.currentLink.parsedMethod == 6) {
                    view.loadUrl(replaceUrlParams(NetworkUtils.getCommandTemplate6()));
                } else if (activity.currentLink.parsedMethod == 8) {
                    fetchLinkData();
                } else if (activity.currentLink.parsedMethod == 11) {
                    view.loadUrl(replaceUrlParams(NetworkUtils.getCommandTemplate11()));
                }
            }
        }
    }

    /**
     * Runs only while previousLink is null, so collected data is sent once. Matched URLs are
     * joined with ';' and the trailing one is removed, so "a" and "b" become "a;b". parsedGuide
     * becomes "User-Agent:" plus the WebView's agent when viewMode is 0 and that agent is
     * non-empty, otherwise a fixed agent. If nothing matched, previousLink stays set with no task
     * started, and later calls do nothing.
     */
    public final void fetchLinkData() {
        if (activity.previousLink == null) {
            activity.previousLink = new ModelTV7.Link();
            activity.previousLink.data = "";
            for (ParsedURL item : activity.parsedUrls) {
                if (!item.isMatchedUrlEmpty()) {
                    activity.previousLink.data = activity.previousLink.data.concat(item.getMatchedUrl()).concat(";");
                }
            }
            if (activity.previousLink.data != null && activity.previousLink.data.length() > 0) {
                activity.previousLink.data = activity.previousLink.data.substring(0, activity.previousLink.data.length() - 1);
                activity.previousLink.parsedGuide = "User-Agent:";
                String userAgent = "Mozilla/5.0 (Windows NT 6.1; Win64; x64; rv:47.0) Gecko/20100101 Firefox/47.0";
                if (activity.currentLink != null && activity.currentLink.viewMode == 0) {
                    String myUserAgent = activity.getWebView().getSettings().getUserAgentString();
                    if (myUserAgent != null && myUserAgent.length() >= 1) {
                        userAgent = myUserAgent;
                    }
                    activity.previousLink.parsedGuide = activity.previousLink.parsedGuide.concat(userAgent);
                } else {
                    activity.previousLink.parsedGuide = activity.previousLink.parsedGuide.concat("Mozilla/5.0 (Windows NT 6.1; Win64; x64; rv:47.0) Gecko/20100101 Firefox/47.0");
                }
                // The task runs on the shared thread pool so it does not wait behind other
                // AsyncTasks.
                new GetLinkTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, activity.previousLink);
            }
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Each new page load starts with a fresh retry count and allows one more play through
        // reloadPage.
        activity.retryCount = 0;
        activity.linkResolved = false;
    }
}
