/*
 * Extends the base player binding with seven more views: an audio/brightness layout with its image
 * and progress bar, and a dialog layout with an image and two text views. The superclass
 * constructor runs first and binds the shared views and click handlers. The extra views are then
 * looked up in the same source view. unbind clears the extra fields before delegating to the base
 * unbind.
 */
package com.miviria.player.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;
import com.google.android.tvsdk.R;

public class GestureVideoPlayer_ViewBinding extends ExoUserPlayer_ViewBinding {
    /**
     * This class's own reference, nulled by its unbind, so a repeated unbind throws here before
     * reaching the base class.
     */
    public GestureVideoPlayer gestureTarget;

    public GestureVideoPlayer_ViewBinding(GestureVideoPlayer target, View source) {
        super(target, source);
        gestureTarget = target;

        target.exo_video_audio_brightness_layout = Utils.findRequiredView(source, R.id.exo_video_audio_brightness_layout, "field 'exo_video_audio_brightness_layout'");
        target.exo_video_audio_brightness_img = Utils.findRequiredViewAsType(source, R.id.exo_video_audio_brightness_img, "field 'exo_video_audio_brightness_img'", ImageView.class);
        target.exo_video_audio_brightness_pro = Utils.findRequiredViewAsType(source, R.id.exo_video_audio_brightness_pro, "field 'exo_video_audio_brightness_pro'", ProgressBar.class);
        target.exo_video_dialog_pro_layout = Utils.findRequiredView(source, R.id.exo_video_dialog_pro_layout, "field 'exo_video_dialog_pro_layout'");
        target.exo_video_dialog_pro_img = Utils.findRequiredViewAsType(source, R.id.exo_video_dialog_pro_img, "field 'exo_video_dialog_pro_img'", ImageView.class);
        target.exo_video_dialog_pro_text = Utils.findRequiredViewAsType(source, R.id.exo_video_dialog_pro_text, "field 'exo_video_dialog_pro_text'", TextView.class);
        target.exo_video_dialog_duration_text = Utils.findRequiredViewAsType(source, R.id.exo_video_dialog_duration_text, "field 'exo_video_dialog_duration_text'", TextView.class);
    }

    @Override
    public void unbind() {
        GestureVideoPlayer t = gestureTarget;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        gestureTarget = null;

        t.exo_video_audio_brightness_layout = null;
        t.exo_video_audio_brightness_img = null;
        t.exo_video_audio_brightness_pro = null;
        t.exo_video_dialog_pro_layout = null;
        t.exo_video_dialog_pro_img = null;
        t.exo_video_dialog_pro_text = null;
        t.exo_video_dialog_duration_text = null;

        // The base unbind runs last and clears the shared fields and click listeners.
        super.unbind();
    }
}
