/*
 * Opens firebase-common's package-private HeartBeatInfoStorage: whether a heartbeat for a tag is
 * due today (at most one a day per tag; "fire-global" is the global one). The app's copy of the
 * heartbeat-code lookup (app.ratelimit.RateLimiter) asks it.
 */
package com.google.firebase.heartbeatinfo;

public final class HeartBeatInfoStorages {
    private HeartBeatInfoStorages() {
    }

    /** storage must be a HeartBeatInfoStorage. */
    public static boolean shouldSendSdkHeartBeat(Object storage, String tag, long now) {
        return ((HeartBeatInfoStorage) storage).shouldSendSdkHeartBeat(tag, now);
    }
}
