/*
 * An empty class that declares no constants, fields or methods.
 */
package com.google.android.tvsdk;

public class SDKConstant {
}
