/*
 * Defines an event type that adds nothing to BaseEvent.
 */
package com.google.android.tvsdk;

import com.google.android.utils.bus.BaseEvent;

public class Event extends BaseEvent {
}
