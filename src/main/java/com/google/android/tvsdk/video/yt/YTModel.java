/*
 * Gson mapping for a list of videos plus a nextUrl string, where each entry is a Data item. Both
 * classes implement Serializable, so a whole YTModel, its list included, can travel through Java
 * serialization as long as the list implementation itself is serializable.
 */
package com.google.android.tvsdk.video.yt;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class YTModel implements Serializable {

    @SerializedName("nextUrl")
    @Expose
    public String nextUrl;
    /**
     * Stays null when the "data" key is missing, so check it before iterating.
     */
    @SerializedName("data")
    @Expose
    public List<Data> data = null;

    /**
     * Static, unlike the inner classes of the other mappings. It needs no enclosing instance to be
     * created.
     */
    public static class Data implements Serializable {

        @SerializedName("categoryIds")
        @Expose
        public String categoryIds;
        @SerializedName("videoId")
        @Expose
        public String videoId;
        @SerializedName("songName")
        @Expose
        public String songName;
        @SerializedName("singer")
        @Expose
        public String singer;
        /**
         * Kept as text, so any numeric use requires parsing.
         */
        @SerializedName("duration")
        @Expose
        public String duration;
        @SerializedName("avatar")
        @Expose
        public String avatar;
        /**
         * Primitive, so it holds false both when the key is absent and when it is explicitly
         * false.
         */
        @SerializedName("isPlaylist")
        @Expose
        public boolean isPlaylist = false;

    }
}
