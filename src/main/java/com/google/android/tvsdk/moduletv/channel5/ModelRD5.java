package com.google.android.tvsdk.moduletv.channel5;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One channel-5 radio station (the radio feed is a JSON array of these).
 */
public class ModelRD5 implements Serializable {
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("image")
    @Expose
    public String image;
    @SerializedName("link")
    @Expose
    public String link;
}
