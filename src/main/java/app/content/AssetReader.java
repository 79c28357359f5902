package app.content;

import android.content.Context;

import java.net.URLConnection;

/**
 * Opens the app's assets for the sign-in web view's asset loader (app.asset.AssetPathHandler).
 */
public final class AssetReader {
    public final Context context;

    public AssetReader(Context context) {
        this.context = context;
    }

    /** The MIME type of a path by its file name; "text/plain" when the name tells none. */
    public static String guessMimeType(String path) {
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType == null ? "text/plain" : mimeType;
    }
}
