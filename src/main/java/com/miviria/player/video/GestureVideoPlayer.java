/*
 * Adds touch gestures to the player. A GestureDetector fed by the PlayerView's touch listener
 * picks one mode on a swipe's first move. onSwipe applies brightness or volume live and only
 * previews a seek, each computed from the value at the swipe's start plus the distance since
 * touch-down, never accumulated per event. endSwipe, run on lift or cancel, carries out a pending
 * seek and hides both dialogs.
 */
package com.miviria.player.video;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.exoplayer2.ui.PlayerView;

import java.util.Locale;

import com.google.android.tvsdk.R;

/**
 * The player with touch gestures on the video: a vertical swipe on the left half sets the
 * brightness, on the right half the volume, and a horizontal swipe seeks. Each shows its dialog
 * layout while the finger moves.
 */
public class GestureVideoPlayer extends ExoUserPlayer {

    @BindView(R.id.exo_video_audio_brightness_layout)
    public View exo_video_audio_brightness_layout;
    @BindView(R.id.exo_video_audio_brightness_img)
    public ImageView exo_video_audio_brightness_img;
    @BindView(R.id.exo_video_audio_brightness_pro)
    public ProgressBar exo_video_audio_brightness_pro;
    @BindView(R.id.exo_video_dialog_pro_layout)
    public View exo_video_dialog_pro_layout;
    @BindView(R.id.exo_video_dialog_pro_img)
    public ImageView exo_video_dialog_pro_img;
    @BindView(R.id.exo_video_dialog_pro_text)
    public TextView exo_video_dialog_pro_text;
    @BindView(R.id.exo_video_dialog_duration_text)
    public TextView exo_video_dialog_duration_text;

    public AudioManager audioManager;
    public GestureDetector gestureDetector;
    /** 0 none, 1 brightness, 2 volume, 3 seek: fixed by the first move of a swipe. */
    public int gestureMode = 0;
    /**
     * Holds the brightness (0 to 1), stream volume or position in ms at the swipe's start; every
     * move adds the scaled distance to it.
     */
    public float startValue;
    /**
     * -1 means no seek is pending; only a seek swipe with a known duration sets it.
     */
    public long seekTarget = -1;

    public GestureVideoPlayer(Activity activity, PlayerView playerView) {
        super(activity, playerView);
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Both dialogs start hidden and show only during a swipe.
        exo_video_audio_brightness_layout.setVisibility(View.GONE);
        exo_video_dialog_pro_layout.setVisibility(View.GONE);
        gestureDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch resets the mode; it then stays set through ACTION_UP, so the touch
                // listener can tell a swipe from a tap.
                gestureMode = 0;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent down, MotionEvent move, float distanceX, float distanceY) {
                // down can be null when the detector missed the ACTION_DOWN; the move is then
                // ignored.
                if (down == null) return false;
                // Total distances from the down point are used, not the per-event distanceX and
                // distanceY.
                onSwipe(down, move.getX() - down.getX(), down.getY() - move.getY());
                return true;
            }
        });
        playerView.setOnTouchListener((v, event) -> {
            // The detector sees each event before the lift check, so the last move is applied
            // before endSwipe carries out the seek.
            boolean handled = gestureDetector.onTouchEvent(event);
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                endSwipe();
                // a plain tap still toggles the controls
                if (gestureMode == 0) v.performClick();
            }
            // Because onDown returns true the detector claims the whole touch sequence, which is
            // why a tap is passed on through performClick.
            return handled;
        });
    }

    /**
     * dx: to the right, dy: upward, both in pixels since the finger went down.
     */
    public void onSwipe(MotionEvent down, float dx, float dy) {
        int width = playerView.getWidth(), height = playerView.getHeight();
        // Before layout the size is 0, and the scaling below divides by both dimensions.
        if (width == 0 || height == 0) return;
        if (gestureMode == 0) {
            // The first move decides: mostly horizontal seeks, otherwise the start point's half
            // picks brightness (left) or volume (right); a tie with |dx| equal to |dy| goes to
            // brightness or volume.
            if (Math.abs(dx) > Math.abs(dy)) {
                gestureMode = 3;
                startValue = exoPlayer.getCurrentPosition();
            } else if (down.getX() < width / 2f) {
                gestureMode = 1;
                float b = activity.getWindow().getAttributes().screenBrightness;
                // A negative window brightness means the system setting applies, so 0.5 is taken
                // as the start.
                startValue = b < 0 ? 0.5f : b;
            } else {
                gestureMode = 2;
                startValue = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            }
        }
        if (gestureMode == 1) {
            // Example: height 1000, start 0.5, 300 px up gives 0.8, shown as 80%. 600 px down
            // gives -0.1, which is raised to 0.01, shown as 1%.
            float brightness = Math.max(0.01f, Math.min(1f, startValue + dy / height));
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.screenBrightness = brightness;
            activity.getWindow().setAttributes(params);
            showLevel(android.R.drawable.ic_menu_view, (int) (brightness * 100));
        } else if (gestureMode == 2) {
            int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Example: max 15, start 7, height 1000, 400 px up gives round(7 + 6) = 13, shown as
            // 13 * 100 / 15 = 86%.
            int volume = Math.max(0, Math.min(max, Math.round(startValue + dy / height * max)));
            // Flags 0 show no system volume UI; this class's level dialog is shown instead.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            showLevel(android.R.drawable.ic_lock_silent_mode_off, max == 0 ? 0 : volume * 100 / max);
        } else if (gestureMode == 3) {
            long duration = exoPlayer.getDuration();
            // C.TIME_UNSET is negative, so an unknown or zero duration offers no seek and leaves
            // seekTarget as it was.
            if (duration <= 0) return;
            // a full-width swipe moves at most three minutes
            seekTarget = Math.max(0, Math.min(duration, (long) (startValue + dx / width * 180000)));
            exo_video_dialog_pro_layout.setVisibility(View.VISIBLE);
            // The icon follows the direction from the start point, not the direction of the latest
            // move.
            exo_video_dialog_pro_img.setImageResource(dx >= 0 ? android.R.drawable.ic_media_ff : android.R.drawable.ic_media_rew);
            exo_video_dialog_pro_text.setText(formatTime(seekTarget));
            exo_video_dialog_duration_text.setText("/" + formatTime(duration));
        }
    }

    public void showLevel(int icon, int percent) {
        exo_video_audio_brightness_layout.setVisibility(View.VISIBLE);
        exo_video_audio_brightness_img.setImageResource(icon);
        exo_video_audio_brightness_pro.setMax(100);
        exo_video_audio_brightness_pro.setProgress(percent);
    }

    public void endSwipe() {
        // Seeks only for a seek swipe with a target; brightness and volume were already applied
        // during the swipe.
        if (gestureMode == 3 && seekTarget >= 0) {
            exoPlayer.seekTo(seekTarget);
        }
        // Cleared on every lift, so a later swipe without a known duration cannot replay an old
        // target.
        seekTarget = -1;
        exo_video_audio_brightness_layout.setVisibility(View.GONE);
        exo_video_dialog_pro_layout.setVisibility(View.GONE);
    }

    public static String formatTime(long ms) {
        // Example: 3725000 ms is 3725 s, giving "1:02:05"; 65000 ms gives "01:05", since under an
        // hour there is no hour field.
        long s = ms / 1000;
        return s >= 3600 ? String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                : String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
