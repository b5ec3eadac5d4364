/*
 * Gson model for the league table reply: a code string and a list of tables, each Datum holding a
 * season id, a name and its rows as Detail entries, each row naming a Club. TablesDetailFragment
 * reads only the first Datum's detail list, and ItemTables shows one Detail per row. Fields
 * missing from the JSON stay null, and data starts as null.
 */
package com.google.android.tvsdk.extended.tables;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TablesModel {

    @SerializedName("code")
    @Expose
    public String code;
    /**
     * null both before parsing and when the reply has no data; TablesDetailFragment treats null
     * and empty alike as no rows.
     */
    @SerializedName("data")
    @Expose
    public List<Datum> data = null;

    public class Club {

        @SerializedName("id")
        @Expose
        public Integer id;
        @SerializedName("country_id")
        @Expose
        public Integer countryId;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("short_name")
        @Expose
        public String shortName;
        @SerializedName("logo")
        @Expose
        public String logo;
    }

    public class Datum {

        @SerializedName("id")
        @Expose
        public Integer id;
        @SerializedName("season_id")
        @Expose
        public Integer seasonId;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("detail")
        @Expose
        public List<Detail> detail;
    }

    public class Detail {

        @SerializedName("id")
        @Expose
        public Integer id;
        @SerializedName("table_id")
        @Expose
        public Integer tableId;
        /**
         * ItemTables shows position_order in tv_stt.
         */
        @SerializedName("position_order")
        @Expose
        public Integer positionOrder;
        @SerializedName("position")
        @Expose
        public Integer position;

        @SerializedName("club")
        @Expose
        public Club club;

        @SerializedName("won")
        @Expose
        public Integer won;
        @SerializedName("drawn")
        @Expose
        public Integer drawn;
        @SerializedName("lost")
        @Expose
        public Integer lost;
        @SerializedName("goals_for")
        @Expose
        public Integer goalsFor;
        @SerializedName("goals_against")
        @Expose
        public Integer goalsAgainst;
        /**
         * Taken as sent by the server; it is not computed here from goalsFor and goalsAgainst.
         */
        @SerializedName("goals_different")
        @Expose
        public Integer goalsDifferent;
        @SerializedName("points")
        @Expose
        public Integer points;
    }


}
