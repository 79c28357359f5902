package app.config;

/**
 * What the settings request thread (ActionTask kind 16) leaves for ProfileInstaller.fetchSettings:
 * the connection, the status code (-1 until one is read), the response header map, the body,
 * whether the request was given up (no connection, interrupted wait or retries used up) and
 * whether the server certificate check refused the URL.
 */
public final class RequestState {
    public Object payload;
    public Object extra;
    public Object result;
    public String code;
    public boolean loading;
    public boolean failed;
}
