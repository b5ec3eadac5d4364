/*
 * Four callbacks a player calls on start, pause, end and on an ExoPlayer playback error.
 */
package unnamed;

import com.google.android.exoplayer2.ExoPlaybackException;

/**
 * Playback callbacks of the player widget (com.miviria.player.video.ExoUserPlayer).
 */
public interface PlayerListener {
  void onPlayStarted();

  void onPlayerError(ExoPlaybackException exoPlaybackException);

  void onPlayPaused();

  void onPlayEnded();
}
