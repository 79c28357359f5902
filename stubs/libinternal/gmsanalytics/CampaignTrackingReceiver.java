/*
 * Stands in for the analytics library's campaign receiver (com.google.android.gms.analytics, not
 * on the build) as app.dispatch.TaskRunner kind 17 uses it: a, the cached answer whether the
 * receiver is registered and exported.
 */
package libinternal.gmsanalytics;

public final class CampaignTrackingReceiver {
    public static Boolean a;

    private CampaignTrackingReceiver() {}
}
