/*
 * Helpers that drive the app's screens under Robolectric the way the app itself would, and read
 * what they show. open, start and tap pick up the intents the app fires and set up the matching
 * activities. Each controller goes into a static list, so close can later walk every activity down
 * through its lifecycle. The readers (texts, withText, rows, rowTexts, row, toast) search view
 * trees depth first. until and toast first let AppStart run the queued work. freshProcess and
 * processInBackground reset process-wide state, so call them before opening a screen, and call
 * close after the test.
 */
package com.google.android.tvsdk.extended;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.lifecycle.Lifecycle;

import com.app.base.AppStart;
import com.blankj.utilcode.util.SPUtils;
import com.google.android.tvsdk.WrapActivity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Opens the app's screens as the app does and reads them. */
final class Screens {
  /** WrapActivity.launch(type) as the bottom bar would call it, then the screen it starts. */
  static WrapActivity open(int type) {
    // launch only starts an activity; the start call that follows fetches the intent it fired and
    // builds the activity.
    WrapActivity.launch(type, "", null);
    // The cast fails with ClassCastException if the intent launch fired names some other activity.
    return (WrapActivity) start();
  }

  /** The controller of the activity last started here. */
  static ActivityController<? extends Activity> controller;
  /**
   * Holds every controller since the last close, not only the latest, because close has to tear
   * down each of them.
   */
  private static final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

  /** The activity the app last started, created and resumed. */
  static Activity start() {
    // getNextStartedActivity takes the intent off the shadow's queue, so each call gets the next
    // one. With none queued it returns null and getComponent throws NullPointerException.
    Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    try {
      // The class is loaded by its name from the intent, so any activity the app starts can be
      // built. setup drives it through create, start and resume.
      controller = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
          .asSubclass(Activity.class), intent).setup();
      controllers.add(controller);
      return controller.get();
    } catch (ClassNotFoundException e) {
      // Rethrown unchecked, so callers need no throws clause for a class the app names but cannot
      // load.
      throw new AssertionError(e);
    }
  }

  /** Lets the main thread and the server work until the condition holds. */
  static void until(BooleanSupplier condition) throws Exception {
    AppStart.until(condition);
    // AppStart.until may return without the condition holding, so the check is repeated here to
    // turn a timeout into a failure.
    assertTrue(condition.getAsBoolean());
  }

  /** The texts shown in a view, in order. */
  static List<String> texts(View view) {
    List<String> out = new ArrayList<>();
    // The walk is pre-order, so a view's own text comes before its children's. Hidden views and
    // empty texts add nothing. For example, a layout holding a shown "A" and a hidden "B" gives
    // ["A"].
    if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
      out.add(((TextView) view).getText().toString());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        out.addAll(texts(((ViewGroup) view).getChildAt(i)));
      }
    }
    return out;
  }

  /** The first shown view under root whose text is the given one. */
  static View withText(View root, String text) {
    // contentEquals compares characters, so styled (Spanned) text still matches a plain String.
    if (root.isShown() && root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
      return root;
    }
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        View found = withText(((ViewGroup) root).getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    // Null, not an exception, when nothing matches, so callers such as row can probe each subtree
    // in turn.
    return null;
  }

  /**
   * The rows a list shows, in the adapter's order; rows on their way out (kept by the item
   * animator until its animation ends) are left out.
   */
  static List<View> rows(View list) {
    RecyclerView recycler = (RecyclerView) list;
    List<View> rows = new ArrayList<>();
    for (int i = 0; i < recycler.getChildCount(); i++) {
      // NO_POSITION marks a holder whose item the adapter has removed while the animator still
      // keeps its view attached.
      if (recycler.getChildViewHolder(recycler.getChildAt(i)).getAdapterPosition() != RecyclerView.NO_POSITION) {
        rows.add(recycler.getChildAt(i));
      }
    }
    // Children are in attach order, which can differ from adapter order after scrolling or
    // inserts, so the rows are sorted by adapter position.
    rows.sort(Comparator.comparingInt(row -> recycler.getChildViewHolder(row).getAdapterPosition()));
    return rows;
  }

  /** The texts of the rows a list shows. */
  static List<String> rowTexts(View list) {
    List<String> texts = new ArrayList<>();
    for (View row : rows(list)) {
      texts.addAll(texts(row));
    }
    return texts;
  }

  /** The shown row of a list that holds the given text. */
  static View row(View list, String text) {
    for (View row : rows(list)) {
      if (withText(row, text) != null) {
        return row;
      }
    }
    // The message lists every row text, so a failure shows what the list held instead.
    throw new AssertionError("no row " + text + " in " + rowTexts(list));
  }

  /** The text of the last toast (blankj's ToastUtils shows it in a view of its own). */
  static String toast() {
    try {
      // Settling first runs any queued show call, so the latest toast is the one the last action
      // made.
      AppStart.settle();
    } catch (InterruptedException e) {
      throw new AssertionError(e);
    }
    Toast toast = ShadowToast.getLatestToast();
    // getTextOfLatestToast gives null for a toast built on a custom view; that view's text is then
    // gathered instead. No toast at all gives null.
    return toast == null ? null : ShadowToast.getTextOfLatestToast() != null
        ? ShadowToast.getTextOfLatestToast() : text(toast.getView());
  }

  private static String text(View view) {
    if (view instanceof TextView) {
      return ((TextView) view).getText().toString();
    }
    StringBuilder out = new StringBuilder();
    // The instanceof test runs on every pass, so a view that is neither a TextView nor a ViewGroup
    // yields "". Child texts are joined with no separator.
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      out.append(text(((ViewGroup) view).getChildAt(i)));
    }
    return out.toString();
  }

  /** Leaves and destroys the activities started here, as the user would close them. */
  static void close() {
    for (ActivityController<? extends Activity> c : controllers) {
      // The state is read once before any step. The cast needs the activity to be a
      // ComponentActivity.
      Lifecycle.State state = ((ComponentActivity) c.get()).getLifecycle().getCurrentState();
      // Each step runs only from a state it is legal from. For example, an activity left in
      // STARTED skips pause, is stopped and then destroyed. One already destroyed gets no step.
      if (state == Lifecycle.State.RESUMED) {
        c.pause();
      }
      if (state.isAtLeast(Lifecycle.State.STARTED)) {
        c.stop();
      }
      if (state != Lifecycle.State.DESTROYED) {
        c.destroy();
      }
    }
    // Cleared so the next test neither closes these again nor holds them.
    controllers.clear();
  }

  /**
   * The app as freshly installed and started: blankj keeps its foreground tracker and its
   * preferences in statics, which outlive a test in the shared sandbox; here they count no started
   * activity and hold no preference.
   */
  static void freshProcess() throws Exception {
    // Clears the preferences held by SPUtils.getInstance().
    SPUtils.getInstance().clear();
    Class<?> tracker = Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl");
    java.lang.reflect.Field field = tracker.getDeclaredField("INSTANCE");
    field.setAccessible(true);
    Object instance = field.get(null);
    // Sets the int counters to 0 and the remaining field to false. A renamed field makes
    // getDeclaredField throw, which fails the test.
    for (String name : new String[] {"mForegroundCount", "mConfigCount", "mIsBackground"}) {
      java.lang.reflect.Field f = tracker.getDeclaredField(name);
      f.setAccessible(true);
      // The Object casts keep the conditional from unboxing and mixing its int and boolean
      // branches.
      f.set(instance, f.getType() == int.class ? (Object) 0 : (Object) false);
    }
  }

  /** The system ranks this process behind the user's screens, as one started for a receiver. */
  static void processInBackground() {
    // setProcesses replaces the whole list, so only this process, at IMPORTANCE_SERVICE, is
    // reported.
    ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
    process.pid = android.os.Process.myPid();
    process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE;
    shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class))
        .setProcesses(java.util.Collections.singletonList(process));
  }

  /** The app as the tap on a notification opens it: the shell, then the screen that it starts. */
  static Activity tap(android.app.Notification notification) {
    // getSavedIntent returns the intent the notification's PendingIntent wraps, the same one a tap
    // would deliver.
    Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
    // MainActivity's controller is kept so close destroys it too. The static controller field is
    // left to the screen start picks up next.
    controllers.add(Robolectric.buildActivity(com.app.base.MainActivity.class, intent).setup());
    return start();
  }

  /**
   * Only static helpers; the class is never built.
   */
  private Screens() {
  }
}
