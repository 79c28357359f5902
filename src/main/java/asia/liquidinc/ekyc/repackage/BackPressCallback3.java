/*
 * Handles the system back press on the document capture screen. The press acts only when the
 * shared session state has no error and the current step has a successor. In that case it resets
 * the detection guide values and, when the session mode ordinal is 2, advances the session step.
 * It then marks the presenter finished and navigates to the capture route.
 */
package asia.liquidinc.ekyc.repackage;

import androidx.activity.OnBackPressedCallback;

public final class BackPressCallback3 extends OnBackPressedCallback {
    public final DocumentCaptureFragment handler;

    public BackPressCallback3(DocumentCaptureFragment clickHandler) {
        // Passing true registers the callback as enabled, so it takes every back press while it is
        // attached, including the presses it ignores.
        super(true);
        this.handler = clickHandler;
    }

    @Override // androidx.activity.OnBackPressedCallback
    public final void handleOnBackPressed() {
        CapturePresenter presenter = this.handler.presenter;
        CallbackArgs current = presenter.controller.chipRecorder.appContext.state;
        if (current.error == null) {
            int step = current.currentStep();
            // A step of 0, or a step whose next value is 0, counts as having nowhere to go, so the
            // press is consumed with no effect.
            if (step != 0 && current.steps.next(step) != 0) {
                CaptureComponents model = presenter.controller;
                DetectionState guideState = model.viewStateHolder.appContext.state.detection;
                guideState.status = 1;
                guideState.reason = 0;
                guideState.score = 0;
                guideState.notifyPending = true;
                CallbackArgs edited = model.sessionWrapper.sessionHolder.state;
                if (edited.error == null && AuthStateStore.ordinal(edited.mode) == 2) {
                    int next = edited.steps.next(edited.step);
                    // A next value of 0 means there is no successor, so the step is left unchanged
                    // rather than set to 0.
                    if (next != 0) {
                        edited.step = next;
                    }
                }
                presenter.finished = true;
                presenter.callback.navigate(ChipRoute.CAPTURE);
            }
        }
    }
}
