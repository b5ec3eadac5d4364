/*
 * Holds a single text value, null until assigned.
 */
package com.google.android.tvsdk.moduletv.channel7.model;

public class MultiLingualText {

    public String text = null;
}
