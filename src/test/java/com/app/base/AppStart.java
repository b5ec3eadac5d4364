/*
 * Boots the app's launcher activity under Robolectric and follows the chain of activities it
 * starts, at most five. Each screen is polled with settle, which idles the main looper and sleeps
 * so background answers arrive. show prints the screen and writes a PNG whenever its description
 * changes. until and settle are shared with the other tests as their way of waiting.
 */
package com.app.base;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/**
 * The start: Robolectric hosts the app as Android would. The manifest's Application starts, then
 * the launcher activity, with the stand-in server up and the proxy setting on; each activity the
 * app starts is followed. Each screen's activity, fragments and visible texts are printed and a PNG
 * of it is saved under target/screens/. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

  @Test
  public void start() throws Exception {
    StandInServer.start();
    Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(RuntimeEnvironment.getApplication().getPackageName());
    // The first launcher activity of the app's own package is taken; an empty result throws at
    // get(0).
    List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
        .queryIntentActivities(launch, 0);
    Intent next = launch.setClassName(launch.getPackage(), found.get(0).activityInfo.name);
    for (int screen = 1; next != null && screen <= 5; screen++) {
      Class<? extends Activity> type =
          Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
      // setup takes the activity through create, start and resume, so it is laid out and can start
      // the next one.
      Activity activity = Robolectric.buildActivity(type, next).setup().get();
      next = null;
      // Up to 100 rounds of about 100 ms of sleep each, so roughly ten seconds per screen. The
      // loop ends as soon as the activity starts another.
      for (int i = 0; i < 100 && next == null; i++) {
        settle();
        show(activity, screen, i == 0);
        // This consumes the started intent, so each one is followed only once.
        next = shadowOf(activity).getNextStartedActivity();
      }
      // A final print regardless of change. The PNG name is the same for every round of a screen,
      // so the file ends up showing its last state.
      show(activity, screen, true);
    }
  }

  /** Settles until the condition holds, 30 s at most (background work may queue behind other). */
  public static void until(BooleanSupplier condition) throws InterruptedException {
    // After 300 rounds it returns quietly, so the caller must check the condition itself.
    for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
      settle();
    }
  }

  /** Runs what is due on the main thread and gives the background threads time to answer. */
  public static void settle() throws InterruptedException {
    for (int i = 0; i < 5; i++) {
      ShadowLooper.idleMainLooper();
      Thread.sleep(20);
    }
    // The last idle runs what background threads posted during the final sleep.
    ShadowLooper.idleMainLooper();
  }

  /**
   * Static and kept across screens, so unchanged rounds print nothing.
   */
  private static String last = "";

  /** Prints the screen and saves its picture, once per change. */
  static void show(Activity activity, int screen, boolean always) throws Exception {
    StringBuilder out = new StringBuilder("== screen " + screen + ": " + activity.getClass().getName() + "\n");
    if (activity instanceof FragmentActivity) {
      fragments(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), "  ", out);
    }
    View root = activity.getWindow().getDecorView();
    texts(root, out);
    String text = out.toString();
    if (!always && text.equals(last)) {
      return;
    }
    last = text;
    System.out.print(text);
    File dir = new File("target/screens");
    dir.mkdirs();
    // Width and height are kept at least 1 because createBitmap rejects zero, as for a view not
    // yet laid out.
    Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
        Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    File file = new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png");
    try (FileOutputStream png = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
    }
  }

  private static void fragments(List<Fragment> list, String indent, StringBuilder out) {
    for (Fragment fragment : list) {
      out.append(indent).append("fragment ").append(fragment.getClass().getName())
          .append(fragment.isHidden() ? " (hidden)" : "").append('\n');
      // A fragment not attached to a host has no usable child manager, so its children are
      // skipped.
      if (fragment.isAdded()) {
        fragments(fragment.getChildFragmentManager().getFragments(), indent + "  ", out);
      }
    }
  }

  private static void texts(View view, StringBuilder out) {
    // isShown is false when this view or any ancestor is not visible, so hidden subtrees add
    // nothing.
    if (!view.isShown()) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      out.append("  text: ").append(((TextView) view).getText()).append('\n');
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        texts(((ViewGroup) view).getChildAt(i), out);
      }
    }
  }
}
