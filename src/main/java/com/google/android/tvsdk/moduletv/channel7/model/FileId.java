package com.google.android.tvsdk.moduletv.channel7.model;

/**
 * A class to handle input video files.
 **/
public class FileId extends PrimaryVideoId {
}
