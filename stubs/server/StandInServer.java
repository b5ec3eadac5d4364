package server;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * The stand-in server. It is the HTTP(S) proxy of every outside host the app calls: plain HTTP
 * requests come with an absolute address, HTTPS ones through CONNECT, where it ends TLS with the
 * certificate of data/standin.jks (which {@link #start} makes this JVM trust). Api gives the
 * answers, from the files under data/. Started once per JVM on a loopback port.
 */
public class StandInServer {
  public static final File DATA = new File("stubs/server/data");
  private static final String PASSWORD = "standin";
  private static StandInServer instance;

  /** Each request as "METHOD http(s)://host/path?query", in order. */
  public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
  /** While set, every request is answered 503, as a server that is down. */
  public volatile boolean refuse;
  private final ServerSocket socket;
  private final SSLContext tls;

  private StandInServer() throws Exception {
    socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    KeyStore keys = KeyStore.getInstance("PKCS12");
    try (InputStream in = new FileInputStream(new File(DATA, "standin.jks"))) {
      keys.load(in, PASSWORD.toCharArray());
    }
    KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    factory.init(keys, PASSWORD.toCharArray());
    tls = SSLContext.getInstance("TLS");
    tls.init(factory.getKeyManagers(), null, null);
    Thread accept = new Thread(this::acceptLoop, "stand-in server");
    accept.setDaemon(true);
    accept.start();
  }

  /** Starts the server once, points the proxy setting and the trust store at it, and returns it. */
  public static synchronized StandInServer start() throws Exception {
    if (instance == null) {
      instance = new StandInServer();
    }
    String port = String.valueOf(instance.socket.getLocalPort());
    System.setProperty("http.proxyHost", "127.0.0.1");
    System.setProperty("http.proxyPort", port);
    System.setProperty("https.proxyHost", "127.0.0.1");
    System.setProperty("https.proxyPort", port);
    System.setProperty("javax.net.ssl.trustStore", new File(DATA, "standin.jks").getAbsolutePath());
    System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
    System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    instance.refuse = false;
    instance.requests.clear();
    return instance;
  }

  private void acceptLoop() {
    while (true) {
      try {
        Socket client = socket.accept();
        Thread thread = new Thread(() -> serve(client, null), "stand-in client");
        thread.setDaemon(true);
        thread.start();
      } catch (IOException e) {
        return;
      }
    }
  }

  /** Serves the requests of one connection; host is set inside a CONNECT tunnel. */
  private void serve(Socket client, String host) {
    try (Socket s = client) {
      InputStream in = new BufferedInputStream(s.getInputStream());
      OutputStream out = s.getOutputStream();
      while (true) {
        String line = readLine(in);
        if (line == null || line.isEmpty()) {
          return;
        }
        String[] parts = line.split(" ");
        Map<String, String> headers = new LinkedHashMap<>();
        for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
          int colon = h.indexOf(':');
          headers.put(h.substring(0, colon).trim().toLowerCase(), h.substring(colon + 1).trim());
        }
        if (parts[0].equals("CONNECT")) {
          out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
          out.flush();
          SSLSocket secure = (SSLSocket) tls.getSocketFactory()
              .createSocket(s, parts[1].split(":")[0], s.getPort(), false);
          secure.setUseClientMode(false);
          serve(secure, parts[1].split(":")[0]);
          return;
        }
        // Only a body sized by Content-Length is read. A chunked request body, which HTTP/1.1
        // allows, is not decoded here and counts as empty.
        byte[] body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
        String address = host == null ? parts[1] : "https://" + host + parts[1];
        requests.add(parts[0] + " " + address);
        respond(out, parts[0], URI.create(address), new String(body, StandardCharsets.UTF_8));
        if ("close".equalsIgnoreCase(headers.get("connection"))) {
          return;
        }
      }
    } catch (Exception e) {
      // the client went away
    }
  }

  private void respond(OutputStream out, String method, URI uri, String body) throws IOException {
    byte[] answer = refuse ? null : Api.answer(method, uri, body);
    int status = refuse ? 503 : answer == null ? 404 : 200;
    if (answer == null) {
      answer = new byte[0];
    }
    String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\nContent-Type: "
        + type(uri.getPath()) + "\r\nContent-Length: " + answer.length + "\r\n\r\n";
    out.write(head.getBytes(StandardCharsets.ISO_8859_1));
    out.write(answer);
    out.flush();
  }

  /** The data file for a host and path, or null. */
  static byte[] file(String host, String path) throws IOException {
    File file = new File(new File(DATA, host), path.endsWith("/") ? path + "index.html" : path);
    if (!file.getCanonicalPath().startsWith(DATA.getCanonicalPath()) || !file.isFile()) {
      return null;
    }
    return Files.readAllBytes(file.toPath());
  }

  /** Form or query parameters as a map. */
  static Map<String, String> params(String encoded) {
    Map<String, String> params = new LinkedHashMap<>();
    if (encoded != null && !encoded.isEmpty()) {
      for (String pair : encoded.split("&")) {
        String[] kv = pair.split("=", 2);
        params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
            kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
      }
    }
    return params;
  }

  private static String type(String path) {
    return path.endsWith(".json") ? "application/json; charset=utf-8"
        : path.endsWith(".png") ? "image/png" : path.endsWith(".m3u8") ? "application/vnd.apple.mpegurl"
        : path.endsWith(".ts") ? "video/mp2t" : path.endsWith(".mp4") ? "video/mp4" : "text/html; charset=utf-8";
  }

  private static String readLine(InputStream in) throws IOException {
    ByteArrayOutputStream line = new ByteArrayOutputStream();
    for (int c = in.read(); c != '\n'; c = in.read()) {
      if (c == -1) {
        return line.size() == 0 ? null : line.toString(StandardCharsets.ISO_8859_1);
      }
      if (c != '\r') {
        line.write(c);
      }
    }
    return line.toString(StandardCharsets.ISO_8859_1);
  }
}
