/*
 * Makes ExoPlayer's DefaultTimeBar a PreviewableView. It listens to its own scrub events and
 * forwards scrub start, move and stop to every registered preview listener. It also keeps copies
 * of the duration and position the player sets, so getMax and getProgress can answer as ints for
 * the preview layout.
 */
package com.miviria.player.previewseekbar;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.TimeBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.PreviewableView;

/**
 * ExoPlayer's time bar that reports its scrubbing to preview listeners (PreviewTimeBarLayout).
 */
public class PreviewTimeBar extends DefaultTimeBar implements PreviewableView, TimeBar.OnScrubListener {

    /**
     * Duplicates are allowed, and a listener added twice is called twice per event; none is ever
     * removed.
     */
    public final List<OnPreviewChangeListener> previewListeners = new ArrayList<>();
    /**
     * Kept in milliseconds as given; getMax and getProgress cast to int, so values beyond
     * Integer.MAX_VALUE ms (about 24.8 days) wrap.
     */
    public long duration;
    public long position;

    public PreviewTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Self-registration means the bar's own scrubbing drives the preview callbacks without
        // outside wiring.
        addListener(this);
    }

    @Override
    public void setDuration(long duration) {
        super.setDuration(duration);
        this.duration = duration;
    }

    @Override
    public void setPosition(long position) {
        super.setPosition(position);
        this.position = position;
    }

    @Override
    public int getProgress() {
        return (int) position;
    }

    @Override
    public int getMax() {
        return (int) duration;
    }

    @Override
    public void addOnPreviewChangeListener(OnPreviewChangeListener listener) {
        previewListeners.add(listener);
    }

    @Override
    public void onScrubStart(TimeBar timeBar, long position) {
        // Updated before notifying, so a listener reading getProgress sees the scrub point rather
        // than the last playback position.
        this.position = position;
        for (OnPreviewChangeListener listener : previewListeners) {
            listener.onStartPreview(this);
        }
    }

    @Override
    public void onScrubMove(TimeBar timeBar, long position) {
        this.position = position;
        for (OnPreviewChangeListener listener : previewListeners) {
            // Only moves carry a progress, and fromUser is always true because this path runs only
            // for scrubbing.
            listener.onPreview(this, (int) position, true);
        }
    }

    @Override
    public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
        // Finished and cancelled scrubs end the preview alike; position keeps the last scrub value
        // until the player's next setPosition.
        for (OnPreviewChangeListener listener : previewListeners) {
            listener.onStopPreview(this);
        }
    }
}
