/*
 * A plain result holder. FragmentYT copies nextToken into its own token, and onLoadMore asks for
 * another page only when that token is non-empty.
 */
package com.google.android.tvsdk.video.yt;

import java.util.List;

/**
 * One parsed page of videos (a search or a playlist page) and the token of the page after it.
 */
public class VideoModels {
    /**
     * "continuation;clickTrackingParams" of the next page; null or empty when there is none.
     */
    public String nextToken;
    public List<YTModel.Data> items;
}
