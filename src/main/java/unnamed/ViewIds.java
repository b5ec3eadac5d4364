package unnamed;

import com.google.android.tvsdk.R;

/**
 * The player widget's view ids, as its bindings name them. Each is the aapt-generated R.id
 * constant, so the values are compile-time constants usable in @BindView.
 */
public final class ViewIds {
  public static final int exo_video_fullscreen = R.id.exo_video_fullscreen;
  public static final int exo_controls_title = R.id.exo_controls_title;
  public static final int exo_loading_layout = R.id.exo_loading_layout;
  public static final int exo_loading_show_text = R.id.exo_loading_show_text;
  public static final int exo_play_error_layout = R.id.exo_play_error_layout;
  public static final int exo_play_replay_layout = R.id.exo_play_replay_layout;
  public static final int exo_play_watermark = R.id.exo_play_watermark;
  public static final int previewPlayerView = R.id.previewPlayerView;
  public static final int previewSeekBarLayout = R.id.previewSeekBarLayout;
  public static final int exo_progress = R.id.exo_progress;
  public static final int exo_controls_back = R.id.exo_controls_back;
  public static final int exo_channel = R.id.exo_channel;
  public static final int webview = R.id.webview;
  public static final int exo_video_replay = R.id.exo_video_replay;
  public static final int exo_play_error_btn = R.id.exo_play_error_btn;
  public static final int exo_video_audio_brightness_layout = R.id.exo_video_audio_brightness_layout;
  public static final int exo_video_audio_brightness_img = R.id.exo_video_audio_brightness_img;
  public static final int exo_video_audio_brightness_pro = R.id.exo_video_audio_brightness_pro;
  public static final int exo_video_dialog_pro_layout = R.id.exo_video_dialog_pro_layout;
  public static final int exo_video_dialog_pro_img = R.id.exo_video_dialog_pro_img;
  public static final int exo_video_dialog_pro_text = R.id.exo_video_dialog_pro_text;
  public static final int exo_video_dialog_duration_text = R.id.exo_video_dialog_duration_text;
  public static final int exo_play = R.id.exo_play;
  public static final int exo_play_btn = R.id.exo_play_btn;

  private ViewIds() {
  }
}
