/*
 * Handles four taps of the usage-fee screen, chosen by the index given at construction; each asks
 * the parent UsageFeeFragment to scroll to a section and logs an analytics event, but only for
 * traffic types 1 and 3.
 */
package account.ui;

import android.view.View;

import app.util2.AppUtils;
import app.widget.AnalyticsTracker;

public final class OptionClickListener implements View.OnClickListener {
    public final int index;
    public final UsageFeeFragment2 fragment;

    public OptionClickListener(UsageFeeFragment2 fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        final UsageFeeFragment2 fragment = this.fragment;
        // Index to section and event: 0 to section 1 and "plan", 1 to 2 and "phone", 2 to 3 and
        // "dpay", any other index to 4 and "electricity".
        switch (index) {
            case 0:
                // A true result from tryAcquireFlag skips the whole tap, the analytics event
                // included.
                if (AppUtils.tryAcquireFlag(fragment.getContext(), true)) {
                    break;
                }
                // Any other traffic type makes the tap do nothing; the event is still logged when
                // the parent is not a UsageFeeFragment and no scroll happens.
                if (fragment.trafficType == 1 || fragment.trafficType == 3) {
                    if (fragment.getParentFragment() != null && fragment.getParentFragment() instanceof
                            UsageFeeFragment) {
                        ((UsageFeeFragment) fragment.getParentFragment()).scrollToSection(1);
                    }

                    AnalyticsTracker.INSTANCE.logCtFee("plan");
                }
                break;

            case 1:
                if (AppUtils.tryAcquireFlag(fragment.getContext(), true)) {
                    break;
                }
                if (fragment.trafficType == 1 || fragment.trafficType == 3) {
                    if (fragment.getParentFragment() != null && fragment.getParentFragment() instanceof UsageFeeFragment) {
                        ((UsageFeeFragment) fragment.getParentFragment()).scrollToSection(2);
                    }

                    AnalyticsTracker.INSTANCE.logCtFee("phone");
                }
                break;

            case 2:
                if (AppUtils.tryAcquireFlag(fragment.getContext(), true)) {
                    break;
                }
                if (fragment.trafficType == 1 || fragment.trafficType == 3) {
                    if (fragment.getParentFragment() != null && fragment.getParentFragment() instanceof UsageFeeFragment) {
                        ((UsageFeeFragment) fragment.getParentFragment()).scrollToSection(3);
                    }

                    AnalyticsTracker.INSTANCE.logCtFee("dpay");
                }
                break;

            default:
                if (AppUtils.tryAcquireFlag(fragment.getContext(), true)) {
                    break;
                }
                if (fragment.trafficType == 1 || fragment.trafficType == 3) {
                    if (fragment.getParentFragment() != null && fragment.getParentFragment() instanceof
                            UsageFeeFragment) {
                        ((UsageFeeFragment) fragment.getParentFragment()).scrollToSection(4);
                    }

                    AnalyticsTracker.INSTANCE.logCtFee("electricity");
                }
                break;
        }

    }

}
