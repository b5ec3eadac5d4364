/*
 * Gson target for the radio-1 station list: the top-level items array becomes a list of Item
 * records, each carrying id, name, image and link.
 */
package com.google.android.tvsdk.radio.channel1;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The radio-1 station list.
 */
public class ModelRadio1 implements Serializable {
    @SerializedName("items")
    @Expose
    public List<Item> items = null;

    /**
     * One station, as ItemRadio1 shows and filters it by name and image.
     */
    public static class Item implements Serializable {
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
