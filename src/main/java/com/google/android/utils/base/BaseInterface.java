package com.google.android.utils.base;

/**
 * Marks the app's base screens.
 */
public interface BaseInterface {
}
