/*
 * A Runnable that applies a GuideStage to the owner's DocumentFrameView. It sets the frame image
 * to the stage's drawable and the status view's visibility to the stage's value.
 */
package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.document.common.ui.DocumentFrameView;

public final class DocumentFrameUpdateRunnable implements Runnable {
    public final DocumentVerificationFragment owner;
    public final GuideStage frame;

    public DocumentFrameUpdateRunnable(DocumentVerificationFragment owner, GuideStage frame) {
        this.owner = owner;
        this.frame = frame;
    }

    @Override
    public final void run() {
        final DocumentFrameView frameView = owner.frameView;
        frameView.frameImageView.setImageResource(frame.drawableResId);
        frameView.statusView.setVisibility(frame.visibility);
    }
}
