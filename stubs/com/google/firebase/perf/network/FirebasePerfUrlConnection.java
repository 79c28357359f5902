package com.google.firebase.perf.network;

/**
 * Stands in for Firebase Performance Monitoring's FirebasePerfUrlConnection (firebase-perf does
 * not link with this build's AndroidX level). The real one wraps a connection to record network
 * metrics; this one hands the connection back unchanged, so the caller's requests behave the same.
 */
public class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        return connection;
    }
}
