package com.google.android.utils.iap;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

import unnamed.ProductInfo;

public class PriceGetterAsyncTask extends AsyncTask<String, String, ProductInfo> {

    public WeakReference<PremiumManager> managerRef;

    public PriceGetterAsyncTask(PremiumManager manager) {
        managerRef = new WeakReference<>(manager);
    }

    @Override
    public ProductInfo doInBackground(String... objects) {
        String skuId = objects[0];
        PremiumManager manager = managerRef.get();
        if (manager == null || manager.getBilling() == null || skuId == null) {
            return null;
        }
        return manager.getBilling().getSkuDetails(skuId);
    }

    @Override
    public void onPostExecute(ProductInfo details) {
        PremiumManager manager = managerRef.get();
        if (manager == null || details == null || details.priceValue == null) {
            return;
        }
        manager.putSetting(details.productId, new SKUModel(details.productId, details.title,
                details.priceValue + Currency.getSymbol(details.currency), details.purchased).toString());
    }
}
