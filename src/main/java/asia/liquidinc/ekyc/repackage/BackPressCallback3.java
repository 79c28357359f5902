package asia.liquidinc.ekyc.repackage;

import androidx.activity.OnBackPressedCallback;

public final class BackPressCallback3 extends OnBackPressedCallback {
    public final DocumentCaptureFragment handler;

    public BackPressCallback3(DocumentCaptureFragment clickHandler) {
        // Enabled on creation, so it takes every back press while registered, even the ones it
        // ignores below.
        super(true);
        this.handler = clickHandler;
    }

    @Override // androidx.activity.OnBackPressedCallback
    public final void handleOnBackPressed() {
        CapturePresenter presenter = this.handler.presenter;
        ApplicantData current = presenter.model.currentData.holder.value;
        // Back does nothing when the data holds a failure or the current step has no next step.
        if (current.failure == null) {
            int step = current.currentStep();
            if (step != 0 && current.steps.next(step) != 0) {
                FeeItem model = presenter.model;
                GuideState guideState = model.viewData.holder.value.guideState;
                // The guide resets to mode 1 with zeroed values and is flagged to redraw.
                guideState.mode = 1;
                guideState.primaryValue = 0;
                guideState.secondaryValue = 0;
                guideState.needsRefresh = true;
                ApplicantData edited = model.editData.holder.value;
                // Only in mode index 2 does the edited data advance, and only when a next step
                // exists.
                if (edited.failure == null && AuthStateStore.ordinal(edited.mode) == 2) {
                    int next = edited.steps.next(edited.step);
                    if (next != 0) {
                        edited.step = next;
                    }
                }
                // The flag is set before navigating, so the capture screen can tell it was reached
                // through back.
                presenter.backPressed = true;
                presenter.router.navigate(ChipRoute.CAPTURE);
            }
        }
    }
}
