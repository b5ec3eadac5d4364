package com.google.android.tvsdk.moduletv.channel7.p044e;

import com.google.android.tvsdk.moduletv.channel7.model.Format;
import com.google.android.tvsdk.moduletv.channel7.model.PlaylistId;
import com.google.android.tvsdk.moduletv.channel7.model.VideoStream;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * YouTube stream lookup: the video info's format list and stream map give one stream address per
 * format code.
 */
public class VideoUtility {

    public static final String VIDEO_INFO = "https://www.youtube.com/get_video_info?video_id=";
    public static final String PLAYLIST = "https://www.youtube.com/playlist?list=";

    /**
     * The stream address of videoId in format itag; with fallback, the first listed format when
     * itag is not offered. Null when there is none.
     */
    public static String getStreamUrl(String itag, boolean fallback, String videoId) throws IOException {
        if (videoId == null) return null;
        String info = NetworkUtils.request(VIDEO_INFO + videoId, new HashMap<String, String>());
        String fmtList = null;
        String streamMap = null;
        for (String param : info.split("&")) {
            String[] kv = param.split("=", 2);
            if (kv.length < 2) continue;
            if (kv[0].equals("fmt_list")) fmtList = decode(kv[1]);
            else if (kv[0].equals("url_encoded_fmt_stream_map")) streamMap = decode(kv[1]);
        }
        if (fmtList == null || streamMap == null) return null;
        // The two lists are in the same order: the n-th format is the n-th stream.
        List<Format> formats = new ArrayList<>();
        for (String format : fmtList.split(",")) {
            formats.add(new Format(format));
        }
        List<VideoStream> streams = new ArrayList<>();
        for (String stream : streamMap.split(",")) {
            streams.add(new VideoStream(stream));
        }
        int index = formats.indexOf(new Format(itag));
        if (index < 0 || index >= streams.size()) {
            if (!fallback || streams.isEmpty()) return null;
            index = 0;
        }
        return decode(streams.get(index).getUrl());
    }

    /** The first video of the playlist, or null. */
    public static String getVideoIdFromPlaylist(PlaylistId playlist) throws IOException {
        String page = NetworkUtils.request(PLAYLIST + playlist.getVideoId(), new HashMap<String, String>());
        Matcher matcher = Pattern.compile("watch\\?v=([\\w-]{11})").matcher(page);
        return matcher.find() ? matcher.group(1) : null;
    }

    public static String decode(String s) throws UnsupportedEncodingException {
        return URLDecoder.decode(s, "UTF-8");
    }
}
