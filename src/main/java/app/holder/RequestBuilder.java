/*
 * Holds a request under construction: the dispatcher plus new request data carrying the URI and
 * kind 0; both retry counts start at zero.
 */
package app.holder;

import android.net.Uri;

import java.util.concurrent.atomic.AtomicInteger;

public final class RequestBuilder {

    public int retryCount;
    public int networkRetryCount;
    public final ActionDispatcher dispatcher;
    public final core.AppInitializer requestData;

    public RequestBuilder(ActionDispatcher picasso, Uri uri) {
        dispatcher = picasso;
        requestData = new core.AppInitializer();
        requestData.uri = uri;
        requestData.kind = 0;
    }
    public static final AtomicInteger idCounter =
            new AtomicInteger();

}
