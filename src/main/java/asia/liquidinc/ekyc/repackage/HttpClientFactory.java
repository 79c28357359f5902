package asia.liquidinc.ekyc.repackage;

import android.content.Context;

/**
 * Builds the HTTP clients of the document capture's network steps, one per context
 * (HttpClientFactories).
 */
public final class HttpClientFactory {
    public final Context context;

    public HttpClientFactory(Context context) {
        this.context = context;
    }
}
