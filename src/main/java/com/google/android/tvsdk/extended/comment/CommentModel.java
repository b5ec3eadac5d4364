/*
 * Gson model of the comment-list reply: a code string plus a list of Datum entries. Each entry is
 * one comment with its id, news id, author name, text and a long date. CommentFragment reads data
 * and turns the entries into list items through DatabaseService.createComments.
 */
package com.google.android.tvsdk.extended.comment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CommentModel {

    @SerializedName("code")
    @Expose
    public String code;
    @SerializedName("data")
    @Expose
    public List<Datum> data = null;

    public static class Datum implements Serializable {

        @SerializedName("id")
        @Expose
        public Integer id;
        @SerializedName("news_id")
        @Expose
        public Integer newsId;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("content")
        @Expose
        public String content;
        /**
         * A primitive long, so a missing value reads as 0; ItemComment passes it straight to
         * SDKUtils.formatDateTime.
         */
        @SerializedName("date")
        @Expose
        public long date;

        public Datum(Integer id, Integer newsId, String name, String content, long date) {
            this.id = id;
            this.newsId = newsId;
            this.name = name;
            this.content = content;
            this.date = date;
        }
    }
}
