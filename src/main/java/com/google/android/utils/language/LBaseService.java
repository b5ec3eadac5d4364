/*
 * Every resource this service loads goes through the context that LocaleManager.setLocale returns,
 * because that context is attached before onCreate runs.
 */
package com.google.android.utils.language;

import android.app.Service;
import android.content.Context;

/**
 * Service base that applies the saved locale.
 */
public abstract class LBaseService extends Service {
  @Override
  public void attachBaseContext(Context base) {
    super.attachBaseContext(LocaleManager.setLocale(base));
  }
}
