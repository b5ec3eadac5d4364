/*
 * Shows the premium dialog from a WrapActivity's premiumManager and inspects its list, with
 * feature rows first and then a row of plan buttons. Tapping a plan must leave billing
 * uninitialised, the app not premium and no activity started. A second test resolves the two
 * thanks actions through the package manager, then checks the thank-you screen's empty title and
 * the colour of its panel.
 */
package com.google.android.utils.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.base.AppStart;
import com.google.android.tvsdk.WrapActivity;
import com.google.android.utils.R;
import com.google.android.utils.server.MySetting;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The premium offer and its buy buttons (no store here, so the app stays unpaid), and the thanks. */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

  @Before
  public void setUp() {
    MySetting.setInstance(new MySetting());
  }

  @Test
  public void theOfferListsTheFeaturesAndItsButtonsBuyNothingWithoutAStore() throws Exception {
    WrapActivity activity = Robolectric.buildActivity(WrapActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), WrapActivity.class)).setup().get();
    // Three features are passed, the last one blank with zero colour and icon; child 2 of the list
    // below is read as the buttons row.
    activity.premiumManager.showProDialog(false, "Ohotivi", List.of(
        new ProFeature("Không quảng cáo", "Xem không bị gián đoạn", Color.RED, R.drawable.app_icon),
        new ProFeature("Ủng hộ", "Giúp ứng dụng phát triển", Color.BLUE, R.drawable.app_icon),
        new ProFeature("", "", 0, 0)));
    AppStart.settle();

    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog instanceof com.google.android.utils.customview.BottomDialog && dialog.isShowing());
    // The summary builds the dialog's title from the name passed above.
    assertEquals("Nâng cấp Ohotivi Premium", ((TextView) dialog.findViewById(R.id.summary)).getText().toString());
    RecyclerView list = dialog.findViewById(R.id.pro_list);
    // A RecyclerView has no child views until it is measured and laid out; unspecified specs and a
    // 1080 by 1920 layout give every row room.
    list.measure(0, 0);
    list.layout(0, 0, 1080, 1920);
    assertEquals("Không quảng cáo", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
    // Child 1 of the three buttons is read as the one-month plan, and its price text is "0".
    LinearLayout buttons = (LinearLayout) list.getChildAt(2);
    assertEquals(3, buttons.getChildCount());
    assertEquals("1 tháng", ((TextView) buttons.getChildAt(1).findViewById(R.id.iap_title)).getText().toString());
    assertEquals("0", ((TextView) buttons.getChildAt(1).findViewById(R.id.iap_price)).getText().toString());

    // A plan is tapped while billing was never initialised, so nothing may be bought or started.
    buttons.getChildAt(1).performClick();
    AppStart.settle();
    assertFalse(activity.premiumManager.getBilling().isInitialized());
    assertFalse(PremiumManager.isPremium());
    assertNull(shadowOf(activity).getNextStartedActivity());
  }

  @Test
  public void theThanksActionOpensTheThankYouScreen() throws Exception {
    Intent thanks = new Intent(RuntimeEnvironment.getApplication().getString(R.string.action_thanks));
    // The custom thanks action must resolve to no activity, while the plain one resolves to
    // ThankYouActivity.
    assertNull(new Intent(RuntimeEnvironment.getApplication().getString(R.string.action_custom_thanks))
        .resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
    assertEquals(ThankYouActivity.class.getName(),
        thanks.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()).getClassName());

    ThankYouActivity activity = Robolectric.buildActivity(ThankYouActivity.class, thanks).setup().get();
    assertEquals("", activity.getSupportActionBar().getTitle());
    // The panel background is a GradientDrawable, and its fill must equal colorPrimary.
    GradientDrawable panel = (GradientDrawable) activity.findViewById(R.id.linearLayout).getBackground();
    assertEquals(activity.getColor(R.color.colorPrimary), panel.getColor().getDefaultColor());
  }
}
