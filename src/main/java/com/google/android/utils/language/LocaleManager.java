/*
 * Builds a Context whose resources use the language saved in the private "locale" preferences, and
 * also makes that language the process-wide default Locale.
 */
package com.google.android.utils.language;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * The app's language, saved under "language" (Vietnamese unless changed).
 */
public class LocaleManager {
  public static Context setLocale(Context context) {
    Locale locale = new Locale(context.getSharedPreferences("locale", Context.MODE_PRIVATE)
        .getString("language", "vi"));
    Locale.setDefault(locale);
    // The configuration is copied, so the caller's context keeps its own; only the returned
    // context shows the new language.
    Configuration config = new Configuration(context.getResources().getConfiguration());
    config.setLocale(locale);
    return context.createConfigurationContext(config);
  }
}
