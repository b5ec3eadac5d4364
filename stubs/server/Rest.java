package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Computed answers of the stand-in for the YouTube parts and the tips: YouTube search (first page
 * by GET, later pages by POST), playlists (first page and browse_ajax continuations) and search
 * suggestions, all from data/www.youtube.com/videos.json; the tips list of an author as a protobuf
 * body encoded from data/api.portal.example/tips.json, and the article page of a tip. Null for any
 * other request.
 */
public class Rest {
  static byte[] answer(String method, URI uri, String body) throws IOException {
    String host = uri.getHost();
    Map<String, String> query = StandInServer.params(uri.getRawQuery());
    if ("suggestqueries.google.com".equals(host)) {
      return suggest(query.getOrDefault("q", ""));
    }
    if ("www.youtube.com".equals(host)) {
      switch (uri.getPath()) {
        case "/results":
          return search("POST".equals(method) ? StandInServer.params(body) : query, "POST".equals(method));
        case "/playlist":
          return playlist(query.get("list"), 0, true);
        case "/browse_ajax":
          String[] token = query.getOrDefault("continuation", "").split(":");
          return token.length == 2 ? playlist(token[0], Integer.parseInt(token[1]), false) : null;
        default:
          return null;
      }
    }
    if ("api.portal.example".equals(host) && uri.getPath().equals("/phone/News/NewsByPerson.aspx")) {
      return tips(query.get("author"), Integer.parseInt(query.getOrDefault("nextPage", "0")));
    }
    if ("m.portal.example".equals(host) && uri.getPath().equals("/app/article.aspx")) {
      return article(query.getOrDefault("id", ""));
    }
    return null;
  }

  private static JsonObject data(String host, String name) throws IOException {
    byte[] file = StandInServer.file(host, "/" + name);
    return new Gson().fromJson(new String(file, StandardCharsets.UTF_8), JsonObject.class);
  }

  private static JsonObject videos() throws IOException {
    return data("www.youtube.com", "videos.json");
  }

  /** Videos whose title holds every word of the keyword, ignoring case. */
  private static List<JsonObject> matching(String keyword) throws IOException {
    List<JsonObject> found = new ArrayList<>();
    // YouTube search ranks results by relevance and does not require every word to appear in the
    // title.
    String[] words = keyword.toLowerCase(Locale.ROOT).trim().split("\\s+");
    for (JsonElement video : videos().getAsJsonArray("videos")) {
      String title = video.getAsJsonObject().get("title").getAsString().toLowerCase(Locale.ROOT);
      boolean all = true;
      for (String word : words) {
        all &= title.contains(word);
      }
      if (all) {
        found.add(video.getAsJsonObject());
      }
    }
    return found;
  }

  /** ["keyword", [titles that contain it, at most five]], as the suggest service answers. */
  private static byte[] suggest(String keyword) throws IOException {
    JsonArray titles = new JsonArray();
    for (JsonObject video : matching(keyword)) {
      // Google's suggest service draws its suggestions from searches people make, not from the
      // lowercased video titles used here.
      if (titles.size() < 5) {
        titles.add(video.get("title").getAsString().toLowerCase(Locale.ROOT));
      }
    }
    JsonArray answer = new JsonArray();
    answer.add(keyword);
    answer.add(titles);
    return answer.toString().getBytes(StandardCharsets.UTF_8);
  }

  /**
   * One page of the search: the first page answers the GET, a continuation page (offset in the
   * token "cont-N") the POST. A page with results names the next offset; one past the end has
   * neither results nor a continuation.
   */
  private static byte[] search(Map<String, String> params, boolean next) throws IOException {
    List<JsonObject> found = matching(params.getOrDefault("search_query", ""));
    int size = videos().get("pageSize").getAsInt();
    int from = next ? Integer.parseInt(params.getOrDefault("continuation", "cont-0").substring(5)) : 0;
    JsonArray contents = new JsonArray();
    for (int i = from; i < Math.min(found.size(), from + size); i++) {
      JsonObject renderer = renderer(found.get(i));
      JsonObject title = new JsonObject();
      title.add("runs", array(object("text", found.get(i).get("title").getAsString())));
      renderer.add("title", title);
      contents.add(object("videoRenderer", renderer));
    }
    JsonObject section = new JsonObject();
    section.add("contents", contents);
    if (contents.size() > 0 || !next) {
      // YouTube's continuation and clickTrackingParams values are opaque encoded strings, not
      // readable offsets such as cont-20 and itct-20 as here.
      section.add("continuations", continuation("cont-" + (from + size), "itct-" + (from + size)));
    }
    JsonObject response;
    if (next) {
      response = object("continuationContents", object("itemSectionContinuation", section));
    } else {
      JsonObject list = new JsonObject();
      list.add("contents", array(object("itemSectionRenderer", section)));
      response = object("contents", object("twoColumnSearchResultsRenderer",
          object("primaryContents", object("sectionListRenderer", list))));
    }
    return page(response);
  }

  /**
   * One page of a playlist from offset; the first page in the shape of /playlist, later ones in
   * that of /browse_ajax (token "listId:offset"). The last page names no continuation.
   */
  private static byte[] playlist(String id, int from, boolean first) throws IOException {
    JsonObject all = videos();
    if (id == null || !all.getAsJsonObject("playlists").has(id)) {
      return null;
    }
    JsonArray ids = all.getAsJsonObject("playlists").getAsJsonArray(id);
    int size = all.get("pageSize").getAsInt();
    JsonArray contents = new JsonArray();
    for (int i = from; i < Math.min(ids.size(), from + size); i++) {
      for (JsonElement video : all.getAsJsonArray("videos")) {
        if (video.getAsJsonObject().get("videoId").getAsString().equals(ids.get(i).getAsString())) {
          JsonObject renderer = renderer(video.getAsJsonObject());
          renderer.add("title", object("simpleText", video.getAsJsonObject().get("title").getAsString()));
          contents.add(object("playlistVideoRenderer", renderer));
        }
      }
    }
    JsonObject list = new JsonObject();
    list.add("contents", contents);
    if (from + size < ids.size()) {
      list.add("continuations", continuation(id + ":" + (from + size), "itct-" + (from + size)));
    }
    if (!first) {
      return page(object("continuationContents", object("playlistVideoListContinuation", list)));
    }
    list.addProperty("playlistId", id);
    JsonObject section = new JsonObject();
    section.add("contents", array(object("playlistVideoListRenderer", list)));
    JsonObject sections = new JsonObject();
    sections.add("contents", array(object("itemSectionRenderer", section)));
    JsonObject tab = object("tabRenderer", object("content", object("sectionListRenderer", sections)));
    JsonObject tabs = new JsonObject();
    tabs.add("tabs", array(tab));
    return page(object("contents", object("twoColumnBrowseResultsRenderer", tabs)));
  }

  private static JsonObject renderer(JsonObject video) {
    String id = video.get("videoId").getAsString();
    JsonObject renderer = new JsonObject();
    renderer.addProperty("videoId", id);
    JsonObject thumbnails = new JsonObject();
    // YouTube's renderers list several thumbnail sizes and carry many more fields, such as the
    // channel and view count; this one has only the id, thumbnail, length and title.
    thumbnails.add("thumbnails", array(object("url", "https://i.ytimg.com/vi/" + id + "/mqdefault.jpg")));
    renderer.add("thumbnail", thumbnails);
    renderer.add("lengthText", object("simpleText", video.get("duration").getAsString()));
    return renderer;
  }

  private static JsonArray continuation(String token, String tracking) {
    JsonObject data = new JsonObject();
    data.addProperty("continuation", token);
    data.addProperty("clickTrackingParams", tracking);
    return array(object("nextContinuationData", data));
  }

  /** The pbj answer: an array whose second element carries the response. */
  private static byte[] page(JsonObject response) {
    JsonArray answer = new JsonArray();
    answer.add(object("page", "search"));
    answer.add(object("response", response));
    return answer.toString().getBytes(StandardCharsets.UTF_8);
  }

  private static JsonObject object(String key, Object value) {
    JsonObject object = new JsonObject();
    if (value instanceof JsonElement) {
      object.add(key, (JsonElement) value);
    } else {
      object.addProperty(key, String.valueOf(value));
    }
    return object;
  }

  private static JsonArray array(JsonElement element) {
    JsonArray array = new JsonArray();
    array.add(element);
    return array;
  }

  /**
   * The author's articles, page `page` (0 first), as a response message (1 code, 2 message,
   * 3 data, 4 count) whose data is the news message (1 leagues, 2 author, 3 articles, 4 next page token,
   * empty on the last page). Null for an author the data does not know.
   */
  private static byte[] tips(String author, int page) throws IOException {
    JsonObject data = data("api.portal.example", "tips.json");
    if (author == null || !data.getAsJsonObject("authors").has(author)) {
      return null;
    }
    List<JsonObject> articles = new ArrayList<>();
    for (JsonElement article : data.getAsJsonArray("articles")) {
      if (article.getAsJsonObject().get("author").getAsString().equals(author)) {
        articles.add(article.getAsJsonObject());
      }
    }
    int size = data.get("pageSize").getAsInt();
    ByteArrayOutputStream news = new ByteArrayOutputStream();
    CodedOutputStream out = CodedOutputStream.newInstance(news);
    for (JsonElement league : data.getAsJsonArray("leagues")) {
      out.writeBytes(1, message(o -> {
        o.writeInt32(1, league.getAsJsonObject().get("id").getAsInt());
        o.writeString(2, league.getAsJsonObject().get("name").getAsString());
      }));
    }
    out.writeBytes(2, message(o -> {
      o.writeString(1, author);
      o.writeInt32(2, data.getAsJsonObject("authors").get(author).getAsInt());
    }));
    for (int i = page * size; i < Math.min(articles.size(), (page + 1) * size); i++) {
      JsonObject article = articles.get(i);
      out.writeBytes(3, message(o -> {
        o.writeInt32(1, article.get("articleId").getAsInt());
        o.writeInt32(2, article.get("leagueId").getAsInt());
        o.writeString(3, article.get("title").getAsString());
        o.writeString(4, article.get("content").getAsString());
        o.writeString(5, author);
        o.writeString(6, article.get("imageUrl").getAsString());
        o.writeString(7, article.get("url").getAsString());
        o.writeInt64(8, article.get("timestamp").getAsLong());
      }));
    }
    if ((page + 1) * size < articles.size()) {
      out.writeString(4, String.valueOf(page + 1));
    }
    out.flush();
    int count = Math.max(0, Math.min(size, articles.size() - page * size));
    return message(o -> {
      o.writeInt32(1, 200);
      o.writeString(2, "OK");
      o.writeBytes(3, ByteString.copyFrom(news.toByteArray()));
      o.writeInt32(4, count);
    }).toByteArray();
  }

  /** The article page of a tip: its title, author and text; null for an unknown id. */
  private static byte[] article(String id) throws IOException {
    for (JsonElement element : data("api.portal.example", "tips.json").getAsJsonArray("articles")) {
      JsonObject article = element.getAsJsonObject();
      if (article.get("articleId").getAsString().equals(id)) {
        return ("<html><body><h1>" + article.get("title").getAsString() + "</h1><p><i>"
            + article.get("author").getAsString() + "</i></p><p>" + article.get("content").getAsString()
            + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
      }
    }
    return null;
  }

  /** Writes a message's fields (also for the tests' own messages). */
  public interface Fields {
    void write(CodedOutputStream out) throws IOException;
  }

  public static ByteString message(Fields fields) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    CodedOutputStream out = CodedOutputStream.newInstance(bytes);
    fields.write(out);
    out.flush();
    return ByteString.copyFrom(bytes.toByteArray());
  }
}
