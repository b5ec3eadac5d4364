/*
 * Fetches the store listing for one sku on a background thread and saves it as SKUModel JSON in
 * preferences, keyed by product id; PremiumManager.getSku later reads that entry. The manager is
 * held through a weak reference, so a pending task does not keep it alive. If the manager is gone,
 * or the listing or its price is missing, nothing is stored.
 */
package com.google.android.utils.iap;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

import com.anjlab.android.iab.v3.SkuDetails;

public class PriceGetterAsyncTask extends AsyncTask<String, String, SkuDetails> {

    public WeakReference<PremiumManager> managerRef;

    public PriceGetterAsyncTask(PremiumManager manager) {
        managerRef = new WeakReference<>(manager);
    }

    @Override
    public SkuDetails doInBackground(String... objects) {
        // Only the first argument is used; PremiumManager passes one sku per task.
        String skuId = objects[0];
        PremiumManager manager = managerRef.get();
        if (manager == null || manager.getBilling() == null || skuId == null) {
            return null;
        }
        return manager.getBilling().getPurchaseListingDetails(skuId);
    }

    @Override
    public void onPostExecute(SkuDetails details) {
        PremiumManager manager = managerRef.get();
        if (manager == null || details == null || details.priceValue == null) {
            return;
        }
        // The stored price is priceValue followed by what Currency.getSymbol returns for the
        // listing's currency code; the purchased flag is queried again from billing.
        manager.putSetting(details.productId, new SKUModel(details.productId, details.title,
                details.priceValue + Currency.getSymbol(details.currency), manager.getBilling().isPurchased(details.productId)).toString());
    }
}
