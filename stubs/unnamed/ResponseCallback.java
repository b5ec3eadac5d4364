package unnamed;

import okhttp3.Response;

/**
 * Stand-in for Fast Android Networking's OkHttpResponseListener (not served).
 */
public interface ResponseCallback {
  void onResponse(Response response);

  void onError(RequestError error);
}
