/*
 * Both methods ignore key. decryptString returns encryptString's input unchanged, and maps any
 * other text to STAND_IN plus the first 16 hex digits of its SHA-256.
 */
package com.google.android.tvsdk.moduletv.channel7.p044e;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Plain stand-in for the channel-7 hidden-string decoder (CryptoUtils). It decodes nothing and
 * encrypts nothing. A hidden value becomes an address of the stand-in server made only from an
 * opaque key of its undecoded text. A value this class stored with encryptString reads back as
 * stored.
 */
public class CryptoUtils {

    public static final String STORED = "plain:";
    public static final String STAND_IN = "http://hidden.example/tv7/";

    public static String getKey() {
        return "stand-in";
    }

    public static String encryptString(String text, String key) {
        return STORED + text;
    }

    public static String decryptString(String text, String key) {
        if (text.startsWith(STORED)) {
            return text.substring(STORED.length());
        }
        return STAND_IN + opaqueKey(text);
    }

    public static String opaqueKey(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new BigInteger(1, digest)).substring(0, 16);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
