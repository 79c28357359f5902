package app.holder;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import loader.ApiRequest;

import okio.Okio;
import okio.Source;

public final class AssetRequestHandler extends RequestHandler {
  public final Context context;
  public final Object lock = new Object();
  public AssetManager assetManager;

  public AssetRequestHandler(Context context) {
    this.context = context;
  }

  @Override
  public boolean canHandleRequest(DialogUtils requestdata) {
    Uri uri = requestdata.uri;
    return "file".equals(uri.getScheme()) && !uri.getPathSegments().isEmpty() &&
            "android_asset".equals(uri.getPathSegments().get(0));
  }

  @Override
  public ApiRequest load(DialogUtils data, int networkPolicy) {
    try {
      // The AssetManager is fetched once, lazily, under the lock and then reused by later loads.
      if (assetManager == null) {
        synchronized (lock) {
          if (assetManager == null) {
            assetManager = context.getAssets();
          }
        }
      }

      Source source = Okio.source(assetManager.open(data.uri.toString().substring(ASSET_PREFIX_LENGTH)));

      return new ApiRequest(source, 2);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  private static final int ASSET_PREFIX_LENGTH =
      (ContentResolver.SCHEME_FILE + ":///android_asset/").length();
}
