package asia.liquidinc.ekyc.repackage;

/**
 * The document capture strategies: the automatic screen's eight (DocumentVerificationFragment)
 * and the manual screen's six (ManualDocumentFragment), each with a review variant. A strategy
 * is the order of flow steps (VerificationState.verificationFlow values) the capture walks.
 * Open point: the orders themselves are not known from the app, so each constant's steps are
 * configuration set by whoever wires the capture; an unset order cannot advance.
 */
public enum CaptureFlow implements FlowController {
    BASIC_THICKNESS,
    BASIC_THICKNESS_REVIEW,
    PLAIN,
    PLAIN_REVIEW,
    THICKNESS,
    THICKNESS_REVIEW,
    DOCUMENT_IMAGE,
    DOCUMENT_IMAGE_REVIEW,
    PHOTO,
    PHOTO_REVIEW,
    TILT,
    TILT_REVIEW,
    SINGLE_SIDE,
    SINGLE_SIDE_REVIEW;

    /** The step values in the order the capture takes them. */
    public int[] steps;

    private int indexOf(int step) {
        if (steps == null) {
            throw new IllegalStateException("No step order set for " + name());
        }
        for (int i = 0; i < steps.length; i++) {
            if (steps[i] == step) {
                return i;
            }
        }
        throw new IllegalArgumentException("Step " + step + " is not in " + name());
    }

    /** The step after the given one; the last step stays where it is. */
    @Override
    public int next(int step) {
        int i = indexOf(step);
        return i + 1 < steps.length ? steps[i + 1] : step;
    }

    /** Whether the step is the last of the order; with no order set, no step is the last. */
    @Override
    public boolean isTerminal(int step) {
        return steps != null && indexOf(step) == steps.length - 1;
    }
}
