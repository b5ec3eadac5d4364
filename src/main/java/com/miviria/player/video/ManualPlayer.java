/*
 * Gesture player with two extra image buttons, exo_play and exo_play_btn, which
 * ManualPlayer_ViewBinding assigns.
 */
package com.miviria.player.video;

import android.widget.ImageButton;

import butterknife.BindView;

import com.google.android.tvsdk.R;

public class ManualPlayer extends GestureVideoPlayer {

    @BindView(R.id.exo_play)
    public ImageButton exoBtn;

    @BindView(R.id.exo_play_btn)
    public ImageButton playBtn;

    protected ManualPlayer() {
        super(null, null);
    }
}
