package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Stand-in for Fast Android Networking's Rx2AndroidNetworking (not served by any registry):
 * builds GET and POST requests and hands them on to OkHttp, as text or parsed with Gson.
 */
public class RequestBuilder {
  /**
   * This shared client has no cache, so the max-age and max-stale settings below can never make a
   * call answer from a stored response. The library's default client keeps a disk cache once it is
   * initialized with a context.
   */
  private static final OkHttpClient client = new OkHttpClient();

  public static Builder get(String url) {
    return new Builder("GET", url);
  }

  public static Builder post(String url) {
    return new Builder("POST", url);
  }

  public static class Builder {
    private final String method;
    private final HttpUrl.Builder url;
    private final Map<String, String> body = new LinkedHashMap<>();
    private final okhttp3.Request.Builder request = new okhttp3.Request.Builder();
    private String contentType;
    private JSONObject json;
    private final CacheControl.Builder cache = new CacheControl.Builder();

    Builder(String method, String url) {
      this.method = method;
      this.url = HttpUrl.get(url).newBuilder();
    }

    public Builder addBodyParameter(String key, String value) {
      body.put(key, value);
      return this;
    }

    public Builder addQueryParameter(String key, String value) {
      url.addQueryParameter(key, value);
      return this;
    }

    public Builder addHeaders(String key, String value) {
      request.addHeader(key, value);
      return this;
    }

    public Builder setUserAgent(String userAgent) {
      request.header("User-Agent", userAgent);
      return this;
    }

    public Builder setContentType(String contentType) {
      this.contentType = contentType;
      return this;
    }

    public Builder addJSONObjectBody(JSONObject json) {
      this.json = json;
      return this;
    }

    public Builder setMaxAgeCacheControl(int maxAge, TimeUnit unit) {
      cache.maxAge(maxAge, unit);
      return this;
    }

    public Builder setMaxStaleCacheControl(int maxStale, TimeUnit unit) {
      cache.maxStale(maxStale, unit);
      return this;
    }

    public Request build() {
      RequestBody requestBody = null;
      if (json != null) {
        requestBody = RequestBody.create(MediaType.parse(
            contentType != null ? contentType : "application/json; charset=utf-8"), json.toString());
      } else if ("POST".equals(method)) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : body.entrySet()) {
          form.add(entry.getKey(), entry.getValue());
        }
        requestBody = form.build();
      }
      return new Request(request.url(url.build()).method(method, requestBody)
          .cacheControl(cache.build()).build());
    }
  }

  /** A built request. Each observable runs the call when subscribed. */
  public static class Request {
    private final okhttp3.Request request;

    Request(okhttp3.Request request) {
      this.request = request;
    }

    public Observable<String> getStringObservable() {
      return Observable.fromCallable(() -> {
        try (Response response = client.newCall(request).execute()) {
          if (!response.isSuccessful()) {
            // A network failure or a non-2xx status ends the observable with a plain IOException
            // here. The library's observables fail with its ANError, which carries the status
            // code.
            throw new IOException("HTTP " + response.code() + " for " + request.url());
          }
          return response.body().string();
        }
      });
    }

    public <T> Observable<T> getObjectObservable(Class<T> type) {
      return getStringObservable().map(text -> new Gson().fromJson(text, type));
    }

    /** Runs the call; like the library, answers the callback on the main thread. */
    public void getAsOkHttpResponse(ResponseCallback callback) {
      Handler main = new Handler(Looper.getMainLooper());
      client.newCall(request).enqueue(new okhttp3.Callback() {
        @Override
        public void onFailure(okhttp3.Call call, IOException e) {
          main.post(() -> callback.onError(new RequestError(e)));
        }

        @Override
        public void onResponse(okhttp3.Call call, Response response) {
          main.post(() -> callback.onResponse(response));
        }
      });
    }
  }
}
