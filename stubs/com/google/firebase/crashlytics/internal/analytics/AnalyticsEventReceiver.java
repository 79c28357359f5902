package com.google.firebase.crashlytics.internal.analytics;

import android.os.Bundle;

/**
 * Stands in for firebase-crashlytics' AnalyticsEventReceiver (the library is not on the build):
 * receives the analytics events Firebase Analytics reports to Crashlytics.
 */
public interface AnalyticsEventReceiver {
    void onEvent(String name, Bundle params);
}
