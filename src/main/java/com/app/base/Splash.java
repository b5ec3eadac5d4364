package com.app.base;

import com.google.android.utils.MyUtils;
import com.google.android.utils.base.LSplashActivity;
import com.nfmedia.ohotivi.R;

import com.blankj.utilcode.util.ActivityUtils;

public class Splash extends LSplashActivity {
    @Override
    public void navigateToMain() {
        if(MyUtils.isProxyDetected()){
            if (MyUtils.isFeatureEnabled() ){
                ActivityUtils.startActivity(MainActivity.class);
            }
            else {
                ActivityUtils.startActivity(EKAFActivity.class);
            }
            finish();
            overridePendingTransition(R.anim.scale_and_fade_in, R.anim.scale_and_fade_out);
        }



    }
}
