package com.google.android.utils.server;

import io.reactivex.observers.DisposableObserver;

/**
 * Base observer: subclasses override what they need.
 */
public class SimpleObserver<T> extends DisposableObserver<T> {
  @Override
  public void onNext(T t) {
  }

  @Override
  public void onError(Throwable e) {
  }

  @Override
  public void onComplete() {
  }
}
