/*
 * Gson target for a response whose "channel_tructiep" array becomes a list of ChannelTructiep
 * records, each filled from the JSON keys named in its annotations.
 */
package com.google.android.tvsdk.moduletv.channel3;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ModelFB3 {

    @SerializedName("channel_tructiep")
    @Expose
    public List<ChannelTructiep> channelTructiep = null;

    /**
     * ItemFB3 joins name1 and name2 for display and search, and loads image1 and image2 into its
     * two icons.
     */
    public class ChannelTructiep implements Serializable {

        @SerializedName("name1")
        @Expose
        public String name1;
        @SerializedName("name2")
        @Expose
        public String name2;
        @SerializedName("time")
        @Expose
        public String time;
        @SerializedName("img1")
        @Expose
        public String image1;
        @SerializedName("img2")
        @Expose
        public String image2;
        @SerializedName("desc")
        @Expose
        public String description;
        @SerializedName("stream")
        @Expose
        public String stream;

    }
}
