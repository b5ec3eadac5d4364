/*
 * Base holder for a video id string; subclasses differ only in type, which callers test with
 * instanceof.
 */
package com.google.android.tvsdk.moduletv.channel7.model;

public abstract class PrimaryVideoId {
    public String videoId;

    public PrimaryVideoId() {}

    public PrimaryVideoId(String id) {
        videoId = id;
    }

    public String getVideoId() {
        return videoId;
    }
}
