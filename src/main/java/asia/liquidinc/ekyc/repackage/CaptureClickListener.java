/*
 * Click handler that sends the user back to document capture: when the chip store's state allows a
 * next step, it resets the capture counters to stage 1, advances the capture store's step in one
 * mode, marks the presenter finished and navigates to the capture route.
 */
package asia.liquidinc.ekyc.repackage;

import android.view.View;

public final class CaptureClickListener implements View.OnClickListener {
    public final DocumentCaptureFragment owner;

    public CaptureClickListener(DocumentCaptureFragment clickHandler2) {
        this.owner = clickHandler2;
    }

    @Override
    public final void onClick(View view) {
        CapturePresenter capture = this.owner.presenter;
        CallbackArgs args = capture.controller.chipStore.holder.value;
        int step;
        // Proceeds only if the chip state has no error, a nonzero current step and a nonzero next
        // step in its table; otherwise the click does nothing.
        if (args.error == null && (step = args.currentStep()) != 0 && args.steps.next(step) != 0) {
            FeeItem feeItem = capture.controller;
            final CaptureCounters counters = feeItem.settingsStore.holder.value.counters;
            counters.stage = 1;
            counters.retries = 0;
            counters.failures = 0;
            counters.active = true;
            args = feeItem.captureStore.holder.value;
            if (args.error == null && AuthStateStore.ordinal(args.mode) == 2) {
                step = args.steps.next(args.step);
                if (step != 0) {
                    args.step = step;
                }
            }
            capture.finished = true;
            capture.navigator.navigate(ChipRoute.CAPTURE);
        }
    }
}
