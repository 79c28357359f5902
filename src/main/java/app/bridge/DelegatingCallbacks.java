/*
 * Adapts four listener interfaces to one chip capture fragment: the request, guide, screen and
 * result callbacks each pass their argument to the fragment's onStepSelected, whose overload is
 * chosen at compile time by the argument's static type.
 */
package app.bridge;

import asia.liquidinc.ekyc.repackage.ChipCaptureFragment;
import asia.liquidinc.ekyc.repackage.ChipGuideListener;
import asia.liquidinc.ekyc.repackage.ChipGuideListener2;
import asia.liquidinc.ekyc.repackage.ChipGuideStep;
import asia.liquidinc.ekyc.repackage.ChipGuideStep2;
import asia.liquidinc.ekyc.repackage.ChipRequestB;
import asia.liquidinc.ekyc.repackage.ChipScreenListener;
import asia.liquidinc.ekyc.repackage.ChipScreenStep;
import asia.liquidinc.ekyc.repackage.ResultListener2;

/** Lets these callbacks drive {@link ChipCaptureFragment}. */
public final class DelegatingCallbacks implements ResultListener2, ChipGuideListener, ChipScreenListener, ChipGuideListener2 {
    public final ChipCaptureFragment delegate;

    public DelegatingCallbacks(ChipCaptureFragment delegate) { this.delegate = delegate; }

    @Override
    public void onRequest(ChipRequestB request) { delegate.onStepSelected(request); }

    @Override
    public void onGuide(ChipGuideStep step) { delegate.onStepSelected(step); }

    @Override
    public void onScreen(ChipScreenStep step) { delegate.onStepSelected(step); }

    /**
     * onResult receives a ChipGuideStep2, so it reaches a different onStepSelected overload than
     * onGuide does.
     */
    @Override
    public void onResult(ChipGuideStep2 step) { delegate.onStepSelected(step); }

}
