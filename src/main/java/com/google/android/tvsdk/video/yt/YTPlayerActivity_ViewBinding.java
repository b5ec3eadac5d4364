package com.google.android.tvsdk.video.yt;

import android.view.View;

import com.google.android.tvsdk.R;
import com.google.android.utils.base.LBaseSupportActivity_ViewBinding;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import butterknife.internal.Utils;

public class YTPlayerActivity_ViewBinding extends LBaseSupportActivity_ViewBinding {
    public YTPlayerActivity target5;

    public YTPlayerActivity_ViewBinding(YTPlayerActivity target5, View source) {
        // The base binding runs first, then this class fills its own field.
        super(target5, source);
        this.target5 = target5;
        target5.youTubePlayerView = Utils.findRequiredViewAsType(source, R.id.youtube_player_view, "field 'youTubePlayerView'", YouTubePlayerView.class);
    }

    @Override
    public void unbind() {
        // A binding can be cleared only once; a second unbind throws because target5 is already
        // null. This class's field is cleared before the base fields.
        YTPlayerActivity target5 = this.target5;
        if (target5 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target5 = null;
            target5.youTubePlayerView = null;
            super.unbind();
        }
    }
}
