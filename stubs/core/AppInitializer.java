/*
 * Stands in for the image loader's request-builder data (the image library the app copied; its
 * builder, app.holder.RequestBuilder, names it core.AppInitializer): the uri a new request starts
 * with and its kind.
 */
package core;

import android.net.Uri;

public final class AppInitializer {
    public Uri uri;
    public int kind;
}
