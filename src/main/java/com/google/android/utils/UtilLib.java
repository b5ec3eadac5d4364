/*
 * init has to run before anything that relies on Utils or the rest client. appKey is assigned
 * first, so it is already set when BaseRestClient.init runs.
 */
package com.google.android.utils;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.google.android.utils.server.BaseRestClient;

/**
 * Starts the library: blankj's utilities and the rest client. The app key is kept for the calls
 * that need it.
 */
public class UtilLib {
  public static String appKey;

  public static void init(Application app, String key) {
    appKey = key;
    Utils.init(app);
    BaseRestClient.init();
  }
}
