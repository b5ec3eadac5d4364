/*
 * Gson mapping for the first page of a search result. Besides page metadata (page, csn, url,
 * timing, xsrf_token), it holds the results under
 * response.contents.twoColumnSearchResultsRenderer.primaryContents.sectionListRenderer. That
 * list's contents[].itemSectionRenderer.contents[] give one videoRenderer per result, and the
 * continuations[] next to them carry the token for the next batch. Accessibility from this class
 * is also referenced by WebSearchDataPost, so changing it changes both mappings. Missing keys
 * leave fields null.
 */
package com.google.android.tvsdk.video.yt;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WebSearchDataGet {

    /**
     * Boxed Integer, so a missing "rootVe" key gives null rather than zero.
     */
    @SerializedName("rootVe")
    @Expose
    public Integer rootVe;
    @SerializedName("page")
    @Expose
    public String page;
    @SerializedName("csn")
    @Expose
    public String csn;
    @SerializedName("url")
    @Expose
    public String url;
    @SerializedName("timing")
    @Expose
    public Timing timing;
    @SerializedName("xsrf_token")
    @Expose
    public String xsrfToken;
    /**
     * Null when the "response" key is missing. The whole result chain hangs off this field.
     */
    @SerializedName("response")
    @Expose
    public Response response;

    /**
     * Also used as the accessibility type by WebSearchDataPost's Title and DescriptionSnippet.
     * Renaming or reshaping it affects that mapping too.
     */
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
     * A section entry. Its itemSectionRenderer is null for section kinds other than item sections.
     */
    public class Content {

        @SerializedName("itemSectionRenderer")
        @Expose
        public ItemSectionRenderer itemSectionRenderer;

    }

    /**
     * Only "videoRenderer" is mapped. Results of any other kind deserialize with a null
     * videoRenderer and must be skipped.
     */
    public class Content_ {

        @SerializedName("videoRenderer")
        @Expose
        public VideoRenderer videoRenderer;

    }

    public class Continuation {

        @SerializedName("nextContinuationData")
        @Expose
        public NextContinuationData nextContinuationData;

    }

    public class Contents {

        @SerializedName("twoColumnSearchResultsRenderer")
        @Expose
        public TwoColumnSearchResultsRenderer twoColumnSearchResultsRenderer;

    }

    /**
     * Text may come as runs or as simpleText, and either may be null. Readers must check both
     * forms.
     */
    public class DescriptionSnippet {

        @SerializedName("runs")
        @Expose
        public List<Run> runs;
        @SerializedName("accessibility")
        @Expose
        public Accessibility accessibility;
        @SerializedName("simpleText")
        @Expose
        public String simpleText;

    }

    /**
     * The "st" value is read as a boxed Integer. It is null if absent.
     */
    public class Info {

        @SerializedName("st")
        @Expose
        public Integer st;

    }

    /**
     * Results and the next-page token sit side by side here. The token is
     * continuations[0].nextContinuationData.continuation, when the list is non-empty.
     */
    public class ItemSectionRenderer {

        @SerializedName("contents")
        @Expose
        public List<Content_> contents;
        @SerializedName("continuations")
        @Expose
        public List<Continuation> continuations;
        @SerializedName("trackingParams")
        @Expose
        public String trackingParams;

    }

    public class LengthText {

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

    public class OwnerText {

        @SerializedName("runs")
        @Expose
        public List<Run> runs;
        @SerializedName("accessibility")
        @Expose
        public Accessibility accessibility;
        @SerializedName("simpleText")
        @Expose
        public String simpleText;

    }

    public class PrimaryContents {

        @SerializedName("sectionListRenderer")
        @Expose
        public SectionListRenderer sectionListRenderer;

    }

    public class PublishedTimeText {

        @SerializedName("simpleText")
        @Expose
        public String simpleText;

    }

    public class Response {

        @SerializedName("contents")
        @Expose
        public Contents contents;
        /**
         * Kept as a string, not a number. Parse it before any arithmetic.
         */
        @SerializedName("estimatedResults")
        @Expose
        public String estimatedResults;

    }

    public class Run {

        @SerializedName("text")
        @Expose
        public String text;

    }

    /**
     * Iterate contents and pick the entries whose itemSectionRenderer is non-null to reach the
     * results.
     */
    public class SectionListRenderer {

        @SerializedName("contents")
        @Expose
        public List<Content> contents;
        @SerializedName("trackingParams")
        @Expose
        public String trackingParams;

    }

    public class ShortViewCountText {

        @SerializedName("simpleText")
        @Expose
        public String simpleText;

    }

    public class Thumbnail {

        @SerializedName("thumbnails")
        @Expose
        public List<Thumbnail_> thumbnails;

    }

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

    public class Timing {

        @SerializedName("info")
        @Expose
        public Info info;

    }

    /**
     * Titles can be split into runs. Joining runs[i].text gives the full title when simpleText is
     * null.
     */
    public class Title {

        @SerializedName("runs")
        @Expose
        public List<Run> runs;
        @SerializedName("accessibility")
        @Expose
        public Accessibility accessibility;
        @SerializedName("simpleText")
        @Expose
        public String simpleText;

    }

    /**
     * Only primaryContents is mapped, so any other columns in the JSON are dropped.
     */
    public class TwoColumnSearchResultsRenderer {

        @SerializedName("primaryContents")
        @Expose
        public PrimaryContents primaryContents;

    }

    /**
     * Fields for one search hit. Every text field is wrapped in its own object, so reading a
     * string needs a null check at two levels, for example lengthText then lengthText.simpleText.
     */
    public class VideoRenderer {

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
         * Boxed, so a missing key gives null, and unboxing it directly would throw.
         */
        @SerializedName("showActionMenu")
        @Expose
        public Boolean showActionMenu;
        /**
         * A separate field from viewCountText. Each holds its own preformatted string, and either
         * can be null alone.
         */
        @SerializedName("shortViewCountText")
        @Expose
        public ShortViewCountText shortViewCountText;

    }

    public class ViewCountText {

        @SerializedName("simpleText")
        @Expose
        public String simpleText;

    }

}
