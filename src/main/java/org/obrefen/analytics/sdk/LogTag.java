package org.obrefen.analytics.sdk;

import analytics.tracker.core.config.AnalyticsConfig;

/**
 * Log tags of the analytics SDK.
 */
public final class LogTag {
    public static final String TAG = AnalyticsConfig.logTag;

    private LogTag() {
    }
}
