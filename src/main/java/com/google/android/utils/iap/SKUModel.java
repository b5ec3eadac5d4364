/*
 * Holds one sku's displayed price and purchased flag, written to and read from JSON through Gson.
 * The id and description arguments are not stored, so the JSON carries only these two fields.
 */
package com.google.android.utils.iap;

import com.blankj.utilcode.util.GsonUtils;

public class SKUModel {

    public String price;

    public boolean purchased;

    public SKUModel(String skuId, String description, String price, boolean purchased) {
        this.price = price;
        this.purchased = purchased;
    }

    public SKUModel(String skuId, String price, boolean purchased) {
        this.price = price;
        this.purchased = purchased;
    }

    @Override
    public String toString() {
        return GsonUtils.toJson(this);
    }
}
