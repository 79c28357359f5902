/*
 * Runs one of three actions on the communication-quality usage-purpose activity, chosen by the
 * kind given at construction. Kinds 0 and 3 move to the next screen. Kinds 1 and 4 show the
 * location-permission dialog. Kind 2 and every other value move to the next screen and then log
 * location permission as false through the activity's tracker. It keeps no state beyond the kind
 * and the activity.
 */
package app.ui;

import jp.co.ixvano.mydocomo.activity.CommunicationQualityUsagePurposeActivity;
import kotlin.jvm.internal.Intrinsics;

public final class CommunicationQualityRunnable implements Runnable {
    /**
     * Any value other than 0 to 4 takes the default branch.
     */
    public final int kind;

    public final CommunicationQualityUsagePurposeActivity activity;

    public CommunicationQualityRunnable(CommunicationQualityUsagePurposeActivity activity, int kind) {
        this.kind = kind;

        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        CommunicationQualityUsagePurposeActivity communicationQualityUsagePurposeActivity = this.activity;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(communicationQualityUsagePurposeActivity, "this$0");
                communicationQualityUsagePurposeActivity.goToNextScreen();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(communicationQualityUsagePurposeActivity, "this$0");
                communicationQualityUsagePurposeActivity.showDialog("dialog_tag_location_permission");
                return;
            case 2:
                Intrinsics.checkNotNullParameter(communicationQualityUsagePurposeActivity, "this$0");
                communicationQualityUsagePurposeActivity.goToNextScreen();
                // The screen change is requested before the false location-permission event is
                // logged.
                communicationQualityUsagePurposeActivity.tracker.logLocationPermission(Boolean.FALSE, communicationQualityUsagePurposeActivity);
                return;
            case 3:
                Intrinsics.checkNotNullParameter(communicationQualityUsagePurposeActivity, "this$0");
                communicationQualityUsagePurposeActivity.goToNextScreen();
                return;
            case 4:
                Intrinsics.checkNotNullParameter(communicationQualityUsagePurposeActivity, "this$0");
                communicationQualityUsagePurposeActivity.showDialog("dialog_tag_location_permission");
                return;
            default:
                Intrinsics.checkNotNullParameter(communicationQualityUsagePurposeActivity, "this$0");
                communicationQualityUsagePurposeActivity.goToNextScreen();
                communicationQualityUsagePurposeActivity.tracker.logLocationPermission(Boolean.FALSE, communicationQualityUsagePurposeActivity);
                return;
        }
    }
}
