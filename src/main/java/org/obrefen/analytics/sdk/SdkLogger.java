package org.obrefen.analytics.sdk;

import android.util.Log;

import analytics.tracker.core.config.AnalyticsConfig;

/**
 * Logging of the analytics SDK: info() writes informational lines only while logging is enabled,
 * error() writes errors.
 */
public final class SdkLogger {
    private SdkLogger() {
    }

    public static void info(String tag, String message) {
        if (AnalyticsConfig.logEnabled) {
            Log.i(tag, message);
        }
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
