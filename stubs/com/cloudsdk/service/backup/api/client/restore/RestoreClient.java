// Stand-in for the cloud backup SDK's RestoreClient (the SDK can't be had): reads the backup the
// stand-in stored for the owner code and hands it to the listener.
package com.cloudsdk.service.backup.api.client.restore;

import android.content.Context;

import com.cloudsdk.service.backup.api.AccessParam;
import com.cloudsdk.service.backup.api.CloudFiles;

import java.util.concurrent.atomic.AtomicInteger;

public final class RestoreClient {
    private static final AtomicInteger lastRequestId = new AtomicInteger();

    public interface Listener {
        /** result is CloudFiles.RESULT_*; data is the stored JSON text, null unless RESULT_OK. */
        void onRestoreResult(int requestId, int result, String data);
    }

    private RestoreClient() {
    }

    /** Returns the id given to this request; the listener is called before this returns. */
    public static int restore(Context context, AccessParam param, Listener listener) {
        int requestId = lastRequestId.incrementAndGet();
        String data = CloudFiles.load(context, param.ownerApCode);
        if (listener != null) {
            listener.onRestoreResult(requestId, data != null ? CloudFiles.RESULT_OK : CloudFiles.RESULT_NO_DATA, data);
        }
        return requestId;
    }
}
