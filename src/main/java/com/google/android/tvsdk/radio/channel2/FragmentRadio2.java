/*
 * Downloads an XML list of radio stations, takes the Base64 text of its first <string> element,
 * decrypts it with Triple-DES in CBC mode and reads the plaintext as a JSON array of ModelRadio2.
 * loadPage does the download and parsing on the IO scheduler and then calls refreshItems on the
 * main thread. It calls refreshItems when the list loads, when no list is found and when the
 * stream errors. The cipher key comes from deriveKey: the first 24 hex digits of an MD5 digest of
 * a seed string.
 */
package com.google.android.tvsdk.radio.channel2;

import android.util.Base64;

import com.google.android.tvsdk.DatabaseService;
import com.google.android.tvsdk.base.AbsChanelFragment;
import com.google.android.utils.MyConstants;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.StringReader;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.RequestBuilder;

public class FragmentRadio2 extends AbsChanelFragment {

    /**
     * Returns the digest as lowercase hex. The format pads it with zeros to exactly 32 characters,
     * even when the leading bytes are small. If the platform has no MD5 it returns an empty
     * string.
     */
    public static String md5(final String toEncrypt) {
        try {
            final MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(toEncrypt.getBytes(), 0, toEncrypt.length());
            return String.format("%1$032x", new BigInteger(1, digest.digest()));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static FragmentRadio2 newInstance() {
        return new FragmentRadio2();
    }

    @Override
    public void loadPage(int page) {

        // The list is cleared before the request starts. It stays empty until the background parse
        // inserts the new stations, and refreshItems then shows them.
        mItems.clear();

        disposable.add(RequestBuilder.get(MyConstants.BASE_URL + "data/radio/RadioStationList.xml").build()
                .getStringObservable()
                .map(s -> {
                    try {
                        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
                        parser.setInput(new StringReader(s));
                        parser.next();

                        // Walks parser events until the first <string> start tag. All other tags
                        // and text are skipped.
                        while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
                            if (parser.getEventType() == XmlPullParser.START_TAG) {
                                String name = parser.getName();
                                if (name.equals("string")) {
                                    // The builder reads only fields marked @Expose, so a
                                    // ModelRadio2 field without that annotation stays null.
                                    Gson gson = new GsonBuilder()
                                            .excludeFieldsWithoutExposeAnnotation()
                                            .create();

                                    ModelRadio2[] models = gson.fromJson(decrypt(parser.nextText()), ModelRadio2[].class);
                                    // The stations are inserted at index 0, before anything
                                    // already in the list. Returning right after the first
                                    // <string> element means any later one is ignored.
                                    mItems.addAll(0, DatabaseService.createRadioItems(models));
                                    return true;
                                }
                            }
                            parser.next();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Reached when the document has no <string> element, or when parsing or
                    // decryption threw. The subscriber refreshes in both cases.
                    return false;
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> refreshItems(),
                        throwable -> refreshItems()));

    }

    public final String deriveKey(String key) {
        String keyMd5 = md5(key);
        // The first 24 hex characters give the 24 ASCII bytes that a DESede key needs. A digest of
        // any other length makes the method return an empty string.
        if (keyMd5.length() == 32)
            return keyMd5.substring(0, 24);

        return "";
    }

    public String decrypt(String encryptedString) {

        try {
            // Decodes the Base64 text and decrypts it with the derived key, a fixed IV and PKCS5
            // padding, then reads the plaintext as UTF-8. Bad Base64, a wrong key or bad padding
            // is printed, and the method then returns null.
            byte toDecrypt[] = Base64.decode(encryptedString, Base64.DEFAULT);
            byte cipherKey[] = deriveKey("YOUR_KEY_SEED").getBytes();
            byte iv[] = {'0','0','0','0','0','0','0','0'};

            Cipher desedeCBC = Cipher.getInstance("DESede/CBC/PKCS5Padding");
            desedeCBC.init(Cipher.DECRYPT_MODE,
                    new SecretKeySpec(cipherKey, "DESede"), new IvParameterSpec(iv));
            return new String(desedeCBC.doFinal(toDecrypt), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
