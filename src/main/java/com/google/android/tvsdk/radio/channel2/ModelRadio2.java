/*
 * Holds one radio station as Gson reads it from the decrypted JSON station list. FragmentRadio2
 * builds Gson to skip fields without @Expose, so every field here carries it. Boxed fields stay
 * null when their key is absent.
 */
package com.google.android.tvsdk.radio.channel2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ModelRadio2 implements Serializable {

    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("url")
    @Expose
    public String url;

    @SerializedName("specialUrlPattern")
    @Expose
    public String specialUrlPattern;

    @SerializedName("special")
    @Expose
    public Boolean special;

    @SerializedName("headers")
    @Expose
    public String headers;

    @SerializedName("section")
    @Expose
    public Boolean section;

    @SerializedName("website")
    @Expose
    public String website;

    @SerializedName("priority")
    @Expose
    public Integer priority;

    @SerializedName("volume")
    @Expose
    public Integer volume;

    @SerializedName("position")
    @Expose
    public Integer position;

    /**
     * The JSON key "img" fills image and is the picture ItemRadio2 loads.
     */
    @SerializedName("img")
    @Expose
    public String image;

    @SerializedName("function")
    @Expose
    public String function;

    /**
     * The JSON key "des" fills description.
     */
    @SerializedName("des")
    @Expose
    public String description;
}
