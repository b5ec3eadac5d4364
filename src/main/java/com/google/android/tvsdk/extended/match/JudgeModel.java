/*
 * Gson reply of the match HTML request: data holds the HTML that JudgeFragment loads, and code is
 * parsed but not read here.
 */
package com.google.android.tvsdk.extended.match;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JudgeModel {
    @SerializedName("data")
    @Expose
    public String data;
    @SerializedName("code")
    @Expose
    public String code;
}
