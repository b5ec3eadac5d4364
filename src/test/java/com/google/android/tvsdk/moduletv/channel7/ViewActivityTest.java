/*
 * Checks that ViewActivity turns each kind of channel-7 link into a request for the stream at
 * StandInServer. Each parameter's link fields are spliced into a channel's JSON, the activity is
 * set up with that channel, and the test waits until a link is chosen. For the web page kind, the
 * test reads the page itself and reports its resources to LinkWebViewClient. It then waits until
 * the expected request prefix has reached the server. A second test checks how LinkWebViewClient
 * fills a command template from a link's parsedGuide.
 */
package com.google.android.tvsdk.moduletv.channel7;

import static com.app.base.MainShellTest.LIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.base.MainShellTest;
import com.google.android.tvsdk.moduletv.channel7.model.ModelTV7;
import com.google.android.tvsdk.moduletv.channel7.p044e.NetworkUtils;
import com.google.gson.Gson;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.StandInServer;

/**
 * ViewActivity plays a channel-7 link through the app's player, whatever way the link gives its
 * stream: a stream address, a page fetched for it, a page crawled past a marker, a YouTube video,
 * or a page loaded in the WebView, whose media request LinkWebViewClient catches.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ViewActivityTest {
  /**
   * Base address the page links build on, with one.html, two.html or crawl.html appended.
   */
  private static final String PAGE = "http://page.tvsource.example/watch/";

  @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
  public static Collection<Object[]> links() {
    // Each row gives a display name, the link's fields as lenient JSON, and the prefix of the
    // request the player must make. The stream row passes LIVE without its first four characters
    // as data but expects the whole LIVE to be requested.
    return Arrays.asList(new Object[][] {
        {"stream", "{type:'stream', data:'" + LIVE.substring(4) + "', parsedMethod:0}", LIVE},
        {"get link", "{type:'page', data:'" + PAGE + "two.html', parsedMethod:7}", LIVE + "?from=page"},
        {"crawl", "{type:'page', data:'" + PAGE + "crawl.html', parsedMethod:10, parsedGuide:'0;player'}", LIVE + "?from=crawl"},
        {"youtube", "{type:'page', data:'abcdefghijk', parsedMethod:9}", LIVE + "?itag="},
        {"web page", "{type:'page', data:'" + PAGE + "one.html', parsedMethod:1, triedCount:0, waitingTime:0, viewMode:0}", LIVE + "?from=web"}});
  }

  private final String link;
  private final String played;
  private StandInServer server;

  /**
   * name is only used in the test's display name.
   */
  public ViewActivityTest(String name, String link, String played) {
    this.link = link;
    this.played = played;
  }

  @Before
  public void setUp() throws Exception {
    server = StandInServer.start();
  }

  @After
  public void tearDown() throws Exception {
    new MainShellTest().closeAll();
  }

  private boolean requested(String prefix) {
    // The list is read under its own lock, so the stream never runs while another thread appends
    // to it under that same lock.
    synchronized (server.requests) {
      return server.requests.stream().anyMatch(r -> r.startsWith(prefix));
    }
  }

  @Test
  public void theLinkPlaysFromTheStandIn() throws Exception {
    // link.substring(1) drops the link's opening brace, so its fields continue the object opened
    // here. For the stream row the entry reads {referer:false, loadImg:false, keepLoading:false,
    // type:'stream', data:..., parsedMethod:0}. Gson's fromJson accepts the single quotes and
    // unquoted names.
    ModelTV7.Channel channel = new Gson().fromJson("{id:'71', name:'Kênh Bảy', links:[{referer:false, loadImg:false,"
        + " keepLoading:false, " + link.substring(1) + "]}", ModelTV7.Channel.class);
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewActivity.class).putExtra("data", channel);
    ActivityController<ViewActivity> controller = Robolectric.buildActivity(ViewActivity.class, intent).setup();
    MainShellTest.opened.add(controller);
    ViewActivity activity = controller.get();
    // Waits for the activity to pick a link before its title and link are read.
    MainShellTest.settleUntil(() -> activity.currentLink != null);
    assertEquals("Bạn đang xem: Kênh Bảy", activity.player.exo_controls_title.getText().toString());

    // Only the web page row uses method 1, where the media request comes through the WebView
    // client.
    if (activity.currentLink.parsedMethod == 1) {
      // Robolectric's WebView loads nothing: the test does what the WebView would, loading the
      // page from the stand-in and telling the client of each resource the page asks for
      String page = shadowOf(activity.getWebView()).getLastLoadedUrl();
      String html;
      // The page comes from the URL the activity last asked the WebView to load.
      try (InputStream in = new URL(page).openStream()) {
        html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
      }
      // Takes each double-quoted src value in document order, which is the order a browser would
      // request them.
      Matcher resource = Pattern.compile("src=\"([^\"]+)\"").matcher(html);
      LinkWebViewClient client = (LinkWebViewClient) shadowOf(activity.getWebView()).getWebViewClient();
      // onPageStarted goes first, as in a real load, before any onLoadResource.
      client.onPageStarted(activity.getWebView(), page, null);
      while (resource.find()) client.onLoadResource(activity.getWebView(), resource.group(1));
    }
    MainShellTest.settleUntil(() -> requested(played));

    // On failure the message lists every request the server saw.
    assertTrue(server.requests.toString(), requested(played));
  }

  @Test
  public void aGuideValueAfterASpaceFillsTheCommand() {
    // get() without setup constructs the activity without creating it; only currentLink and a new
    // LinkWebViewClient are used.
    ViewActivity activity = Robolectric.buildActivity(ViewActivity.class).get();
    activity.currentLink = new Gson().fromJson("{parsedGuide:'SELECTOR:video; ATTR:data-src'}", ModelTV7.Link.class);
    // The selector and attribute after "SELECTOR:" and "ATTR:" must both appear in the filled
    // command, even with a space after the semicolon.
    assertTrue(new LinkWebViewClient(activity).replaceUrlParams(NetworkUtils.getCommandTemplate4())
        .contains("querySelector('video');HtmlViewer.showLink(e?(e.getAttribute('data-src')||'')"));
  }
}
