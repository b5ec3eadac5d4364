package server;

import java.io.IOException;
import java.net.URI;

/**
 * The answers of the stand-in server: the data file that the request names. Later jobs add the
 * answers that are computed from the data (lists paged by index, schedules by date, search).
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
    return StandInServer.file(uri.getHost(), uri.getPath());
  }
}
