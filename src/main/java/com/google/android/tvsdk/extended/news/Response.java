/*
 * Gson model for a reply with a string code and an integer data value; either stays null when
 * missing from the JSON.
 */
package com.google.android.tvsdk.extended.news;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Response {

    @SerializedName("code")
    @Expose
    public String code;
    @SerializedName("data")
    @Expose
    public Integer data;

}
