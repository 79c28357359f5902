package asia.liquidinc.ekyc.repackage;

/**
 * The activity that hosts a document capture fragment; the fragments' presenters end the screen
 * through it.
 */
public interface VerificationHost {
    void finishWithResult(ChipResult result);

    void finishVerification(VerificationOutcome outcome);
}
