/*
 * Carries only a cause, unlike ANError, which also holds an error code and body.
 */
package unnamed;

/**
 * Stand-in for Fast Android Networking's ANError (not served): a request that failed.
 */
public class RequestError extends Exception {
  public RequestError(Throwable cause) {
    super(cause);
  }
}
