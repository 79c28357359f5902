/*
 * Stands in for Google Analytics' service context (obfuscated in play-services-analytics, which
 * is not on the build and not served): the application context and clock the analytics parts
 * share, one per process, and the analytics instance made from it.
 */
package libinternal.analytics;

import android.content.Context;

import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;

public final class AnalyticsContext {
    private static AnalyticsContext instance;

    public final Context contextProvider;
    public final Clock clock;

    private AnalyticsContext(Context context) {
        this.contextProvider = context.getApplicationContext();
        this.clock = DefaultClock.getInstance();
    }

    public static synchronized AnalyticsContext getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsContext(context);
        }
        return instance;
    }

    /** A new analytics instance over this context. */
    public GoogleAnalytics createSession() {
        return new GoogleAnalytics(this);
    }
}
