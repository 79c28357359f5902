/*
 * Task whose execute sends the verification task's start notification when mode is 0 and its
 * completion notification for every other mode; each execute sends exactly one notification.
 */
package app.bridge;

import asia.liquidinc.ekyc.repackage.Task;
import asia.liquidinc.ekyc.repackage.VerificationTask;

/** Sends one of the {@link VerificationTask} notifications, selected by {@code mode}. */
public final class ControllerRunner implements Task {
    public final int mode;
    public final VerificationTask controller;

    public ControllerRunner(VerificationTask controller, int mode) {
        this.mode = mode;
        this.controller = controller;
    }

    @Override
    public final void execute() {
        switch (mode) {
            case 0: controller.notifyStart(); return;
            default: controller.notifyComplete(); return;
        }
    }

}
