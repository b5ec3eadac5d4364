package server;

import java.io.IOException;
import java.net.URI;

/**
 * The answers of the stand-in server: the data file that the request names. Later jobs add the
 * answers that are computed from the data (lists paged by index, schedules by date, search).
 */
class Api {
  static byte[] answer(String method, URI uri, String body) throws IOException {
    if ("tvsource.example".equals(uri.getHost()) && "/app".equals(uri.getPath())) return ChannelFeeds.answer(uri);
    return StandInServer.file(uri.getHost(), uri.getPath());
  }
}
