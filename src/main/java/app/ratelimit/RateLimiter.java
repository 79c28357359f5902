package app.ratelimit;

import app.callback2.ValueProvider;

import com.google.firebase.heartbeatinfo.HeartBeatInfoStorages;

public final class RateLimiter {
    public static final RateLimitDefaults limiter = new RateLimitDefaults();

    public ValueProvider store;

    /**
     * Returns 1 when no heartbeat is due today, 2 for the key only, 3 for the global one only, 4
     * for both. Both checks share one timestamp.
     */
    public final int throttleLevel(String keyState) {
        long now = System.currentTimeMillis();

        // Per-key bucket
        boolean keyLimited = HeartBeatInfoStorages.shouldSendSdkHeartBeat(store.get(), keyState, now);

        // Global bucket, checked under the state's lock
        boolean globalLimited;
        Object state = store.get();
        synchronized (state) {
            globalLimited = HeartBeatInfoStorages.shouldSendSdkHeartBeat(state, "fire-global", now);
        }

        if (keyLimited && globalLimited) return 4;
        if (globalLimited) return 3;
        if (keyLimited) return 2;
        return 1;
    }

}
