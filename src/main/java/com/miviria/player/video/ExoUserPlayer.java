/*
 * Drives one ExoPlayer and the overlay views around a PlayerView. The constructor binds the views,
 * builds the player, attaches it and hides every overlay. play() records the URL, type and
 * headers, builds an HLS or progressive source over an HTTP data source and starts playback. The
 * Player.Listener callbacks then switch the loading, replay and error layouts and pass start,
 * pause, end and errors to an optional PlayerListener. The recorded stream lets replay and the
 * error button restart it, and onDestroy must be the last call, because it releases the player.
 */
package com.miviria.player.video;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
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
import com.google.android.tvsdk.R;
import com.miviria.player.previewseekbar.PreviewTimeBar;
import com.miviria.player.previewseekbar.PreviewTimeBarLayout;
import com.miviria.player.widget.CustomSpinner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.PlayerListener;

/**
 * The app's player: an ExoPlayer shown in the given PlayerView, with a title, a loading layout,
 * error and replay layouts, a link chooser, a fullscreen toggle and a WebView that pages can be
 * loaded into to find a stream. The views are the PlayerView's own (its controller) and its
 * siblings, bound by ExoUserPlayer_ViewBinding.
 */
public class ExoUserPlayer implements Player.Listener {

    @BindView(R.id.exo_video_fullscreen)
    public ImageButton exo_video_fullscreen;
    @BindView(R.id.exo_controls_title)
    public TextView exo_controls_title;
    @BindView(R.id.exo_loading_layout)
    public View exo_loading_layout;
    @BindView(R.id.exo_loading_show_text)
    public TextView exo_loading_show_text;
    @BindView(R.id.exo_play_error_layout)
    public View exo_play_error_layout;
    @BindView(R.id.exo_play_replay_layout)
    public View exo_play_replay_layout;
    @BindView(R.id.exo_play_watermark)
    public ImageView exoPlayWatermark;
    @BindView(R.id.previewPlayerView)
    public PlayerView previewPlayerView;
    @BindView(R.id.previewSeekBarLayout)
    public PreviewTimeBarLayout seekBarLayout;
    @BindView(R.id.exo_progress)
    public PreviewTimeBar previewTimeBar;
    @BindView(R.id.exo_controls_back)
    public View exo_controls_back;
    @BindView(R.id.exo_channel)
    public CustomSpinner exoChannel;
    @BindView(R.id.webview)
    public WebView mWebView;

    public Activity activity;
    public PlayerView playerView;
    public ExoPlayer exoPlayer;
    public PlayerListener playerListener;
    /**
     * currentUrl, currentType and currentHeaders are overwritten by every play call, so replay
     * restarts the latest stream; before the first play currentUrl is null and replay does
     * nothing.
     */
    public String currentUrl;
    public int currentType;
    public Map<String, String> currentHeaders;
    /**
     * Mirrors the state setFullscreen last applied; the back control reads it to leave fullscreen
     * before leaving the activity.
     */
    public boolean fullscreen = false;

    public ExoUserPlayer(Activity activity, PlayerView playerView) {
        this.activity = activity;
        this.playerView = playerView;
        // The player's views are the PlayerView and its siblings in the same container.
        ButterKnife.bind(this, (View) playerView.getParent());
        // One player per instance, owned here until onDestroy releases it.
        exoPlayer = new ExoPlayer.Builder(activity).build();
        exoPlayer.addListener(this);
        playerView.setPlayer(exoPlayer);
        // All overlays start hidden; play() and the callbacks below show them as the state
        // changes.
        exo_loading_layout.setVisibility(View.GONE);
        exo_play_error_layout.setVisibility(View.GONE);
        exo_play_replay_layout.setVisibility(View.GONE);
        mWebView.setVisibility(View.GONE);
        exoChannel.setVisibility(View.GONE);
    }

    /**
     * Title shown in the controls.
     */
    public void setTitle(String title) {
        exo_controls_title.setText(title);
    }

    /**
     * Fills the link chooser with count entries ("Link 1", "Link 2", ...); a choice goes to
     * listener with its position, the first at once. The chooser is shown when there is more than
     * one link, or always when alwaysShow is set.
     */
    public void setLinks(int count, boolean alwaysShow, AdapterView.OnItemSelectedListener listener) {
        List<String> names = new ArrayList<>();
        // Names are 1-based for display, for example count 3 gives "Link 1" to "Link 3", while the
        // listener receives 0-based positions.
        for (int i = 1; i <= count; i++) {
            names.add("Link " + i);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.exo_link_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The listener is set before the adapter, so the selection the adapter triggers reaches
        // this listener.
        exoChannel.setOnItemSelectedListener(listener);
        exoChannel.setAdapter(adapter);
        // Example: count 1 with alwaysShow false hides the chooser, and count 1 with alwaysShow
        // true shows it. Count 0 always hides it and never calls the listener.
        exoChannel.setVisibility(count > 1 || (alwaysShow && count > 0) ? View.VISIBLE : View.GONE);
        // A hidden chooser is never laid out, so it never reports its selection: the first link
        // is chosen here.
        if (exoChannel.getVisibility() != View.VISIBLE && count > 0) {
            // The view passed is null and the id 0, so the listener must rely on the position
            // alone.
            listener.onItemSelected(exoChannel, null, 0, 0);
        }
    }

    public void setPlayerListener(PlayerListener listener) {
        playerListener = listener;
    }

    /**
     * Plays url as the given content type (C.CONTENT_TYPE_HLS = 2, else progressive).
     */
    public void play(String url, int type) {
        // No extra request headers are sent.
        play(url, type, null);
    }

    /**
     * Plays url, its type taken from the address.
     */
    public void play(String url) {
        // Util.inferContentType maps the address, for example an .m3u8 ending, to a content type;
        // DASH and SmoothStreaming types also take the progressive path below.
        play(url, Util.inferContentType(Uri.parse(url)), null);
    }

    public WebView getWebView() {
        return mWebView;
    }

    /**
     * Stops and shows the error layout.
     */
    public void showError() {
        // Stopping ends loading and playback; a later play() sets a new source and prepares again,
        // which is how replay leaves the error state.
        exoPlayer.stop();
        exo_loading_layout.setVisibility(View.GONE);
        exo_play_replay_layout.setVisibility(View.GONE);
        exo_play_error_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Plays url with the given request headers (may be null).
     */
    public void play(String url, int type, Map<String, String> headers) {
        currentUrl = url;
        currentType = type;
        currentHeaders = headers;
        // A new factory on every call, so headers from an earlier play never carry over.
        // Cross-protocol redirects are turned on because ExoPlayer's HTTP source refuses them by
        // default.
        DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory()
                .setAllowCrossProtocolRedirects(true);
        if (headers != null) {
            // The same factory serves every request of the source, so for HLS the headers also go
            // with playlist and segment requests.
            dataSourceFactory.setDefaultRequestProperties(headers);
        }
        MediaItem mediaItem = MediaItem.fromUri(Uri.parse(url));
        // Only C.CONTENT_TYPE_HLS selects HLS; any other value, unknown ones included, gets the
        // progressive source.
        MediaSource mediaSource = type == C.CONTENT_TYPE_HLS
                ? new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
                : new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem);
        exo_play_error_layout.setVisibility(View.GONE);
        exo_play_replay_layout.setVisibility(View.GONE);
        // Loading shows at once; onPlaybackStateChanged hides it once the state is no longer
        // buffering.
        exo_loading_layout.setVisibility(View.VISIBLE);
        // setMediaSource replaces whatever was loaded, so calling play again switches streams
        // without a new player.
        exoPlayer.setMediaSource(mediaSource);
        exoPlayer.prepare();
        // Playback starts once enough is buffered; onPause clears this flag without dropping the
        // source.
        exoPlayer.setPlayWhenReady(true);
    }

    public void onPause() {
        exoPlayer.setPlayWhenReady(false);
    }

    public void onDestroy() {
        exoPlayer.removeListener(this);
        // After release the player must not be used, so no play or click may follow this call.
        exoPlayer.release();
    }

    @OnClick({R.id.exo_video_fullscreen, R.id.exo_controls_back, R.id.exo_video_replay, R.id.exo_play_error_btn})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.exo_video_fullscreen) {
            // The fullscreen button toggles between the two states.
            setFullscreen(!fullscreen);
        } else if (id == R.id.exo_controls_back) {
            // In fullscreen, back only leaves fullscreen; otherwise it goes to the activity's own
            // back handling.
            if (fullscreen) setFullscreen(false);
            else activity.onBackPressed();
        } else if ((id == R.id.exo_video_replay || id == R.id.exo_play_error_btn) && currentUrl != null) {
            // Replay and the error button both restart the recorded stream with its type and
            // headers.
            play(currentUrl, currentType, currentHeaders);
        }
    }

    /**
     * Fullscreen turns the screen to landscape and lets the player's container fill it.
     */
    public void setFullscreen(boolean on) {
        fullscreen = on;
        // SENSOR_LANDSCAPE allows either landscape direction; leaving fullscreen sets UNSPECIFIED,
        // the system's choice, not a saved earlier orientation.
        activity.setRequestedOrientation(on ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        // The container is resized, not the PlayerView, so the overlay siblings follow; it must
        // already have layout params.
        View container = (View) playerView.getParent();
        ViewGroup.LayoutParams params = container.getLayoutParams();
        // Leaving fullscreen always restores R.dimen.player_height, whatever height the container
        // had before.
        params.height = on ? ViewGroup.LayoutParams.MATCH_PARENT
                : activity.getResources().getDimensionPixelSize(R.dimen.player_height);
        container.setLayoutParams(params);
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        // Loading shows only while buffering; idle, ready and ended all hide it.
        exo_loading_layout.setVisibility(state == Player.STATE_BUFFERING ? View.VISIBLE : View.GONE);
        if (state == Player.STATE_ENDED) {
            // The replay layout stays up until the next play() hides it.
            exo_play_replay_layout.setVisibility(View.VISIBLE);
            if (playerListener != null) playerListener.onPlayEnded();
        }
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        if (playerListener == null) return;
        // Stopping counts as a pause only in STATE_READY, so buffering stalls, errors and the end
        // of the stream are not reported as pauses.
        if (isPlaying) playerListener.onPlayStarted();
        else if (exoPlayer.getPlaybackState() == Player.STATE_READY) playerListener.onPlayPaused();
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        // Loading is hidden on every error, whichever branch follows.
        exo_loading_layout.setVisibility(View.GONE);
        // A listener decides what follows (e.g. the next fallback link); without one the error
        // layout is shown.
        if (playerListener != null && error instanceof ExoPlaybackException) {
            playerListener.onPlayerError((ExoPlaybackException) error);
        } else {
            showError();
        }
    }
}
