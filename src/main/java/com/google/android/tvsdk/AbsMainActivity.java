/*
 * Opens the screen named by an ARG_TYPE extra in WrapActivity, both when the activity first starts
 * and when a new intent reaches the running one.
 */
package com.google.android.tvsdk;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.utils.base.LMainActivity;

/**
 * Base of the app's two shell activities.
 */
public abstract class AbsMainActivity extends LMainActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A recreated activity skips this, so its screen is not opened twice.
    if (savedInstanceState == null) {
      openScreenOf(getIntent());
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    openScreenOf(intent);
  }

  /** An intent that names a screen (ARG_TYPE, as a notification's does) opens it, with its extras. */
  private void openScreenOf(Intent intent) {
    if (intent.hasExtra("ARG_TYPE")) {
      // putExtras copies all of the intent's extras, ARG_TYPE included.
      startActivity(new Intent(this, WrapActivity.class).putExtras(intent));
    }
  }
}
