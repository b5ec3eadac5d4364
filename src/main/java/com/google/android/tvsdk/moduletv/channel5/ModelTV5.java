package com.google.android.tvsdk.moduletv.channel5;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The channel-5 feed: groups of channels; each channel icon is a path under imgUrl.
 */
public class ModelTV5 implements Serializable {
    @SerializedName("img_url")
    @Expose
    public String imgUrl;
    @SerializedName("data")
    @Expose
    public List<Group> groups = null;

    public static class Group implements Serializable {
        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("channels")
        @Expose
        public List<Channel> channels;
    }

    public static class Channel implements Serializable {
        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("icon")
        @Expose
        public String icon;
        @SerializedName("link")
        @Expose
        public String link;
    }
}
