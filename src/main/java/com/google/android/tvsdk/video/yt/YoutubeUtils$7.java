package com.google.android.tvsdk.video.yt;

import java.util.ArrayList;

import io.reactivex.functions.Function;

/**
 * Parses the first page of a playlist from the browse response.
 */
public final class YoutubeUtils$7 implements Function<WebPlaylistDetail1[], VideoModels> {

    @Override
    public VideoModels apply(WebPlaylistDetail1[] webPlaylistDetails) {
        VideoModels videoParseResults = new VideoModels();
        try {
            // Token format matches the search pages, e.g. continuation "abc" and params "xyz" give
            // "abc;xyz". Any missing step or other node type lands in the catch below.
            videoParseResults.nextToken = ((WebPlaylistDetail1.Continuation) ((WebPlaylistDetail1.Content__) ((WebPlaylistDetail1.Content_) webPlaylistDetails[1].response.contents.twoColumnBrowseResultsRenderer.tabs.get(0).tabRenderer.content.sectionListRenderer.contents.get(0)).itemSectionRenderer.contents.get(0)).playlistVideoListRenderer.continuations.get(0))
                    .nextContinuationData.continuation + ";" + ((WebPlaylistDetail1.Continuation) ((WebPlaylistDetail1.Content__) ((WebPlaylistDetail1.Content_) webPlaylistDetails[1].response.contents.twoColumnBrowseResultsRenderer.tabs
                    .get(0).tabRenderer.content.sectionListRenderer.contents.get(0)).itemSectionRenderer.contents.get(0)).playlistVideoListRenderer.continuations.get(0)).nextContinuationData.clickTrackingParams;
        } catch (Exception e) {
            // null marks a playlist with no further page; YoutubeUtils$10 uses "" for the same
            // case.
            videoParseResults.nextToken = null;
        }
        videoParseResults.items = new ArrayList<>();
        // The casts assume the list sits in the first tab, first section and first item. Any other
        // shape throws out of apply instead of giving an empty page.
        for (WebPlaylistDetail1.Content___ data : ((WebPlaylistDetail1.Content__) ((WebPlaylistDetail1.Content_) webPlaylistDetails[1].response.contents.twoColumnBrowseResultsRenderer.tabs.get(0).tabRenderer
                .content.sectionListRenderer.contents.get(0)).itemSectionRenderer.contents.get(0)).playlistVideoListRenderer.contents) {
            // A video missing any field is logged and left out.
            try {
                YTModel.Data yModel = new YTModel.Data();
                yModel.videoId = data.playlistVideoRenderer.videoId;
                yModel.songName = data.playlistVideoRenderer.title.simpleText;
                yModel.avatar = data.playlistVideoRenderer.thumbnail.thumbnails.get(0).url;
                yModel.duration = data.playlistVideoRenderer.lengthText.simpleText;
                videoParseResults.items.add(yModel);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return videoParseResults;
    }
};
