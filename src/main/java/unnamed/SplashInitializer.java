/*
 * Fetches the config text on an IO thread and parses it with Gson on the main thread. It keeps the
 * raw text in the parsed object, installs that object as MySetting's instance and then calls the
 * splash back. The two static getters read display metrics from the app's resources.
 */
package unnamed;

import android.app.Activity;

import com.blankj.utilcode.util.Utils;
import com.google.android.utils.MyConstants;
import com.google.android.utils.base.LSplashActivity;
import com.google.android.utils.server.BaseRestClient;
import com.google.android.utils.server.MySetting;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the remote config into MySetting, then tells the splash, which waits for it. A failed load
 * leaves MySetting empty and the splash where it is. Also gives the screen's metrics.
 */
public class SplashInitializer {

  public static void init(Activity activity) {
    BaseRestClient.fetchString(MyConstants.BASE_URL + "newconfig/config.json")
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(text -> {
          MySetting setting = new Gson().fromJson(text, MySetting.class);
          setting.data = text;
          MySetting.setInstance(setting);
          // The splash is called only while it is still alive. An activity of another kind gets
          // the setting but no callback.
          if (activity instanceof LSplashActivity && !activity.isFinishing()) {
            ((LSplashActivity) activity).onMessageEvent();
          }
        }, Throwable::printStackTrace);
  }

  public static int getScreenWidth() {
    return Utils.getApp().getResources().getDisplayMetrics().widthPixels;
  }

  /**
   * Density is the pixels per dp; for example, 1080 px at density 3.0 is a width of 360 dp.
   */
  public static float getDensity() {
    return Utils.getApp().getResources().getDisplayMetrics().density;
  }
}
