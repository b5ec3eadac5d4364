/*
 * Gson model of the highlight list reply: a code string and a list of Datum records, one per
 * highlight, which FragmentHL turns into list items and ItemHL reads when drawing a row.
 */
package com.google.android.tvsdk.extended.highlight;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HightLight {
    @SerializedName("code")
    @Expose
    public String code;
    /**
     * Stays null when the reply has no data key; FragmentHL checks for null and for an empty list
     * before using it.
     */
    @SerializedName("data")
    @Expose
    public List<Datum> data = null;

    public static class Datum implements Serializable {
        @SerializedName("id")
        @Expose
        public Integer id;
        @SerializedName("title")
        @Expose
        public String title;
        @SerializedName("link_video")
        @Expose
        public String linkVideo;
        @SerializedName("view")
        @Expose
        public Integer view;
        @SerializedName("image")
        @Expose
        public String image;
        /**
         * Seconds since the epoch; ItemHL multiplies by 1000 before formatting it.
         */
        @SerializedName("date")
        @Expose
        public Long date;
        @SerializedName("alias")
        @Expose
        public String alias;

    }
}
