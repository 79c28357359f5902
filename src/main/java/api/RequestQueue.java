package api;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

/**
 * The application's web requests in flight that a screen may drop at once (the old home does on
 * an account switch and when its all-accounts progress starts). Open point: which requests
 * register here is not in the tree.
 */
public final class RequestQueue {
    private final List<Future<?>> pending = new ArrayList<>();

    public synchronized void add(Future<?> request) {
        pending.add(request);
    }

    public synchronized void cancelAll() {
        for (Future<?> request : pending) {
            request.cancel(true);
        }
        pending.clear();
    }
}
