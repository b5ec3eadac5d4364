package com.google.android.tvsdk.moduletv.channel7.model;

/**
 * A class to deal with input video playlists.
 **/
public class PlaylistId extends PrimaryVideoId {
}
