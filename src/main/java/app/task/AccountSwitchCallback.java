package app.task;

import asia.liquidinc.ekyc.applicant.termsofuse.TermsOfUseActivity;
import asia.liquidinc.ekyc.repackage.ScreenInfo;
import asia.liquidinc.ekyc.repackage.TapEvent;
import asia.liquidinc.ekyc.repackage.TapListener;
import asia.liquidinc.ekyc.repackage.TapLogger;
import asia.liquidinc.ekyc.repackage.Task;

import java.util.List;

/**
 * One task class for small deferred calls: kind selects the call, target is the object it is
 * made on (16: a finishing terms-of-use screen releases the SDK's static state; 20: taps recorded
 * on a screen go to the tap log).
 */
public final class AccountSwitchCallback implements Task, Runnable, TapListener {
    public final int kind;
    public final Object target;

    public AccountSwitchCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void execute() {
        switch (kind) {
            case 16:
                ((TermsOfUseActivity) target).releaseStaticState();
                return;
            default:
                throw new IllegalStateException("no call for kind " + kind);
        }
    }

    @Override
    public final void onTaps(ScreenInfo screen, List<TapEvent> taps) {
        switch (kind) {
            case 20:
                ((TapLogger) target).queueTaps(screen, taps);
                return;
            default:
                throw new IllegalStateException("no call for kind " + kind);
        }
    }

    @Override
    public final void run() {
        execute();
    }
}
