package app.interp;

import com.google.android.gms.common.api.Status;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import app.core2.CardData;
import libinternal.gmsanalytics.DialogButtonListener;
import app.fetch.ResourceFetcher;
import libinternal.gmsanalytics.ResourceRequest;
import libinternal.gmsanalytics.TaskResult;

/**
 * Stands in for the tag manager's resource load callback (Play-services tag manager, not on the
 * build): one per source tried by CardData.fetchResource (0 network, 1 saved resource, 2 default
 * resource). A load passes the bytes on to the listener; a network load also saves them through
 * fetcher, which only that source gets. A failure tries the next source in the list.
 */
public final class LoadCallback {
    public final CardData owner;
    public final int source;
    public final ResourceRequest request;
    public final List sources;
    public final int index;
    public final DialogButtonListener listener;
    public final ResourceFetcher fetcher;

    public LoadCallback(CardData owner, int source, ResourceRequest request, List sources, int index, DialogButtonListener listener, ResourceFetcher fetcher) {
        this.owner = owner;
        this.source = source;
        this.request = request;
        this.sources = sources;
        this.index = index;
        this.listener = listener;
        this.fetcher = fetcher;
    }

    public void onLoaded(byte[] data) {
        if (fetcher != null) {
            File file = fetcher.containerFile(request.token.containerId);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
            } catch (IOException e) {
                AnalyticsUtils.logError(e, "Error saving resource to disk");
            }
        }
        listener.onResult(new TaskResult(Status.RESULT_SUCCESS, source, data, System.currentTimeMillis()));
    }

    /**
     * error tells why (0 offline or missing file name, 1 I/O, 2 no data, 3 download error) and
     * from which source; either way the next source is tried.
     */
    public void onLoadFailed(int error, int from) {
        owner.fetchResource(request, sources, index + 1, listener, fetcher);
    }
}
