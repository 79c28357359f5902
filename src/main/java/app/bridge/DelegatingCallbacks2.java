/*
 * Adapts four listener interfaces to a chip reading fragment, giving each callback its own
 * forwarding method: view updates with a request and credential type go to the presenter
 * forwarder, and guide, screen and second-guide steps go to the permanent, residence and document
 * side forwarders.
 */
package app.bridge;

import asia.liquidinc.ekyc.repackage.ChipReadingFragment2;
import asia.liquidinc.ekyc.repackage.CredentialType;
import asia.liquidinc.ekyc.repackage.ChipGuideStep;
import asia.liquidinc.ekyc.repackage.ChipRequestB;
import asia.liquidinc.ekyc.repackage.OnViewUpdatedListener;
import asia.liquidinc.ekyc.repackage.ChipScreenStep;
import asia.liquidinc.ekyc.repackage.ChipGuideStep2;
import asia.liquidinc.ekyc.repackage.ProgressListener2;
import asia.liquidinc.ekyc.repackage.ResultListener3;
import asia.liquidinc.ekyc.repackage.ViewUpdatedListener;

/** Lets these callbacks drive {@link ChipReadingFragment2}. */
public final class DelegatingCallbacks2 implements OnViewUpdatedListener, ViewUpdatedListener<ChipScreenStep>, ResultListener3, ProgressListener2 {
    public final ChipReadingFragment2 delegate;

    public DelegatingCallbacks2(ChipReadingFragment2 delegate) { this.delegate = delegate; }

    /**
     * Two onViewUpdated overloads exist; this two-argument one comes from OnViewUpdatedListener,
     * the one-argument one from the generic ViewUpdatedListener.
     */
    @Override
    public void onViewUpdated(ChipRequestB request, CredentialType context) { delegate.forwardToPresenter(request, context); }

    @Override
    public void onResult(ChipGuideStep step) { delegate.forwardPermanentSide(step); }

    @Override
    public void onViewUpdated(ChipScreenStep step) { delegate.forwardResidenceSide(step); }

    @Override
    public void onUpdate(ChipGuideStep2 step) { delegate.forwardDocumentSide(step); }
}
