package server;

import java.io.IOException;
import java.net.URI;

/**
 * The broadcaster feed at tvsource.example/app: one address whose `appversion` parameter picks
 * the feed version, answered from data/tvsource.example/app/VERSION.json.
 */
class ChannelFeeds {
  static byte[] answer(URI uri) throws IOException {
    String version = StandInServer.params(uri.getRawQuery()).get("appversion");
    return version == null ? null : StandInServer.file(uri.getHost(), uri.getPath() + "/" + version + ".json");
  }
}
