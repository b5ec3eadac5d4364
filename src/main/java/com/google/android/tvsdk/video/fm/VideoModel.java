/*
 * Gson fills each field from the JSON key of the same name. Being Serializable lets an instance
 * travel in a Bundle or an Intent extra.
 */
package com.google.android.tvsdk.video.fm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One video of the video list (a JSON array of these).
 */
public class VideoModel implements Serializable {
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("image")
    @Expose
    public String image;
    @SerializedName("link")
    @Expose
    public String link;
}
