package com.google.android.utils.iap;

import android.app.Activity;
import android.content.Intent;

import com.github.javiersantos.piracychecker.PiracyChecker;
import com.github.javiersantos.piracychecker.callbacks.PiracyCheckerCallback;
import com.github.javiersantos.piracychecker.enums.Display;
import com.github.javiersantos.piracychecker.enums.InstallerID;
import com.github.javiersantos.piracychecker.enums.PiracyCheckerError;
import com.github.javiersantos.piracychecker.enums.PirateApp;
import com.google.android.utils.BuildConfig;
import com.google.android.utils.R;

import java.lang.ref.WeakReference;

import unnamed.AppContext;
import unnamed.PurchaseInfo;
import unnamed.JsonUtils;
import unnamed.ValuePair;
import unnamed.Prefs;
import unnamed.ActivityTracker;
import unnamed.ResUtils;
import unnamed.PackageNameHolder;
import unnamed.UiThreadRunner;
import unnamed.BillingHelper;
import unnamed.ToastHelper;

public class PremiumManager implements BillingHelper.Listener {

    public static boolean isPaid = false;

    public WeakReference<Activity> activityRef;

    public String licenseKey;

    public ValuePair<String, String>[] skus;

    public BillingHelper billing;


    @SafeVarargs
    public PremiumManager(Activity activity, String licenseKey, final ValuePair<String, String>... skus) {
        activityRef = new WeakReference<>(activity);
        this.licenseKey = licenseKey;
        this.skus = skus;
        billing = new BillingHelper(activity, licenseKey, this);
    }

    public PremiumManager(Activity activity) {
        this(activity, ResUtils.getString(R.string.google_play_license_key));
    }

    public PremiumManager(Activity activity, String licenseKey) {
        this(activity, licenseKey,
                new ValuePair<>(ResUtils.getString(R.string.free_day), ResUtils.getString(R.string.abc_try_vip_free)),
                new ValuePair<>(ResUtils.getString(R.string.vip_month), ResUtils.getString(R.string.abc_1_month)),
                new ValuePair<>(ResUtils.getString(R.string.vip_year), ResUtils.getString(R.string.abc_1_year))
        );
    }

    public static WeakReference<Activity> getActivityRef(PremiumManager manager) {
        return manager.activityRef;
    }

    public static boolean isPremium() {
        try {
            return isPaid || BuildConfig.UNLOCK_PREMIUM || Prefs.getInstance().getBoolean("is_paided");
        } catch (Exception e) {
            return false;
        }
    }

    public SKUModel getSku(String id) {
        String json = Prefs.getInstance().getString(id, "");
        SKUModel model = JsonUtils.fromJson(json, SKUModel.class);
        if (model == null) {
            return new SKUModel(id, "0", false);
        }
        return model;
    }

    public final void checkOwnedSkus() {
        if (billing == null || !billing.isInitialized()) {
            return;
        }

        for (ValuePair<String, String> sku : skus) {
            if (billing.isPurchased(sku.first) || billing.isSubscribed(sku.first)) {
                markPaid();
            }
        }
    }

    public final void startPiracyCheck() {
        if (activityRef.get() == null) {
            return;
        }
        PiracyChecker piracyChecker = new PiracyChecker(activityRef.get());
        piracyChecker.display(Display.ACTIVITY);
        piracyChecker.a(licenseKey);
        piracyChecker.enableInstallerId(InstallerID.GOOGLE_PLAY);
        piracyChecker.enableInstallerId(InstallerID.AMAZON_APP_STORE);
        piracyChecker.enableInstallerId(InstallerID.GALAXY_APPS);
        piracyChecker.d();
        piracyChecker.callback(new PiracyCheckerCallback() {
            @Override
            public void a() {
                //nothing to do
            }

            @Override
            public void dontAllow(PiracyCheckerError error, PirateApp app) {
                activityRef.get().finish();
            }
        });
        piracyChecker.g();
    }

    public final void revokeIfNotOwned() {
        if (billing == null) {
            return;
        }
        if (!isPaid && billing.isInitialized() && billing.listOwnedProducts().size() == 0
                && billing.listOwnedSubscriptions().size() == 0) {
            clearPaidFlag();
        }
    }

    public final void clearPaidFlag() {
        isPaid = false;
        Prefs.getInstance().putBoolean("is_paided", false);
    }

    public final void showCancelToast() {
        UiThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                ToastHelper.show(android.R.string.cancel);
            }
        });
    }

    public BillingHelper getBilling() {
        return billing;
    }

    public ValuePair<String, String>[] getSkus() {
        return skus;
    }

    public void releaseBilling() {
        if (billing != null) {
            billing.release();
        }
    }

    public void schedulePiracyCheck() {
        UiThreadRunner.postDelayed(new Runnable() {
            @Override
            public void run() {
                startPiracyCheck();
            }
        }, 150);
    }

    public final void markPaid() {
        isPaid = true;
        Prefs.getInstance().putBoolean("is_paided", true);
    }

    public void putSetting(String key, String value) {
        Prefs.getInstance().putString(key, value);
    }


    @Override
    public void onBillingInitialized() {
        checkOwnedSkus();
        revokeIfNotOwned();
        for (ValuePair<String, String> sku : skus) {
            new PriceGetterAsyncTask(this).execute(sku.first);
        }
    }

    @Override
    public void onPurchaseHistoryRestored() {
        for (String sku : billing.listOwnedProducts()) {
            for (ValuePair<String, String> pair : skus) {
                if (pair.first.equals(sku)) {
                    markPaid();
                }
            }
        }
        revokeIfNotOwned();
    }

    @Override
    public void onProductPurchased(String sku, PurchaseInfo details) {
        for (ValuePair<String, String> pair : skus) {
            if (pair.first.equals(sku)) {
                markPaid();
                PackageNameHolder.onPremiumPurchased();
                UiThreadRunner.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Intent intent = new Intent(ResUtils.getString(R.string.action_custom_thanks));
                            if (intent.resolveActivity(AppContext.get().getPackageManager()) == null) {
                                ActivityTracker.startActivity(new Intent(ResUtils.getString(R.string.action_thanks)));
                            } else {
                                ActivityTracker.startActivity(intent);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }, 1500);
            }
        }
    }


    @Override
    public void onBillingError(int i, Throwable throwable) {
        if (i == 1
                || i == 113
                || i == 104
                || i == 102) {
            showCancelToast();
        }
    }


    public void purchase(String skuId) {
        if (isPremium()) return;
        if (activityRef.get() != null) {
            billing.purchase(activityRef.get(), skuId);
        }
    }


    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return billing == null || !billing.handleActivityResult(requestCode, resultCode, data);
    }
}
