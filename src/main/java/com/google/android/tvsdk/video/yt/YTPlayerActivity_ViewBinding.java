package com.google.android.tvsdk.video.yt;

import android.view.View;

import com.google.android.tvsdk.R;
import com.google.android.utils.base.LBaseSupportActivity_ViewBinding;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import butterknife.internal.Utils;

public class YTPlayerActivity_ViewBinding extends LBaseSupportActivity_ViewBinding {
    public YTPlayerActivity target;

    public YTPlayerActivity_ViewBinding(YTPlayerActivity target, View source) {
        // The base binding runs first, then this class fills its own field.
        super(target, source);
        this.target = target;
        target.youTubePlayerView = Utils.findRequiredViewAsType(source, R.id.youtube_player_view, "field 'youTubePlayerView'", YouTubePlayerView.class);
    }

    @Override
    public void unbind() {
        // A binding can be cleared only once; a second unbind throws because target is already
        // null. This class's field is cleared before the base fields.
        YTPlayerActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.youTubePlayerView = null;
            super.unbind();
        }
    }
}
