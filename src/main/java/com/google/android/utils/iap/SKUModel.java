package com.google.android.utils.iap;

import unnamed.JsonUtils;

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
        return JsonUtils.toJson(this);
    }
}
