/*
 * Gson mapping of a reply wrapping one NewModel.Datum under data. Being Serializable, it can be
 * put into an Intent or a Bundle.
 */
package com.google.android.tvsdk.extended.news;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewNotifyModel  implements Serializable {

    @SerializedName("code")
    @Expose
    public String code;
    @SerializedName("data")
    @Expose
    public NewModel.Datum data = null;

}
