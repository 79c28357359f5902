package asia.liquidinc.ekyc.repackage;

/**
 * The step order of a document capture, chosen when the capture starts from the document type,
 * the verification method and whether the review screen is shown. VerificationState.tryAdvanceFlow
 * asks it for the step after the current one.
 */
public interface FlowController {
    int next(int step);

    /** Whether the capture has reached its last step (the screens then start no preview). */
    boolean isTerminal(int step);
}
