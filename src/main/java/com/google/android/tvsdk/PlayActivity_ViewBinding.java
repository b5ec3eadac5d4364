/*
 * Binds PlayActivity's player view, ad container, menu group, menu button and a text view from the
 * given root view, and sends the menu button's clicks to the activity's OnClick. The constructor
 * runs the base binding first and then fills the activity's fields. unbind undoes this in reverse:
 * it clears those fields, detaches the click listener through the kept button reference, and then
 * lets the base class release its own bindings. unbind may run only once; a second call throws.
 */
package com.google.android.tvsdk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.utils.base.LBaseSupportActivity_ViewBinding;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class PlayActivity_ViewBinding extends LBaseSupportActivity_ViewBinding {
  public PlayActivity target;

  /**
   * Kept so unbind can still reach the button and remove its listener after target's field has
   * been nulled.
   */
  public View exoVideoMenuView;

  public PlayActivity_ViewBinding(final PlayActivity target, View source) {
    super(target, source);

    this.target = target;

    target.playerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'playerView'", PlayerView.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", LinearLayout.class);
    target.menuview = Utils.findRequiredViewAsType(source, R.id.menuview, "field 'menuview'", ViewGroup.class);
    View view;
    // The view is looked up once and used twice: it is cast into the activity's field and given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.exo_video_menu, "field 'exo_video_menu' and method 'OnClick'");
    target.exo_video_menu = Utils.castView(view, R.id.exo_video_menu, "field 'exo_video_menu'", ImageButton.class);
    exoVideoMenuView = view;
    // The clicked view is passed through to target.OnClick; the debouncing base class filters
    // rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.dangxem = Utils.findRequiredViewAsType(source, R.id.dangxem, "field 'dangxem'", TextView.class);
  }

  @Override
  public void unbind() {
    PlayActivity target = this.target;
    // Nulling this.target before anything else makes a second unbind fail here instead of touching
    // fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playerView = null;
    target.adView = null;
    target.menuview = null;
    target.exo_video_menu = null;
    target.dangxem = null;

    exoVideoMenuView.setOnClickListener(null);
    exoVideoMenuView = null;

    super.unbind();
  }
}
