/*
 * Wraps a blocking OkHttp GET in an RxJava Observable. init() must run before any fetch, because
 * only init() creates the shared client. fetchString() gives a cold stream that makes the request
 * when subscribed. fetch() adds the threads and returns the Disposable so the caller can cancel
 * the subscription.
 */
package com.google.android.utils.server;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * GETs a page as text with OkHttp.
 */
public class BaseRestClient {
  /**
   * Null until init(); a fetch before then throws a NullPointerException inside the callable,
   * which RxJava delivers to onError.
   */
  private static OkHttpClient client;

  public static void init() {
    client = new OkHttpClient();
  }

  public static Observable<String> fetchString(String url) {
    return Observable.fromCallable(() -> {
      // try-with-resources closes the response, and with it the body, on every path, including the
      // status error thrown below.
      try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
        if (!response.isSuccessful()) {
          // Any status outside 200 to 299 becomes an error; a 404, for example, reaches onError as
          // "HTTP 404 for <url>" instead of the error page's text.
          throw new IOException("HTTP " + response.code() + " for " + url);
        }
        return response.body().string();
      }
    });
  }

  /** Fetches on the IO scheduler and delivers to the observer on the main thread. */
  public static Disposable fetch(String url, SimpleObserver<String> observer) {
    return fetchString(url).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(observer);
  }
}
