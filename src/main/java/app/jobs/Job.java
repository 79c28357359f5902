package app.jobs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import app.interp.AnalyticsUtils;
import app.interp.LoadCallback;
import app.fetch.ResourceFetcher;

/**
 * Stands in for the tag manager's saved-resource load (Play-services tag manager, not on the
 * build), kind 5: reads the container saved under key and hands its bytes to the callback; a
 * missing file fails with (2, 1), a read error with (1, 1).
 */
public final class Job implements Runnable {
    public final ResourceFetcher fetcher;
    public final String key;
    public final LoadCallback callback;
    public final int kind;
    public final boolean flag;

    public Job(ResourceFetcher fetcher, String key, LoadCallback callback, int kind, boolean flag) {
        this.fetcher = fetcher;
        this.key = key;
        this.callback = callback;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void run() {
        File file = fetcher.containerFile(key);
        byte[] data;
        try {
            data = ResourceFetcher.readAll(new FileInputStream(file));
        } catch (FileNotFoundException e) {
            AnalyticsUtils.logDebug("Saved resource not found: " + file.getName());
            callback.onLoadFailed(2, 1);
            return;
        } catch (IOException e) {
            AnalyticsUtils.logError(e, "Error reading the saved resource " + file.getName());
            callback.onLoadFailed(1, 1);
            return;
        }
        callback.onLoaded(data);
    }
}
