/*
 * Wires an ExoUserPlayer to the views inside a source view in ButterKnife's style. The constructor
 * looks up each view by id, casts it where a specific type is needed and stores it in the player's
 * fields. It also routes clicks on four views to the player's onClick. Those four views are kept
 * in this object's own fields so unbind can detach their listeners. unbind undoes the work once
 * and throws on a second call, and subclasses chain their own unbind to this one.
 */
package com.miviria.player.video;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.exoplayer2.ui.PlayerView;
import com.miviria.player.previewseekbar.PreviewTimeBar;
import com.miviria.player.previewseekbar.PreviewTimeBarLayout;
import com.miviria.player.widget.CustomSpinner;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.google.android.tvsdk.R;

public class ExoUserPlayer_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    public ExoUserPlayer target;

    /**
     * The four click views are held here because unbind must remove their listeners, and the
     * player gets no field for the replay and error-button views.
     */
    public View fullscreenView;

    public View backView;

    public View replayView;

    public View errorButtonView;

    public ExoUserPlayer_ViewBinding(final ExoUserPlayer target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source and puts the description string
        // in its message. castView throws if the view is not an ImageButton.
        view = Utils.findRequiredView(source, R.id.exo_video_fullscreen, "field 'exo_video_fullscreen' and method 'onClick'");
        target.exo_video_fullscreen = Utils.castView(view, R.id.exo_video_fullscreen, "field 'exo_video_fullscreen'", ImageButton.class);
        fullscreenView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession. Every bound
        // click view funnels into the single target.onClick, which receives the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.exo_controls_title = Utils.findRequiredViewAsType(source, R.id.exo_controls_title, "field 'exo_controls_title'", TextView.class);
        target.exo_loading_layout = Utils.findRequiredView(source, R.id.exo_loading_layout, "field 'exo_loading_layout'");
        target.exo_loading_show_text = Utils.findRequiredViewAsType(source, R.id.exo_loading_show_text, "field 'exo_loading_show_text'", TextView.class);
        target.exo_play_error_layout = Utils.findRequiredView(source, R.id.exo_play_error_layout, "field 'exo_play_error_layout'");
        target.exo_play_replay_layout = Utils.findRequiredView(source, R.id.exo_play_replay_layout, "field 'exo_play_replay_layout'");
        target.exoPlayWatermark = Utils.findRequiredViewAsType(source, R.id.exo_play_watermark, "field 'exoPlayWatermark'", ImageView.class);
        target.previewPlayerView = Utils.findRequiredViewAsType(source, R.id.previewPlayerView, "field 'previewPlayerView'", PlayerView.class);
        target.seekBarLayout = Utils.findRequiredViewAsType(source, R.id.previewSeekBarLayout, "field 'seekBarLayout'", PreviewTimeBarLayout.class);
        target.previewTimeBar = Utils.findRequiredViewAsType(source, R.id.exo_progress, "field 'previewTimeBar'", PreviewTimeBar.class);
        view = Utils.findRequiredView(source, R.id.exo_controls_back, "field 'exo_controls_back' and method 'onClick'");
        target.exo_controls_back = view;
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.exoChannel =
                Utils.findRequiredViewAsType(source, R.id.exo_channel, "field 'exoChannel'", CustomSpinner.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
        // The replay and error buttons are bound for clicks only, so the player gets no field for
        // them.
        view = Utils.findRequiredView(source, R.id.exo_video_replay, "method 'onClick'");
        replayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.exo_play_error_btn, "method 'onClick'");
        errorButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ExoUserPlayer t = target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before anything else, so a second call fails at the null check above instead of
        // clearing again.
        target = null;

        t.exo_video_fullscreen = null;
        t.exo_controls_title = null;
        t.exo_loading_layout = null;
        t.exo_loading_show_text = null;
        t.exo_play_error_layout = null;
        t.exo_play_replay_layout = null;
        t.exoPlayWatermark = null;
        t.previewPlayerView = null;
        t.seekBarLayout = null;
        t.previewTimeBar = null;
        t.exo_controls_back = null;
        t.exoChannel = null;
        t.mWebView = null;

        // Listeners are removed so these views no longer call back into the player after
        // unbinding.
        fullscreenView.setOnClickListener(null);
        fullscreenView = null;
        backView.setOnClickListener(null);
        backView = null;
        replayView.setOnClickListener(null);
        replayView = null;
        errorButtonView.setOnClickListener(null);
        errorButtonView = null;
    }
}
