package app.fetch;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.push.result.AppContext;

/**
 * Stands in for the tag manager's resource storage (Play-services tag manager, not on the build):
 * the app context (kept as app.push.result.AppContext with the variant given), the executor the
 * saved and default resource loads run on, and the file a container is saved in. The container
 * fetcher (app.core2.CardData kind 9) and the default-asset load (app.interp.WorkTask type 0) use
 * it.
 */
public final class ResourceFetcher {
    public final AppContext appContext;
    public final ExecutorService target = Executors.newSingleThreadExecutor();

    public ResourceFetcher(Context context, int variant) {
        this.appContext = new AppContext(context, variant);
    }

    public File containerFile(String containerId) {
        return new File(appContext.context.getDir("google_tagmanager", Context.MODE_PRIVATE), "resource_" + containerId);
    }

    /** Reads the stream to its end and closes it. */
    public static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
