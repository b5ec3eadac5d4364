/*
 * Resolves a selected channel link into one or more playable URLs and feeds them to the player one
 * at a time. showItem and onItemSelected hand a link to loadLink, which branches on its type and
 * parsedMethod. Direct stream lists go straight into the queue. Other links either run a
 * background task or load a page in the player's WebView, whose script reports back through
 * JsBridge. Every resolver ends in onLinksLoaded or playUrl, which share urlQueue, and the
 * player's error listener pops the next queued URL so a failed stream falls through to the
 * remaining candidates before an error is shown.
 */
package com.google.android.tvsdk.moduletv.channel7;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.tvsdk.PlayActivity;
import com.google.android.tvsdk.moduletv.channel7.model.ModelTV7;
import com.google.android.tvsdk.moduletv.channel7.model.ParsedURL;
import com.google.android.tvsdk.moduletv.channel7.model.PrimaryVideoId;
import com.google.android.tvsdk.moduletv.channel7.model.VideoId;
import com.google.android.tvsdk.moduletv.channel7.p043d.CrawlLinkTask;
import com.google.android.tvsdk.moduletv.channel7.p043d.GetLinkTask;
import com.google.android.tvsdk.moduletv.channel7.p043d.QueryYouTubeTask;
import com.google.android.tvsdk.moduletv.channel7.p044e.CryptoUtils;
import com.google.android.tvsdk.moduletv.channel7.p044e.HPlusUtils;
import com.google.android.tvsdk.moduletv.channel7.p044e.KeyUtils;
import com.google.android.tvsdk.moduletv.channel7.p044e.NetworkUtils;
import com.google.android.tvsdk.moduletv.channel7.p044e.VTUtils;
import com.google.android.utils.MyUtils;

import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import unnamed.PlayerListener;
import com.blankj.utilcode.util.SPUtils;

/**
 * Implements the three task listener interfaces so the GetLinkTask, QueryYouTubeTask and
 * CrawlLinkTask results come back to this activity on the UI thread.
 */
public class ViewActivity extends PlayActivity implements GetLinkTask.LinkListener, QueryYouTubeTask.QueryListener, CrawlLinkTask.CrawlListener {
  /**
   * The link being resolved; playUrl reads its type, referer, parsedGuide and data to choose
   * headers, so it must be set before any result for it arrives.
   */
  public ModelTV7.Link currentLink;
  public boolean linkResolved = false;
  public int retryCount = 0;
  public String currentUrl;
  public ModelTV7.Link previousLink;

  public Vector<Runnable> pendingCallbacks = new Vector<>();
  public Vector<ParsedURL> parsedUrls = new Vector<>();

  public Handler handler = new Handler();
  public boolean htmlShown = false;
  public boolean playbackStarted = false;
  // set by LinkWebViewClient once the page reached its stop path (then other requests are blocked)
  public boolean cookiesSet = false;
  /**
   * Candidate URLs not yet tried for the current link; each filler clears it first and removes the
   * head before playing it, so it only ever holds fallbacks.
   */
  public List<String> urlQueue = new ArrayList<>();

  @Override
  public void finish() {
    // remove all pending callbacks
    for (Runnable runnable : pendingCallbacks) {
      handler.removeCallbacks(runnable);
    }
    pendingCallbacks.clear();
    super.finish();
  }

  public void playUrl(String url) {
    try {
      // A result arriving while no link is current is dropped without playing.
      if (this.currentLink != null) {
        boolean smartLink = "stream".equals(this.currentLink.type) &&
            this.currentLink.parsedGuide != null && this.currentLink.parsedGuide.trim().startsWith("http");

        // Plain playback is used only when the link has no referer flag and is not smartLink;
        // referer links pass their own data as the third argument instead.
        if (!this.currentLink.referer && !smartLink) {
          player.play(url.trim());
        } else {
          if (smartLink) {
            playWithHeaders(url.trim(), null, currentLink.parsedGuide.trim());
          } else {
            playWithHeaders(url.trim(), null, currentLink.data);
          }
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    super.onItemSelected(parent, view, position, id);
    // Guards against a position that no longer exists after items was replaced by another
    // channel's links.
    if (items != null && items.size() > position) {
      Object itemSelect = items.get(position);
      // Items are links only while the current item is a channel, so the cast holds only under
      // this check.
      if (currentItem instanceof ModelTV7.Channel) {
        loadLink((ModelTV7.Link) itemSelect);
      }
    }
  }

  /**
   * Passes the item under the "data" extra and uses request code 28, which the caller's
   * onActivityResult will see.
   */
  public static void start(Activity activity, Serializable data) {
    Intent intent = new Intent(activity, ViewActivity.class);
    intent.putExtra("data", data);
    activity.startActivityForResult(intent, 28);
  }

  public void loadLink(ModelTV7.Link link) {
    // Per-link state is reset before the null and network checks, so flags and the previous page
    // never carry over even when nothing new is loaded.
    currentLink = link;
    player.getWebView().setVisibility(View.GONE);
    player.getWebView().stopLoading();
    // reset webview
    player.getWebView().loadUrl("");
    htmlShown = false;
    playbackStarted = false;
    linkResolved = false;
    retryCount = 0;
    previousLink = null;
    if (currentLink == null) {
      return;
    }
    if (MyUtils.checkNoNetwork()) {
      return;
    }
    // A stream link's data holds semicolon-separated URLs; "a;b;c" queues a, b and c, then a is
    // removed and played, leaving b and c for the error listener.
    if (currentLink.type != null && currentLink.type.equals("stream")) {
      // play stream here
      String[] links = currentLink.data.split(";");
      if (links.length > 0) {
        urlQueue.clear();
        for (String lnk : links) {
          urlQueue.add(lnk);
        }
        // play the first
        playUrl(urlQueue.remove(0));
      }
    } else if (currentLink.type != null && currentLink.type.equals("api")) {
      // resolve API in background
      if (currentLink.parsedMethod == 1) {
        new DecryptLinksTask(this, currentLink).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
      } else if (currentLink.parsedMethod == 2) {
        new VideoTokenTask(this, currentLink).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
      }
    } else {
      // Methods 7, 9 and 10 run external tasks that answer through the listener callbacks; method
      // 10 casts currentItem to a channel to get its user agent.
      if (currentLink.parsedMethod == 7) {
        new GetLinkTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, currentLink);
      } else if (currentLink.parsedMethod == 9) {
        if (!TextUtils.isEmpty(currentLink.data)) {
          new QueryYouTubeTask(this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new PrimaryVideoId[]{new VideoId(currentLink.data)});
        }
      } else if (currentLink.parsedMethod == 10) {
        if (!TextUtils.isEmpty(currentLink.data)) {
          new CrawlLinkTask(currentLink.data, currentLink.parsedGuide, ((ModelTV7.Channel) currentItem).userAgent, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
      } else {
        // Every other method loads data as a page; method 8 also rebuilds parsedUrls from the
        // guide's semicolon-separated entries, clearing it first so an earlier link's entries do
        // not remain.
        if (currentLink.parsedMethod == 8) {
          parsedUrls.clear();
          if (currentLink.parsedGuide != null && currentLink.parsedGuide.length() > 0) {
            String[] links = currentLink.parsedGuide.split(";");
            if (links.length > 0) {
              for (String str : links) {
                parsedUrls.add(new ParsedURL(str));
              }
            }
          }
        }
        // load the page in the WebView
        if (currentLink.loadImg) {
          player.getWebView().getSettings().setLoadsImagesAutomatically(true);
          player.getWebView().getSettings().setBlockNetworkImage(false);
        } else {
          player.getWebView().getSettings().setLoadsImagesAutomatically(false);
          player.getWebView().getSettings().setBlockNetworkImage(true);
        }
        // apply last crawled cookies
        applyStoredCookies(currentLink);
        player.getWebView().loadUrl(currentLink.data);
      }
    }
  }

  @Override
  public void onQueryResult(String result) {
    if (result != null && result.length() > 0) {
      playUrl(result);
    } else {
      player.showError();
    }
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    super.initData(savedInstanceState);
    // Setup interface for WebView
    player.getWebView().addJavascriptInterface(new JsBridge(this), "HtmlViewer");
    player.getWebView().setWebChromeClient(new WebChromeClient());
    // intercept load page
    player.getWebView().setWebViewClient(new LinkWebViewClient(this));
  }

  @Override
  public void showItem(Object itemSelect) {
    super.showItem(itemSelect);
    if (itemSelect instanceof ModelTV7.Channel) {

      ModelTV7.Channel channel = (ModelTV7.Channel) itemSelect;
      player.getWebView().getSettings().setUserAgentString(channel.userAgent);
      player.setTitle("Bạn đang xem: " + channel.name);

      items = channel.links;
      player.setLinks(items.size(), false, this);
      player.setPlayerListener(new PlayerListener() {
        @Override
        public void onPlayStarted() {

        }

        @Override
        public void onPlayerError(ExoPlaybackException exoPlaybackException) {
          // Each playback error consumes one queued fallback; only when the queue is empty is the
          // error shown.
          if (urlQueue.size() > 0) {
            // play next
            playUrl(urlQueue.remove(0));
          } else {
            player.showError();
          }
        }

        @Override
        public void onPlayPaused() {

        }

        @Override
        public void onPlayEnded() {

        }
      });
    }
  }

  /**
   * Script calls these methods off the UI thread, so player work is posted with runOnUiThread
   * while htmlShown is written directly.
   */
  public class JsBridge {
    public JsBridge(Context context) {
    }

    @JavascriptInterface
    public void showHTML(final int state) {
      // state == 1 HTML is present
      if (state == 1) {
        htmlShown = true;
      } else {
        htmlShown = false;
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            player.showError();
          }
        });
      }
    }

    @JavascriptInterface
    public void showLink(final String url) {
      if (TextUtils.isEmpty(url)) {
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            player.showError();
          }
        });
      } else {
        String finalUrl = url.trim();
        if (finalUrl.startsWith("\"")) {
          finalUrl = finalUrl.substring(1);
        }
        if (finalUrl.endsWith("\"")) {
          finalUrl = finalUrl.substring(0, finalUrl.length() - 1);
        }

        final String url2 = finalUrl;

        // stop loading HTML page
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            // reset WebView
            clearWebView();
            // resolve HTML page here
            String u = url2.trim();
            // An http URL containing .m3u8 becomes the only queued item and plays; another http
            // URL is fetched by FetchPageTask, whose body becomes the URL; anything else is an
            // error.
            if (u.startsWith("http") && u.contains(".m3u8")) {
              urlQueue.clear();
              urlQueue.add(u);
              playUrl(urlQueue.remove(0));
            } else {
              if (u.startsWith("http")) {
                new FetchPageTask(ViewActivity.this, u).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
              } else {
                player.showError();
              }
            }
          }
        });
      }
    }

  }

  public WebView getWebView() {
    return player.getWebView();
  }

  /**
   * Replaces the current page with about:blank after stopping it; this is skipped when the player
   * has no WebView.
   */
  public void clearWebView() {
    if (player.getWebView() != null) {
      player.getWebView().stopLoading();
      player.getWebView().loadUrl("about:blank");
    }
  }

  @Override
  public void onLinksLoaded(List<String> links) {
    if (links != null && links.size() > 0) {
      urlQueue.clear();
      urlQueue.addAll(links);
      playUrl(urlQueue.remove(0));
    } else {
      player.showError();
    }
  }

  /**
   * Static, with only a weak reference, so the task does not keep the activity alive; the result
   * is delivered only if the activity still exists and is not finishing.
   */
  public static class DecryptLinksTask extends AsyncTask<Void, Void, List<String>> {
    public WeakReference<ViewActivity> activityRef;
    public ModelTV7.Link link;

    private DecryptLinksTask(ViewActivity act, ModelTV7.Link lnk) {
      activityRef = new WeakReference<>(act);
      link = lnk;
    }

    @Override
    public List<String> doInBackground(Void... params) {
      // Each guide entry is resolved separately and failures are skipped, so the list can come
      // back empty, which onLinksLoaded shows as an error; a missing or one-character guide yields
      // null.
      if (link.parsedGuide != null && link.parsedGuide.length() > 1) {
        String[] strs = link.parsedGuide.split(";");
        if (strs.length > 0) {
          List<String> links = new ArrayList<>();
          for (String str : strs) {
            try {
              String v = HPlusUtils.fetchDetailLink(str, HPlusUtils.getDefault(), "2", "android", KeyUtils.buildKey(), KeyUtils.utcDateTime());
              if (v != null && v.length() > 0) {
                links.add(v.trim());
              }
            } catch (Exception ex) {
              ex.printStackTrace();
            }
          }
          return links;
        }
      }
      return null;
    }

    @Override
    public void onPostExecute(List<String> urls) {
      super.onPostExecute(urls);
      ViewActivity activity = activityRef.get();
      if (activity != null && !activity.isFinishing()) {
        activity.onLinksLoaded(urls);
      }
    }
  }


  public static class VideoTokenTask extends AsyncTask<Void, Void, List<String>> {
    public WeakReference<ViewActivity> activityRef;
    public ModelTV7.Link link;

    private VideoTokenTask(ViewActivity act, ModelTV7.Link lnk) {
      activityRef = new WeakReference<>(act);
      link = lnk;
    }

    @Override
    public List<String> doInBackground(Void... params) {
      // Returns a one-element list holding the trimmed data's stream URL, or null on an empty
      // answer or exception.
      if (link.data != null && link.data.length() > 1) {
        try {
          String url = VTUtils.getInstance().getStreamUrl(link.data.trim());
          if (url != null && url.length() > 0) {
            List<String> links = new ArrayList<>();
            links.add(url);
            return links;
          }

        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }
      return null;
    }

    @Override
    public void onPostExecute(List<String> urls) {
      super.onPostExecute(urls);
      ViewActivity activity = activityRef.get();
      if (activity != null && !activity.isFinishing()) {
        activity.onLinksLoaded(urls);
      }
    }
  }


  /**
   * Treats the whole response body of the fetched page as a single playable URL.
   */
  public static class FetchPageTask extends AsyncTask<Void, Void, String> {
    public WeakReference<ViewActivity> activityRef;
    public String url;

    private FetchPageTask(ViewActivity act, String u) {
      activityRef = new WeakReference<>(act);
      url = u;
    }

    @Override
    public String doInBackground(Void... params) {
      try {
        return NetworkUtils.request(url, new HashMap<String, String>());
      } catch (IOException ex) {
        ex.printStackTrace();
      }
      return null;
    }

    @Override
    public void onPostExecute(String link) {
      super.onPostExecute(link);
      ViewActivity activity = activityRef.get();
      if (activity != null && !activity.isFinishing()) {
        List<String> list = new ArrayList<>();
        // An empty or failed fetch passes an empty list, so onLinksLoaded shows the error.
        if (link != null && link.length() > 0) {
          list.add(link);
        }
        activity.onLinksLoaded(list);
      }
    }
  }

  /**
   * Looks up the encrypted cookie string stored under the link's host in the "crawledTokenPref"
   * preferences, decrypts it and sets it for the protocol-and-host origin. When none is stored it
   * still calls setCookies with null, which clears session and expired cookies. A malformed URL is
   * caught and leaves cookies unchanged.
   */
  public final void applyStoredCookies(ModelTV7.Link link) {
    if (player.getWebView() != null && link != null && !TextUtils.isEmpty(link.data)) {
      try {
        SPUtils pref = SPUtils.getInstance("crawledTokenPref", Context.MODE_PRIVATE);
        URL u = new URL(link.data);
        // by host

        String key = u.getProtocol() + "://" + u.getHost();
        String host = u.getHost();
        String cookies = pref.getString(host, null);
        if (!TextUtils.isEmpty(cookies)) {
          setCookies(player.getWebView(), key, CryptoUtils.decryptString(cookies, CryptoUtils.getKey()));
        } else {
          setCookies(player.getWebView(), key, null);
        }
      } catch (Throwable ex) {
        ex.printStackTrace();
      }
    }
  }

  /**
   * Always removes session and expired cookies first, then sets each semicolon-separated piece as
   * its own cookie; "a=1;b=2" sets "a=1" and "b=2". The final sync flushes them to storage.
   */
  public static void setCookies(WebView view, String url, String value) {
    CookieSyncManager.createInstance(view.getContext());
    CookieManager cookieManager = CookieManager.getInstance();
    cookieManager.setAcceptCookie(true);
    cookieManager.removeSessionCookie();
    cookieManager.removeExpiredCookie();
    if (!TextUtils.isEmpty(value)) {
      String[] arr = value.split(";");
      for (String s : arr) {
        cookieManager.setCookie(url, s);
      }
    }

    CookieSyncManager.getInstance().sync();
  }

  @Override
  public void onCrawlStarted(String url) {

  }

  @Override
  public void onLinkFound(String url) {

  }

  @Override
  public void onLinkCrawled(String url, String data) {
    List<String> links = new ArrayList<>();
    if (!TextUtils.isEmpty(url)) {
      links.add(url);
    }
    onLinksLoaded(links);
  }

  @Override
  public void onLoadStarted() {
    // not used
  }
}
