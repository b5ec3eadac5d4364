package com.google.android.tvsdk.video.yt;

import io.reactivex.functions.Consumer;

/**
 * Hands an error to the listener; a null listener ignores it.
 */
public final class YoutubeUtils$9 implements Consumer<Throwable> {
    public YoutubeUtils.YoutubeResponse listener;

    @Override
    public void accept(Throwable e) throws Exception {
        if(listener != null) {
            listener.onError(e);
        }
    }
};
