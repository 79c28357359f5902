package app.holder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Future;

import loader.ApiRequest;
import okio.BufferedSource;
import okio.Okio;

/**
 * One image load on the download executor, shared by every action that wants the same key. When
 * it ends it reports to its RequestDispatcher: message 4 with a bitmap, 5 to be retried after an
 * I/O failure, 6 when it failed.
 */
public final class BitmapHunter implements Runnable {
    public final ActionDispatcher picasso;
    public final RequestDispatcher dispatcher;
    public final String key;
    public final DialogUtils data;
    public final RequestHandler requestHandler;
    /** Bit 1 skips the memory-cache read, bit 2 the memory-cache write. */
    public final int memoryPolicy;
    /** The network policy of the load: 1 past the HTTP cache, 2 not into it, 4 only from it. */
    public int policyFlags;
    public int retryCount;
    public ActionRequest action;
    public ArrayList<ActionRequest> actions;
    public Future<?> future;
    public Bitmap result;
    public Exception exception;
    /** 1 memory, 2 disk, 3 network. */
    public int loadedFrom;

    public BitmapHunter(RequestDispatcher dispatcher, ActionRequest action, RequestHandler requestHandler) {
        this.picasso = action.picasso;
        this.dispatcher = dispatcher;
        this.action = action;
        this.key = action.key;
        this.data = action.request;
        this.memoryPolicy = action.memoryPolicy;
        this.requestHandler = requestHandler;
        this.retryCount = requestHandler.getRetryCount();
    }

    @Override
    public void run() {
        try {
            result = hunt();
            dispatcher.dispatch(result == null ? 6 : 4, this);
        } catch (IOException e) {
            exception = e;
            dispatcher.dispatch(5, this);
        } catch (OutOfMemoryError e) {
            exception = new RuntimeException(e);
            dispatcher.dispatch(6, this);
        } catch (Exception e) {
            // The request handlers pass I/O failures on unwrapped.
            exception = e;
            dispatcher.dispatch(e instanceof IOException ? 5 : 6, this);
        }
    }

    /** The bitmap from the memory cache, or else loaded by the request handler and decoded. */
    Bitmap hunt() throws IOException {
        if ((memoryPolicy & 1) == 0) {
            CachedImage cached = ((ImageCache) dispatcher.memoryCache.delegate).get(key);
            if (cached != null) {
                loadedFrom = 1;
                return cached.bitmap;
            }
        }
        // The last attempt answers only from the HTTP cache.
        ApiRequest loaded = requestHandler.load(data, retryCount == 0 ? 4 : policyFlags);
        if (loaded == null) {
            return null;
        }
        loadedFrom = loaded.loadedFrom;
        byte[] bytes;
        try (BufferedSource source = Okio.buffer(loaded.source)) {
            bytes = source.readByteArray();
        }
        BitmapFactory.Options options = RequestHandler.createBitmapOptions(data);
        if (options != null && options.inJustDecodeBounds) {
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            RequestHandler.setSampleSize(data.targetWidth, data.targetHeight, options.outWidth, options.outHeight, options, data);
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    /** Another action for the same key joins this load. */
    public void attach(ActionRequest other) {
        if (action == null) {
            action = other;
            return;
        }
        if (actions == null) {
            actions = new ArrayList<>(3);
        }
        actions.add(other);
    }

    public void detach(ActionRequest other) {
        if (action == other) {
            action = null;
        } else if (actions != null) {
            actions.remove(other);
        }
    }

    /** Stops the load once no action wants it any more; true when the future was cancelled. */
    public boolean cancel() {
        return action == null && (actions == null || actions.isEmpty()) && future != null && future.cancel(false);
    }

    public boolean isCancelled() {
        return future != null && future.isCancelled();
    }
}
