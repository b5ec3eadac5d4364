/*
 * Gson model of a named schedule: name and data map to same-named JSON keys, data stays null when
 * absent, and each entry holds only an id.
 */
package com.google.android.tvsdk.schedule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ScheduleData {

    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("data")
    @Expose
    public List<Data> data = null;

    public class Data {

        @SerializedName("id")
        @Expose
        public Integer id;
    }

}
