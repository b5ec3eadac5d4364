package com.google.android.utils.bus;

/**
 * Base of the events carried by EventBusHelper.
 */
public class BaseEvent {
}
