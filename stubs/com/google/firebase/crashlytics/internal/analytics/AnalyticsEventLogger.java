package com.google.firebase.crashlytics.internal.analytics;

import android.os.Bundle;

/**
 * Stands in for firebase-crashlytics' AnalyticsEventLogger (the library is not on the build): logs
 * an analytics event on behalf of Crashlytics.
 */
public interface AnalyticsEventLogger {
    void logEvent(String name, Bundle params);
}
