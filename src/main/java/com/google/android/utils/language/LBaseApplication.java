/*
 * isInitialized stays false until super.onCreate has returned, so a subclass's own onCreate code
 * after its super call already sees true.
 */
package com.google.android.utils.language;

import android.app.Application;

/**
 * Application base: reports when the app has finished starting.
 */
public class LBaseApplication extends Application {
  private boolean initialized;

  @Override
  public void onCreate() {
    super.onCreate();
    initialized = true;
  }

  public boolean isInitialized() {
    return initialized;
  }
}
