package asia.liquidinc.ekyc.repackage;

import java.util.List;

/**
 * The reasons a document check asks for the capture again (the overlay fields it found wrong),
 * in the order the result named them. The restart dialog gets their keys.
 */
public final class SequenceTracker {
    public final List reasons;

    public SequenceTracker(List reasons) {
        this.reasons = reasons;
    }

    public static SequenceTracker of(List reasons) {
        return new SequenceTracker(reasons);
    }
}
