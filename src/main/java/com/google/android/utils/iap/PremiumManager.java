/*
 * Wraps a BillingProcessor for one activity and keeps the premium state in two places: the static
 * isPaid flag and the is_paided preference. When billing initializes, the manager marks the user
 * paid if any configured sku is purchased or subscribed. It clears the flag if nothing is owned,
 * and it starts one PriceGetterAsyncTask per sku so that ProAdapter can read stored prices. A
 * purchase of a configured sku sets the flag, removes the current screen's ad views and opens a
 * thanks screen later. The host activity must forward onActivityResult to handleActivityResult and
 * call releaseBilling when it is done.
 */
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
import java.util.List;

import com.blankj.utilcode.util.Utils;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.blankj.utilcode.util.GsonUtils;
import androidx.core.util.Pair;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.android.utils.base.LBaseSupportActivity;
import com.blankj.utilcode.util.ThreadUtils;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.blankj.utilcode.util.ToastUtils;

public class PremiumManager implements BillingProcessor.IBillingHandler {

    /**
     * Static, so every manager in the process shares it; it starts false on each launch, and the
     * stored preference carries the paid state across launches.
     */
    public static boolean isPaid = false;

    public WeakReference<Activity> activityRef;

    public String licenseKey;

    /**
     * Each pair holds a product id (first) and a button label (second); billing queries and
     * comparisons use first, and ProAdapter displays second.
     */
    public Pair<String, String>[] skus;

    public BillingProcessor billing;


    @SafeVarargs
    public PremiumManager(Activity activity, String licenseKey, final Pair<String, String>... skus) {
        activityRef = new WeakReference<>(activity);
        this.licenseKey = licenseKey;
        this.skus = skus;
        // The processor is created at once with this object as its handler, so initialization,
        // purchase and error callbacks all arrive in this class.
        billing = new BillingProcessor(activity, licenseKey, this);
    }

    public PremiumManager(Activity activity) {
        this(activity, StringUtils.getString(R.string.google_play_license_key));
    }

    public PremiumManager(Activity activity, String licenseKey) {
        // The three default skus and their labels are read from string resources; their order here
        // is also the left-to-right order of the buy buttons.
        this(activity, licenseKey,
                new Pair<>(StringUtils.getString(R.string.free_day), StringUtils.getString(R.string.abc_try_vip_free)),
                new Pair<>(StringUtils.getString(R.string.vip_month), StringUtils.getString(R.string.abc_1_month)),
                new Pair<>(StringUtils.getString(R.string.vip_year), StringUtils.getString(R.string.abc_1_year))
        );
    }

    /**
     * Static accessor that PremiumManager$5 uses to reach the weak activity reference.
     */
    public static WeakReference<Activity> getActivityRef(PremiumManager manager) {
        return manager.activityRef;
    }

    /**
     * Shows the premium offer at the bottom of the screen (PremiumManager$5): the features, then
     * one buy button per sku in the last row, for which the list holds one more entry.
     */
    public void showProDialog(boolean isNight, String title, List<ProFeature> features) {
        // The runnable is posted to the UI thread, so this method may be called from a billing
        // callback or a background thread.
        PremiumManager$5 dialog = new PremiumManager$5();
        dialog.isNight = isNight;
        dialog.title = title;
        dialog.features = features;
        dialog.manager = this;
        ThreadUtils.runOnUiThread(dialog);
    }

    public static boolean isPremium() {
        try {
            // Premium is granted by any of three sources: the in-memory flag, the build flag or
            // the stored preference. If reading the preference throws, the user is treated as not
            // premium.
            return isPaid || BuildConfig.UNLOCK_PREMIUM || SPUtils.getInstance().getBoolean("is_paided");
        } catch (Exception e) {
            return false;
        }
    }

    public SKUModel getSku(String id) {
        // Reads the JSON that PriceGetterAsyncTask stored under the sku id; before any price has
        // been fetched the key is missing and json is empty.
        String json = SPUtils.getInstance().getString(id, "");
        SKUModel model = GsonUtils.fromJson(json, SKUModel.class);
        // When nothing usable was stored, a placeholder is returned with price "0" and purchased
        // false, so the button still has a price to show.
        if (model == null) {
            return new SKUModel(id, "0", false);
        }
        return model;
    }

    public final void checkOwnedSkus() {
        // Ownership can only be queried once the processor reports that it is initialized; before
        // that this method does nothing.
        if (billing == null || !billing.isInitialized()) {
            return;
        }

        for (Pair<String, String> sku : skus) {
            // One owned sku is enough to mark the user paid; a second match only writes the same
            // value again.
            if (billing.isPurchased(sku.first) || billing.isSubscribed(sku.first)) {
                markPaid();
            }
        }
    }

    public final void startPiracyCheck() {
        if (activityRef.get() == null) {
            return;
        }
        // Configures the piracy checker with the license key, the display mode and three accepted
        // installer IDs, then runs it; the outcome arrives in the callback below.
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
                // When the check does not pass, the activity is closed.
                activityRef.get().finish();
            }
        });
        piracyChecker.g();
    }

    public final void revokeIfNotOwned() {
        if (billing == null) {
            return;
        }
        // The paid flag is cleared only when three things hold: isPaid was not set this session,
        // the processor is ready, and no products or subscriptions are owned. This means a paid
        // preference stored on an earlier launch is revoked once the library reports no ownership.
        if (!isPaid && billing.isInitialized() && billing.listOwnedProducts().size() == 0
                && billing.listOwnedSubscriptions().size() == 0) {
            clearPaidFlag();
        }
    }

    /**
     * Resets both the memory flag and the stored preference, so isPremium then returns false
     * unless the build flag is set.
     */
    public final void clearPaidFlag() {
        isPaid = false;
        SPUtils.getInstance().put("is_paided", false);
    }

    public final void showCancelToast() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShort(android.R.string.cancel);
            }
        });
    }

    public BillingProcessor getBilling() {
        return billing;
    }

    public Pair<String, String>[] getSkus() {
        return skus;
    }

    public void releaseBilling() {
        if (billing != null) {
            billing.release();
        }
    }

    /**
     * Runs the piracy check on the UI thread after a delay of 150 ms.
     */
    public void schedulePiracyCheck() {
        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                startPiracyCheck();
            }
        }, 150);
    }

    /**
     * Sets both copies of the paid state; the preference write lets it survive a restart.
     */
    public final void markPaid() {
        isPaid = true;
        SPUtils.getInstance().put("is_paided", true);
    }

    /**
     * Runs once a purchase of one of the skus went through. isPremium() now refuses every new ad;
     * the ads this screen already shows are taken away here.
     */
    public void onPremiumPurchased() {
        // Only screens that extend LBaseSupportActivity carry these ad containers; any other
        // activity, or a collected one, is left as it is.
        Activity activity = activityRef.get();
        if (activity instanceof LBaseSupportActivity) {
            LBaseSupportActivity screen = (LBaseSupportActivity) activity;
            if (screen.adView != null) screen.adView.removeAllViews();
            if (screen.nadView != null) screen.nadView.removeAllViews();
            if (screen.madView != null) screen.madView.removeAllViews();
        }
    }

    public void putSetting(String key, String value) {
        SPUtils.getInstance().put(key, value);
    }


    @Override
    public void onBillingInitialized() {
        // Order matters: checkOwnedSkus may set isPaid first, and revokeIfNotOwned skips clearing
        // the flag when isPaid is already true.
        checkOwnedSkus();
        revokeIfNotOwned();
        for (Pair<String, String> sku : skus) {
            // Starts one task per sku; each task fetches its listing off the main thread and
            // stores the price that the dialog shows.
            new PriceGetterAsyncTask(this).execute(sku.first);
        }
    }

    @Override
    public void onPurchaseHistoryRestored() {
        // Only one-time products are compared here; a match with any configured sku marks the user
        // paid.
        for (String sku : billing.listOwnedProducts()) {
            for (Pair<String, String> pair : skus) {
                if (pair.first.equals(sku)) {
                    markPaid();
                }
            }
        }
        revokeIfNotOwned();
    }

    @Override
    public void onProductPurchased(String sku, TransactionDetails details) {
        // Purchases whose product id is not among the skus are ignored.
        for (Pair<String, String> pair : skus) {
            if (pair.first.equals(sku)) {
                markPaid();
                onPremiumPurchased();
                // The thanks screen opens 1.5 seconds after the purchase, on the UI thread.
                ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Intent intent = new Intent(StringUtils.getString(R.string.action_custom_thanks));
                            // If an activity handles the custom thanks action, that one is opened;
                            // otherwise the generic thanks action is used. A failure to start
                            // either is only logged.
                            if (intent.resolveActivity(Utils.getApp().getPackageManager()) == null) {
                                ActivityUtils.startActivity(new Intent(StringUtils.getString(R.string.action_thanks)));
                            } else {
                                ActivityUtils.startActivity(intent);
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
        // Only these four error codes show the cancel toast; every other code is ignored.
        if (i == 1
                || i == 113
                || i == 104
                || i == 102) {
            showCancelToast();
        }
    }


    public void purchase(String skuId) {
        // A premium user never reaches the purchase flow, and a collected activity cancels it
        // silently.
        if (isPremium()) return;
        if (activityRef.get() != null) {
            billing.purchase(activityRef.get(), skuId);
        }
    }


    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns true when billing did not consume the result, including when there is no
        // processor; in that case the caller should handle the result itself.
        return billing == null || !billing.handleActivityResult(requestCode, resultCode, data);
    }
}
