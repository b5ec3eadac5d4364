package server;

import java.io.IOException;
import java.net.URI;

/**
 * The answers of the stand-in server: computed from the data for the hosts whose answers depend on
 * the request (schedules and programme search, YouTube and tips, the hidden API, the channel feeds), else the data
 * file that the request names.
 */
class Api {
  static byte[] answer(String method, URI uri, String body) throws IOException {
    if (Schedules.serves(uri.getHost())) {
      return Schedules.answer(method, uri.getHost(), uri.getPath(), uri.getRawQuery(), body);
    }
    byte[] rest = Rest.answer(method, uri, body);
    if (rest != null) {
      return rest;
    }
    if (HiddenApi.HOST.equals(uri.getHost())) {
      return HiddenApi.answer(uri, body);
    }
    if ("tvsource.example".equals(uri.getHost()) && "/app".equals(uri.getPath())) {
      return ChannelFeeds.answer(uri);
    }
    return StandInServer.file(uri.getHost(), uri.getPath());
  }
}
