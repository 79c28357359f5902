package app.ratelimit;

import app.callback2.ValueProvider;

public final class RateLimiter {
    public static final RateLimitDefaults limiter = new RateLimitDefaults();

    public ValueProvider store;

    /**
     * Returns 1 when neither bucket is limited, 2 for the key only, 3 for global only, 4 for both.
     * Both checks share one timestamp.
     */
    public final int throttleLevel(String keyState) {
        long now = System.currentTimeMillis();

        // Per-key bucket
        boolean keyLimited = ((PushParser) store.get()).isLimited(keyState, now);

        // Global bucket, checked under the state's lock
        boolean globalLimited;
        PushParser state = (PushParser) store.get();
        synchronized (state) {
            globalLimited = state.isLimited("fire-global", now);
        }

        if (keyLimited && globalLimited) return 4;
        if (globalLimited) return 3;
        if (keyLimited) return 2;
        return 1;
    }

}
