/*
 * Gson mapping of the GET_LIST_NEWS reply, whose list of news entries NewsFragment pages through.
 * Both classes are Serializable, so a Datum can be put into a Bundle argument or an Intent extra,
 * as FragmentNewsDetail.newInstance and NewsFragment do. NewNotifyModel reuses Datum for a single
 * item.
 */
package com.google.android.tvsdk.extended.news;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NewModel implements Serializable {

    @SerializedName("code")
    @Expose
    public String code;
    @SerializedName("data")
    @Expose
    public List<NewModel.Datum> data = null;

    /**
     * A non-static inner class, so Java serialization of a Datum also writes its enclosing
     * NewModel. That requires NewModel to be Serializable as well.
     */
    public class Datum  implements  Serializable {

        @SerializedName("id")
        @Expose
        public Integer id;
        @SerializedName("news_category_id")
        @Expose
        public Integer newsCategoryId;
        @SerializedName("title")
        @Expose
        public String title;
        @SerializedName("alias")
        @Expose
        public String alias;
        /**
         * Passed to MyUtils.loadImageWithPlaceholder when a row is bound.
         */
        @SerializedName("image")
        @Expose
        public String image;
        /**
         * Shown as the summary text in FragmentNewsDetail.
         */
        @SerializedName("desc")
        @Expose
        public String desc;
        @SerializedName("content")
        @Expose
        public String content;
        @SerializedName("key_word")
        @Expose
        public String keyWord;
        /**
         * date is handed to SDKUtils.formatDateTime as a long. Readers unbox date, view and
         * numberComment, so null values throw there.
         */
        @SerializedName("date")
        @Expose
        public Integer date;
        /**
         * Shown raw in the detail screen's view format, but through formatCount in list rows.
         */
        @SerializedName("view")
        @Expose
        public Integer view;
        @SerializedName("number_comment")
        @Expose
        public Integer numberComment;
    }

}
