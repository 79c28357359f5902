/*
 * Stands in for the image loader's network request handler (the image library the app copied):
 * loads http and https images through OkHttp. api.UpdateHandler parks failed hunters of this
 * handler for replay when the network comes back, and retries them while getRetryCount allows.
 */
package app.holder;

import android.net.NetworkInfo;

import java.io.IOException;

import loader.ApiRequest;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class NetworkRequestHandler extends RequestHandler {
    public final Call.Factory client;

    public NetworkRequestHandler(Call.Factory client) {
        this.client = client;
    }

    @Override
    public boolean canHandleRequest(DialogUtils data) {
        String scheme = data.uri.getScheme();
        return "http".equals(scheme) || "https".equals(scheme);
    }

    /**
     * networkPolicy bits: 1 skips the HTTP cache, 2 keeps the answer out of it, 4 answers only
     * from it.
     */
    @Override
    public ApiRequest load(DialogUtils data, int networkPolicy) {
        Request.Builder builder = new Request.Builder().url(data.uri.toString());
        if ((networkPolicy & 4) != 0) {
            builder.cacheControl(CacheControl.FORCE_CACHE);
        } else if (networkPolicy != 0) {
            CacheControl.Builder cache = new CacheControl.Builder();
            if ((networkPolicy & 1) != 0) {
                cache.noCache();
            }
            if ((networkPolicy & 2) != 0) {
                cache.noStore();
            }
            builder.cacheControl(cache.build());
        }
        try {
            Response response = client.newCall(builder.build()).execute();
            ResponseBody body = response.body();
            if (!response.isSuccessful()) {
                body.close();
                throw new IOException("HTTP " + response.code());
            }
            // 2 disk (the HTTP cache answered), 3 network.
            int loadedFrom = response.cacheResponse() == null ? 3 : 2;
            // An empty answer from the cache is retried past the cache (UpdateHandler, policy 1).
            if (loadedFrom == 2 && body.contentLength() == 0) {
                body.close();
                throw new RetryableRequest("Received response with 0 content-length header.");
            }
            return new ApiRequest(body.source(), loadedFrom);
        } catch (IOException e) {
            // Passed on unwrapped, as AssetRequestHandler does, so the hunter sees the
            // RetryableRequest itself.
            throw rethrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public int getRetryCount() {
        return 2;
    }

    /** Retries while connected, or when the connection state is unknown. */
    @Override
    public boolean shouldRetry(NetworkInfo info) {
        return info == null || info.isConnected();
    }
}
