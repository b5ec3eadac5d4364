/*
 * Binds a ManualPlayer by running the parent bindings first, then filling the two button fields
 * from the same source view. unbind clears these fields before the gesture and base unbinds run.
 */
package com.miviria.player.video;

import android.view.View;
import android.widget.ImageButton;

import butterknife.internal.Utils;
import com.google.android.tvsdk.R;

/**
 * Adds exoBtn and playBtn on top of the gesture and base bindings.
 */
public class ManualPlayer_ViewBinding extends GestureVideoPlayer_ViewBinding {
    public ManualPlayer manualTarget;

    public ManualPlayer_ViewBinding(ManualPlayer target, View source) {
        super(target, source);
        manualTarget = target;

        target.exoBtn = Utils.findRequiredViewAsType(source, R.id.exo_play, "field 'exoBtn'", ImageButton.class);
        target.playBtn = Utils.findRequiredViewAsType(source, R.id.exo_play_btn, "field 'playBtn'", ImageButton.class);
    }

    @Override
    public void unbind() {
        // A second unbind throws here, before any parent unbind runs.
        ManualPlayer t = manualTarget;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        manualTarget = null;

        t.exoBtn = null;
        t.playBtn = null;

        super.unbind();
    }
}
