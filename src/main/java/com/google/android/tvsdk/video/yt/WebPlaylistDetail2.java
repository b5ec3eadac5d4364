/*
 * Gson mapping for a follow-up batch of playlist videos, located at
 * response.continuationContents.playlistVideoListContinuation. Its contents[] hold
 * playlistVideoRenderer entries, and its continuations[] carry the next token in the same
 * NextContinuationData shape used by WebPlaylistDetail1. These nested classes are separate types
 * from the ones in WebPlaylistDetail1, even where their fields match.
 */
package com.google.android.tvsdk.video.yt;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WebPlaylistDetail2 {

    /**
     * Null when the JSON has no "response" key. In that case nothing below it is populated.
     */
    @SerializedName("response")
    @Expose
    public Response response;

    public class Accessibility {

        @SerializedName("accessibilityData")
        @Expose
        public AccessibilityData accessibilityData;

    }

    public class AccessibilityData {

        @SerializedName("label")
        @Expose
        public String label;

    }

    /**
     * Duplicate of AccessibilityData under a separate name. It is reached only through
     * LengthText.accessibility.
     */
    public class AccessibilityData_ {

        @SerializedName("label")
        @Expose
        public String label;

    }

    public class Accessibility_ {

        @SerializedName("accessibilityData")
        @Expose
        public AccessibilityData_ accessibilityData;

    }

    /**
     * Wraps exactly one video renderer. This level has no section or tab wrappers, unlike the
     * first-page mapping.
     */
    public class Content {

        @SerializedName("playlistVideoRenderer")
        @Expose
        public PlaylistVideoRenderer playlistVideoRenderer;

    }

    public class Continuation {

        @SerializedName("nextContinuationData")
        @Expose
        public NextContinuationData nextContinuationData;

    }

    public class ContinuationContents {

        @SerializedName("playlistVideoListContinuation")
        @Expose
        public PlaylistVideoListContinuation playlistVideoListContinuation;

    }

    public class LengthText {

        @SerializedName("accessibility")
        @Expose
        public Accessibility_ accessibility;
        @SerializedName("simpleText")
        @Expose
        public String simpleText;

    }

    public class NextContinuationData {

        @SerializedName("continuation")
        @Expose
        public String continuation;
        @SerializedName("clickTrackingParams")
        @Expose
        public String clickTrackingParams;

    }

    /**
     * Both lists are null when their keys are missing. Check both before iterating or taking the
     * first continuation.
     */
    public class PlaylistVideoListContinuation {

        @SerializedName("contents")
        @Expose
        public List<Content> contents;
        @SerializedName("continuations")
        @Expose
        public List<Continuation> continuations;

    }

    /**
     * Unlike the first-page renderer, this one has no lengthSeconds field. Only the display string
     * lengthText.simpleText is available for duration.
     */
    public class PlaylistVideoRenderer {

        @SerializedName("videoId")
        @Expose
        public String videoId;
        @SerializedName("thumbnail")
        @Expose
        public Thumbnail thumbnail;
        @SerializedName("title")
        @Expose
        public Title title;
        @SerializedName("shortBylineText")
        @Expose
        public ShortBylineText shortBylineText;
        @SerializedName("lengthText")
        @Expose
        public LengthText lengthText;

    }

    public class Response {

        /**
         * This is the only field read from "response", so other keys in that object are ignored on
         * deserialization.
         */
        @SerializedName("continuationContents")
        @Expose
        public ContinuationContents continuationContents;

    }

    public class Run {

        @SerializedName("text")
        @Expose
        public String text;

    }

    /**
     * The channel name is split into runs. Joining runs[i].text in order gives the full text, and
     * an empty or null list gives no name.
     */
    public class ShortBylineText {

        @SerializedName("runs")
        @Expose
        public List<Run> runs;

    }

    public class Thumbnail {

        @SerializedName("thumbnails")
        @Expose
        public List<Thumbnail_> thumbnails;

    }

    /**
     * Holds one thumbnail size from the thumbnails list. Its Integer fields are null when absent.
     */
    public class Thumbnail_ {

        @SerializedName("url")
        @Expose
        public String url;
        @SerializedName("width")
        @Expose
        public Integer width;
        @SerializedName("height")
        @Expose
        public Integer height;

    }

    /**
     * Holds only simpleText here. There is no runs form for playlist titles in this mapping.
     */
    public class Title {

        @SerializedName("accessibility")
        @Expose
        public Accessibility accessibility;
        @SerializedName("simpleText")
        @Expose
        public String simpleText;

    }

}
