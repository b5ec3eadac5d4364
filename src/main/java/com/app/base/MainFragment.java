/*
 * Hosts an ExoPlayer above a page chosen from the bottom bar and turns "play" bus events for TV-4
 * channels into playback by walking their links. onMessageEvent builds one list of trimmed links
 * and stores it in links. That same list object goes to every observer and to tryNextUrl, so each
 * removal they make is what the player's error listener sees next. Every fetch result ends in
 * playUrl, which plays in this fragment's player or, when target is set, in that PlayActivity's.
 * Starting a channel or pressing back clears the three CompositeDisposable sets, so an answer
 * still in flight for the previous channel is never delivered.
 */
package com.app.base;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.tvsdk.PlayActivity;
import com.google.android.tvsdk.WrapActivity;
import com.google.android.tvsdk.extended.fixture.FixturesFragment;
import com.google.android.tvsdk.extended.tables.TablesFragment;
import com.google.android.tvsdk.moduletv.ChannelFragment;
import com.google.android.tvsdk.moduletv.channel4.ModelTV4;
import com.google.android.tvsdk.moduletv.channel7.ViewActivity;
import com.google.android.tvsdk.moduletv.channel7.model.ModelTV7;
import com.google.android.tvsdk.radio.channel2.FragmentRadio2;
import com.google.android.tvsdk.tips.TipsFragment;
import com.google.android.tvsdk.video.SearchDialogFragment;
import com.google.android.utils.base.LBaseSupportActivity;
import com.google.android.utils.iap.ProFeature;
import com.google.android.utils.base.LBaseFragment;
import com.google.android.utils.bus.MessageEvent;
import com.google.android.utils.server.BaseRestClient;
import com.google.android.utils.server.SimpleObserver;
import com.nfmedia.ohotivi.R;
import com.roughike.bottombar.BottomBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import unnamed.EventBusHelper;

import org.json.JSONArray;

/**
 * The feature shell's screen: a player above the page chosen in the bottom bar. The bar's tabs
 * open the screens nothing else reaches: the channel pages, the radio and the tips here, the
 * matches, the highlights and the karaoke list in WrapActivity, the YouTube search dialog and the
 * pro dialog; tab_news opens the news.
 * A channel picked in a page comes on the bus as "play". A ModelTV4.Kenh plays here: its links
 * are tried in order, an m3u8 link plays directly, a JSON list link is fetched for its links, a
 * link of a channel with a refstream host is a prefix completed by that host's answer, and any
 * other link is fetched for the stream address. Each failure (fetch or playback) moves to the
 * next link. Channel-7 items play in ViewActivity, other items in PlayActivity.
 */
public class MainFragment extends LBaseFragment {

  /**
   * These views are not assigned in this class; initView reads playerView and bottomNavBar, so
   * they must be set before it runs.
   */
  public PlayerView playerView;
  public LinearLayout adView2;
  public FrameLayout playerParentView;
  public BottomBar bottomNavBar;
  public WebView mWebView;

  /** The channel playing, null when none. */
  public ModelTV4.Kenh currentItem;
  /** Links of the channel still to try, the one being tried first. */
  public List<String> links = new ArrayList<>();
  /**
   * Created once in initView and released only in onDestroy; its error listener is what moves
   * playback to the next link.
   */
  public ExoPlayer player;
  /** The bottom-bar tab whose page is shown. */
  public int pageTabId = View.NO_ID;
  /** The player on top whose own channel menu picked the channel being resolved, null for this one. */
  public PlayActivity target;

  /** Resolving a prefix link, a JSON list, and the fallbacks, each cleared when a channel starts. */
  public final CompositeDisposable disposables = new CompositeDisposable();
  /**
   * Holds the JSON list fetch and the stream fetch it starts.
   */
  public final CompositeDisposable retryDisposables = new CompositeDisposable();
  /**
   * Holds the direct stream-address fetches started by onMessageEvent, tryNextUrl and
   * FallbackObserver.
   */
  public final CompositeDisposable fallbackDisposables = new CompositeDisposable();

  public static MainFragment newInstance() {
    return new MainFragment();
  }

  /**
   * Drops the link that failed and tries the next: an m3u8 link plays, any other is fetched for
   * the stream address. With no link left the player stops and says so.
   */
  public static void tryNextUrl(MainFragment fragment, List<String> list) {
    // The head is the link that just failed. The isEmpty guard lets a call on an already empty
    // list, such as a JSON list that parsed to nothing, end with the error instead of throwing.
    if (!list.isEmpty()) list.remove(0);
    if (list.isEmpty()) {
      // With a target, the error is shown in that player, because this fragment's player is not
      // the one playing.
      if (fragment.target != null) fragment.target.player.showError();
      else fragment.player.stop();
      ToastUtils.showShort(R.string.play_error);
      return;
    }
    // Points links at this list, so a later playback error continues from this position.
    fragment.links = list;
    if (list.get(0).contains("m3u8")) {
      fragment.playUrl(list.get(0), fragment.currentItem);
    } else {
      // The new FallbackObserver shares list, so its own failure handling removes entries from the
      // same links.
      fragment.fallbackDisposables.add(BaseRestClient.fetch(list.get(0), new FallbackObserver(fragment, list)));
    }
  }

  @Override
  public int getContentViewId() {
    return R.layout.fragment_main;
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    // The null check keeps one player across repeated initView calls, so the listener is added
    // only once.
    if (player == null) {
      player = new ExoPlayer.Builder(requireContext()).build();
      player.addListener(new Player.Listener() {
        @Override
        public void onPlayerError(PlaybackException error) {
          // Every playback error, including one on the last link, advances through the shared
          // links; once the list is empty, tryNextUrl stops and shows play_error.
          tryNextUrl(MainFragment.this, links);
        }
      });
    }
    playerView.setPlayer(player);
    bottomNavBar.setOnTabSelectListener(this::onTabSelected);
  }

  public void onTabSelected(int tabId) {
    // These branches open another screen and leave pageTabId unchanged; the numbers given to
    // WrapActivity.launch are passed as they stand.
    if (tabId == R.id.tab_matches) {
      WrapActivity.launch(1, getString(R.string.tab_matches), null);
    } else if (tabId == R.id.tab_highlights) {
      WrapActivity.launch(2, getString(R.string.tab_highlights), null);
    } else if (tabId == R.id.tab_karaoke) {
      WrapActivity.launch(7, getString(R.string.tab_karaoke), null);
    } else if (tabId == R.id.tab_youtube) {
      SearchDialogFragment.newInstance().show(getChildFragmentManager(), "search");
    } else if (tabId == R.id.tab_vip) {
      // the last feature row holds the buy buttons
      ((LBaseSupportActivity) mActivity.get()).premiumManager.showProDialog(false,
          getString(R.string.app_name), Arrays.asList(new ProFeature(getString(R.string.pro_no_ads),
              getString(R.string.pro_no_ads_summary), Color.RED, R.drawable.app_icon), new ProFeature("", "", 0, 0)));
    } else if (tabId != pageTabId) {
      // Only a page tab reaches here, and only when it differs from the page shown, so reselecting
      // the current page tab does not rebuild it.
      pageTabId = tabId;
      // Any tab id not matched so far that is not radio, fixtures or tables gets
      // ChannelFragment.newInstance(true).
      Fragment page = tabId == R.id.tab_radio ? FragmentRadio2.newInstance() : tabId == R.id.tab_fixtures
          ? new FixturesFragment() : tabId == R.id.tab_tables ? new TablesFragment() : ChannelFragment.newInstance(true);
      // For tab_tips, the ChannelFragment just built is discarded in favour of the TipsFragment.
      if (tabId == R.id.tab_tips) {
        // the tips of the default author
        TipsFragment tips = new TipsFragment();
        Bundle args = new Bundle();
        // The author argument is read from the fresh TipsFragment's own field.
        args.putString("author", tips.author);
        tips.setArguments(args);
        page = tips;
      }
      // replace swaps the previous page out of main_page; commit applies the change
      // asynchronously.
      getChildFragmentManager().beginTransaction().replace(R.id.main_page, page).commit();
    }
    // a tab that opened a screen leaves the page tab selected
    if (tabId != pageTabId) bottomNavBar.selectTabWithId(pageTabId);
  }

  /**
   * Opens the news screen the same way the screen tabs do, leaving the page and pageTabId
   * untouched.
   */
  public void onClickNews(View view) {
    WrapActivity.launch(8, getString(R.string.tab_news), null);
  }

  @EventBusHelper.Subscribe("play")
  public void onMessageEvent(MessageEvent event) {
    // Only the first bus argument is read, as the picked item.
    Object data = event.args[0];
    // a pick in the player's own channel menu is that player's: only a TV-4 channel is resolved
    // here for it
    List<Activity> screens = ActivityUtils.getActivityList();
    // target is recomputed on every event, so it always reflects the activity list at the time of
    // the pick.
    target = !screens.isEmpty() && screens.get(0) instanceof PlayActivity ? (PlayActivity) screens.get(0) : null;
    // That PlayActivity also subscribes to "play" and shows other item types itself, so they are
    // left to it.
    if (target != null && !(data instanceof ModelTV4.Kenh)) {
      return;
    }
    if (data instanceof ModelTV7.Channel) {
      ViewActivity.start((Activity) mActivity.get(), (Serializable) data);
      return;
    } else if (!(data instanceof ModelTV4.Kenh)) {
      PlayActivity.start((Activity) mActivity.get(), (Serializable) data);
      return;
    }
    ModelTV4.Kenh kenh = (ModelTV4.Kenh) data;
    // Clearing disposes every pending fetch of the previous channel, so a late answer cannot start
    // its stream over this one.
    disposables.clear();
    retryDisposables.clear();
    fallbackDisposables.clear();
    // With a target, currentItem keeps this fragment's own channel, which onResume and
    // onBackPressed rely on.
    if (target == null) currentItem = kenh;
    List<ModelTV4.Link> kenhLinks = new ArrayList<>();
    List<String> list = new ArrayList<>();
    if (kenh.stream != null && kenh.stream.links != null) {
      for (ModelTV4.Link link : kenh.stream.links) {
        if (link != null && !TextUtils.isEmpty(link.content)) {
          kenhLinks.add(link);
          list.add(link.content.trim());
        }
      }
    }
    // links becomes a new list object; observers of the fetches just cleared still hold the old
    // one.
    links = list;
    if (list.isEmpty()) {
      ToastUtils.showShort(R.string.play_error);
      return;
    }
    String first = list.get(0);
    // The first link's form picks the path. A link containing m3u8 plays even if it ends in .json,
    // because that test comes first.
    if (first.contains("m3u8")) {
      playUrl(first, kenh);
    } else if (first.endsWith(".json")) {
      retryDisposables.add(BaseRestClient.fetch(first, new JsonListObserver(this, list)));
    } else if (kenh.refstream != null && kenh.refstream.hosts != null && !kenh.refstream.hosts.isEmpty()) {
      // kenhLinks.get(0) is the Link behind list.get(0); its untrimmed content is the prefix
      // joined to the host's answer.
      disposables.add(BaseRestClient.fetch(kenh.refstream.hosts.get(0).content.trim(),
          new PrefixLinkObserver(this, kenhLinks.get(0), list)));
    } else {
      fallbackDisposables.add(BaseRestClient.fetch(first, new FallbackObserver(this, list)));
    }
  }

  /** Plays url (HLS when its address says so) in the player above the page, or in the target's. */
  public void playUrl(String url, ModelTV4.Kenh kenh) {
    // With a target, the URL goes to that player, and neither currentItem nor this fragment's
    // player changes.
    if (target != null) {
      target.player.play(url.trim());
      return;
    }
    currentItem = kenh;
    url = url.trim();
    playerParentView.setVisibility(View.VISIBLE);
    // Cross-protocol redirects are allowed, so a stream address that redirects between http and
    // https still loads.
    DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true);
    MediaItem mediaItem = MediaItem.fromUri(Uri.parse(url));
    MediaSource mediaSource = Util.inferContentType(Uri.parse(url)) == C.CONTENT_TYPE_HLS
        ? new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
        : new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem);
    // The new source replaces whatever played before; prepare and then setPlayWhenReady start it
    // as soon as it buffers.
    player.setMediaSource(mediaSource);
    player.prepare();
    player.setPlayWhenReady(true);
  }

  /** Back stops the channel playing; with none it is the activity's. */
  @Override
  public boolean onBackPressed() {
    if (currentItem == null) return false;
    currentItem = null;
    // Clearing cancels fetches still resolving the channel, so nothing restarts playback after
    // back.
    disposables.clear();
    retryDisposables.clear();
    fallbackDisposables.clear();
    player.stop();
    // The player area stays hidden until the next playUrl makes it visible again.
    playerParentView.setVisibility(View.GONE);
    return true;
  }

  @Override
  public void onPause() {
    super.onPause();
    // Pausing keeps the prepared source, so onResume carries on with the same stream.
    if (player != null) player.setPlayWhenReady(false);
  }

  @Override
  public void onResume() {
    super.onResume();
    // With no current channel there is nothing to resume, so the player stays paused after back.
    if (player != null && currentItem != null) player.setPlayWhenReady(true);
  }

  @Override
  public void onDestroy() {
    // dispose rather than clear, so a fetch that a late callback adds afterwards is disposed at
    // once.
    disposables.dispose();
    retryDisposables.dispose();
    fallbackDisposables.dispose();
    if (player != null) player.release();
    super.onDestroy();
  }

  /** Fetches a link for the stream address; a failure drops the link and tries the next. */
  public static class FallbackObserver extends SimpleObserver<String> {
    public final MainFragment fragment;
    public final List<String> list;

    public FallbackObserver(MainFragment fragment, List<String> list) {
      this.fragment = fragment;
      this.list = list;
    }

    @Override
    public void onResponse(String response) {
      // The response body is taken as the stream address itself; playUrl trims it.
      super.onResponse(response);
      fragment.playUrl(response, fragment.currentItem);
    }

    @Override
    public void onFailure(Throwable e) {
      super.onFailure(e);
      // drop the failed link and try the next one, if any
      if (list.size() > 1) {
        list.remove(0);
        if (list.get(0).contains("m3u8")) {
          fragment.playUrl(list.get(0), fragment.currentItem);
        }
        else {
          // The nested StreamObserver reaches fragment and list through this observer, so its
          // failure goes through tryNextUrl on the same list.
          fragment.fallbackDisposables.add(BaseRestClient.fetch(list.get(0), new StreamObserver(this)));
        }
      }
      // the last link failing ends as any other: no link left
      else {
        // With one link left, tryNextUrl removes it and, the list now empty, stops playback and
        // shows play_error.
        MainFragment.tryNextUrl(fragment, list);
      }
    }

    /** Plays the stream address fetched for the next link; a failure moves on. */
    public static class StreamObserver extends SimpleObserver<String> {
      public final FallbackObserver observer;

      public StreamObserver(FallbackObserver observer) {
        this.observer = observer;
      }

      @Override
      public void onResponse(String response) {
        super.onResponse(response);
        observer.fragment.playUrl(response, observer.fragment.currentItem);
      }

      @Override
      public void onFailure(Throwable throwable) {
        super.onFailure(throwable);
        // tryNextUrl drops the link whose address fetch failed and moves on.
        MainFragment.tryNextUrl(observer.fragment, observer.list);
      }
    }
  }

  /** Reads a JSON list link's answer as the channel's links and plays or fetches the first. */
  public static class JsonListObserver extends SimpleObserver<String> {
    public final MainFragment fragment;
    public final List<String> list;

    public JsonListObserver(MainFragment fragment, List<String> list) {
      this.fragment = fragment;
      this.list = list;
    }

    @Override
    public void onResponse(String response) {
      super.onResponse(response);
      try {
        list.clear();
        // An answer that is not a JSON array throws here and is handled below.
        JSONArray jsonArray = new JSONArray(response);
        for (int i = 0; i < jsonArray.length(); i++) {
          list.add(jsonArray.getString(i));
        }
        // a direct m3u8 link is played, anything else is resolved first
        if (list.get(0).contains("m3u8")) {
          fragment.playUrl(list.get(0), fragment.currentItem);
        }
        else {
          fragment.retryDisposables.add(BaseRestClient.fetch(list.get(0), new StreamObserver(this)));
        }
      } catch (Exception e) {
        // An empty array also ends here, because list.get(0) throws; tryNextUrl on the empty list
        // then just stops with play_error.
        e.printStackTrace();
        MainFragment.tryNextUrl(fragment, list);
      }

    }

    @Override
    public void onFailure(Throwable throwable) {
      super.onFailure(throwable);
      // tryNextUrl drops the .json link and continues with the channel's next link.
      MainFragment.tryNextUrl(fragment, list);
    }

    /** Plays the stream address fetched for the list's first link; a failure moves on. */
    public static class StreamObserver extends SimpleObserver<String> {
      public final JsonListObserver observer;

      public StreamObserver(JsonListObserver observer) {
        this.observer = observer;
      }

      @Override
      public void onResponse(String response) {
        super.onResponse(response);
        observer.fragment.playUrl(response, observer.fragment.currentItem);
      }

      @Override
      public void onFailure(Throwable e) {
        super.onFailure(e);
        MainFragment.tryNextUrl(observer.fragment, observer.list);
      }
    }
  }

  /** Takes the refstream host's answer and fetches the link's prefix completed by it. */
  public static class PrefixLinkObserver extends SimpleObserver<String> {
    public final MainFragment fragment;
    /**
     * The Link behind the list's first entry; its content, as stored, is the prefix.
     */
    public final ModelTV4.Link link;
    public final List<String> list;

    public PrefixLinkObserver(MainFragment fragment, ModelTV4.Link link, List<String> list) {
      this.fragment = fragment;
      this.link = link;
      this.list = list;
    }

    @Override
    public void onResponse(String response) {
      super.onResponse(response);
      // the response completes the link's prefix into the stream address
      fragment.disposables.add(BaseRestClient.fetch(link.content + response, new StreamObserver(this)));
    }

    @Override
    public void onFailure(Throwable throwable) {
      super.onFailure(throwable);
      // A failed host request drops the first link; the next one is fetched directly, without the
      // host.
      MainFragment.tryNextUrl(fragment, list);
    }

    /** Plays the stream address that the completed link answers; a failure moves on. */
    public static class StreamObserver extends SimpleObserver<String> {
      public final PrefixLinkObserver observer;

      public StreamObserver(PrefixLinkObserver observer) {
        this.observer = observer;
      }

      @Override
      public void onResponse(String response) {
        super.onResponse(response);
        observer.fragment.playUrl(response, observer.fragment.currentItem);
      }

      @Override
      public void onFailure(Throwable e) {
        super.onFailure(e);
        // The completed link failed, so the first entry is dropped and the next one is tried.
        MainFragment.tryNextUrl(observer.fragment, observer.list);
      }
    }
  }
}
