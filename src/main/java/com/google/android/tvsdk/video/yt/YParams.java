/*
 * Holds a search query and a next-page token as a key pair. Both getters lazily turn a null field
 * into "" and store that back on the object. equals and hashCode go through the getters, so a null
 * field and "" count as the same value. Because both methods normalize the same way, they stay
 * consistent for hashed collections.
 */
package com.google.android.tvsdk.video.yt;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class YParams implements Serializable {

    @SerializedName("nextPageToken")
    @Expose
    public String nextPageToken;
    @SerializedName("query")
    @Expose
    public String query;

    /**
     * Stores the arguments as given. Null is allowed and is replaced by "" on first read.
     */
    public YParams(String query, String nextPageToken) {
        this.query = query;
        this.nextPageToken = nextPageToken;
    }

    /**
     * Writes "" into the field when it was null, so a read changes the object's state.
     */
    public String getNextPageToken() {
        if (nextPageToken == null) nextPageToken = "";
        return nextPageToken;
    }

    public String getQuery() {
        if (query == null) query = "";
        return query;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares both fields after null is normalized to "". For example, new YParams(null,
        // null) equals new YParams("", ""). Objects of any other class never compare equal.
        if (obj instanceof YParams) {
            YParams other = (YParams) obj;
            //binh thuong hai bien la no token va q can == nhau
            return getNextPageToken().equals(other.getNextPageToken()) && getQuery().equals(other.getQuery());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines the token hash, then the query hash, with factor 31. For token "" and query
        // "a": 0*31+0 = 0, then 0*31+97 = 97.
        int code = 0;
        code = code * 31 + getNextPageToken().hashCode();
        code = code * 31 + getQuery().hashCode();
        return code;
    }

}
