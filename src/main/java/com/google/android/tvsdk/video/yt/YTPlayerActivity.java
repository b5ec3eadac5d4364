/*
 * Full-screen player activity that plays one video. Its id is read from the "videoId" intent extra
 * once the player reports ready. The player view is registered as a lifecycle observer, so it
 * follows the activity's lifecycle. Loading waits for the onReady callback because calls before
 * that have no player instance to act on.
 */
package com.google.android.tvsdk.video.yt;

import android.os.Bundle;

import butterknife.BindView;

import com.google.android.tvsdk.R;
import com.google.android.utils.ads.AdsManager;
import com.google.android.utils.base.LBaseSupportActivity;
import com.google.android.utils.server.MySetting;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerUtils;

public class YTPlayerActivity extends LBaseSupportActivity {

    @BindView(R.id.youtube_player_view)
    public YouTubePlayerView youTubePlayerView;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_ytplayer;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // youTubePlayerView must already be bound when this runs. Otherwise this first call throws
        // NullPointerException.
        getLifecycle().addObserver(youTubePlayerView);
        youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(final YouTubePlayer youTubePlayer) {
                // Starts at second 0. The helper plays the video at once only when the lifecycle
                // is resumed, and otherwise just cues it. A missing extra passes null as the id.
                YouTubePlayerUtils.loadOrCueVideo(youTubePlayer, YTPlayerActivity.this.getLifecycle(),
                        YTPlayerActivity.this.getIntent().getStringExtra("videoId"), 0);
            }
        });
    }

    @Override
    public void refreshAds() {
        // Fills the inherited adView with a closable banner, using the bannerSetting taken from
        // the MySetting singleton.
        AdsManager.loadBannerWithClose(adView, MySetting.getInstance().ads.laterDays.bannerSetting, true);
    }
}
