package app.asset;

/**
 * One route of the sign-in web view's asset loader: requests to the authority whose path starts
 * with path go to handler; plain http only when httpEnabled.
 */
public final class PathHandlerEntry {
    public static final String DEFAULT_DOMAIN = "appassets.androidplatform.net";

    public final String authority;
    public final String path;
    public final boolean httpEnabled;
    public final AssetPathHandler handler;

    /** A route on the default domain, https only. */
    public PathHandlerEntry(String path, AssetPathHandler handler) {
        this(DEFAULT_DOMAIN, path, false, handler);
    }

    public PathHandlerEntry(String authority, String path, boolean httpEnabled, AssetPathHandler handler) {
        if (path.isEmpty() || path.charAt(0) != '/') {
            throw new IllegalArgumentException("Path should start with a slash '/'.");
        }
        if (!path.endsWith("/")) {
            throw new IllegalArgumentException("Path should end with a slash '/'");
        }
        this.authority = authority;
        this.path = path;
        this.httpEnabled = httpEnabled;
        this.handler = handler;
    }
}
