/*
 * Gson mapping of a reply with a code and a list of link entries. Each entry belongs to a match id
 * and holds a name, a link, text-handling fields for getting, splitting and replacing characters,
 * and an is_direct_link flag. toString returns the entry's name.
 */
package com.google.android.tvsdk.extended.news;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LinkModel {

    @SerializedName("code")
    @Expose
    public String code;
    @SerializedName("data")
    @Expose
    public List<Datum> data = null;


    /**
     * A non-static inner class, so each instance carries a reference to an enclosing LinkModel.
     */
    public class Datum {

        @SerializedName("id")
        @Expose
        public Integer id;
        @SerializedName("match_id")
        @Expose
        public Integer matchId;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("link")
        @Expose
        public String link;
        @SerializedName("text_get")
        @Expose
        public String textGet;
        @SerializedName("char_split")
        @Expose
        public String charSplit;
        @SerializedName("char_replace")
        @Expose
        public String charReplace;

        @SerializedName("char_with_replace")
        @Expose
        public String charWithReplace;
        /**
         * Boxed, so it stays null when the key is absent from the JSON.
         */
        @SerializedName("is_direct_link")
        @Expose
        public Integer isDirectLink;

        /**
         * Returns the name alone, which is null when the key was missing.
         */
        @Override
        public String toString() {
            return name;
        }
    }

}
