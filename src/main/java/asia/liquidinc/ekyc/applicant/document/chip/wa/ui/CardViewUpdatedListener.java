package asia.liquidinc.ekyc.applicant.document.chip.wa.ui;

import asia.liquidinc.ekyc.repackage.ChipReadingStep;
import asia.liquidinc.ekyc.repackage.CredentialType;

/**
 * Told by ChipMyNumberCardView when it moves to another step of the wa My Number card read, with
 * the second credential chosen so far (as the he input view's OnViewUpdatedListener).
 */
public interface CardViewUpdatedListener {
    void onViewUpdated(ChipReadingStep step, CredentialType secondCredentialType);
}
