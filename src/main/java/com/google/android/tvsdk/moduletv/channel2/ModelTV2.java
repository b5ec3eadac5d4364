package com.google.android.tvsdk.moduletv.channel2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The channel-2 feed: groups ("data"), each with its channels.
 */
public class ModelTV2 implements Serializable {
    @SerializedName("data")
    @Expose
    public List<Group> data = null;

    public static class Group implements Serializable {
        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("title")
        @Expose
        public String title;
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
        @SerializedName("image")
        @Expose
        public String image;
        @SerializedName("link")
        @Expose
        public String link;
    }
}
