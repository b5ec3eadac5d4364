/*
 * Runs once per row of choices: stores the choice as THEME_SELECTED in the default shared
 * preferences unless it is negative, builds EKAFActivity, and requires the expected colour both as
 * the theme's resolved colorPrimary and as the toolbar's ColorDrawable background.
 */
package com.google.android.utils.theme;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;

import com.app.base.EKAFActivity;
import com.app.base.EKAFActivityTest;
import com.google.android.utils.R;
import com.google.android.utils.server.MySetting;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.StandInServer;

/** The main screen takes the saved theme choice; a choice out of range falls back to the first. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ThemeTest {
  @ParameterizedRobolectricTestRunner.Parameters(name = "choice {0}")
  public static List<Object[]> choices() {
    // Rows are {choice, expected colour}: -1 stores nothing and so checks the default, and 22, one
    // past 21's md_black, must fall back to colorPrimary as 0 does.
    return Arrays.asList(new Object[][] {
        {-1, R.color.colorPrimary}, {0, R.color.colorPrimary}, {1, R.color.md_red_500},
        {21, R.color.md_black}, {22, R.color.colorPrimary}});
  }

  private final int choice;
  private final int color;

  public ThemeTest(int choice, int color) {
    this.choice = choice;
    this.color = color;
  }

  @Test
  public void theMainScreenTakesTheChosenTheme() throws Exception {
    StandInServer.start();
    MySetting.setInstance(new MySetting());
    if (choice >= 0) {
      // commit stores the value before returning, so it is in place when setup() creates the
      // activity.
      PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
          .putInt("THEME_SELECTED", choice).commit();
    }
    ActivityController<EKAFActivity> controller = Robolectric.buildActivity(EKAFActivity.class).setup();
    EKAFActivity shell = controller.get();
    TypedValue primary = new TypedValue();
    // With resolveRefs true, primary.data holds the colour value itself, which can be compared
    // with getColor.
    shell.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, primary, true);
    assertEquals(shell.getColor(color), primary.data);
    // The cast fails the test with ClassCastException unless the toolbar background is a
    // ColorDrawable.
    assertEquals(shell.getColor(color), ((ColorDrawable) shell.findViewById(com.nfmedia.ohotivi.R.id.toolbar).getBackground()).getColor());
    EKAFActivityTest.close(controller);
  }
}
