/*
 * Holds a TV channel that Gson reads from JSON and that the greenDAO layer loads as the target of
 * FavoriteItem's to-one link. Only fields marked @Expose take part when Gson is built to require
 * that annotation.
 */
package com.google.android.tvsdk.schedule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChannelModel implements Serializable {
    /**
     * Fixes the serialized form's version, so instances written by Java serialization stay
     * readable while this value is unchanged.
     */
    public static final long serialVersionUID = 536871008L;

    @SerializedName("id")
    @Expose
    public int id;

    @SerializedName("name")
    @Expose
    public String name;

    /**
     * The JSON key "data_id" fills this field.
     */
    @SerializedName("data_id")
    @Expose
    public String dataId;

    @SerializedName("img")
    @Expose
    public String img;

    @SerializedName("group")
    @Expose
    public String group;

    // The channel's schedule key (rows are stored under it) and the code its broadcaster's site
    // names it by; FragmentScheduleDetail reads both.
    @SerializedName("key")
    @Expose
    public String key;

    @SerializedName("code")
    @Expose
    public String code;

    public ChannelModel() {
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getDataId() {
        return this.dataId;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Fills everything except key and code, which stay null unless set directly.
     */
    public ChannelModel(int id, String name, String dataId, String img, String group) {
        this.id = id;
        this.name = name;
        this.dataId = dataId;
        this.img = img;
        this.group = group;
    }

    public int getId() {
        return this.id;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getGroup() {
        return this.group;
    }

    public String getImg() {
        return this.img;
    }

    public void setId(int id) {
        this.id = id;
    }

}
