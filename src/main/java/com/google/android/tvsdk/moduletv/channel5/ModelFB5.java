package com.google.android.tvsdk.moduletv.channel5;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The channel-5 live-match list.
 */
public class ModelFB5 implements Serializable {
    @SerializedName("data")
    @Expose
    public List<Match> matches = null;

    public static class Match implements Serializable {
        @SerializedName("team1")
        @Expose
        public String team1Name;
        @SerializedName("team2")
        @Expose
        public String team2Name;
        @SerializedName("logo1")
        @Expose
        public String team1Logo;
        @SerializedName("logo2")
        @Expose
        public String team2Logo;
        @SerializedName("time")
        @Expose
        public String time;
        @SerializedName("link")
        @Expose
        public String link;
    }
}
