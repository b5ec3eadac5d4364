/*
 * One shared instance, and decrypt hashes its input, so equal inputs always give equal addresses.
 */
package com.google.android.tvsdk;

import android.util.Base64;

/**
 * Stand-in for the app's hidden-string decoder of addresses. It decodes nothing: it returns, in
 * the Base64 form its caller reads, an address of the stand-in server with an opaque key made from
 * its undecoded input.
 */
public class EncryptUtils {
  private static final EncryptUtils instance = new EncryptUtils();

  public static EncryptUtils getInstance() {
    return instance;
  }

  public byte[] decrypt(String encrypted) {
    String address = "http://hidden.example/data/k" + Integer.toHexString(encrypted.hashCode());
    return Base64.encode(address.getBytes(), Base64.NO_WRAP);
  }
}
