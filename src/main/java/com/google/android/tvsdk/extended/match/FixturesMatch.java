/*
 * Gson model of a fixtures reply: a type, a code and a list of Datum matches, each with a date,
 * kickoff hour and minute, two clubs, the score and status flags. ItemLiveFootball shows one Datum
 * per row and puts it into intents as an extra, which needs it and its fields to be Serializable.
 */
package com.google.android.tvsdk.extended.match;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FixturesMatch implements Serializable {
    @SerializedName("type")
    @Expose
    public Integer type;
    @SerializedName("code")
    @Expose
    public String code;
    @SerializedName("data")
    @Expose
    public List<Datum> data = null;

    /**
     * Same fields as ClubTwo; the row reads only name and logo.
     */
    public class ClubOne implements Serializable {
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

    public class ClubTwo implements Serializable {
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

    /**
     * Calendar date split into fields; month is 1-based, since ItemLiveFootball subtracts 1 for
     * Calendar.MONTH, e.g. 5 becomes 4.
     */
    public class Date implements Serializable {
        @SerializedName("id")
        @Expose
        public Integer id;
        @SerializedName("day")
        @Expose
        public Integer day;
        @SerializedName("month")
        @Expose
        public Integer month;
        @SerializedName("year")
        @Expose
        public Integer year;

    }

    public class Datum implements Serializable {
        @SerializedName("id")
        @Expose
        public Integer id;
        @SerializedName("date")
        @Expose
        public Date date;
        @SerializedName("tournament_name")
        @Expose
        public String tournamentName;
        @SerializedName("season_id")
        @Expose
        public Integer seasonId;
        @SerializedName("club_one")
        @Expose
        public ClubOne clubOne;
        @SerializedName("club_two")
        @Expose
        public ClubTwo clubTwo;
        /**
         * Kickoff on a 24-hour clock, set as Calendar.HOUR_OF_DAY and then passed through
         * SDKUtils.toLocalCalendar before it is shown.
         */
        @SerializedName("hour")
        @Expose
        public Integer hour;
        @SerializedName("minute")
        @Expose
        public Integer minute;
        /**
         * The two goal counts are shown only in the row's live mode.
         */
        @SerializedName("goal_one")
        @Expose
        public Integer goalOne;
        @SerializedName("goal_two")
        @Expose
        public Integer goalTwo;
        @SerializedName("is_finished")
        @Expose
        public Integer isFinished;
        /**
         * 1 gives bold black scores, 2 bold scores in match_hot, any other value normal black.
         */
        @SerializedName("level")
        @Expose
        public Integer level;
        /**
         * 1, together with MyUtils.isFeatureEnabled(), gives the live button; anything else gives
         * the alarm button.
         */
        @SerializedName("is_live")
        @Expose
        public Integer isLive;
        /**
         * 1 shows the judge button; otherwise it is INVISIBLE.
         */
        @SerializedName("is_judge")
        @Expose
        public Integer isJudge;
    }
}
