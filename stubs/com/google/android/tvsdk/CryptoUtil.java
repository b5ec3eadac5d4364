/*
 * The output depends only on payload + key, so equal concatenations, such as payload "ab" with key
 * "c" and "a" with "bc", give the same address.
 */
package com.google.android.tvsdk;

/**
 * Stand-in for the app's hidden-string decoder of its API address. It decodes nothing: it returns
 * an address of the stand-in server with an opaque key made from its undecoded input.
 */
public class CryptoUtil {
  public String encrypt(String payload, String key) {
    return "http://hidden.example/api/k" + Integer.toHexString((payload + key).hashCode());
  }
}
