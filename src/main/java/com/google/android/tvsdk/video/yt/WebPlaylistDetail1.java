/*
 * Gson mapping for a playlist browse page, reached by walking a deep chain:
 * response.contents.twoColumnBrowseResultsRenderer.tabs[].tabRenderer.content.sectionListRenderer.contents[].itemSectionRenderer.contents[].playlistVideoListRenderer,
 * whose contents[] hold one playlistVideoRenderer per video. The Content, Content_, Content__ and
 * Content___ classes are four different levels of that chain, not variants of one type. Any key
 * absent from the JSON leaves its field null, so each step of the walk needs a null check.
 */
package com.google.android.tvsdk.video.yt;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WebPlaylistDetail1 {

    /**
     * Single entry point of the chain. A null here means the "response" key was missing, and
     * nothing below it was filled.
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
     * Has the same shape as Accessibility but is a separate type. Only LengthText uses it, so a
     * value of one cannot be assigned to a field of the other.
     */
    public class Accessibility_ {

        @SerializedName("accessibilityData")
        @Expose
        public AccessibilityData accessibilityData;

    }

    public class Content {

        @SerializedName("sectionListRenderer")
        @Expose
        public SectionListRenderer sectionListRenderer;

    }

    public class Content_ {

        @SerializedName("itemSectionRenderer")
        @Expose
        public ItemSectionRenderer itemSectionRenderer;

    }

    public class Content__ {

        @SerializedName("playlistVideoListRenderer")
        @Expose
        public PlaylistVideoListRenderer playlistVideoListRenderer;

    }

    public class Content___ {

        @SerializedName("playlistVideoRenderer")
        @Expose
        public PlaylistVideoRenderer playlistVideoRenderer;

    }

    public class Continuation {

        @SerializedName("nextContinuationData")
        @Expose
        public NextContinuationData nextContinuationData;

    }

    public class Contents {

        @SerializedName("twoColumnBrowseResultsRenderer")
        @Expose
        public TwoColumnBrowseResultsRenderer twoColumnBrowseResultsRenderer;

    }

    /**
     * The contents list holds Content__ items, one level below SectionListRenderer's Content_
     * items.
     */
    public class ItemSectionRenderer {

        @SerializedName("contents")
        @Expose
        public List<Content__> contents;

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

        /**
         * Opaque paging token for the next batch of videos. It stays null when the
         * "nextContinuationData" object is absent.
         */
        @SerializedName("continuation")
        @Expose
        public String continuation;
        @SerializedName("clickTrackingParams")
        @Expose
        public String clickTrackingParams;

    }

    public class PlaylistVideoListRenderer {

        /**
         * One entry per video in this batch. Entries whose JSON has no "playlistVideoRenderer" key
         * keep a null playlistVideoRenderer.
         */
        @SerializedName("contents")
        @Expose
        public List<Content___> contents;
        @SerializedName("playlistId")
        @Expose
        public String playlistId;
        @SerializedName("isEditable")
        @Expose
        public Boolean isEditable;
        /**
         * Usually absent or empty on the last batch. Read continuations.get(0) only after checking
         * that the list is non-null and non-empty.
         */
        @SerializedName("continuations")
        @Expose
        public List<Continuation> continuations;

    }

    /**
     * Each text field wraps its string one level deep. The display title is title.simpleText, and
     * the channel name sits in shortBylineText.runs[i].text.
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
        /**
         * Kept as the raw JSON string. Callers must parse it to get a number, and parsing fails on
         * null or non-numeric text.
         */
        @SerializedName("lengthSeconds")
        @Expose
        public String lengthSeconds;

    }

    public class Response {

        @SerializedName("contents")
        @Expose
        public Contents contents;

    }

    public class Run {

        @SerializedName("text")
        @Expose
        public String text;

    }

    public class SectionListRenderer {

        @SerializedName("contents")
        @Expose
        public List<Content_> contents;

    }

    public class ShortBylineText {

        @SerializedName("runs")
        @Expose
        public List<Run> runs;

    }

    public class Tab {

        @SerializedName("tabRenderer")
        @Expose
        public TabRenderer tabRenderer;

    }

    public class TabRenderer {

        /**
         * Boxed, so it is null rather than false when the key is missing. Unboxing it directly
         * would throw NullPointerException.
         */
        @SerializedName("selected")
        @Expose
        public Boolean selected;
        @SerializedName("content")
        @Expose
        public Content content;

    }

    public class Thumbnail {

        @SerializedName("thumbnails")
        @Expose
        public List<Thumbnail_> thumbnails;

    }

    /**
     * One thumbnail size. width and height are boxed Integers and are null if absent.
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

    public class Title {

        @SerializedName("accessibility")
        @Expose
        public Accessibility accessibility;
        @SerializedName("simpleText")
        @Expose
        public String simpleText;

    }

    public class TwoColumnBrowseResultsRenderer {

        @SerializedName("tabs")
        @Expose
        public List<Tab> tabs;

    }

}
