/*
 * Gson model for the TV6 JSON: each top-level entry has a title and a list of Items, each Item has
 * a title, an image and Channels with link, type and Referer. Every field carries @Expose because
 * the parser skips fields without it.
 */
package com.google.android.tvsdk.moduletv.channel6;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ModelTV6 implements Serializable {
    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("item")
    public List<Item> items = null;

    public class Item implements Serializable {
        @Expose
        @SerializedName("title")
        public String title;
        @Expose
        @SerializedName("channel")
        public List<Channel> channels;
        @Expose
        @SerializedName("img")
        public String image;
    }

    public class Channel implements Serializable {
        @Expose
        @SerializedName("link")
        public String link;
        @Expose
        @SerializedName("type")
        public Integer type;
        /**
         * Gson matches the key case-sensitively, so the JSON must use the capitalised "Referer".
         */
        @Expose
        @SerializedName("Referer")
        public String referer;
    }
}
