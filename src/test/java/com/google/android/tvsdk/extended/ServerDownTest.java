/*
 * Runs one screen per WrapActivity type (1, 2 and 8) against a server that refuses every request.
 * Each run starts StandInServer, installs a new MySetting, resets blankj's statics and only then
 * sets the server to refuse. The test opens the screen, waits for its progress bar to go, and
 * checks that a request was tried and that the list holds no rows.
 */
package com.google.android.tvsdk.extended;

import static com.google.android.tvsdk.extended.Screens.open;
import static com.google.android.tvsdk.extended.Screens.rowTexts;
import static com.google.android.tvsdk.extended.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.tvsdk.WrapActivity;
import com.google.android.utils.R;
import com.google.android.utils.server.MySetting;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;

import server.StandInServer;

/** With the API server down, the matches (1), highlights (2) and news (8) end their loading empty. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ServerDownTest {
  @ParameterizedRobolectricTestRunner.Parameters(name = "type {0}")
  public static Collection<Object[]> types() {
    // Each one-element array becomes the constructor's single argument, so the test runs once per
    // type.
    return Arrays.asList(new Object[][] {{1}, {2}, {8}});
  }

  private final int type;
  private StandInServer server;

  public ServerDownTest(int type) {
    this.type = type;
  }

  @Before
  public void setUp() throws Exception {
    server = StandInServer.start();
    // A new MySetting keeps settings from an earlier test out of this one.
    MySetting.setInstance(new MySetting());
    Screens.freshProcess();
    // Set after the setup steps but before the screen opens, so even its first request fails.
    server.refuse = true;
  }

  @After
  public void tearDown() {
    // Tears down every activity Screens opened in the test.
    Screens.close();
  }

  @Test
  public void loadingEndsWithNoRows() throws Exception {
    WrapActivity activity = open(type);
    View progress = activity.findViewById(R.id.progressBar);
    // Waits for GONE, the state the progress bar reaches when loading ends, whether or not it
    // failed.
    until(() -> progress.getVisibility() == View.GONE);

    // The request shows the screen did try to load; an empty list alone would also pass if it
    // never asked.
    assertTrue(server.requests.stream().anyMatch(request -> request.startsWith("POST http://hidden.example/")));
    // The list's id is used for the rows, so rowTexts drops rows still animating out.
    assertEquals(Collections.emptyList(), rowTexts(activity.findViewById(R.id.recycler_view)));
  }
}
