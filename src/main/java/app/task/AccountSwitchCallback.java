package app.task;

import asia.liquidinc.ekyc.applicant.termsofuse.TermsOfUseActivity;
import asia.liquidinc.ekyc.repackage.Task;

/**
 * One task class for small deferred calls: kind selects the call, target is the object it is
 * made on (16: a finishing terms-of-use screen releases the SDK's static state).
 */
public final class AccountSwitchCallback implements Task, Runnable {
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
    public final void run() {
        execute();
    }
}
