package com.google.android.tvsdk.video.yt;

import java.util.ArrayList;

import io.reactivex.functions.Function;

/**
 * Parses a playlist continuation page. On the last page no continuation exists, and nextToken
 * becomes an empty string.
 */
public final class YoutubeUtils$10 implements Function<WebPlaylistDetail2[], VideoModels> {

    @Override
    public VideoModels apply(WebPlaylistDetail2[] webPlaylistDetails) {
        VideoModels videoParseResults = new VideoModels();
        try {
            videoParseResults.nextToken = webPlaylistDetails[1].response.continuationContents.playlistVideoListContinuation.continuations.get(0).nextContinuationData.continuation
                    + ";" + webPlaylistDetails[1].response.continuationContents.playlistVideoListContinuation.continuations.get(0).nextContinuationData.clickTrackingParams;
        } catch (Exception e) {
            // Empty string here, where YoutubeUtils$7 uses null, so callers must treat both as "no
            // more pages".
            videoParseResults.nextToken = "";
        }
        videoParseResults.items = new ArrayList<>();
        // Unlike nextToken, a missing contents list is not caught and fails the whole page.
        for (WebPlaylistDetail2.Content data : webPlaylistDetails[1].response.continuationContents.playlistVideoListContinuation.contents) {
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
