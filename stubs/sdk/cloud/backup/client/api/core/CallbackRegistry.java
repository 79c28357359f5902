// Stand-in for the cloud backup SDK's table of pending callbacks under the name
// CloudStorageService uses (the SDK can't be had); an entry leaves when its response is sent.
package sdk.cloud.backup.client.api.core;

import java.util.concurrent.ConcurrentHashMap;

public final class CallbackRegistry {
    public static final ConcurrentHashMap<Integer, ResponseCallback> callbacks = new ConcurrentHashMap<>();

    private CallbackRegistry() {
    }
}
