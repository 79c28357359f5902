package org.obrefen.analytics.sdk;

import android.util.Log;

import analytics.tracker.core.config.AnalyticsConfig;

/**
 * Logging of the analytics SDK: a() writes informational lines only while logging is enabled,
 * b() writes errors.
 */
public final class SdkLogger {
    private SdkLogger() {
    }

    public static void a(String tag, String message) {
        if (AnalyticsConfig.logEnabled) {
            Log.i(tag, message);
        }
    }

    public static void b(String tag, String message) {
        Log.e(tag, message);
    }
}
