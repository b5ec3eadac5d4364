package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The broadcasters' schedule sites and htvc's programme search, computed from ONE data set:
 * data/schedules.json (channel key -> date -> [start, title, note]) with the channel list
 * data/data.portal.example/data/schedule/data.json (which names each channel's group and code).
 * A request finds its channel by the host's groups and the code it sends (or the group's first
 * channel where the site takes none), its date in the host's own form, and is answered in the
 * format that host's parser reads. The htvc token page itself is a plain data file.
 */
class Schedules {
  /** Host -> the channel groups it serves (vov's host is code.vov.vn). */
  static final Map<String, List<String>> HOSTS = new LinkedHashMap<>();
  /** The order of the programme lists on vtv's day page. */
  static final List<String> VTV = Arrays.asList("VTV1", "VTV2", "VTV3", "VTV4", "VTV5", "VTV5 Tây Nam Bộ",
      "VTV5 Tây Nguyên", "VTV6", "VTV7", "VTV8", "VTV9");
  static final int PAGE = 10;

  static {
    String[][] hosts = {{"htvc.vn", "htvc"}, {"hanoitv.vn", "hanoitv"}, {"vov.vn", "vov"},
        {"vovgiaothong.vn", "vovgiaothong"}, {"www.kplus.vn", "k"}, {"www.htv.com.vn", "htv"}, {"vtv.vn", "vtv"},
        {"dichvu.vtvcab.vn", "vtvcab"}, {"www.sctv.com.vn", "sctv"}, {"thvl.vn", "thvl"},
        {"thp.org.vn", "TruyenhinhHaiPhongTHP", "TruyenthanhHaiPhong"}, {"bacninhtv.vn", "TruyenhinhBacNinhBNTV"},
        {"haiduongtv.com.vn", "TruyenhinhHaiDuong"}, {"caobangtv.vn", "TruyenhinhCaoBangCRTV"},
        {"ctvcamau.vn", "TruyenhinhCaMauCTV", "TruyenthanhCamau"}, {"www.binhdinhtv.vn", "TruyenhinhBinhDinhBTV"},
        {"bacgiangtv.vn", "TruyenhinhBacGiangBGTV", "TruyenthanhBacGiang"},
        {"thbt.vn", "TruyenHinhBenTreTHBT", "TruyenthanhBenTre"}, {"atv.org.vn", "TruyenHinhAnGiangATV", "TruyenThanhAnGiang"},
        {"qpvn.vn", "TruyenhinhQuocPhongQPVN"}};
    for (String[] h : hosts) {
      HOSTS.put(h[0], Arrays.asList(h).subList(1, h.length));
    }
  }

  static class Channel {
    int id;
    String name, group, key, code;
  }

  static boolean serves(String host) {
    return HOSTS.containsKey(host) || host.endsWith(".vov.vn");
  }

  static byte[] answer(String method, String host, String path, String query, String body) throws IOException {
    Map<String, String> p = StandInServer.params(query);
    p.putAll(StandInServer.params(body.startsWith("{") ? "" : body));
    String site = host.endsWith(".vov.vn") ? "vov.vn" : host;
    String code;
    String day;
    switch (site) {
      case "htvc.vn":
        if (!method.equals("POST")) return StandInServer.file(host, path);
        if (!token().equals(p.get("token"))) return null;
        if (path.equals("/schedule/detail")) return search(p.get("str_search"), Integer.parseInt(p.get("page_act")));
        code = p.get("channel_id"); day = p.get("date"); break;
      case "hanoitv.vn": code = p.get("tt"); day = p.get("date"); break;
      case "vov.vn": code = host.substring(0, host.indexOf('.')); day = p.get("day"); break;
      case "vovgiaothong.vn":
        JsonObject json = new Gson().fromJson(body, JsonObject.class);
        code = json.get("channel").getAsString(); day = json.get("day").getAsString(); break;
      case "www.htv.com.vn": code = p.get("channelid"); day = p.get("date"); break;
      case "vtv.vn": code = null; day = path.replaceAll("\\D+", "-"); break;
      case "dichvu.vtvcab.vn": code = p.get("channel"); day = p.get("day") + "-" + p.get("month") + "-" + p.get("year"); break;
      case "www.sctv.com.vn": code = p.get("maKenh"); day = p.get("ngay").substring(0, 10); break;
      case "thvl.vn": code = p.get("kenh"); day = p.get("ngay"); break;
      case "thp.org.vn": case "bacninhtv.vn": case "caobangtv.vn":
        code = p.get("args[channelId]"); day = p.get("args[date]"); break;
      case "haiduongtv.com.vn": code = null; day = p.get("time"); break;
      case "ctvcamau.vn": code = p.get("kenh").equals("TV") ? "0" : "1"; day = p.get("ngay"); break;
      case "thbt.vn": code = p.get("kenh").equals("THBT-TV") ? "0" : "1"; day = p.get("ngay"); break;
      case "bacgiangtv.vn":
        code = path.contains("/video/") ? "0" : "1";
        day = Instant.ofEpochSecond(Long.parseLong(path.substring(path.lastIndexOf('/') + 1)))
            .atZone(ZoneId.systemDefault()).toLocalDate().toString();
        break;
      case "atv.org.vn": code = p.get("Type"); day = p.get("day"); break;
      case "qpvn.vn": code = p.get("channel"); day = p.get("date"); break;
      default: code = null; day = p.get("date"); // K+: every channel of the group
    }
    String date = date(day);
    List<Channel> all = channels(HOSTS.get(site));
    Channel channel = all.stream().filter(c -> c.code.equals(code)).findFirst().orElse(all.get(0));
    List<String[]> shows = programmes(channel.key, date);
    StringBuilder html = new StringBuilder();
    JsonObject out = new JsonObject();
    JsonArray list = new JsonArray();
    switch (site) {
      case "htvc.vn":
        html.append("<div class=\"all-mcl\">");
        shows.forEach(s -> html.append("<div class=\"movie-cl-pr\"><div class=\"it-movie-cl\">").append(s[0])
            .append("</div><div class=\"it-movie-cl\">").append(s[1]).append("</div></div>"));
        out.addProperty("html", html.append("</div>").toString());
        return json(out);
      case "hanoitv.vn": case "atv.org.vn":
        html.append(site.equals("atv.org.vn") ? "<ul>" : "<ul><li>Lịch phát sóng " + date + "</li>");
        shows.forEach(s -> html.append(site.equals("atv.org.vn")
            ? "<li>" + s[0].replace(":", "g") + "</li><li>" + s[1] + "</li>" : "<li>" + s[0] + ": " + s[1] + "</li>"));
        return text(html.append("</ul>"));
      case "vov.vn":
        html.append("<div class=\"ScheduleDetails\"><table><tr><th>Giờ</th><th>Chương trình</th><th>Nội dung</th></tr>");
        for (int i = 0; i < shows.size(); i++) {
          String end = i + 1 < shows.size() ? shows.get(i + 1)[0] : "24:00";
          html.append("<tr><td>").append((shows.get(i)[0] + "-" + end).replace(":", "H")).append("</td><td>")
              .append(shows.get(i)[1]).append("</td><td>").append(shows.get(i)[2]).append("</td></tr>");
        }
        return text(html.append("</table></div>"));
      case "vovgiaothong.vn":
        for (String[] s : shows) {
          JsonObject radio = new JsonObject();
          radio.addProperty("Title", s[1]);
          radio.addProperty("HoursStart", Integer.parseInt(s[0].substring(0, 2)));
          radio.addProperty("MinuteStart", Integer.parseInt(s[0].substring(3)));
          list.add(radio);
        }
        JsonObject d = new JsonObject();
        d.addProperty("Title", channel.name);
        d.add("Radios", list);
        out.add("d", d);
        return json(out);
      case "www.kplus.vn":
        for (Channel c : all) {
          for (String[] s : programmes(c.key, date)) {
            JsonObject item = new JsonObject();
            JsonObject name = new JsonObject();
            name.addProperty("Name", c.key);
            item.add("Channel", name);
            JsonObject program = new JsonObject();
            program.addProperty("Name", s[1]);
            item.add("Program", program);
            item.addProperty("ShowingTime", date + "T" + s[0] + ":00");
            list.add(item);
          }
        }
        out.addProperty("SchedulesCount", list.size());
        out.add("Schedules", list);
        return json(out);
      case "www.htv.com.vn":
        shows.forEach(s -> html.append("<div class=\"calendar-item\"><div class=\"time\">").append(s[0])
            .append("</div><div class=\"content\">").append(s[1]).append("</div></div>"));
        out.addProperty("data", html.toString());
        return json(out);
      case "vtv.vn":
        html.append("<html><body>");
        for (String name : VTV) {
          html.append("<ul class=\"programs\">");
          programmes(name, date).forEach(s -> html.append("<li class=\"program\"><span class=\"time\">").append(s[0])
              .append("</span><span class=\"title\">").append(s[1]).append("</span><a class=\"genre\">").append(s[2])
              .append("</a></li>"));
          html.append("</ul>");
        }
        return text(html.append("</body></html>"));
      case "dichvu.vtvcab.vn": case "thvl.vn": case "qpvn.vn":
        html.append(site.equals("thvl.vn") ? "<div id=\"main-content\">" : site.equals("qpvn.vn") ? "" : "<div class=\"table-schedules\">")
            .append("<table><tbody>");
        if (site.equals("thvl.vn")) html.append("<tr><td colspan=\"2\">").append(channel.name).append("</td></tr><tr><td>Giờ</td><td>Chương trình</td></tr>");
        shows.forEach(s -> html.append("<tr><td>").append(s[0]).append("</td><td>").append(s[1])
            .append(site.equals("dichvu.vtvcab.vn") ? "</td><td>" + s[2] : "").append("</td></tr>"));
        return text(html.append("</tbody></table>").append(site.equals("qpvn.vn") ? "" : "</div>"));
      case "www.sctv.com.vn":
        for (String[] s : shows) {
          JsonObject event = new JsonObject();
          event.addProperty("StartTime", s[0]);
          event.addProperty("Name", s[1]);
          list.add(event);
        }
        JsonObject lps = new JsonObject();
        lps.addProperty("Date", date);
        lps.add("EventList", list);
        out.add("LichPhatSong", lps);
        return json(out);
      case "thp.org.vn": case "bacninhtv.vn": case "caobangtv.vn":
        boolean items = site.equals("caobangtv.vn");
        html.append(items ? "<ul>" : "<table>");
        shows.forEach(s -> html.append(items ? "<li><p>" + s[0] + "</p><a>" + s[1] + "</a><p>" + s[2] + "</p></li>"
            : "<tr><td>" + s[0] + "</td><td>" + s[1] + "</td></tr>"));
        out.addProperty("status", "success");
        out.addProperty("data", html.append(items ? "</ul>" : "</table>").toString());
        return json(out);
      case "haiduongtv.com.vn":
        html.append("<div id=\"calendar\"><div class=\"description\">");
        shows.forEach(s -> html.append("<p>").append(s[0].replace(":", "h")).append(": ").append(s[1]).append("</p>"));
        return text(html.append("</div></div>"));
      case "ctvcamau.vn": case "thbt.vn":
        List<String> lines = new ArrayList<>(List.of("Lịch phát sóng " + date));
        shows.forEach(s -> lines.add("<b>" + (site.equals("thbt.vn") ? s[0] : s[0].replace(":", "h")) + "</b> " + s[1]));
        return text(html.append("<div class=\"post item\"><p>").append(String.join("<br/>", lines)).append("</p></div>"));
      case "www.binhdinhtv.vn":
        html.append("<div id=\"printReady\"><table><tbody><tr><td><p>Lịch phát sóng ").append(date).append("</p>");
        shows.forEach(s -> html.append("<p>").append(s[0].replace(":", "h")).append(" ").append(s[1]).append("</p>"));
        return text(html.append("</td></tr></tbody></table></div>"));
      default: // bacgiangtv.vn
        for (String[] s : shows) {
          JsonObject item = new JsonObject();
          item.addProperty("code", channel.code);
          item.addProperty("frame", s[0]);
          item.addProperty("program", s[1]);
          item.addProperty("description", "");
          list.add(item);
        }
        out.addProperty("errMsg", "Thành công!");
        out.add("items", list);
        return json(out);
    }
  }

  /** htvc's search: programmes whose title holds the keyword, by date and time, a page at a time. */
  static byte[] search(String keyword, int page) throws IOException {
    String[] days = {"Thứ Hai", "Thứ Ba", "Thứ Tư", "Thứ Năm", "Thứ Sáu", "Thứ Bảy", "Chủ Nhật"};
    List<String[]> found = new ArrayList<>();
    for (Channel c : channels(null)) {
      for (Map.Entry<String, List<String[]>> day : data().getOrDefault(c.key, Map.of()).entrySet()) {
        for (int i = 0; i < day.getValue().size(); i++) {
          String[] s = day.getValue().get(i);
          if (s[1].toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT))) {
            String end = i + 1 < day.getValue().size() ? day.getValue().get(i + 1)[0] : "24:00";
            found.add(new String[] {day.getKey(), s[0], end, s[1], c.name});
          }
        }
      }
    }
    found.sort((a, b) -> (a[0] + a[1]).compareTo(b[0] + b[1]));
    StringBuilder html = new StringBuilder("<table class=\"schedule-result-detail\"><tr><th>Chương trình</th><th>Ngày</th>"
        + "<th>Giờ</th><th>Kênh</th></tr>");
    for (String[] f : found.subList(Math.min(found.size(), (page - 1) * PAGE), Math.min(found.size(), page * PAGE))) {
      LocalDate date = LocalDate.parse(f[0]);
      html.append("<tr><td class=\"name\">").append(f[3]).append("</td><td class=\"day\">")
          .append(days[date.getDayOfWeek().getValue() - DayOfWeek.MONDAY.getValue()]).append(", ")
          .append(String.format("%02d/%02d/%d", date.getDayOfMonth(), date.getMonthValue(), date.getYear()))
          .append("</td><td class=\"time\">").append(f[1]).append(" - ").append(f[2])
          .append("</td><td class=\"channel\">").append(f[4]).append("</td></tr>");
    }
    JsonObject out = new JsonObject();
    out.addProperty("html_records", html.append("</table>").toString());
    out.addProperty("html_pagination", "<span>" + page + "/" + ((found.size() + PAGE - 1) / PAGE) + "</span>");
    return json(out);
  }

  /** The token on htvc's schedule page, which its POST requests must carry. */
  static String token() throws IOException {
    Matcher m = Pattern.compile("token= '([^']+)';").matcher(new String(StandInServer.file("htvc.vn", "/lich-phat-song"),
        StandardCharsets.UTF_8));
    return m.find() ? m.group(1) : "";
  }

  /** "yyyy-M-d" or "d/M/yyyy" (or with '-') as "yyyy-MM-dd". */
  static String date(String text) {
    Matcher m = Pattern.compile("(\\d+)\\D(\\d+)\\D(\\d+)").matcher(text);
    m.find();
    boolean yearFirst = m.group(1).length() == 4;
    return LocalDate.of(Integer.parseInt(yearFirst ? m.group(1) : m.group(3)), Integer.parseInt(m.group(2)),
        Integer.parseInt(yearFirst ? m.group(3) : m.group(1))).toString();
  }

  /** The channels of the given groups (all when null), in list order. */
  static List<Channel> channels(List<String> groups) throws IOException {
    Channel[] all = new Gson().fromJson(read(new File(StandInServer.DATA, "data.portal.example/data/schedule/data.json")),
        Channel[].class);
    List<Channel> found = new ArrayList<>();
    for (Channel c : all) {
      if (groups == null || groups.contains(c.group)) found.add(c);
    }
    return found;
  }

  static List<String[]> programmes(String key, String date) throws IOException {
    return data().getOrDefault(key, Map.of()).getOrDefault(date, List.of());
  }

  static Map<String, Map<String, List<String[]>>> data() throws IOException {
    return new Gson().fromJson(read(new File(StandInServer.DATA, "schedules.json")),
        new TypeToken<Map<String, Map<String, List<String[]>>>>() { }.getType());
  }

  static String read(File file) throws IOException {
    return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
  }

  static byte[] json(JsonObject out) {
    return out.toString().getBytes(StandardCharsets.UTF_8);
  }

  static byte[] text(StringBuilder html) {
    return html.toString().getBytes(StandardCharsets.UTF_8);
  }
}
