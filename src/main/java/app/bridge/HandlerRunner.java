/*
 * Task whose execute shows the verification step's screen for mode 0 and hides it for every other
 * mode; the step is held by reference and each execute makes one call.
 */
package app.bridge;

import asia.liquidinc.ekyc.repackage.Task;
import asia.liquidinc.ekyc.repackage.VerificationStep;

/** Shows or hides the {@link VerificationStep} screen, selected by {@code mode}. */
public final class HandlerRunner implements Task {
    public final int mode;
    public final VerificationStep handler;

    public HandlerRunner(VerificationStep handler, int mode) {
        this.mode = mode;
        this.handler = handler;
    }

    @Override
    public final void execute() {
        switch (mode) {
            case 0: handler.showScreen(); return;
            default: handler.hideScreen(); return;
        }
    }

}
