/*
 * Opens the ScControlLinkPatternB given at construction through DeepLinkHandler.openLinkPattern on
 * click. Kind 0 also logs an app_faq raw event with the tracker's uuid, while any other kind only
 * opens the link. Both kinds stop before doing anything when AppUtils.tryAcquireFlag returns true.
 */
package app.ui;

import android.content.Context;
import android.view.View;

import app.util2.AppUtils;
import app.widget.DeepLinkHandler;
import app.widget.AnalyticsTracker;
import jp.co.ixvano.mydocomo.activity.DAccountLockErrorActivity;
import jp.co.ixvano.mydocomo.gson.ScControlLinkPatternB;

public final class LockErrorLinkClickListener implements View.OnClickListener {
    public final int kind;
    public final DAccountLockErrorActivity activity;
    /**
     * Fixed when the listener is built. The unlock listener, by contrast, reads its link from
     * activity.daccountLogin on each click.
     */
    public final ScControlLinkPatternB link;

    public LockErrorLinkClickListener(DAccountLockErrorActivity activity, ScControlLinkPatternB link, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.link = link;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Context context;
        switch (this.kind) {
            case 0:
                context = this.activity;
                if (AppUtils.tryAcquireFlag(context.getApplicationContext(), true)) {
                    return;
                }
                DeepLinkHandler.openLinkPattern(context, this.link);
                AnalyticsTracker firebaseEventLogger = AnalyticsTracker.INSTANCE;
                // The event is skipped when the tracker's firebaseAnalytics field is null. The
                // link has already been opened by then.
                if (firebaseEventLogger.firebaseAnalytics != null) {
                    firebaseEventLogger.logRawEvent("dapp", "app_faq", firebaseEventLogger.uuid);
                }
                return;
            default:
                context = this.activity;
                if (AppUtils.tryAcquireFlag(context.getApplicationContext(), true)) {
                    return;
                }
                DeepLinkHandler.openLinkPattern(context, this.link);
                return;
        }
    }
}
