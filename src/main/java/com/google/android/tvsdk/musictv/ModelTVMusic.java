/*
 * Gson record for one music channel: Gson fills each public field from the JSON key named in its
 * annotation, and a key missing from the JSON leaves that field null.
 */
package com.google.android.tvsdk.musictv;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One music channel (the feed is a JSON array of these).
 */
public class ModelTVMusic implements Serializable {
    @SerializedName("id")
    @Expose
    public String id;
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
