/*
 * Gson target for a configuration response: string settings plus lists of viewing days, categories
 * and three channel lists that share the Channel type. Each field is filled from the JSON key in
 * its annotation and stays null when that key is missing.
 */
package com.google.android.tvsdk.moduletv.channel3;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ModelTV3 {

    /**
     * Gson matches keys exactly, including case, so "Link_fpt" and "Ngayxem" must keep their
     * capital letters to be read.
     */
    @SerializedName("Link_fpt")
    @Expose
    public String linkFpt;
    @SerializedName("ads")
    @Expose
    public String ads;
    @SerializedName("Ngayxem")
    @Expose
    public List<Ngayxem> days = null;
    @SerializedName("category")
    @Expose
    public List<Category> categories = null;
    @SerializedName("channel")
    @Expose
    public List<Channel> channels = null;
    /**
     * The replay and radio lists reuse Channel, so ItemTV3 can render entries from any of the
     * three lists.
     */
    @SerializedName("channel_xemlai")
    @Expose
    public List<Channel> channelsReplay = null;
    @SerializedName("channel_radio")
    @Expose
    public List<Channel> radioChannels = null;
    @SerializedName("htv_run")
    @Expose
    public String htvRun;
    @SerializedName("isappletest")
    @Expose
    public String isAppleTest;
    @SerializedName("isappletest2")
    @Expose
    public String isAppleTest2;
    @SerializedName("slot")
    @Expose
    public String slot;
    @SerializedName("slot_full")
    @Expose
    public String slotFull;
    @SerializedName("capub")
    @Expose
    public String capub;

    @SerializedName("package")
    @Expose
    public String packageName;

    public class Category {

        @SerializedName("id")
        @Expose
        public Integer categoryId;
        @SerializedName("category_name")
        @Expose
        public String categoryName;
        @SerializedName("descripton")
        @Expose
        public String description;
        @SerializedName("image_uri")
        @Expose
        public String imageUri;

    }

    public class Ngayxem {

        @SerializedName("Ngay")
        @Expose
        public String day;
        @SerializedName("code")
        @Expose
        public String code;

        /**
         * Returns only the day string, so any list or adapter that renders objects through
         * toString shows the day, or null when "Ngay" was absent.
         */
        @Override
        public String toString() {
            return day;
        }
    }

    /**
     * Static, unlike the other nested types here, so it can be created without a ModelTV3
     * instance.
     */
    public static class Channel implements Serializable {

        /**
         * ItemTV3 shows the image alone for 0 and the name with a radio icon for any other value.
         */
        public int type;
        @SerializedName("category_id")
        @Expose
        public Integer categoryId;
        @SerializedName("channel_link")
        @Expose
        public String channelLink;
        @SerializedName("channel_name")
        @Expose
        public String channelName;
        @SerializedName("id")
        @Expose
        public String channelId;
        @SerializedName("image_uri")
        @Expose
        public String imageUri;
        @SerializedName("des")
        @Expose
        public String description;
    }
}
