package com.google.android.tvsdk.video.yt;

import io.reactivex.functions.Consumer;

/**
 * Hands a parsed page to the listener; with a null listener the page is dropped.
 */
public final class YoutubeUtils$8 implements Consumer<VideoModels> {
    public YoutubeUtils.YoutubeResponse listener;

    @Override
    public void accept(VideoModels videoParseResults) throws Exception {
        if(listener != null) {
            listener.onVideosSearchReceived(videoParseResults);
        }
    }
};
