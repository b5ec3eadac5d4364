/*
 * Adapts RxJava's DisposableObserver into two hooks: onNext forwards each value to onResponse and
 * onError forwards the throwable to onFailure, and every method does nothing by default.
 */
package com.google.android.utils.server;

import io.reactivex.observers.DisposableObserver;

/**
 * Base observer: subclasses override what they need. The MainFragment observers override the
 * answer and the failure under the names onResponse and onFailure, which onNext and onError call.
 */
public class SimpleObserver<T> extends DisposableObserver<T> {
  @Override
  public void onNext(T t) {
    onResponse(t);
  }

  @Override
  public void onError(Throwable e) {
    onFailure(e);
  }

  @Override
  public void onComplete() {
  }

  public void onResponse(T t) {
  }

  public void onFailure(Throwable e) {
  }
}
