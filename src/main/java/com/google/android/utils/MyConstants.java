/*
 * A plain holder. searchHistory is an in-memory list handed out by reference, so callers change it
 * in place and it is emptied when the process ends.
 */
package com.google.android.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The content server's root, and the search history of this run.
 */
public class MyConstants {
  public static final String BASE_URL = "http://data.portal.example/";

  private static final List<String> searchHistory = new ArrayList<>();

  public static List<String> getSearchHistory() {
    return searchHistory;
  }
}
