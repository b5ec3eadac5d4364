package com.google.android.tvsdk.video.yt;

import unnamed.ResultConsumer;

/**
 * Hands a parsed page to the listener; with a null listener the page is dropped.
 */
public final class YoutubeUtils$8 implements ResultConsumer<VideoModels> {
    public YoutubeUtils.YoutubeResponse listener;

    @Override
    public void accept(VideoModels videoParseResults) throws Exception {
        if(listener != null) {
            listener.onVideosSearchReceived(videoParseResults);
        }
    }
};
