/*
 * Carries any number of values; receivers read args by position.
 */
package com.google.android.utils.bus;

/**
 * Event holder: the posted values, in order.
 */
public class MessageEvent extends BaseEvent {
  public Object[] args;

  public MessageEvent(Object... args) {
    this.args = args;
  }
}
