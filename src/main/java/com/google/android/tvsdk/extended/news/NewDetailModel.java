/*
 * Gson mapping of the GET_CONTENT_NEWS reply for one news item. data carries the HTML that
 * FragmentNewsDetail loads into its WebView, and comments is the list it draws.
 */
package com.google.android.tvsdk.extended.news;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewDetailModel {

    @SerializedName("code")
    @Expose
    public String code;
    /**
     * HTML markup, not a URL. FragmentNewsDetail loads it with loadDataWithBaseURL.
     */
    @SerializedName("data")
    @Expose
    public String data;

    /**
     * FragmentNewsDetail keeps this exact list as its comments field and inserts new local
     * comments into it.
     */
    @SerializedName("comments")
    @Expose
    public List<Comment> comments = null;

    /**
     * Static, so FragmentNewsDetail can build a local copy after posting. date is a string, and
     * epoch seconds for local copies.
     */
    public static class Comment {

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
        @SerializedName("date")
        @Expose
        public String date;

        /**
         * Every argument is boxed or a String. FragmentNewsDetail passes -1 as the id for a
         * comment it has just posted.
         */
        public Comment(Integer id, Integer newsId, String name, String content, String date) {
            this.id = id;
            this.newsId = newsId;
            this.name = name;
            this.content = content;
            this.date = date;
        }
    }
}
