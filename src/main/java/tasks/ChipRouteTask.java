package tasks;

import asia.liquidinc.ekyc.applicant.document.chip.he.ChipVerificationActivity;
import asia.liquidinc.ekyc.repackage.ChipRoute;

/**
 * Runs a route change of the he chip activity on the UI thread: mode 0 goes on to the route's
 * next step (showReadChip: after the chip read), mode 1 goes back from the route (navigate: the
 * capture screen's back press and error reset pass CAPTURE to return to the chip read).
 */
public final class ChipRouteTask implements Runnable {
    public final ChipVerificationActivity activity;
    public final ChipRoute route;
    public final int mode;

    public ChipRouteTask(ChipVerificationActivity activity, ChipRoute route, int mode) {
        this.activity = activity;
        this.route = route;
        this.mode = mode;
    }

    @Override
    public final void run() {
        if (mode == 0) {
            activity.handleNext(route);
        } else {
            activity.handleBack(route);
        }
    }
}
