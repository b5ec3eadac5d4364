package com.google.android.tvsdk.moduletv.channel7.p044e;

import com.google.android.tvsdk.moduletv.channel7.TiviApplication;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Request signing for the channel-7 API.
 */
public class KeyUtils {

    /** The current time in UTC, yyyyMMddHHmmss. */
    public static String utcDateTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    /** MD5 (hex) of the API key and the current UTC time. */
    public static String buildKey() {
        String apiKey = TiviApplication.getInstance().getApiKey();
        return md5((apiKey == null ? "" : apiKey) + utcDateTime());
    }

    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return String.format("%032x", new BigInteger(1, digest.digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
