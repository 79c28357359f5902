package app.asset;

import android.content.Context;

import app.content.AssetReader;

/**
 * Serves a path prefix of the sign-in web view from the app's assets.
 */
public final class AssetPathHandler {
    public final AssetReader assetReader;

    public AssetPathHandler(Context context) {
        this.assetReader = new AssetReader(context);
    }
}
