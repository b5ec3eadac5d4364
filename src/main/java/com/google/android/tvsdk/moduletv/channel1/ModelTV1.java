/*
 * Gson model of the channel-1 feed; it is Serializable so a Channel can reach PlayActivity in an
 * Intent extra.
 */
package com.google.android.tvsdk.moduletv.channel1;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One category of the channel-1 feed (a JSON array of these): its channels under a header.
 */
public class ModelTV1 implements Serializable {
    @SerializedName("category_id")
    @Expose
    public String categoryId;
    @SerializedName("category_name")
    @Expose
    public String categoryName;
    /**
     * Stays null when the feed omits the channels key.
     */
    @SerializedName("channels")
    @Expose
    public List<Channel> channels = null;

    public static class Channel implements Serializable {
        /**
         * The JSON "id" key is mapped to channelId.
         */
        @SerializedName("id")
        @Expose
        public String channelId;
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
