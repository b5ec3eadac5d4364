package com.google.android.tvsdk.moduletv.channel7.model;

/**
 * A class to deal with input YouTube videos.
 **/
public class VideoId extends PrimaryVideoId {

    public VideoId(String id) {
        super(id);
    }
}
