/*
 * Static helpers used across the SDK: an alarm reminder dialog, text formatting for durations,
 * dates and counts, MD5 and hex handling, several Base64 and AES decoding routes, a
 * character-shifting decoder, CSV splitting, link extraction from a fetched page, and two
 * background server requests. The decoding helpers chain through base64DecodeSafe, which turns any
 * decode failure into an empty string, so failures show up as empty results rather than
 * exceptions. Hashing runs md5HexOfString to bytesToHexMd5 to md5Digest to digestBytes and finally
 * bytesToHex, and null is passed along for empty input. The two request methods build the same
 * endpoint and differ only in the method parameter and the result type.
 */
package com.google.android.tvsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.tvsdk.extended.news.FilterTable;
import com.google.android.tvsdk.extended.news.LinkModel;
import com.google.android.tvsdk.extended.news.NewNotifyModel;
import com.google.android.tvsdk.extended.news.NewsNotify;
import com.google.android.tvsdk.schedule.AlarmItem;
import com.google.android.tvsdk.schedule.AlarmItemsManager;
import com.google.android.utils.bus.MessageEvent;
import com.google.android.utils.server.SimpleObserver;

import java.security.MessageDigest;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import io.reactivex.disposables.Disposable;
import unnamed.EventBusHelper;
import org.jsoup.Jsoup;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.afollestad.materialdialogs.MaterialDialog;
import io.reactivex.Observable;
import com.blankj.utilcode.util.SPUtils;
import unnamed.RequestBuilder;
import com.blankj.utilcode.util.ToastUtils;

public final class SDKUtils {

  /**
   * Shows a dialog to set, change or cancel the reminder for alarmItem. A remindBeforeInMinute of
   * 0 means no reminder is set, so the dialog opens in save mode; any other value opens it
   * read-only in edit mode. The dialog is built before the button handlers are attached so that
   * they can dismiss it.
   */
  public static void showAlarmDialog(final AlarmItem alarmItem, final Activity act) {
    final View dialogAdd =
        LayoutInflater.from(act).inflate(R.layout.alarm_popup_layout, null);
    ((TextView) dialogAdd.findViewById(R.id.tvProgramName)).setText(alarmItem.getProgramName());
    ((TextView) dialogAdd.findViewById(R.id.tvChannelName)).setText(alarmItem.getChannelName());
    ((TextView) dialogAdd.findViewById(R.id.tvStartOn)).setText(alarmItem.getStartOn());
    final Button btnAdd = dialogAdd.findViewById(R.id.editorsave);
    final Spinner spinner = dialogAdd.findViewById(R.id.spTimeRemindBefore);

    // orderTime and the spinner labels are parallel arrays: spinner position i means orderTime[i]
    // minutes, so both must keep the same length and order.
    final int[] orderTime = {0, 5, 10, 15, 20, 30, 45, 60, 90, 120};
    spinner.setAdapter(new ArrayAdapter<String>(act, android.R.layout.simple_spinner_dropdown_item,
        new String[] { "  0 phút", "  5 phút", " 10 phút", " 15 phút", " 20 phút", " 30 phút", " 45 phút", " 60 phút", " 90 phút", "120 phút" }));
    final MaterialDialog.Builder builderAdd =
        new MaterialDialog.Builder(act);
    builderAdd.customView(dialogAdd, false);
    final MaterialDialog addDialog = builderAdd.build();
    dialogAdd.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        addDialog.dismiss();
      }
    });
    if (alarmItem.remindBeforeInMinute == 0) {
      btnAdd.setText("Lưu");
      btnAdd.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          alarmItem.remindBeforeInMinute = orderTime[spinner.getSelectedItemPosition()];
          // Position 0 maps to 0 minutes, which this path rejects because 0 is what marks an item
          // as having no reminder.
          if (alarmItem.remindBeforeInMinute == 0) {
            ToastUtils.showShort("Th\u01a1\u0300i gian \u0111\u0103\u0323t c\u00e2\u0300n l\u01a1\u0301n h\u01a1n 0.");
            return;
          }
          // The alarm is scheduled, and updateAlarm is posted, only while the computed reminder
          // time is still in the future.
          if (alarmItem.getTimeToRemindInMiliSecond() > System.currentTimeMillis()) {
            AlarmItemsManager.setAlarm(act, alarmItem);
            EventBusHelper.post("updateAlarm",
                new MessageEvent(alarmItem));
            addDialog.dismiss();
          } else {
            ToastUtils.showShort("Thời gian chạy được cài đặt đã ở quá khứ.");
          }
        }
      });
    } else {
      // Maps the stored minutes back to a spinner position, the inverse of orderTime. A value not
      // found in orderTime leaves index at 0; for example, 25 minutes shows position 0.
      int index = 0;
      switch (alarmItem.remindBeforeInMinute) {
        case 0: {
          index = 0;
          break;
        }
        case 5: {
          index = 1;
          break;
        }
        case 10:
          index = 2;
          break;
        case 15:
          index = 3;
          break;
        case 20:
          index = 4;
          break;
        case 30:
          index = 5;
          break;
        case 45:
          index = 6;
          break;
        case 60:
          index = 7;
          break;
        case 90:
          index = 8;
          break;
        case 120:
          index = 9;
          break;
      }
      spinner.setSelection(index);
      // The spinner stays locked until the first tap on the button switches the dialog into save
      // mode.
      spinner.setEnabled(false);
      btnAdd.setText("S\u01b0\u0309a");
      btnAdd.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The button's label holds the dialog's state. The first tap only unlocks the spinner
          // and relabels the button; the next tap saves.
          if (btnAdd.getText().toString().equals("S\u01b0\u0309a")) {
            spinner.setEnabled(true);
            btnAdd.setText("Lưu");
          } else {
            // On this path position 0 means cancel: the alarm is deleted, instead of being
            // rejected as on the new-reminder path.
            if (spinner.getSelectedItemPosition() != 0) {
              alarmItem.remindBeforeInMinute = orderTime[spinner.getSelectedItemPosition()];
              if (alarmItem.getTimeToRemindInMiliSecond() > System.currentTimeMillis()) {
                AlarmItemsManager.setAlarm(act, alarmItem);
                addDialog.dismiss();
              } else {
                ToastUtils.showShort("Thời gian chạy được cài đặt đã ở quá khứ.");
              }
            } else {
              AlarmItemsManager.deleteAlarm(act, alarmItem);
              addDialog.dismiss();
              ToastUtils.showShort("\u0110a\u0303 hu\u0309y he\u0323n gi\u01a1\u0300.");
            }
          }
        }
      });
    }
    addDialog.show();
  }

  /**
   * Splits millis into whole days, hours and minutes by integer division and shows at most two
   * units. For example, 90,061,000 ms is 1 day, 1 hour and 1 minute and gives the day count with
   * the days string followed by the hour count with the hours string. Anything under one minute,
   * or a negative value, gives an empty string.
   */
  public static String formatRemainingTime(Context context,long millis) {
    long day = millis / (60 * 60 * 24 * 1000);
    millis -= day * (60 * 60 * 24 * 1000);
    long hour = millis / (60 * 60 * 1000);
    millis -= hour * (60 * 60 * 1000);
    long minutes = millis / (60 * 1000);

    String rm = "";

    if (day > 0) {
      // When there are days, minutes are always dropped, and hours appear only if they are
      // non-zero.
      if (hour <= 0)
        rm += day + " " + context.getString(R.string.days);
      else
        rm += day + " " + context.getString(R.string.days) + " " + hour + " "
            + context.getString(R.string.hours);
    } else if (hour > 0) {
      rm += hour + " " + context.getString(R.string.hours) + " " + minutes + " "
          + context.getString(R.string.minutes);
    } else if (minutes > 0) {
      rm += minutes + " " + context.getString(R.string.minutes);
    }
    return rm;
  }

  /**
   * Takes Unix seconds, not milliseconds. It formats in the default time zone and locale, on a
   * 12-hour clock with an AM/PM marker.
   */
  public static String formatDateTime(long seconds) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(seconds * 1000);
    SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
    return formatter.format(calendar.getTime());
  }


  /**
   * timestamp is in milliseconds, unlike the seconds taken by formatDateTime.
   */
  public static String formatDateWith(long timestamp, DateFormat dateFormat) {
    Date date = new Date(timestamp);
    return dateFormat.format(date);
  }

  /**
   * Counts from 1,000 up are shown in thousands with K, and from 1,000,000 up in millions with M.
   * For example, 1500 gives 1.5K, 2,000,000 gives 2M and 999 stays 999.
   */
  public static String formatCount(int count) {
    String res = String.valueOf(count);
    if (count >= 1000000) {
      float f = count * 1.0f / 1000000;
      res = formatFloat(f) + "M";
    } else if (count >= 1000) {
      float f = count * 1.0f / 1000;
      res = formatFloat(f) + "K";
    }

    return res;
  }

  /**
   * Whole values print with no decimal point, so 3.0 gives 3. Other values use Float's default
   * text with no rounding, so 1.25 gives 1.25.
   */
  public static String formatFloat(float f) {
    String s = null;
    if (f == (int) f) {
      s = String.format("%d", (long) f);
    } else {
      s = String.format("%s", f);
    }
    return s;
  }

  /**
   * Returns unscramble applied to a fixed embedded string.
   */
  public static String getConstantValue() {
    return unscramble("V1RBNWJscEdUOmRUUlZWMy06cG9jazR5VW01T2R8MDk=");
  }

  /**
   * Hashes input to uppercase hex MD5 and Base64-encodes it. It then appends the current
   * yyyyMMddHHmm time in the device's time zone and Base64-encodes the whole again. Base64.DEFAULT
   * wraps lines and ends the output with a newline, and the result changes every minute.
   */
  public static String encodeWithTimestamp(String input) {
    String md5Hex = md5HexOfString(input);
    String encoded = Base64.encodeToString((Base64.encodeToString(md5Hex.getBytes(), Base64.DEFAULT) + currentTimestampString()).getBytes(), Base64.DEFAULT);
    return encoded;
  }

  // Decodes once, swaps the substitution characters, then decodes twice more.
  public static String unscramble(String str) {
    str = base64DecodeSafe(str);
    // Each replacement maps SUBSTITUTION_CHARS[i] to SUBSTITUTION_CHARS[i + 3]. None of the
    // replacement characters is itself replaced later, so the order of the three calls does not
    // change the result. An empty string from a failed decode passes through every later step as
    // empty.
    String result = str.replace(String.valueOf(SUBSTITUTION_CHARS[0]), String.valueOf(SUBSTITUTION_CHARS[3]));
    result = result.replace(String.valueOf(SUBSTITUTION_CHARS[1]), String.valueOf(SUBSTITUTION_CHARS[4]));
    result = result.replace(String.valueOf(SUBSTITUTION_CHARS[2]), String.valueOf(SUBSTITUTION_CHARS[5]));
    result = base64DecodeSafe(result);
    result = base64DecodeSafe(result);
    return result;
  }

  /**
   * Null, empty, whitespace-only and the literal text null all count as blank; any other string
   * returns false from the equals check.
   */
  public static boolean isBlankOrNull(String str) {
    if (str != null && str.trim().length() != 0) {
      return str.equals("null");
    }
    return true;
  }

  /**
   * Returns a BitmapDrawable's own bitmap when it has one. Otherwise the drawable is rendered into
   * a new ARGB bitmap of its intrinsic size, falling back to 1x1 when either intrinsic dimension
   * is zero or negative.
   */
  public static Bitmap drawableToBitmap(Drawable drawable) {
    if (drawable instanceof BitmapDrawable) {
      BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
      if (bitmapDrawable.getBitmap() != null) {
        return bitmapDrawable.getBitmap();
      }
    }
    Bitmap bitmap = (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) ? Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) : Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    // Bounds are set to the whole canvas so the drawable fills the bitmap; this also changes the
    // caller's drawable bounds.
    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
    drawable.draw(canvas);
    return bitmap;
  }

  /**
   * Treats cal's time as Ho Chi Minh City time and shifts it to the device's time zone: the +7h
   * offset is subtracted and the local offset added. The same instance is modified and returned.
   * For example, with a device zone of UTC+9 and no daylight saving, 20:00 becomes 20:00 - 7h + 9h
   * = 22:00.
   */
  public static Calendar toLocalCalendar(Calendar cal) {
    TimeZone vietnam = TimeZone.getTimeZone("Asia/Ho_Chi_Minh");
    TimeZone timeZone = TimeZone.getDefault();
    // step 1: remove vietnam +7 timezone and dst(+1)
    cal.add(Calendar.MILLISECOND, -vietnam.getRawOffset());
    if (vietnam.inDaylightTime(cal.getTime())) {
      cal.add(Calendar.MILLISECOND, -cal.getTimeZone().getDSTSavings());
    }

    // step 2: add local timezone and check dst(+1)
    cal.add(Calendar.MILLISECOND, timeZone.getRawOffset());
    if (timeZone.inDaylightTime(cal.getTime())) {
      cal.add(Calendar.MILLISECOND, timeZone.getDSTSavings());
    }
    return cal;
  }

  /**
   * unscramble replaces characters 0 to 2 with characters 3 to 5. The array is public and mutable,
   * so changing it changes every later unscramble result.
   */
  public static char[] SUBSTITUTION_CHARS = new char[]{':', '-', '|', 'X', 'Y', 'z'};

  /**
   * Decodes into text using the platform default charset; any exception, such as malformed Base64,
   * gives an empty string instead of propagating.
   */
  public static String base64DecodeSafe(String encoded) {
    try {
      return new String(Base64.decode(encoded, Base64.DEFAULT));
    } catch (Exception e) {
      return "";
    }
  }

  public static long currentUnixSeconds() {
    return System.currentTimeMillis() / 1000;
  }


  /**
   * Precise to the minute, using the device's locale and time zone.
   */
  public static String currentTimestampString() {
    return formatDateWith(System.currentTimeMillis(), new SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault()));
  }

  /**
   * Values 0 to 9 gain a leading zero, so 7 gives 07; 10 and above are unchanged.
   */
  public static String padTwoDigits(int value) {
    return value < 10 ? "0" + value : String.valueOf(value);
  }

  /**
   * Uses the platform default charset for the bytes; an empty string leads to null through
   * digestBytes.
   */
  public static String md5HexOfString(String str) {
    return bytesToHexMd5(str.getBytes());
  }

  public static String bytesToHexMd5(byte[] bytes) {
    return bytesToHex(md5Digest(bytes));
  }

  /**
   * Each byte becomes two uppercase hex characters, high nibble first, so 0x3A gives 3A and the
   * output is twice the input's length. Null or empty input returns null.
   */
  public static String bytesToHex(byte[] bytes) {
    if (bytes == null) {
      return null;
    }
    int len = bytes.length;
    if (len <= 0) {
      return null;
    }
    char[] out = new char[(len << 1)];
    int j = 0;
    for (int i = 0; i < len; i++) {
      out[j++] = HEX_DIGITS[(bytes[i] & 240) >>> 4];
      out[j++] = HEX_DIGITS[bytes[i] & 15];
    }
    return new String(out);
  }

  public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

  public static byte[] md5Digest(byte[] bytes) {
    return digestBytes(bytes, "MD5");
  }

  /**
   * Returns null for null or empty input, and also when the algorithm is unavailable, after
   * printing the stack trace.
   */
  public static byte[] digestBytes(byte[] bytes, String algorithm) {
    if (bytes == null || bytes.length <= 0) {
      return null;
    }
    try {
      MessageDigest digest = MessageDigest.getInstance(algorithm);
      digest.update(bytes);
      return digest.digest();
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * If the encryption throws, the stack trace is printed and an empty string is returned.
   */
  public static String encryptWithCrypto(String payload, String encryptKey) {
    String encryptedPayload = "";
    try {
      CryptoUtil crypto = new CryptoUtil();
      encryptedPayload = crypto.encrypt(payload, encryptKey);
      return encryptedPayload;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return encryptedPayload;
  }

  /**
   * Decrypts uri through the EncryptUtils singleton, treats the plaintext bytes as Base64 text and
   * decodes that into a UTF-8 string; any failure returns null.
   */
  public static String decryptAndDecodeBase64(String uri) {
    try {
      EncryptUtils encrypt = EncryptUtils.getInstance();
      byte[] strbase64 = encrypt.decrypt(uri);
      String result = new String(Base64.decode(new String(strbase64), Base64.DEFAULT), "UTF-8");
      return result;
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * The key's default-charset bytes are used directly as the AES key, so they must be 16, 24 or 32
   * bytes long. The data is Base64 ciphertext. Any failure, including a wrong key or bad padding,
   * returns an empty string.
   */
  public static String decryptAesEcb(String data, String encryptKey) {
    try {
      SecretKeySpec skeySpec = new SecretKeySpec(encryptKey.getBytes(), "AES");
      Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
      cipher.init(Cipher.DECRYPT_MODE, skeySpec);

      byte[] decrypted = cipher.doFinal(Base64.decode(data, Base64.NO_WRAP));

      return new String(decrypted);
    } catch (Exception ex) {

    }
    return "";
  }

  /**
   * Unwraps three layers in order: it Base64-decodes the input into text, decrypts that text as
   * Base64 AES/ECB ciphertext, and then Base64-decodes the plaintext. A failure at any layer
   * yields an empty string that flows through the remaining layers.
   */
  public static String decryptBase64ToHex(String base64String, String encryptKey) {
    String decodeBase64String = base64DecodeSafe(base64String);
    String decodeHexToBase64String = decryptAesEcbDefault(decodeBase64String, encryptKey);
    String result = base64DecodeSafe(decodeHexToBase64String);
    return result;

  }

  /**
   * Same steps as decryptAesEcb; only the Base64 flag used to decode the ciphertext differs.
   */
  public static String decryptAesEcbDefault(String data, String encryptKey) {
    try {
      SecretKeySpec skeySpec = new SecretKeySpec(encryptKey.getBytes(), "AES");
      Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5PADDING");
      cipher.init(Cipher.DECRYPT_MODE, skeySpec);

      byte[] decrypted = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));

      return new String(decrypted);
    } catch (Exception ex) {

    }
    return "";
  }

  /**
   * Input that is null, empty or does not start with '<' is returned unchanged. Otherwise the
   * marker is dropped and the rest is read from the end backwards, shifting each character. Digits
   * 1-5 move down one and 6-8 up one, with 0 wrapping to 5 and 9 to 6. Letters b-m move down and
   * n-y up, with a wrapping to m and z to n. Letters A-L move up and O-Z down, with M wrapping to
   * A and N to Z. All other characters pass through. For example, "<1a" gives "m0".
   */
  public static String decodeShifted(String shiftedString) {
    if (shiftedString == null || shiftedString.isEmpty() || shiftedString.charAt(0) != '<') return shiftedString;
    StringBuilder sb = new StringBuilder();
    for (int i = shiftedString.length(); i > 1; --i) {
      char decoded = shiftedString.charAt(i - 1);

      if (decoded == '0') decoded = '5';
      else if (decoded == '9') decoded = '6';
      else if (decoded == 'a') decoded = 'm';
      else if (decoded == 'z') decoded = 'n';
      else if (decoded == 'M') decoded = 'A';
      else if (decoded == 'N') decoded = 'Z';

      else if (decoded > '0' && decoded <= '5') decoded--;
      else if (decoded >= '6' && decoded < '9') decoded++;
      else if (decoded > 'a' && decoded <= 'm') decoded--;
      else if (decoded >= 'n' && decoded < 'z') decoded++;
      else if (decoded >= 'A' && decoded < 'M') decoded++;
      else if (decoded > 'N' && decoded <= 'Z') decoded--;

      sb.append(decoded);
    }
    return sb.toString();
  }

  /**
   * Splits on commas and trims each field; null or blank input gives an empty list. Empty fields
   * between commas are kept as empty strings, while String.split drops trailing ones: " a, ,b,"
   * gives [a, "", b].
   */
  public static ArrayList<String> splitCsv(String in) {

    ArrayList<String> record = new ArrayList<>();
    if (in != null) {

      if (in.trim().length() == 0) return record;

      String[] fields = in.split(",");

      if (fields.length == 0) return record;

      record = new ArrayList<>();

      for (String field : fields) {
        record.add(field.trim());
      }
    }

    return record;
  }

  /**
   * When isDirectLink is 1, returns data.link with charReplace swapped for charWithReplace,
   * without any network access. Otherwise it fetches data.link with Jsoup on the calling thread,
   * so it cannot run on Android's main thread. It splits the page's visible text on charSplit,
   * which is a regular expression, and returns the first piece that contains textGet, with the
   * same replacement applied when charReplace is non-empty. No match, or a failed fetch, returns
   * null.
   */
  public static String findMatchingLine(LinkModel.Datum data) {
    String links = null;
    if (data.isDirectLink == 1)
      links = data.link.replace(data.charReplace, data.charWithReplace);
    else {
      boolean isReplace = !TextUtils.isEmpty(data.charReplace);
      try {
        String textData = Jsoup.connect(data.link).get().text();
        if (textData.contains(data.textGet)) {
          String[] lines = textData.split(data.charSplit);
          for (String line : lines) {
            if (line.contains(data.textGet)) {
              links = line;
              if (isReplace)
                links = links.replace(data.charReplace, data.charWithReplace);
              break;
            }
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return links;
  }

  /**
   * Requests the news notification on an io thread and handles the result on the main thread. The
   * endpoint is built from encryptWithCrypto on fixed values. The returned observer is the
   * Disposable the caller disposes to stop listening.
   */
  public static Disposable fetchNewsNotify(final Context context) {
    final RequestBuilder.Builder urlBuild = RequestBuilder.get(encryptWithCrypto("diO2#1cjdVb",
        "opVWCsAb2wVjeEtSD3xDS+uHCitArDZwPSSub1K/5PT2HmcGv0wFID46i63GGNungtLnkhwqRfgTxGeiXVGCPw=="));
    urlBuild.addQueryParameter("package_name", "example.demoapp");
    urlBuild.addQueryParameter("method", "GET_NEWS_NOTIFY");
    Observable stream = urlBuild
        .build().getObjectObservable(NewNotifyModel.class).onErrorReturn(e -> null)
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
    SimpleObserver<NewNotifyModel> observer = new SimpleObserver<NewNotifyModel>() {
      @Override
      public void onNext(NewNotifyModel s) {
        super.onNext(s);
        // The id last shown is stored under new_id before the notification appears, so each item
        // is shown only once. Because the stored id defaults to 0, an item with id 0 is never
        // shown.
        if (s != null && SPUtils.getInstance().getInt("new_id", 0) != s.data.id.intValue()) {
          SPUtils.getInstance().put("new_id", s.data.id.intValue());
          NewsNotify.showNotification(context, s.data);
        }
      }

      @Override
      public void onError(Throwable e) {
        super.onError(e);
      }
    };
    stream.subscribe(observer);
    return observer;
  }

  /**
   * Same request as fetchNewsNotify but with method GET_FILTER_TABLES. The result is delivered to
   * callback on the main thread, and callback itself is returned as the Disposable.
   */
  public static Disposable fetchFilterTables(SimpleObserver<FilterTable> callback) {
    final RequestBuilder.Builder urlBuild = RequestBuilder.get(encryptWithCrypto("diO2#1cjdVb",
        "opVWCsAb2wVjeEtSD3xDS+uHCitArDZwPSSub1K/5PT2HmcGv0wFID46i63GGNungtLnkhwqRfgTxGeiXVGCPw=="));
    urlBuild.addQueryParameter("package_name", "example.demoapp");
    urlBuild.addQueryParameter("method", "GET_FILTER_TABLES");
    urlBuild
        .build().getObjectObservable(FilterTable.class).onErrorReturn(e -> null)
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(callback);
    return callback;
  }
}
