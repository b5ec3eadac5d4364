/*
 * Gson mapping of a reply with a code string and a list of Datum entries. Each Datum holds an id,
 * a country id, a name, an image and a list of Season entries, and each field is read from the
 * JSON key named in its @SerializedName. Datum also has a constructor for building entries in
 * code. Season's toString returns only its name.
 */
package com.google.android.tvsdk.extended.news;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FilterTable {

    @SerializedName("code")
    @Expose
    public String code;
    @SerializedName("data")
    @Expose
    public List<Datum> data = null;

    public class Season {

        @SerializedName("id")
        @Expose
        public Integer id;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("tournament_id")
        @Expose
        public Integer tournamentId;

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Static, so a Datum can be created with the constructor below without an enclosing
     * FilterTable instance.
     */
    public static class Datum {

        @SerializedName("id")
        @Expose
        public Integer id;
        @SerializedName("country_id")
        @Expose
        public Integer countryId;
        @SerializedName("name")
        @Expose
        public String name;

        @SerializedName("image")
        @Expose
        public String image;

        @SerializedName("seasons")
        @Expose
        public List<Season> seasons = null;

        /**
         * Sets four fields and leaves seasons null.
         */
        public Datum(Integer id, Integer countryId, String name, String image) {
            this.id = id;
            this.countryId = countryId;
            this.name = name;
            this.image = image;
        }
    }
}
