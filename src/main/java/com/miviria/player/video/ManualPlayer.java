package com.miviria.player.video;

import android.widget.ImageButton;

import butterknife.BindView;

import unnamed.ViewIds;

public class ManualPlayer extends GestureVideoPlayer {

    /**
     * These ids must match the ones ManualPlayer_ViewBinding looks up.
     */
    @BindView(ViewIds.exo_play)
    public ImageButton exoBtn;

    @BindView(ViewIds.exo_play_btn)
    public ImageButton temptyBtn;

    protected ManualPlayer() {
        super(null, null);
    }
}
