/*
 * Plays items of many feed types through one GestureVideoPlayer. showItem maps an item to a title
 * and a list of link entries kept in items, and setLinks gives the chooser that many entries with
 * this activity as listener. onItemSelected then plays the entry at the chosen position, adding
 * headers when a ModelTV6.Channel carries a Referer. Items come from the "data" extra at start and
 * from "play" bus events afterwards, each replacing the last. TV-4 channels get only their title
 * here; their stream arrives from MainFragment through player.play.
 */
package com.google.android.tvsdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.Util;
import com.google.android.tvsdk.extended.highlight.HightLight;
import com.google.android.tvsdk.moduletv.ChannelFragment;
import com.google.android.tvsdk.moduletv.channel1.ModelTV1;
import com.google.android.tvsdk.moduletv.channel2.ModelTV2;
import com.google.android.tvsdk.moduletv.channel3.ModelFB3;
import com.google.android.tvsdk.moduletv.channel3.ModelTV3;
import com.google.android.tvsdk.moduletv.channel4.ModelTV4;
import com.google.android.tvsdk.moduletv.channel5.ModelFB5;
import com.google.android.tvsdk.moduletv.channel5.ModelRD5;
import com.google.android.tvsdk.moduletv.channel5.ModelTV5;
import com.google.android.tvsdk.moduletv.channel6.ModelTV6;
import com.google.android.tvsdk.musictv.ModelTVMusic;
import com.google.android.tvsdk.radio.channel1.ModelRadio1;
import com.google.android.tvsdk.radio.channel2.ModelRadio2;
import com.google.android.tvsdk.video.fm.VideoModel;
import com.google.android.utils.base.LBaseSupportActivity;
import com.google.android.utils.bus.MessageEvent;
import com.miviria.player.video.GestureVideoPlayer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.EventBusHelper;

/**
 * Player screen for a channel (the item in the "data" extra). The item's stream links fill the
 * player's link chooser, and choosing one plays it. The menu button opens the channel pages
 * beside the player; a channel picked there comes back on the bus as "play" and is shown here.
 * Subclasses show their own item types (ViewActivity, MyPlayActivity) after the base has run.
 */
public class PlayActivity extends LBaseSupportActivity implements AdapterView.OnItemSelectedListener {

    @BindView(R.id.player_view)
    public PlayerView playerView;
    @BindView(R.id.adView)
    public LinearLayout adView;
    @BindView(R.id.menuview)
    public ViewGroup menuview;
    @BindView(R.id.exo_video_menu)
    public ImageButton exo_video_menu;
    @BindView(R.id.dangxem)
    public TextView dangxem;

    /**
     * Created in initData; MainFragment also plays into it and calls showError on it when a
     * channel's links run out.
     */
    public GestureVideoPlayer player;
    /** The item being shown. */
    public Object currentItem;
    /** The links of the item being shown, in the order of the link chooser. */
    public List<?> items;
    /** Links fetched for an item by a subclass (match links). */
    public List<?> playlist;

    /**
     * The item must be Serializable to travel in the "data" extra, which initData reads back.
     */
    public static void start(Activity activity, Serializable data) {
        Intent intent = new Intent(activity, PlayActivity.class);
        intent.putExtra("data", data);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_play;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Created before showItem runs, because showItem calls setTitle on it.
        player = new GestureVideoPlayer(this, playerView) {
            /** "Now watching" names what plays, whichever screen names it. */
            @Override
            public void setTitle(String title) {
                super.setTitle(title);
                dangxem.setText(title);
            }
        };
        // The channel menu starts hidden; the exo_video_menu button shows it.
        menuview.setVisibility(View.GONE);
        // With no "data" extra the item is null, no branch matches, and nothing is set.
        showItem(getIntent().getSerializableExtra("data"));
    }

    @EventBusHelper.Subscribe("play")
    public void onMessageEvent(MessageEvent event) {
        // Hiding the menu after a pick hands the view back to the player.
        menuview.setVisibility(View.GONE);
        showItem(event.args[0]);
    }

    /**
     * Shows item: its title, and its links in the link chooser (the first is selected, which plays
     * it). Item types this class does not know only become currentItem.
     */
    public void showItem(Object item) {
        currentItem = item;
        // Cleared so a subclass's match links for the previous item are not kept for this one.
        playlist = null;
        String title = null;
        List<Object> links = new ArrayList<>();
        if (item instanceof ModelTV1.Channel) {
            title = ((ModelTV1.Channel) item).name;
            // A null link is still added as an entry; onItemSelected skips it, because null is not
            // a String.
            links.add(((ModelTV1.Channel) item).link);
        } else if (item instanceof ModelTV2.Channel) {
            title = ((ModelTV2.Channel) item).name;
            links.add(((ModelTV2.Channel) item).link);
        } else if (item instanceof ModelTV3.Channel) {
            title = ((ModelTV3.Channel) item).channelName;
            links.add(((ModelTV3.Channel) item).channelLink);
        } else if (item instanceof ModelFB3.ChannelTructiep) {
            // Example: name1 "Home" and name2 "Away" give the title "Home - Away".
            title = ((ModelFB3.ChannelTructiep) item).name1 + " - " + ((ModelFB3.ChannelTructiep) item).name2;
            links.add(((ModelFB3.ChannelTructiep) item).stream);
        } else if (item instanceof ModelTV4.Kenh) {
            // its links are resolved by the shell, which plays the stream here (MainFragment.target)
            title = ((ModelTV4.Kenh) item).name;
        } else if (item instanceof ModelTV5.Channel) {
            title = ((ModelTV5.Channel) item).name;
            links.add(((ModelTV5.Channel) item).link);
        } else if (item instanceof ModelFB5.Match) {
            title = ((ModelFB5.Match) item).team1Name + " - " + ((ModelFB5.Match) item).team2Name;
            links.add(((ModelFB5.Match) item).link);
        } else if (item instanceof ModelRD5) {
            title = ((ModelRD5) item).name;
            links.add(((ModelRD5) item).link);
        } else if (item instanceof ModelTV6.Item) {
            title = ((ModelTV6.Item) item).title;
            // The channel entries are kept, since they may carry a Referer.
            if (((ModelTV6.Item) item).channels != null) links.addAll(((ModelTV6.Item) item).channels);
        } else if (item instanceof ModelRadio1.Item) {
            title = ((ModelRadio1.Item) item).name;
            links.add(((ModelRadio1.Item) item).link);
        } else if (item instanceof ModelRadio2) {
            title = ((ModelRadio2) item).name;
            links.add(((ModelRadio2) item).url);
        } else if (item instanceof ModelTVMusic) {
            title = ((ModelTVMusic) item).name;
            links.add(((ModelTVMusic) item).link);
        } else if (item instanceof VideoModel) {
            title = ((VideoModel) item).title;
            links.add(((VideoModel) item).link);
        } else if (item instanceof HightLight.Datum) {
            title = ((HightLight.Datum) item).title;
            links.add(((HightLight.Datum) item).linkVideo);
        }
        // items is replaced before setLinks, so positions reported by the chooser index this
        // item's entries.
        items = links;
        if (title != null) {
            player.setTitle(title);
        }
        // With no entries (a TV-4 channel or an unknown type) setLinks is not called, and the
        // empty items makes onItemSelected ignore every position.
        if (!links.isEmpty()) {
            player.setLinks(links.size(), false, this);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only links this class put in items are played here; subclasses handle their own.
        if (items != null && items.size() > position) {
            Object link = items.get(position);
            if (link instanceof String && !TextUtils.isEmpty((String) link)) {
                player.play((String) link);
            } else if (link instanceof ModelTV6.Channel && ((ModelTV6.Channel) link).link != null) {
                ModelTV6.Channel channel = (ModelTV6.Channel) link;
                // playWithHeaders gets a null userAgent, so the WebView's User-Agent is sent along
                // with the Referer.
                if (TextUtils.isEmpty(channel.referer)) player.play(channel.link);
                else playWithHeaders(channel.link, null, channel.referer);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Plays url sending a User-Agent (userAgent, or the player WebView's when null) and, when
     * given, referer as the Referer.
     */
    public void playWithHeaders(String url, String userAgent, String referer) {
        Map<String, String> headers = new HashMap<>();
        // A null userAgent falls back to the default User-Agent string of the player's WebView.
        headers.put("User-Agent", userAgent != null ? userAgent : player.getWebView().getSettings().getUserAgentString());
        if (!TextUtils.isEmpty(referer)) {
            headers.put("Referer", referer);
        }
        // The content type is inferred from the URL, so a path ending in .m3u8 is treated as HLS.
        player.play(url, Util.inferContentType(Uri.parse(url)), headers);
    }

    /**
     * The menu button shows or hides the channel pages; they are added on first use.
     */
    @OnClick(R.id.exo_video_menu)
    public void OnClick(View view) {
        if (view.getId() == R.id.exo_video_menu) {
            // The channel pages are put in only once; later clicks only toggle visibility, so the
            // fragment keeps its state while hidden.
            if (getSupportFragmentManager().findFragmentById(R.id.menuview) == null) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.menuview, ChannelFragment.newInstance(false))
                        .commit();
            }
            menuview.setVisibility(menuview.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check covers a pause before initData has created the player.
        if (player != null) player.onPause();
    }

    @Override
    public void onDestroy() {
        // The player is destroyed before super.onDestroy.
        if (player != null) player.onDestroy();
        super.onDestroy();
    }
}
