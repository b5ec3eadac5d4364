/*
 * Pairs a product id with whether it has been purchased.
 */
package com.google.android.tvsdk.moduletv.channel7.model;

public class VTChannelProduct {
    public String productId;
    public boolean purchased;
    
    public String getProductId() {
        return productId;
    }
}
