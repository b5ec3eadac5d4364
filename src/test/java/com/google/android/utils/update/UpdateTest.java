/*
 * Robolectric tests of the update offer on EKAFActivity. Each test calls open, which installs a
 * MySetting whose update entry names a version, builds the activity and returns the latest dialog.
 * The test then checks the offer, the download from StandInServer, the install intent and the
 * toasts. setUp binds DownLoadService in-process and registers an installer activity for APK files
 * before any activity is opened. tearDown closes every activity kept in shells.
 */
package com.google.android.utils.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.app.base.AppStart;
import com.app.base.EKAFActivity;
import com.app.base.EKAFActivityTest;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.android.utils.server.MySetting;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** The update check of the main screen and the APK download from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
  /**
   * Kept so that tests can read its requests and set refuse.
   */
  private StandInServer server;
  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * Holds every activity that open builds, so tearDown closes them even when an assertion fails
   * midway.
   */
  private final List<ActivityController<EKAFActivity>> shells = new ArrayList<>();

  @Before
  public void setUp() throws Exception {
    server = StandInServer.start();
    // Android binds the download service in-process; Robolectric is told which binder to hand over.
    DownLoadService service = Robolectric.buildService(DownLoadService.class).create().get();
    // The binder returned by onBind is what a bindService call for DownLoadService receives.
    shadowOf(app).setComponentNameAndServiceForBindService(
        new ComponentName(app, DownLoadService.class), service.onBind(null));
    // The system's package installer, which opens downloaded APKs.
    ComponentName installer = new ComponentName("com.android.packageinstaller", "InstallStart");
    shadowOf(app.getPackageManager()).addActivityIfNotPresent(installer);
    // Implicit activity starts need CATEGORY_DEFAULT, and the file scheme plus the APK MIME type
    // match a view intent for a downloaded file, so an install start resolves to the installer.
    IntentFilter apk = new IntentFilter(Intent.ACTION_VIEW);
    apk.addCategory(Intent.CATEGORY_DEFAULT);
    apk.addDataScheme("file");
    apk.addDataType("application/vnd.android.package-archive");
    shadowOf(app.getPackageManager()).addIntentFilterForActivity(installer, apk);
  }

  @After
  public void tearDown() throws Exception {
    for (ActivityController<EKAFActivity> shell : shells) {
      EKAFActivityTest.close(shell);
    }
  }

  /** The text of the latest toast (utilcode shows it in its own view). */
  private static String toast() {
    // Null while no toast has been shown, which the waitFor conditions rely on.
    Toast toast = ShadowToast.getLatestToast();
    return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
  }

  /** Opens the main screen with a config whose update entry names the given version. */
  private MaterialDialog open(int version) throws Exception {
    MySetting setting = new MySetting();
    setting.update = new MySetting.Update();
    setting.update.version = version;
    // '#' splits lines: the content check expects these two parts joined by a newline.
    setting.update.description = "Sửa lỗi#Nhanh hơn";
    setting.update.apkUrl = "ohotivi.apk";
    MySetting.setInstance(setting);
    shells.add(Robolectric.buildActivity(EKAFActivity.class).setup());
    AppStart.settle();
    // May be null when no dialog showed, and the cast assumes that any dialog shown is a
    // MaterialDialog.
    return (MaterialDialog) ShadowDialog.getLatestDialog();
  }

  private void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
    AppStart.until(condition);
  }

  @Test
  public void aNewerVersionIsOfferedAndItsApkDownloadedAndInstalled() throws Exception {
    // One above the installed version, so the offer must appear.
    int next = AppUtils.getAppVersionCode() + 1;
    MaterialDialog offer = open(next);
    assertTrue(offer.isShowing());
    assertEquals("Có gì mới trong phiên bản " + next, offer.getTitleView().getText().toString());
    assertEquals("Sửa lỗi\nNhanh hơn", offer.getContentView().getText().toString());

    offer.getActionButton(DialogAction.POSITIVE).performClick();
    // Waits for the completion toast instead of a fixed delay.
    waitFor(() -> "Tải về hoàn tất".equals(toast()));

    // Entries in requests take the form method, a space, then the URL, so this checks that a GET
    // was made for the APK named in open.
    assertTrue(server.requests.contains("GET http://data.portal.example/newconfig/kb1abcd6f/ohotivi.apk"));
    // The install intent is the next activity start, and a null here would fail the test with
    // NullPointerException.
    Intent install = shadowOf(app).getNextStartedActivity();
    assertEquals("application/vnd.android.package-archive", install.getType());
    File apk = new File(install.getData().getPath());
    assertEquals(3400, apk.length());
    // The offer dialog must be closed once the download ends.
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
  }

  @Test
  public void aFailedDownloadIsReported() throws Exception {
    // With refuse set, the download is expected to fail.
    server.refuse = true;
    open(AppUtils.getAppVersionCode() + 1).getActionButton(DialogAction.POSITIVE).performClick();
    // Waits for any toast and only then checks its text, so a wrong message fails on the assertion
    // instead of timing out.
    waitFor(() -> toast() != null);
    assertEquals("Tải về thất bại", toast());
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
  }

  @Test
  public void noOfferForTheSameVersionOrASkippedOne() throws Exception {
    int current = AppUtils.getAppVersionCode();
    // Marks current + 2 as skipped, so the loop covers both the same version and a skipped newer
    // one.
    SPUtils.getInstance().put("PREF_SKIP_VERSION", current + 2);
    SPUtils.getInstance().put("app_starts", 0); // no rating dialog, whichever tests ran before
    for (int version : Arrays.asList(current, current + 2)) {
      // Cleared on each pass so that the check sees only what this open shows.
      ShadowDialog.reset();
      open(version);
      // Either no dialog at all or one that is not showing counts as no offer.
      assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }
    // Neither pass may show a toast.
    assertEquals(0, ShadowToast.shownToastCount());
  }
}
