package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The app's hidden API (every path on host hidden.example), answered by the request's `method`
 * (a query or form parameter) from the data files in data/hidden.example/: matches from a date on
 * (and of one tournament, -1 for all), a match's links and judge page, the tournament filters,
 * a season's tables, highlights, news, a news item's page with its newest comments, and comments.
 * Lists are paged by `index`, 15 a page. SEND_COMMENT stores the comment while the server runs,
 * so the comment lists give it back. An unknown method, or an item with no data, is not found.
 */
class HiddenApi {
  static final String HOST = "hidden.example";
  private static final int PAGE = 15;
  /** Comments in the detail page of a news item. */
  private static final int DETAIL_COMMENTS = 5;
  private static final List<JsonObject> sent = Collections.synchronizedList(new ArrayList<>());

  static byte[] answer(URI uri, String body) throws IOException {
    Map<String, String> p = StandInServer.params(uri.getRawQuery());
    p.putAll(StandInServer.params(body));
    String method = p.getOrDefault("method", "");
    switch (method) {
      case "GET_LIST_MATCH":
        return list(page(fromDate(items("matches.json"), p, "-1"), p));
      case "GET_LIST_FIXTURES_MATCH":
        return list(page(fromDate(items("matches.json"), p, p.get("tournament_id")), p));
      case "GET_MATCH_DETAIL":
        return list(where(items("links.json"), "match_id", p.get("match_id")));
      case "GET_JUDGE_MATCH":
        return text(file("judge/" + number(p.get("match_id")) + ".html"));
      case "GET_FILTER_TABLES":
        return file("filters.json");
      case "GET_LIST_TABLES":
        return list(where(items("tables.json"), "season_id", p.get("season_id")));
      case "GET_LIST_HIGHLIGHT":
        return list(page(items("highlights.json"), p));
      case "GET_LIST_NEWS":
        return list(page(items("news.json"), p));
      case "GET_NEWS_NOTIFY":
        List<JsonObject> news = items("news.json");
        return news.isEmpty() ? null : answer(news.get(0));
      case "GET_CONTENT_NEWS":
        return newsPage(p.get("news_id"));
      case "GET_LIST_COMMENT":
        return list(page(comments(p.get("news_id")), p));
      case "SEND_COMMENT":
        return send(p);
      default:
        return null;
    }
  }

  /** The article of a news item and its newest comments, their dates as text. */
  private static byte[] newsPage(String newsId) throws IOException {
    List<JsonObject> item = where(items("news.json"), "id", newsId);
    if (item.isEmpty() || !item.get(0).has("content")) {
      return null;
    }
    JsonArray comments = new JsonArray();
    for (JsonObject comment : comments(newsId)) {
      if (comments.size() < DETAIL_COMMENTS) {
        JsonObject copy = comment.deepCopy();
        copy.addProperty("date", comment.get("date").getAsString());
        comments.add(copy);
      }
    }
    JsonObject page = new JsonObject();
    page.addProperty("code", "200");
    page.addProperty("data", item.get(0).get("content").getAsString());
    page.add("comments", comments);
    return bytes(page);
  }

  /** The comments of a news item, newest first: those sent since the start, then the data's. */
  private static List<JsonObject> comments(String newsId) throws IOException {
    List<JsonObject> all = new ArrayList<>();
    synchronized (sent) {
      all.addAll(sent);
    }
    Collections.reverse(all);
    all.addAll(items("comments.json"));
    all = where(all, "news_id", newsId);
    all.sort(Comparator.comparingLong((JsonObject c) -> c.get("date").getAsLong()).reversed());
    return all;
  }

  private static byte[] send(Map<String, String> p) {
    JsonObject comment = new JsonObject();
    comment.addProperty("id", 100000 + sent.size());
    comment.addProperty("news_id", number(p.get("news_id")));
    comment.addProperty("name", p.getOrDefault("name", ""));
    comment.addProperty("content", p.getOrDefault("content", ""));
    comment.addProperty("date", System.currentTimeMillis() / 1000);
    sent.add(comment);
    JsonObject answer = new JsonObject();
    answer.addProperty("code", "200");
    answer.addProperty("data", 1);
    return bytes(answer);
  }

  /**
   * Matches dated on or after the asked day (day, month, year), in kick-off order, of the given
   * tournament ("-1" for all).
   */
  private static List<JsonObject> fromDate(List<JsonObject> matches, Map<String, String> p, String tournament) {
    long day = number(p.get("year")) * 10000L + number(p.get("month")) * 100L + number(p.get("day"));
    List<JsonObject> found = new ArrayList<>();
    for (JsonObject match : matches) {
      if (kickOff(match) / 10000 >= day && ("-1".equals(tournament)
          || String.valueOf(number(tournament)).equals(match.get("tournament_id").getAsString()))) {
        found.add(match);
      }
    }
    found.sort(Comparator.comparingLong(HiddenApi::kickOff));
    return found;
  }

  /** yyyyMMddHHmm of a match. */
  private static long kickOff(JsonObject match) {
    JsonObject date = match.getAsJsonObject("date");
    return ((date.get("year").getAsLong() * 100 + date.get("month").getAsLong()) * 100
        + date.get("day").getAsLong()) * 10000 + match.get("hour").getAsLong() * 100
        + match.get("minute").getAsLong();
  }

  /** The page of 15 that starts at `index`. */
  private static List<JsonObject> page(List<JsonObject> all, Map<String, String> p) {
    int from = Math.max(0, number(p.get("index")));
    return all.subList(Math.min(from, all.size()), Math.min(from + PAGE, all.size()));
  }

  private static List<JsonObject> where(List<JsonObject> all, String key, String value) {
    List<JsonObject> found = new ArrayList<>();
    for (JsonObject item : all) {
      if (item.has(key) && item.get(key).getAsString().equals(String.valueOf(number(value)))) {
        found.add(item);
      }
    }
    return found;
  }

  /** The "data" list of a data file. */
  private static List<JsonObject> items(String name) throws IOException {
    byte[] file = file(name);
    List<JsonObject> items = new ArrayList<>();
    if (file != null) {
      for (JsonElement item : JsonParser.parseString(new String(file, StandardCharsets.UTF_8))
          .getAsJsonObject().getAsJsonArray("data")) {
        items.add(item.getAsJsonObject());
      }
    }
    return items;
  }

  private static byte[] list(List<JsonObject> items) {
    JsonArray data = new JsonArray();
    items.forEach(data::add);
    return answer(data);
  }

  /** A text file as the "data" of an answer, or null when there is no file. */
  private static byte[] text(byte[] file) {
    if (file == null) {
      return null;
    }
    JsonObject answer = new JsonObject();
    answer.addProperty("code", "200");
    answer.addProperty("data", new String(file, StandardCharsets.UTF_8));
    return bytes(answer);
  }

  private static byte[] answer(JsonElement data) {
    JsonObject answer = new JsonObject();
    answer.addProperty("code", "200");
    answer.add("data", data);
    return bytes(answer);
  }

  private static byte[] bytes(JsonObject json) {
    return new Gson().toJson(json).getBytes(StandardCharsets.UTF_8);
  }

  private static byte[] file(String name) throws IOException {
    return StandInServer.file(HOST, "/" + name);
  }

  private static int number(String value) {
    try {
      return Integer.parseInt(value.trim());
    } catch (RuntimeException e) {
      return -1;
    }
  }
}
