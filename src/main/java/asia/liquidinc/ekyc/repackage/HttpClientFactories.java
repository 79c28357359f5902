package asia.liquidinc.ekyc.repackage;

import android.content.Context;

/**
 * The process-wide HttpClientFactory, built on the application context at the first call.
 */
public abstract class HttpClientFactories {
    public static HttpClientFactory instance;

    public static synchronized HttpClientFactory get(Context context) {
        if (instance == null) {
            instance = new HttpClientFactory(context.getApplicationContext());
        }
        return instance;
    }
}
