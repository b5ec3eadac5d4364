package com.app.base;

import com.google.android.tvsdk.base.AbsChanelFragment;
import com.google.android.tvsdk.greendao.ApplicationModules;
import com.google.android.utils.UtilLib;
import com.google.android.utils.language.LBaseApplication;

import unnamed.KeyCipher;

public class Apploader extends LBaseApplication {

    // Key handed to UtilLib, stored encrypted
    public static final String appKey  = new KeyCipher(KeyCipher.getSeed(), "hkdfhiolsidoaidd").decrypt("MCd/LHHvaHCZcahz8wAIuAg09Lonf2U5zWVeOYf/leMSSt/jvBCJQtM23wB/VnogAfjgcdPYSbJmTQHofz/OhWBDqIwlIaqnCrhZnFvJU9KCRk0zbNo1xCo4w6HexNQC");

    @Override
    public void onCreate() {
        super.onCreate();
        ApplicationModules.getInstance().init(this);
        AbsChanelFragment.playerBlocked = true;
        UtilLib.init(this, appKey);
    }
}
