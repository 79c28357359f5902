/*
 * Opens firebase-common's package-private HeartBeatInfoStorage: whether a heartbeat for a tag is
 * due today (at most one a day per tag; "fire-global" is the global one). The app's copy of the
 * heartbeat-code lookup (app.ratelimit.RateLimiter) asks it.
 */
package com.google.firebase.heartbeatinfo;

import android.content.Context;

public final class HeartBeatInfoStorages {
    private HeartBeatInfoStorages() {
    }

    /**
     * The process's heartbeat storage as the app's firebase-common opened it from a context alone
     * (getInstance(Context)), on the preferences file that storage names "FirebaseAppHeartBeat";
     * firebase-common on the build keys its storages per app instead. Used by
     * app.bridge.MultiRouter mode 2.
     */
    public static synchronized Object getInstance(Context context) {
        if (instance == null) {
            instance = new HeartBeatInfoStorage(context.getSharedPreferences("FirebaseAppHeartBeat", Context.MODE_PRIVATE));
        }
        return instance;
    }

    private static HeartBeatInfoStorage instance;

    /** storage must be a HeartBeatInfoStorage. */
    public static boolean shouldSendSdkHeartBeat(Object storage, String tag, long now) {
        return ((HeartBeatInfoStorage) storage).shouldSendSdkHeartBeat(tag, now);
    }
}
