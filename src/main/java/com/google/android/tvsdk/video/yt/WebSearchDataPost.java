/*
 * Gson mapping for a later search batch, located at
 * response.continuationContents.itemSectionContinuation. Its contents[] hold videoRenderer
 * results, and its continuations[] carry the token for the batch after it. The result fields
 * mirror those of WebSearchDataGet, with an added longBylineText, but apart from Accessibility the
 * nested types here are separate classes. That shared Accessibility comes from WebSearchDataGet.
 * Fields stay null for absent keys.
 */
package com.google.android.tvsdk.video.yt;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WebSearchDataPost {

    /**
     * Only page, csn and response are mapped at the top level. This batch has no url, timing or
     * xsrf_token fields.
     */
    @SerializedName("page")
    @Expose
    public String page;
    @SerializedName("csn")
    @Expose
    public String csn;
    /**
     * Null when the "response" key is missing. In that case no results or continuation token can
     * be read.
     */
    @SerializedName("response")
    @Expose
    public Response response;

    // Run
    public class Run {

        @SerializedName("text")
        @Expose
        public String text;

    }

    // ContinuationContents
    public class ContinuationContents {

        /**
         * Replaces the tabs and sections wrappers of the first page. The results are one level
         * below this field.
         */
        @SerializedName("itemSectionContinuation")
        @Expose
        public ItemSectionContinuation itemSectionContinuation;

    }

    // NextContinuationData
    public class NextContinuationData {

        /**
         * Token for requesting the batch after this one. It is null when nextContinuationData is
         * absent.
         */
        @SerializedName("continuation")
        @Expose
        public String continuation;
        @SerializedName("clickTrackingParams")
        @Expose
        public String clickTrackingParams;

    }

    // Title
    public class Title {

        @SerializedName("runs")
        @Expose
        public List<Run> runs;
        /**
         * Typed with WebSearchDataGet.Accessibility, so this mapping depends on that class's
         * shape.
         */
        @SerializedName("accessibility")
        @Expose
        public WebSearchDataGet.Accessibility accessibility;
        @SerializedName("simpleText")
        @Expose
        public String simpleText;

    }

    // DescriptionSnippet
    public class DescriptionSnippet {

        @SerializedName("runs")
        @Expose
        public List<Run> runs;
        /**
         * Also uses WebSearchDataGet.Accessibility, the same shared type as Title.
         */
        @SerializedName("accessibility")
        @Expose
        public WebSearchDataGet.Accessibility accessibility;
        @SerializedName("simpleText")
        @Expose
        public String simpleText;

    }

    // Continuation
    public class Continuation {

        @SerializedName("nextContinuationData")
        @Expose
        public NextContinuationData nextContinuationData;

    }

    // LongBylineText
    public class LongBylineText {

        /**
         * Present only in this mapping. WebSearchDataGet's VideoRenderer has no such field.
         */
        @SerializedName("runs")
        @Expose
        public List<Run> runs;

    }

    // ItemSectionContinuation
    public class ItemSectionContinuation {

        /**
         * One entry per result. Entries of other kinds keep a null videoRenderer.
         */
        @SerializedName("contents")
        @Expose
        public List<Content> contents;
        /**
         * Null or empty when no further batch is offered. Check the list before reading the first
         * continuation.
         */
        @SerializedName("continuations")
        @Expose
        public List<Continuation> continuations;
        @SerializedName("trackingParams")
        @Expose
        public String trackingParams;

    }

    // PublishedTimeText
    public class PublishedTimeText {

        @SerializedName("simpleText")
        @Expose
        public String simpleText;

    }

    // Response
    public class Response {

        /**
         * Read instead of "contents", which is where WebSearchDataGet finds its results.
         */
        @SerializedName("continuationContents")
        @Expose
        public ContinuationContents continuationContents;
        /**
         * Kept as a string and may be null. Parse it before using it as a count.
         */
        @SerializedName("estimatedResults")
        @Expose
        public String estimatedResults;
        @SerializedName("trackingParams")
        @Expose
        public String trackingParams;

    }

    // OwnerText
    public class OwnerText {

        /**
         * Holds only runs. There is no simpleText or accessibility, unlike WebSearchDataGet's
         * OwnerText.
         */
        @SerializedName("runs")
        @Expose
        public List<Run> runs;

    }

    // LengthText
    public class LengthText {

        @SerializedName("simpleText")
        @Expose
        public String simpleText;

    }

    // ViewCountText
    public class ViewCountText {

        @SerializedName("simpleText")
        @Expose
        public String simpleText;

    }

    // Thumbnail
    public class Thumbnail {

        @SerializedName("thumbnails")
        @Expose
        public List<Thumbnail_> thumbnails;

    }

    // Thumbnail_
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

    // Content
    public class Content {

        /**
         * Only "videoRenderer" is mapped. Other result kinds give a null here.
         */
        @SerializedName("videoRenderer")
        @Expose
        public VideoRenderer videoRenderer;

    }

    // ShortViewCountText
    public class ShortViewCountText {

        @SerializedName("simpleText")
        @Expose
        public String simpleText;

    }

    // VideoRenderer
    public class VideoRenderer {

        /**
         * Video id for one result. It stays null if the key is missing.
         */
        @SerializedName("videoId")
        @Expose
        public String videoId;
        @SerializedName("thumbnail")
        @Expose
        public Thumbnail thumbnail;
        @SerializedName("title")
        @Expose
        public Title title;
        @SerializedName("descriptionSnippet")
        @Expose
        public DescriptionSnippet descriptionSnippet;
        /**
         * An extra byline that the GET mapping lacks. Code shared between both mappings cannot
         * rely on it.
         */
        @SerializedName("longBylineText")
        @Expose
        public LongBylineText longBylineText;
        @SerializedName("publishedTimeText")
        @Expose
        public PublishedTimeText publishedTimeText;
        @SerializedName("lengthText")
        @Expose
        public LengthText lengthText;
        @SerializedName("viewCountText")
        @Expose
        public ViewCountText viewCountText;
        @SerializedName("ownerText")
        @Expose
        public OwnerText ownerText;
        @SerializedName("trackingParams")
        @Expose
        public String trackingParams;
        /**
         * Boxed, so null when absent. Unboxing it directly would throw.
         */
        @SerializedName("showActionMenu")
        @Expose
        public Boolean showActionMenu;
        @SerializedName("shortViewCountText")
        @Expose
        public ShortViewCountText shortViewCountText;

    }

}
