/*
 * Plain data holder for one search entry: the fields are public and can also be read and written
 * through the matching getters and setters.
 */
package com.google.android.tvsdk.video;

import java.util.Date;

/**
 * A keyword the user searched for and when, a greenDAO entity stored by SearchDao in the
 * "search" table (one row per keyword).
 */
public class Search {

    public Long id;
    public String keyword;
    public Date createAt;

    /**
     * Leaves id null. The three-argument constructor sets id along with the other two fields.
     */
    public Search(String keyword, Date createAt) {
        this.keyword = keyword;
        this.createAt = createAt;
    }

    public Search(Long id, String keyword, Date createAt) {
        this.id = id;
        this.keyword = keyword;
        this.createAt = createAt;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public Date getCreateAt() {
        return createAt;
    }

    public void setCreateAt(Date createAt) {
        this.createAt = createAt;
    }
}
