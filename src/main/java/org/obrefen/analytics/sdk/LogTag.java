package org.obrefen.analytics.sdk;

import analytics.tracker.core.config.AnalyticsConfig;

/**
 * Log tags of the analytics SDK.
 */
public final class LogTag {
    public static final String c = AnalyticsConfig.logTag;

    private LogTag() {
    }
}
